package com.norberen.rms;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Runs CesAdminTool as its own JVM, the way the start command does: the test class path, the
 * stand-in native library on java.library.path and MFCES_INIT_LOCATION at a copy of the shipped
 * ces.ini whose lsfile is in the given folder; and starts the stand-in servers of stubs/ the same way.
 */
final class ProgramRun {

    static final ResourceBundle TEXT = ResourceBundle.getBundle("com/norberen/rms/CesAdminTool");
    static final ResourceBundle ERRORS = ResourceBundle.getBundle("com/norberen/rms/rmserror");

    private ProgramRun() {
    }

    /** Copies stubs/ces/ces.ini into dir with lsfile = dir/lservrc and the given extra lines replacing keys. */
    static Path ini(Path dir, String... settings) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/ces/ces.ini"))) {
            // The key keeps its '=', so a setting "lsfile2=x" never replaces "lsfile=". A line
            // without '=' gets a null key and is always kept as it is.
            String key = line.contains("=") ? line.substring(0, line.indexOf('=') + 1) : null;
            if ("lsfile=".equals(key)) {
                line = "lsfile=" + dir.resolve("lservrc");
            }
            // Settings are applied after the lsfile rewrite, so a setting starting "lsfile=" wins
            // over dir/lservrc. When two settings share a key, the later one wins.
            for (String setting : settings) {
                if (key != null && setting.startsWith(key)) {
                    line = setting;
                }
            }
            lines.add(line);
        }
        return Files.write(dir.resolve("ces.ini"), lines);
    }

    /** Runs the program with the input typed at its prompts; returns what it printed. */
    static String run(Path ini, String input, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.library.path=" + Paths.get("target/native").toAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), "com.norberen.rms.CesAdminTool"));
        command.addAll(List.of(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().put("MFCES_INIT_LOCATION", ini.toString());
        // The program runs in the folder of the ini, so ini must have a parent folder; a bare file
        // name gives null here and fails.
        builder.directory(ini.getParent().toFile());
        Process process = builder.start();
        // Closing stdin after the input gives the program end of input at any further prompt
        // instead of leaving it waiting.
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        // Reading to the end of the merged stdout and stderr before waitFor keeps the child from
        // blocking on a full pipe. The exit code is not checked.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    /** A port that nothing listens on at the moment. */
    static int freePort() throws IOException {
        // Port 0 lets the system pick a free port. The socket is closed on return, so another
        // process may take the port before the caller uses it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts java with the test class path, the given arguments and the port, its output to log; waits until the port answers. */
    static Process standIn(Path log, int port, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        command.add(String.valueOf(port));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // 150 tries, 200 ms apart, wait about 30 seconds, and stop early if the process has
        // exited.
        for (int i = 0; i < 150 && process.isAlive(); i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return process;
            } catch (ConnectException e) {
                Thread.sleep(200);
            }
        }
        // Reached when the port never answered or the process died; its log goes into the message.
        process.destroy();
        throw new IOException("stand-in did not start: " + Files.readString(log));
    }
}
