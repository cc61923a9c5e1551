/*
 * Stand-in for a GAP server, which no package registry serves. It listens on the port given on
 * its command line and, for each connection, reads one line, runs it on real GAP through
 * GapLinkImpl, writes GAP's reply and closes the connection.
 *
 *   java -cp target/classes stubs.GapServer PORT ["GAP COMMAND LINE", default "gap -q"]
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import nl.rennovo.win.riaca.gap.link.GapLinkImpl;

public class GapServer {

    public static void main(String[] args) throws IOException {
        GapLinkImpl link = new GapLinkImpl();
        if (!link.start(args.length > 1 ? args[1] : "gap -q")) {
            throw new IOException("GAP does not start");
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        while (true) {
            try (Socket socket = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                if (line != null) {
                    String reply = link.execute(line);
                    OutputStream out = socket.getOutputStream();
                    out.write((reply == null ? "" : reply).getBytes());
                    out.flush();
                }
            }
        }
    }
}
