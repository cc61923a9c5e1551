package nl.rennovo.win.riaca.gap.link;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * A link to a GAP process on this machine: it starts GAP, runs one statement at a time on it and
 * gives back what GAP prints for it.
 */
public class GapLinkImpl {

    /** Printed after each statement, so that the end of its output can be found. */
    protected static final String sEndMarker = "@@GapLinkImpl.end@@";

    protected Process mProcess = null;
    protected PrintWriter mIn = null;
    protected BufferedReader mOut = null;

    /**
     * Starts GAP.
     * @param link the command line that starts GAP, for example "gap -q"
     * @return true once GAP runs, false where it cannot start
     */
    public boolean start(String link) {
        try {
            ProcessBuilder builder = new ProcessBuilder(link.trim().split("\\s+"));
            builder.redirectErrorStream(true);
            mProcess = builder.start();
            mIn = new PrintWriter(mProcess.getOutputStream(), true);
            mOut = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
            // an error returns to the main loop instead of a break loop, so GAP stays usable
            return execute("BreakOnError := false;;") != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs one statement on GAP.
     * @param command the statement; a ';' is added where it lacks one
     * @return what GAP prints for it, lines that GAP broke with a '\' joined again; GAP's error
     *         text for an error; null where GAP has ended
     */
    public String execute(String command) {
        String statement = command.trim();
        if (!statement.endsWith(";")) {
            statement += ";";
        }
        mIn.println(statement);
        mIn.println("Print(\"" + sEndMarker + "\\n\");");
        StringBuffer sb = new StringBuffer();
        try {
            String line;
            while ((line = mOut.readLine()) != null) {
                if (line.equals(sEndMarker)) {
                    return sb.toString().replace("\\\n", "").trim();
                }
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            // GAP has ended
        }
        return null;
    }

    /**
     * Ends GAP.
     */
    public void stop() {
        if (mProcess != null) {
            mIn.println("quit;");
            mIn.close();
            mProcess.destroy();
        }
    }
}
