package nl.rennovo.win.riaca.server;

/**
 * Main Server Controller
 * 
 */
public interface Server {
	/**
	 * Start the normal functions of the server.
	 * 
	 */
	void start();

	/**
	 * Stop all ongoing processes and releases the resources.
	 * 
	 */
	void stop();

	/**
	 * Shutdown the server and releases all resources.
	 * 
	 */
	void shutdown();

	/**
	 * Outputs some message to the console.
	 * 
	 * @param message
	 *            messages to be published
	 */
	void log(String message);

	/**
	 * Outputs some error message to the console.
	 * 
	 * @param message
	 *            message to be published
	 * @param e
	 *            exception
	 */
	void log(String message, Throwable e);
}
