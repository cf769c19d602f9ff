package net.lanvarel.nanoStream.streamer;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import net.dortavo.rtmp.jni.RTMPStream;

/**
 * The nanoStream's internal logging facility.
 *
 * Logging is enabled by default and uses LogLevel.VERBOSE for both the application and the network log level.
 * Logging can be enabled / disabled with {@link #enableLog(int)}.
 *
 */
public class Logging
{
    /**
     * Any nonzero value enables logging; only exactly 0 turns it off, so -1 also counts as
     * enabled.
     */
    private static int enabled = 1;
    /**
     * Filtering compares ordinals, so VERBOSE, the lowest, lets every level through.
     */
    private static Logging.LogLevel applicationLogLevel = LogLevel.VERBOSE;

    /**
     * Kept only for the native library; the Java log calls never check it. It changes only through
     * setNativeLogLevel.
     */
    private static Logging.LogLevel networkLogLevel = LogLevel.VERBOSE;

    /**
     * Enables / disables logging.
     * @param enabled != 0 enables logging, 0 disables logging
     */
    public static void enableLog(int enabled)
    {
        Logging.enabled = enabled;
    }

    /**
     * @return the log level for the application.
     */
    public static LogLevel getApplicationLogLevel()
    {
        return applicationLogLevel;
    }

    /**
     * @return the log level for nanoStream's RTMP library.
     */
    public static LogLevel getNetworkLogLevel()
    {
        return networkLogLevel;
    }

    /**
     * Writes a log message with the given level.
     * @param level the level to use when logging
     * @param tag the tag which should be used
     * @param message the log message
     */
    public static void log(LogLevel level, String tag, String message)
    {
        // The on/off switch is checked first, so a disabled logger drops even ASSERT messages
        // whatever their level.
        if (0 == enabled) return;

        // Works because LogLevel constants are declared in rising severity. With WARN set (ordinal
        // 3), WARN, ERROR and ASSERT pass and DEBUG (ordinal 1) is dropped; reordering the enum
        // changes this filter.
        if (level.ordinal() >= applicationLogLevel.ordinal())
            LogLevel.log(level, tag, message);
    }

    /**
     * Writes a log message with the given level and displays an exception's strack trace
     * @param level the level to use when logging
     * @param tag the tag which should be used
     * @param message the log message
     * @param tr the exception to attach
     */
    public static void log(LogLevel level, String tag, String message, Throwable tr)
    {
        if (0 == enabled) return;

        if (level.ordinal() >= applicationLogLevel.ordinal())
            LogLevel.log(level, tag, message, tr);
    }

    /**
     * Sets the log level used in the application source code
     * @param level the new log level to use
     */
    public static void setApplicationLogLevel(LogLevel level)
    {
        applicationLogLevel = level;
    }

    /**
     * Sets the log level used within the native (nanoStream RTMP library) code.
     * @param level the new log level to use
     */
    public static void setNativeLogLevel(LogLevel level)
    {
        // Stored first, so getNetworkLogLevel reports the new value even when no stream exists and
        // nothing is forwarded.
        networkLogLevel = level;

        // if an RTMP stream exists, set the native log level directly via RTMPStream
        RTMPStream stream = nanoStream.rtmpStream;
        // Read once into a local so the null check and the call use the same reference.
        if (null != stream)
            stream.SetLogLevel(LogSettings.a2nLogLevel(networkLogLevel));
    }

    /**
     * Log levels for logging.
     */
    public enum LogLevel
    {
        /**
         * Each constant owns the Logger that writes at the matching android.util.Log priority; the
         * declaration order is the severity order used for filtering.
         */
        VERBOSE(new Logger()
        {
            public final int log(String tag, String message) { return Log.v(tag, message); }
            public final int log(String tag, String message, Throwable tr) { return Log.v(tag, message, tr); }
        }),
        DEBUG(new Logger()
        {
            public final int log(String tag, String message) { return Log.d(tag, message); }
            public final int log(String tag, String message, Throwable tr) { return Log.d(tag, message, tr); }
        }),
        INFO(new Logger()
        {
            public final int log(String tag, String message) { return Log.i(tag, message); }
            public final int log(String tag, String message, Throwable tr) { return Log.i(tag, message, tr); }
        }),
        WARN(new Logger()
        {
            public final int log(String tag, String message) { return Log.w(tag, message); }
            public final int log(String tag, String message, Throwable tr) { return Log.w(tag, message, tr); }
        }),
        ERROR(new Logger()
        {
            public final int log(String tag, String message) { return Log.e(tag, message); }
            public final int log(String tag, String message, Throwable tr) { return Log.e(tag, message, tr); }
        }),
        ASSERT(new Logger()
        {
            public final int log(String tag, String message) { return Log.println(Log.ASSERT, tag, message); }
            // Log.println takes no Throwable, so the stack trace of tr is not written at ASSERT
            // level.
            public final int log(String tag, String message, Throwable tr) { return Log.println(Log.ASSERT, tag, message); }
        });
        public interface Logger {
            int log(String tag, String message);

