/*
 * Discarding plant that LogUtils installs when setPlant receives null.
 */
package com.quanotra.log;

class NullLogPlant implements LogPlant{
    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        //do nothing
    }
}
