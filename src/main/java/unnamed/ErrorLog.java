/*
 * Routes log messages and exceptions through one java.util.logging Logger per LogCategory, set up
 * lazily by the first logging or reporting call. That call builds an instance whose init creates
 * the app directory, opens the log file, writes a header, strips the root logger's handlers and
 * gives each category logger a stream handler and a console handler, with its level taken from
 * LevelConfig. Each message is prefixed with its category's channel name. Exceptions are logged to
 * the system category, may trigger a generic error dialog, and are passed on to Tracker.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ErrorLog {
    /**
     * Set lazily by the logging methods; building it runs init, which fills the static loggers map
     * those methods read.
     */
    private static ErrorLog instance;
    /**
     * Only decides whether report may show the error dialog; logging itself does not depend on it.
     * It starts as true in the static initializer.
     */
    private static boolean enabled;
    /**
     * Field initializers run before the constructor body, so init can already read levels and the
     * load-failure flag from this.
     */
    private LevelConfig policy = new LevelConfig(this);

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ErrorLog.enabled = enabled;
    }

	public ErrorLog() {
	    init();
	}

    public static void log(String message, LogCategory category, final Level level) {
            if (instance == null) instance = new ErrorLog();
            // channelNames is indexed by ordinal, so it needs one entry per category in
            // declaration order; the logger drops the record when level is below the category's
            // configured level.
            loggers.get(category.name()).log(level, channelNames[category.ordinal()] + STRINGS[2] + message);
    }

    public static void log(String message, LogCategory category) {
            if (instance == null) instance = new ErrorLog();
            Logger categoryLogger = loggers.get(category.name());
            categoryLogger.log(Level.INFO, channelNames[category.ordinal()] + STRINGS[2] + message);
    }

    public static void info(String message, LogCategory category) {
        log(message, category);
    }

    public static void log(final Throwable throwable) {
        // Passing true logs and tracks the throwable without a dialog; error is the variant that
        // may show one.
        report(throwable, true);
    }

    public static void info(String message) {
            if (instance == null) instance = new ErrorLog();
            // Messages without a category go to the LOG_UNKNOWN logger at INFO.
            loggers.get(LogCategory.LOG_UNKNOWN.name())
                    .log(Level.INFO, channelNames[LogCategory.LOG_UNKNOWN.ordinal()] + STRINGS[2] + message);
    }

    public static void error(final Throwable throwable) {
        report(throwable, false);
    }

	public static void report(final Throwable throwable, boolean suppressDialog) {
		// The throwable is always logged at SEVERE and tracked, while the dialog appears only when
		// suppressDialog is false and logging is enabled; a null throwable fails at getMessage.
		if (instance == null) instance = new ErrorLog();
		loggers.get(LogCategory.LOG_SYSTEM.name()).log(Level.SEVERE, STRINGS[0], throwable);
		if (isEnabled()) if (! suppressDialog) ErrorDialog.showGenericError();
        Tracker.instance.track(STRINGS[1], throwable.getMessage(), null, StackTraces.stackTraceOf(throwable));
	}

	public static boolean debug;

	private void init() {
		ensureLogDir();
		openStream();
		// The header goes straight to the file stream before any handler exists, so it is never
		// routed through the loggers.
		printHeader(stream);

        // Removing the root handlers stops propagated records from also reaching the default
        // console handler, so setUseParentHandlers(true) below adds no output unless a root
        // handler is attached later.
        Logger logger = Logger.getLogger("");
        Handler[] handlers = logger.getHandlers();
		for (final Handler handler: handlers)
			logger.removeHandler(handler);

		loggers = new HashMap<String, Logger>();
        LogCategory[] values = LogCategory.values();
        for (int i = 0, length = values.length; i < length; i++) {
            LogCategory category = values[i];
            Logger categoryLogger = Logger.getLogger(category.name());
            // Both handlers receive this instance.
            categoryLogger.addHandler(new StreamLogHandler(this));
            categoryLogger.addHandler(new ConsoleLogHandler(this));
            categoryLogger.setUseParentHandlers(true);
            categoryLogger.setLevel(this.policy.levelOf(category));
            // Keyed by enum name, the same key every logging method uses for lookup.
            loggers.put(category.name(), categoryLogger);
        }
	}

    private void printHeader(final PrintStream out) {
		out.println(STRINGS[6] + Constants.pidFile + "\n");
		out.println(STRINGS[7]);
		out.println(STRINGS[5] + new Date().toString() + STRINGS[9]);
		out.println(STRINGS[4]);

		out.println("\n");
        out.println(STRINGS[10]);
        out.println(STRINGS[3]);
        // This extra line is written only when LevelConfig reports that loading its settings
        // failed.
        if (LevelConfig.hasLoadFailed(this.policy)) out.println(STRINGS[8]);
	}

    private static void ensureLogDir() {
        // The static flag makes this run once per process whether or not mkdir succeeded; mkdir
        // creates only the last path element.
        if (dirCreated) return;
        final File file = new File(Constants.appDir);
        if (! file.exists()) file.mkdir();
        dirCreated = true;
    }

    private static PrintStream openStream() {
        if (stream == null)
            try {
                // Passing false truncates an existing file, so each run starts a fresh log; the
                // static stream is then reused by any later instance.
                stream = new PrintStream(new FileOutputStream(Constants.pidFile, false));
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
                stream = new PrintStream(OutputStream.nullOutputStream()); // no log file: the console keeps the log
            }
        return stream;
    }

    static PrintStream getStream() {
        // Null until a logging call has created the instance.
        return stream;
    }

	private static HashMap<String, Logger> loggers;
	private static PrintStream stream = null;
	private static boolean dirCreated = false;

    public static final Level defaultLevel;

    private static String[] channelNames;

    private static final String[] STRINGS;

    // XOR-decodes an obfuscated string literal.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        if (chars.length > 0) do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 10;
                    break;
                case 3:
                    mask = 40;
                    break;
                default:
                    mask = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        STRINGS = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
        defaultLevel = Level.WARNING;
        enabled = true;
        // Holds 14 names looked up by LogCategory ordinal, so a category whose ordinal reaches 14
        // would fail in the logging methods.
        channelNames = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }
}
