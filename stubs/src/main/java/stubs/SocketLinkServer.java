/*
 * Stand-in for Mathematica's SocketLink, for MathematicaSocketPhrasebook: Mathematica cannot run
 * here, so this does not evaluate. It listens on the port given on its command line and, for
 * each connection, reads one line and answers: for FullForm[e] the text e as it came, for a line
 * that starts with "(* execute to image *)" the bytes of a blank PNG, for any other line the line
 * as it came; then it closes the connection.
 *
 *   java -cp target/classes stubs.SocketLinkServer PORT
 */
package stubs;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

public class SocketLinkServer {

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
        while (true) {
            try (Socket socket = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                if (line == null) {
                    continue;
                }
                byte[] reply;
                if (line.startsWith("(* execute to image *)")) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
                    reply = png.toByteArray();
                } else if (line.startsWith("FullForm[") && line.endsWith("]")) {
                    reply = line.substring("FullForm[".length(), line.length() - 1).getBytes();
                } else {
                    reply = line.getBytes();
                }
                OutputStream out = socket.getOutputStream();
                out.write(reply);
                out.flush();
            }
        }
    }
}