            int log(String tag, String message, Throwable tr);
        }

        /**
         * Not final: setLogger can swap it. Enum constants are process-wide singletons, so a swap
         * affects every caller logging at that level.
         */
        private Logger mLogger;

        private LogLevel(Logger logger)
        {
            mLogger = logger;
        }

        /**
         * Skips the enabled flag and the application level; only Logging.log applies those.
         */
        public static int log(LogLevel level, String tag, String message)
        {
            return level.mLogger.log(tag, message);
        }

        public static int log(LogLevel level, String tag, String message, Throwable tr)
        {
            return level.mLogger.log(tag, message, tr);
        }

        public final void setLogger(Logger logger)
        {
            this.mLogger = logger;
        }
    }

    /**
     * Log settings POJO which is used to enable / disable, configure and enhance the application's logging.
     */
    public static class LogSettings
    {
        /**
         * Holds settings only; nothing here opens or writes a file. All fields are immutable types
         * or ints, so the copy constructor yields a fully independent instance.
         */
        private String folder;

        private LogLevel logLevel;
        private int mode;
        private String fileName;

        private int flags;

        /**
         * Default constructor which sets following settings:
         * folder: Android external storage directory
         * fileName: RTMPStream.log
         * level: LogLevel.ERROR
         * mode: 1
         */
        public LogSettings()
        {
            // Uri.fromFile yields a file URI string, not a plain path, so the folder value carries
            // the file scheme prefix.
            folder = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "")).toString();
            fileName = "RTMPStream.log";
            logLevel = LogLevel.ERROR;
            mode = 1;
            flags = 0;
        }

        /**
         * Constructor to use when defining all relevant settings for logging
         * @param folder the folder to use
         * @param fileName the file name to use
         * @param logLevel the log level to expect
         * @param mode the file mode
         */
        public LogSettings(String folder, String fileName, LogLevel logLevel, int mode)
        {
            this.folder = folder;
            this.fileName = fileName;
            this.logLevel = logLevel;
            this.mode = mode;
            this.flags = 0; // default flags
        }

        /**
         * Constructor to use when defining all relevant settings for logging where specific flags should be set
         * @param folder the folder to use
         * @param fileName the file name to use
         * @param logLevel the log level to expect
         * @param mode the file mode
         * @param flags the flags to set
         */
        public LogSettings(String folder, String fileName, LogLevel logLevel, int mode, int flags)
        {
            this.folder = folder;
            this.fileName = fileName;
            this.logLevel = logLevel;
            this.mode = mode;
            this.flags = flags;
        }

        /**
         * Constructor to use when defining all relevant settings for logging where the default file and folder
         * for storing log files will be used
         * @param logLevel the log level to expect
         * @param mode the file mode
         */
        public LogSettings(LogLevel logLevel, int mode)
        {
            folder = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "")).toString();
            fileName = "RTMPStream.log";
            this.logLevel = logLevel;
            this.mode = mode;
            this.flags = 0; // default flags
        }

        /**
         * Copy constructor to use for initializing a settings object via another instance.
         * @param src the source log settings to use for initialization of this log settings instance
         */
        public LogSettings(LogSettings src)
        {
            this.folder = src.folder;
            this.fileName = src.fileName;
            this.logLevel = src.logLevel;
            this.mode = src.mode;
            this.flags = src.flags;
        }

        /**
         * Converts application's log level to native log level
         * @param logLevel the log level to convert
         * @return the log level for the native API
         */
        public static int a2nLogLevel(LogLevel logLevel)
        {
            // Switching on a null logLevel throws NullPointerException; the constructors accept
            // null, so getNativeLogLevel can throw. More verbose levels map to higher native
            // numbers: VERBOSE gives 9, ERROR gives 4.
            switch (logLevel)
            {
                case VERBOSE:
                    return 9;
                case DEBUG:
                    return 7;

                case INFO:
                    return 6;
                case WARN:
                    return 5;
                case ERROR:
                    return 4;
                // Of the current constants only ASSERT reaches here; a new constant would also map
                // to 3 unless given its own case.
                default:
                    return 3;
            }
        }

        public final int getNativeLogLevel() { return a2nLogLevel(logLevel); }

        public final String getFolder() { return folder; }
        public final LogLevel getLogLevel() { return logLevel; }
        public final int getMode() { return mode; }
        public final String getFileName() { return fileName; }
        public final int getFlags() { return flags; }
    }
}
