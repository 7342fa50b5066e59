/*
 * Tests logging through LogSystem and LogUtils. The auto-serial file logger filters by level and
 * writes timestamped "X/Tag: message" lines, with a throwable's text on a line of its own. It
 * starts a new numbered file on cut, or when the size limit would be passed, and writes nothing
 * after stop. The console logger runs in a child JVM so its standard output can be captured, and
 * setPlant swaps the sink that receives messages.
 */
package com.quanotra.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogSystemTest {
    @TempDir
    Path dir;

    @Test
    void fileLoggerWritesUpToTheLevelSetCutsAndStops() throws Exception {
        // The missing/logs folder does not exist yet, and the logger must create it.
        Path logs = dir.resolve("missing/logs");
        LogSystem.setToUseAutoSerialFileLogger(logs.toString(), "app", 1 << 20);
        LogSystem.setLogLevel(LogSystem.LogLevel.WARNING);
        LogSystem.start();
        LogUtils.e("Tag", "failed %d", 42);
        LogUtils.w("Tag", "careful", new IllegalStateException("bad state"));
        // At WARNING only the E and W lines reach the file; the ki and i lines are filtered out,
        // as asserted below.
        LogUtils.ki("Tag", "key");
        LogUtils.i("Tag", "info");
        // flush is called so the lines can be read from the file while the logger is still
        // running.
        LogSystem.flush();
        String first = Files.readString(logs.resolve("app_1.log"));
        assertTrue(first.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} E/Tag: failed 42\n"
                + ".* W/Tag: careful\n.* W/Tag: java.lang.IllegalStateException: bad state\n.*"), first);
        assertFalse(first.contains("K/Tag") || first.contains("I/Tag"), first);

        // cut ends app_1.log so the next line goes to app_2.log; logging after stop must add
        // nothing there and create no app_3.log.
        LogSystem.cut();
        LogUtils.e("Tag", "next");
        LogSystem.stop();
        LogUtils.e("Tag", "after stop");
        assertTrue(Files.readString(logs.resolve("app_2.log")).endsWith(" E/Tag: next\n"));
        assertFalse(Files.exists(logs.resolve("app_3.log")));
    }

    @Test
    void fileLoggerRollsOverPastFileSizeAfterTheSerialsThere() throws Exception {
        // An existing app_7.log makes numbering continue at app_8 and leaves the old file
        // untouched.
        Files.writeString(dir.resolve("app_7.log"), "earlier\n");
        // With a 60-byte limit, one line of a 23-character timestamp plus " D/Tag: one\n" is 35
        // bytes, so a second line would make 70 and goes to app_9 instead.
        LogSystem.setToUseAutoSerialFileLogger(dir.toString(), "app", 60);
        LogSystem.setLogLevel(LogSystem.LogLevel.DEBUG);
        LogSystem.start();
        LogUtils.d("Tag", "one");
        LogUtils.d("Tag", "two");
        LogSystem.stop();
        assertEquals("earlier\n", Files.readString(dir.resolve("app_7.log")));
        assertTrue(Files.readString(dir.resolve("app_8.log")).endsWith(" D/Tag: one\n"));
        assertTrue(Files.readString(dir.resolve("app_9.log")).endsWith(" D/Tag: two\n"));
    }

    @Test
    void consoleLoggerWritesToStandardOutput() throws Exception {
        // Runs the same java with the same library path and classpath, merging standard error into
        // standard output so out holds all the child printed.
        Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), ConsoleMain.class.getName())
                .redirectErrorStream(true).start();
        String out = new String(child.getInputStream().readAllBytes());
        assertEquals(0, child.waitFor(), out);
        assertTrue(out.contains(" V/Tag: hello console\n"), out);
        assertFalse(out.contains("after stop"), out);
    }

    /** Run in a JVM of its own: the console logger at its default level. */
    static class ConsoleMain {
        /**
         * No level is set here, so the default level must let v lines through.
         */
        public static void main(String[] args) {
            LogSystem.setToUseConsoleLogger();
            LogSystem.start();
            LogUtils.v("Tag", "hello %s", "console");
            LogSystem.stop();
            LogUtils.e("Tag", "after stop");
        }
    }

    @Test
    void setPlantReplacesTheSinkAndNullDropsMessages() {
        List<String> got = new ArrayList<>();
        // The plant receives the numeric priority; ki arrives as 100, with its format arguments
        // already applied.
        LogUtils.setPlant((priority, tag, message, t) -> got.add(priority + " " + tag + " " + message));
        LogUtils.ki("Tag", "%d items", 3);
        // With a null plant the message is dropped without error; the plant from initAndGetPlant
        // is then put back so later logging works.
        LogUtils.setPlant(null);
        LogUtils.e("Tag", "dropped");
        LogUtils.setPlant(LogSystem.initAndGetPlant());
        assertEquals(List.of("100 Tag 3 items"), got);
    }
}
