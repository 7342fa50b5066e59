/*
 * Contract for log sinks: receives priority, tag, message and optional throwable.
 */
package com.quanotra.log;

public interface LogPlant {
    void log(int priority, String tag, String message, Throwable t);
}
