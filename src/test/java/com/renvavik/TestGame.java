package com.renvavik;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** One game for all tests, as the example loads it: the mod loads once per JVM. Alex is this client's player, at 0 64 0. */
final class TestGame {
    static Path runDir;
    private static Host host;

    static synchronized Host host() throws Exception {
        if (host == null) {
            runDir = Files.createTempDirectory("renvavik-run");
            host = new Host(runDir);
            host.load();
            host.run("player Alex 0 64 0");
        }
        return host;
    }

    /** Runs the commands and returns what they printed. */
    static List<String> run(String... commands) throws Exception {
        List<String> output = new ArrayList<>();
        for (String command : commands) {
            output.addAll(host().run(command));
        }
        return output;
    }

    /** The draws a render printed under the heading that starts with the given text. */
    static List<String> section(List<String> output, String heading) {
        List<String> lines = new ArrayList<>();
        boolean inside = false;
        for (String line : output) {
            if (line.startsWith("[render] ")) inside = line.startsWith("[render] " + heading);
            else if (inside) lines.add(line.trim());
        }
        return lines;
    }
}
