package nl.rennovo.win.riaca.util.config;

/**
 * The configuration that a Service is initialized with.
 */
public class Config {
}
