package com.quanotra.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogSystem {
    static {
        System.loadLibrary("quanotra");
    }

    /**
     * Default plant used by LogUtils; each message goes to the native logger.
     */
    static LogPlant initAndGetPlant(){
        return new LogPlant() {
            @Override
            public void log(int priority, String tag, String message, Throwable t) {
                _log(priority, tag, message);
                // The stack trace is logged as a second message at the same priority, after the
                // message itself.
                if (t != null){
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    t.printStackTrace(pw);
                    _log(priority, tag, sw.toString());
                }
            }
        };
    }

    public static native void setToUseConsoleLogger();
    public static native void setToUseAutoSerialFileLogger(String logFolder, String mark,
            int fileSize);
    public static native void flush();
    public static native void cut();

    /**
     * Order is part of the native contract: setLogLevel sends the ordinal, so FATAL is 0 and DEBUG
     * is 6. Reordering or inserting constants shifts every level.
     */
    public enum LogLevel
    {
        /**
         * <b>FATAL:</b> Fatal error, this is usually the last message before the application
         * abnormally terminates. Very important.
         */
        FATAL,
        /**
         * <b>CRITICAL:</b> Messages describing behaviour that is likely to result in problems in the
         * future. Important.
         */
        CRITICAL,
        /**
         * <b>ERROR:</b> Serious errors that can prevent a certain functionality from working normally. Quite
         * important.
         */
        ERROR,
        /**
         * <b>WARNING:</b> Potentially dangerous behaviour that may lead to errors. Relatively important.
         */
        WARNING,
        /**
         * <b>KEYINFO:</b> Higher-level informational messages that indicate program header, layouts and higher 
         * level states. Recommended.
         */
        KEY_INFO,
        /**
         * <b>INFO:</b> Informational messages describing intermediate processing steps. Recommended.
         */
        INFO,
        /**
         * <b>DEBUG:</b> Information used primarily for debugging. Recommended.
         */
        DEBUG,
    }
    /**
     * Passes level.ordinal(); a null level throws NullPointerException.
     */
    public static void setLogLevel(LogLevel level){
        _setLogLevel(level.ordinal());
    }
    private static native void _setLogLevel(int level);
    public static native void start();
    public static native void stop();

    private static native void _log(int priority, String tag, String msg);
}
