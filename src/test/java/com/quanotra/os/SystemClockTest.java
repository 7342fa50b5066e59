/*
 * Checks that uptimeMillis advances by at least the 50 ms slept, and that elapsedRealtime reads no
 * less than the uptime taken just before it.
 */
package com.quanotra.os;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SystemClockTest {
    @Test
    void uptimeAdvancesBySleepAndElapsedRealtimeIsNeverBehind() {
        long before = SystemClock.uptimeMillis();
        SystemClock.sleep(50);
        long after = SystemClock.uptimeMillis();
        assertTrue(after - before >= 50, "uptime advanced " + (after - before) + " ms");
        assertTrue(SystemClock.elapsedRealtime() >= after);
    }
}
