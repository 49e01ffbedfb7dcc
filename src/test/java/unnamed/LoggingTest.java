/*
 * Checks that per-category levels read from the state file decide which messages reach System.out
 * and the log file. A bad level line is flagged without voiding the rest, a log file that cannot
 * be opened leaves logging usable, and error() writes the stack trace. configure() writes the
 * state file before constructing ErrorLog. logFile() flushes the shared stream before reading, so
 * each read sees every earlier write.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.logging.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Logging: levels from LevelConfig steer what reaches the console and the log file; errors log their trace. */
class LoggingTest {

    @BeforeAll
    static void configure() throws Exception {
        new Constants();
        new File(Constants.appDir).mkdirs();
        // a level line, a line that does not parse, and a blank line
        Files.writeString(new File(Constants.stateFile).toPath(), "LOG_SCORE_ADMIN, FINE\nLOG_NOSUCH, FINE\n\n");
        new ErrorLog();
    }

    private static String logFile() throws Exception {
        ErrorLog.getStream().flush();
        // The log lines go to the file at Constants.pidFile; flushing first makes buffered lines
        // visible to the read.
        return Files.readString(new File(Constants.pidFile).toPath());
    }

    @Test
    void messageReachesConsoleAndFileOnlyWhenItsLevelIsAllowed() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Console output is captured through an autoflushing stream and restored in finally, even
        // if a log call throws.
        System.setOut(new PrintStream(console, true));
        try {
            ErrorLog.log("allowed-fine-message", LogCategory.LOG_SCORE_ADMIN, Level.FINE);
            // LOG_WIZARD has no line in the state file, so it falls back to the default level,
            // which must not let FINE through.
            ErrorLog.log("dropped-fine-message", LogCategory.LOG_WIZARD, Level.FINE);
            ErrorLog.info("dropped-info-message", LogCategory.LOG_SCORE_ADMIN);
            // FINEST sits below the FINE configured for LOG_SCORE_ADMIN, so it is dropped even in
            // that category.
            ErrorLog.log("dropped-finest-message", LogCategory.LOG_SCORE_ADMIN, Level.FINEST);
        } finally {
            System.setOut(old);
        }
        String file = logFile();
        assertTrue(console.toString().contains("allowed-fine-message"));
        assertTrue(file.contains("allowed-fine-message"));
        assertTrue(console.toString().contains("dropped-info-message") && file.contains("dropped-info-message"),
                "INFO passes a FINE level");
        for (String dropped : new String[] { "dropped-fine-message", "dropped-finest-message" }) {
            assertFalse(console.toString().contains(dropped), dropped);
            assertFalse(file.contains(dropped), dropped);
        }
    }

    @Test
    void unparsableLevelLineIsReportedAndTheOthersStillApply() {
        // The asserted FINE shows this config reads the state file written in configure(); the
        // LOG_NOSUCH line sets the failure flag, and the categories without a line get
        // ErrorLog.defaultLevel.
        LevelConfig config = new LevelConfig(null);
        assertTrue(LevelConfig.hasLoadFailed(config));
        assertEquals(Level.FINE, config.levelOf(LogCategory.LOG_SCORE_ADMIN));
        assertEquals(ErrorLog.defaultLevel, config.levelOf(LogCategory.LOG_SYSTEM));
    }

    @Test
    void aLogFileThatCannotBeOpenedLeavesLoggingWorking() throws Exception {
        Field stream = ErrorLog.class.getDeclaredField("stream");
        stream.setAccessible(true);
        Object opened = stream.get(null);
        String pidFile = Constants.pidFile;
        // With the stream cleared and the path inside a folder that does not exist, constructing
        // ErrorLog and logging must complete without throwing; the opened stream and the path are
        // put back for the other tests.
        stream.set(null, null); // as at the start
        Constants.pidFile = Constants.appDir + "no-folder/pid";
        try {
            new ErrorLog();
            ErrorLog.info("base-unopened-log");
        } finally {
            Constants.pidFile = pidFile;
            stream.set(null, opened);
        }
    }

    @Test
    void errorLogsItsStackTrace() throws Exception {
        boolean enabled = ErrorLog.isEnabled();
        ErrorLog.setEnabled(false); // no modal dialog in the test
        Exception failure = new IllegalStateException("base-test-failure");
        try {
            ErrorLog.error(failure);
        } finally {
            ErrorLog.setEnabled(enabled);
        }
        String file = logFile();
        assertTrue(file.contains("base-test-failure"));
        // The test method's name appears in the file only if the trace is written, because the
        // message alone does not contain it.
        assertTrue(file.contains("errorLogsItsStackTrace"), "stack trace in the log");
    }
}
