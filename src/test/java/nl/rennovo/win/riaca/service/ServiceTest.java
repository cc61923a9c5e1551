/*
 * Shows code outside the library implementing the Service and Server contracts. On start, the
 * server hands itself to its service as parent and then a new Config. The service's start succeeds
 * only once init has given it a config, so init must come before start.
 */
package nl.rennovo.win.riaca.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import nl.rennovo.win.riaca.server.Server;
import nl.rennovo.win.riaca.util.config.Config;

import org.junit.Test;

public class ServiceTest {

    /** A caller's service. */
    static class EchoService implements Service {
        /**
         * Set by init; start reports success only when it is not null.
         */
        Config mConfig;
        Object mParent;
        public void init(Config config) { mConfig = config; }
        public boolean start() { return mConfig != null; }
        public boolean stop() { return true; }
        public void log(String message) { }
        public void log(String message, Throwable e) { }
        public void setParent(Object owner) { mParent = owner; }
        public Object getParent() { return mParent; }
    }

    /** A caller's server that starts its service with a configuration. */
    static class EchoServer implements Server {
        EchoService mService = new EchoService();
        /**
         * The parent is set before init, and the test's later service start relies on init having
         * run here.
         */
        public void start() { mService.setParent(this); mService.init(new Config()); }
        public void stop() { mService.stop(); }
        public void shutdown() { stop(); }
        public void log(String message) { }
        public void log(String message, Throwable e) { }
    }

    @Test
    public void callersImplementTheContracts() {
        EchoServer server = new EchoServer();
        server.start();
        // Identity, not equality: the parent must be this very server.
        assertSame(server, server.mService.getParent());
        assertTrue(server.mService.start());
    }
}
