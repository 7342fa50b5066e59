package com.quanotra.os;

public class SystemClock {
    static {
        System.loadLibrary("quanotra");
    }

    /**
     * Returns the system uptime in milliseconds.
     */
    public static native long uptimeMillis();

    /**
     * Returns elapsed real time of the system in milliseconds.
     */
    public static native long elapsedRealtime();

    /**
     * Sleep the current thread for {@code millis} milliseconds.
     */
    public static void sleep(long millis) {
        // An interrupt ends the sleep early and is swallowed; the thread's interrupt status stays
        // cleared.
        try {
            Thread.sleep(millis);
        }catch (InterruptedException e){
            // normal case, do nothing
        }
    }
}
