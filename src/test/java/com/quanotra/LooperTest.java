/*
 * Checks that a Looper running on its own thread runs callbacks by due time, with plain posts in
 * posting order ahead of a 50 ms delay. It also checks that quitSafely still runs what is due but
 * drops what is still delayed, and that quit drops everything and makes later posts return false.
 * Each test gets fresh fields, and the thread starts only after the first posts, so they are
 * queued before loop runs.
 */
package com.quanotra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quanotra.os.Handler;
import com.quanotra.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Outside com.quanotra.os, as a caller uses Looper and Handler. */
class LooperTest {
    private final Looper looper = new Looper();
    private final Handler handler = new Handler(looper);
    private final Thread thread = new Thread(looper::loop);
    private final List<String> ran = new CopyOnWriteArrayList<>();

    /** A callback that records its name when it runs on the looper's thread. */
    private Runnable record(String name) {
        // A callback that runs on any other thread records its name with that thread appended, so
        // the list comparison fails instead of passing.
        return () -> ran.add(Thread.currentThread() == thread ? name : name + " on " + Thread.currentThread());
    }

    @Test
    void runsCallbacksInDueOrderThenQuitsSafely() throws Exception {
        CountDownLatch delayedRan = new CountDownLatch(1);
        // Posted first but due last, this callback must wait for the five plain posts and the 50
        // ms one; its latch tells the test they have all run.
        handler.postDelayed(() -> delayedRan.countDown(), 100);
        handler.postDelayed(record("delayed"), 50);
        for (int i = 0; i < 5; i++) {
            handler.post(record("post " + i));
        }
        thread.start();
        assertTrue(delayedRan.await(5, TimeUnit.SECONDS));

        handler.post(record("due"));
        // Still a minute from due when quitSafely is called, this one never runs, while due does.
        handler.postDelayed(record("later"), 60_000);
        looper.quitSafely();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(List.of("post 0", "post 1", "post 2", "post 3", "post 4", "delayed", "due"), ran);
    }

    @Test
    void quitDropsAllAndLaterPostsAreRefused() throws Exception {
        handler.post(record("dropped"));
        // quit comes before the loop starts, so the queued dropped callback never runs and loop
        // returns.
        looper.quit();
        thread.start();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertFalse(handler.post(record("refused")));
        assertEquals(List.of(), ran);
    }
}
