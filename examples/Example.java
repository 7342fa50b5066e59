/*
 * Starts the logging system on the console at INFO level, runs a looper on a thread of its own and
 * posts a callback to it, then watches a fresh folder while writing an integer file twice, reading
 * the value back once the change has been reported. Shutdown goes in reverse order: the observer
 * stops, the looper quits safely, its thread is joined, and logging stops last so every message
 * above is logged before the logger ends.
 */
import com.quanotra.log.LogSystem;
import com.quanotra.log.LogUtils;
import com.quanotra.os.Handler;
import com.quanotra.os.Looper;
import com.quanotra.utils.FileObserver;
import com.quanotra.utils.FileUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Logging, a looper thread, a file observer and FileUtil, in one short run.
 */
public class Example {
    private static final String TAG = "Example";

    public static void main(String[] args) throws Exception {
        LogSystem.setToUseConsoleLogger();
        LogSystem.setLogLevel(LogSystem.LogLevel.INFO);
        LogSystem.start();

        Looper looper = new Looper();
        // Posted callbacks run on the thread that calls loop, so the callback below logs the name
        // looper.
        Thread looperThread = new Thread(looper::loop, "looper");
        looperThread.start();
        new Handler(looper).post(() ->
                LogUtils.i(TAG, "Posted callback runs on %s", Thread.currentThread().getName()));

        String folder = "target/example";
        // Deleting and re-creating the folder makes the first write below a new file, so onCreated
        // comes before onModified.
        FileUtil.deleteDir(folder);
        FileUtil.checkAndCreateFolders(folder);
        CountDownLatch modified = new CountDownLatch(1);
        FileObserver observer = new FileObserver(new File(folder)) {
            @Override
            public void onCreated(File file) {
                LogUtils.i(TAG, "onCreated %s", file);
            }

            @Override
            public void onModified(File file) {
                LogUtils.i(TAG, "onModified %s", file);
                modified.countDown();
            }
        };
        observer.startMonitor();

        String value = folder + "/value";
        // The first write creates value and fires onCreated; the second changes it and fires
        // onModified, which releases the latch.
        FileUtil.writeIntTo(value, 1);
        FileUtil.writeIntTo(value, 2);
        // Blocks until onModified has counted down, so the read below sees the second write, 2.
        modified.await();
        LogUtils.i(TAG, "Read back %d", FileUtil.readIntFrom(value, -1));

        observer.stopMonitor();
        looper.quitSafely();
        looperThread.join();
        LogSystem.stop();
        // The file observer's thread does not end by itself.
        System.exit(0);
    }
}
