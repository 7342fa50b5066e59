/*
 * Tests FileObserver with a Recorder subclass that adds each callback to a thread-safe list and
 * releases a semaphore permit, so a test can block until n callbacks arrive or fail after five
 * seconds. A folder observer reports a new file as created and a later write as modified. A
 * single-file observer ignores its siblings. Stopping one observer does not silence another on the
 * same folder.
 */
package com.quanotra.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileObserverTest {
    @TempDir
    Path dir;

    /** Records each callback; await waits for the next n of them. */
    static class Recorder extends FileObserver {
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Starts with no permits and gains one per callback, so await(n) waits for n callbacks not
         * yet consumed by an earlier await.
         */
        private final Semaphore seen = new Semaphore(0);

        Recorder(File file) {
            super(file);
        }

        @Override
        public void onCreated(File file) {
            calls.add("created " + file.getName());
            seen.release();
        }

        @Override
        public void onModified(File file) {
            calls.add("modified " + file.getName());
            seen.release();
        }

        void await(int n) throws InterruptedException {
            // On a timeout, the failure message lists the calls recorded so far.
            assertTrue(seen.tryAcquire(n, 5, TimeUnit.SECONDS), "callbacks so far: " + calls);
        }
    }

    @Test
    void folderObserverGetsCreatedOnceThenModified() throws Exception {
        Recorder observer = new Recorder(dir.toFile());
        observer.startMonitor();
        FileUtil.writeIntTo(dir.resolve("a.txt").toString(), 1);
        // Waiting here puts the second write after the create callback, which fixes the order
        // asserted below.
        observer.await(1);
        FileUtil.writeIntTo(dir.resolve("a.txt").toString(), 2);
        observer.await(1);
        observer.stopMonitor();
        assertEquals(List.of("created a.txt", "modified a.txt"), observer.calls);
    }

    @Test
    void fileObserverHearsOfThatFileAlone() throws Exception {
        Recorder observer = new Recorder(dir.resolve("b.txt").toFile());
        observer.startMonitor();
        // a.txt is written first; had the observer reported it, that call would be in the list and
        // the assertion would fail.
        FileUtil.writeIntTo(dir.resolve("a.txt").toString(), 1);
        FileUtil.writeIntTo(dir.resolve("b.txt").toString(), 1);
        observer.await(1);
        observer.stopMonitor();
        assertEquals(List.of("created b.txt"), observer.calls);
    }

    @Test
    void stoppedObserverHearsNothingWhileAnotherOfTheFolderStillHears() throws Exception {
        Recorder stopped = new Recorder(dir.toFile());
        Recorder other = new Recorder(dir.toFile());
        stopped.startMonitor();
        other.startMonitor();
        stopped.stopMonitor();
        FileUtil.writeIntTo(dir.resolve("a.txt").toString(), 1);
        // Waiting on other gives the write time to be noticed; stopped, whose monitor ended before
        // the write, must still have recorded nothing.
        other.await(1);
        other.stopMonitor();
        assertEquals(List.of(), stopped.calls);
    }
}
