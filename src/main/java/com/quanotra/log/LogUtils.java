package com.quanotra.log;

/**
 * Logging APIs.
 * <p>
 * To use these APIs in a pure Java application, in the application initialization:
 * <ol>
 * <li>{@link com.quanotra.log.LogSystem#setToUseConsoleLogger() setToUseConsoleLogger}.</li>
 * <li>{@link com.quanotra.log.LogSystem#setLogLevel(com.quanotra.log.LogSystem.LogLevel)
 * setLogLevel}.</li>
 * <li>{@link com.quanotra.log.LogSystem#start() start} so the logs can get into effect.</li>
 * </ol>
 */
public class LogUtils {
    /**
     * Starts with the native-backed plant from LogSystem, so no setPlant call is needed.
     */
    private static LogPlant plant = LogSystem.initAndGetPlant();

    /**
     * Set logging facility for log calls after this.
     *
     * @param plant Logging facility; {@code null} disables logging.
     */
    public static void setPlant(LogPlant plant) {
        // Null becomes a no-op plant, so log never needs a null check on each call.
        if (plant == null){
            LogUtils.plant = new NullLogPlant();
        }else {
            LogUtils.plant = plant;
        }
    }

    /**
     * Send a {@code VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        // Priorities passed to the plant: 2 verbose, 3 debug, 4 info, 5 warn, 6 error; ki uses
        // 100.
        log(2, tag, msg, null);
    }

    /**
     * Send a {@code VERBOSE} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void v(String tag, String msg, Throwable tr) {
        log(2, tag, msg, tr);
    }

    /**
     * Send a {@code VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged. Simple format is supported.
     * @param args
     *          Arguments referenced by the format specifiers in the format
     *          string
     *
     * @see java.util.Formatter
     */
    public static void v(String tag, String msg, Object...args) {
        // A call like v(tag, msg, ex) with one Throwable picks the Throwable overload, not this
        // one, because non-varargs overloads are chosen first.
        log(2, tag, prepareLog(msg, args), null);
    }

    /**
     * Send a {@code DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        log(3, tag, msg, null);
    }

    /**
     * Send a {@code DEBUG} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void d(String tag, String msg, Throwable tr) {
        log(3, tag, msg, tr);
    }

    /**
     * Send a {@code DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged. Simple format is supported.
     * @param args
     *          Arguments referenced by the format specifiers in the format
     *          string
     *
     * @see java.util.Formatter
     */
    public static void d(String tag, String msg, Object...args) {
        log(3, tag, prepareLog(msg, args), null);
    }

    /**
     * Send an {@code INFO} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        log(4, tag, msg, null);
    }

    /**
     * Send a {@code INFO} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void i(String tag, String msg, Throwable tr) {
        log(4, tag, msg, tr);
    }

    /**
     * Send an {@code INFO} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg
     *          The string to format.
     * @param args
     *          Arguments referenced by the format specifiers in the format
     *          string
     *
     * @see java.util.Formatter
     */
    public static void i(String tag, String msg, Object...args) {
        log(4, tag, prepareLog(msg, args), null);
    }

    /**
     * Log a important message.
     * Send an {@code INFO_KEY} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void ki(String tag, String msg, Throwable tr) {
        // Priority 100 lies outside the 2..6 range of the other methods; the plant receives it
        // unchanged.
        log(100, tag, msg, tr);
    }
    /**
     * There is no two-argument ki; ki(tag, msg) resolves here with an empty args array and logs
     * msg unformatted.
     */
    public static void ki(String tag, String msg, Object...args) {
        log(100, tag, prepareLog(msg, args), null);
    }

    /**
     * Send a {@code WARN} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        // Like v, d, i and e, this only forwards; any level filtering happens inside the plant.
        log(5, tag, msg, null);
    }

    /**
     * Send a {@code WARN} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void w(String tag, String msg, Throwable tr) {
        log(5, tag, msg, tr);
    }

    /**
     * Send a {@code WARN} log message with format support:
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param args
     *          Arguments referenced by the format specifiers in the format string. If there are
     *          more arguments than format specifiers, the extra arguments are ignored.
     *
     * @see java.util.Formatter
     */
    public static void w(String tag, String msg, Object...args) {
        log(5, tag, prepareLog(msg, args), null);
    }

    /**
     * Send an {@code ERROR} log message.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        log(6, tag, msg, null);
    }

    /**
     * Send a {@code ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static void e(String tag, String msg, Throwable tr) {
        log(6, tag, msg, tr);
    }
    /**
     * A Throwable passed among several args is only a format argument; its stack trace is not
     * logged.
     */
    public static void e(String tag, String msg, Object...args) {
        log(6, tag, prepareLog(msg, args), null);
    }

    /**
     * Formats only when args are given, so a message with a literal '%' and no args is logged as
     * is. With args, a malformed specifier makes String.format throw IllegalFormatException into
     * the caller. Extra args are ignored; too few throw MissingFormatArgumentException.
     */
    private static String prepareLog(String message, Object ...args){
        return (args != null && args.length > 0) ? String.format(message,args): message;
    }
    /**
     * The plant field is read on each call, so setPlant takes effect for the following calls.
     */
    private static void log(int priority, String tag, String message, Throwable t){
        plant.log(priority, tag, message, t);
    }
}
