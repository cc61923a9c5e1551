package nl.rennovo.win.riaca.service;

import nl.rennovo.win.riaca.util.config.Config;

/**
 * Service Controller
 * 
 */
public interface Service {

	/**
	 * Initialize the service using the configuration as the base model for
	 * initializing.
	 * 
	 * @param config
	 *            newly loaded configuration
	 */
	void init(Config config);

	/**
	 * Start the service
	 * 
	 * @return true if the service is successfully started
	 */
	boolean start();

	/**
	 * Stops the entire running service.
	 * 
	 * @return true if the service is successfully stopped
	 */
	boolean stop();

	/**
	 * Outputs some message to the console and/or log files
	 * 
	 * @param message
	 *            messages to be published
	 */
	void log(String message);

	/**
	 * Outputs some error message to the console and/or log file
	 * 
	 * @param message
	 *            message to be published
	 * @param e
	 *            exception
	 */
	void log(String message, Throwable e);

	/**
	 * Identifies the owner of this service instance. It can be either a server
	 * module, a handler, an interceptor or other classes.
	 * 
	 * @param owner
	 *            owner instance of this service
	 */
	void setParent(Object owner);

	/**
	 * Retrieves the owner of this service instance. It can either be a server
	 * module, a handler, an interceptor or other classes.
	 * 
	 * @return the parent instance
	 */
	Object getParent();
}
