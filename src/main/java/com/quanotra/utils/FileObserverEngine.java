/*
 * Runs one background thread that reads inotify events through native calls and dispatches them to
 * FileObserver instances. Observers watching the same directory share one native watch descriptor,
 * tracked in two maps guarded by observer_lock. The thread copies a descriptor's observer list
 * under the lock, then calls back without holding it. Only CLOSE_WRITE events reach observers: a
 * CLOSE_WRITE on a name that earlier saw CREATE is reported as onCreated, otherwise as onModified.
 */
package com.quanotra.utils;

import com.quanotra.log.LogUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Monitors files using inotify and notifies the registered {@link FileObserver}s
 * when files are created or modified.
 */
class FileObserverEngine {
    private static final String TAG = "FileObserverEngine";
    /**
     * Union of the five bits below: 0x2 + 0x8 + 0x10 + 0x20 + 0x100 = 0x13a.
     */
    public static final int ALL_EVENTS = 0x13a;
    public static final int MODIFY = 0x0000002;
    public static final int CLOSE_WRITE = 0x00000008;
    public static final int CLOSE_NOWRITE = 0x00000010;
    public static final int OPEN = 0x00000020;
    public static final int CREATE = 0x00000100;

    @Retention(RetentionPolicy.SOURCE)
    public @interface NotifyEventType {
    }

    /**
     * Filled in place by _readEvent; wd identifies the watch and path is the name within the
     * watched directory.
     */
    static class InotifyEvent {
        int mask;
        int wd;
        String path;
    }

    static class ObserverThread extends Thread {
        /**
         * Maps a watched absolute directory path to its native descriptor, so later observers of
         * the same directory reuse one watch.
         */
        private final HashMap<String,Integer> path2Descriptor = new HashMap<>();
        /**
         * Maps a descriptor to every observer sharing it; the entry is removed when its list
         * empties.
         */
        private final HashMap<Integer,List<FileObserver>> descriptor2Observer = new HashMap<>();
        private final Object observer_lock = new Object();

        /**
         * Absolute paths seen in a CREATE event and still awaiting their CLOSE_WRITE; touched only
         * from this thread.
         */
        private final List<String> newFileList = new ArrayList<>();

        static {
            System.loadLibrary("quanotra");
        }

        public ObserverThread() {
            super("FileObserver");
            init();
        }

        private native void init();
        private native int _startWatching(String path, int inotify_mask);
        private native void _stopWatching(int descriptor);
        private native int _readEvent(InotifyEvent event);

        private String getEventName(int mask){
            if(mask == MODIFY) return "MODIFY";
            if(mask == CLOSE_WRITE) return "CLOSE_WRITE";
            if(mask == CLOSE_NOWRITE) return "CLOSE_NOWRITE";
            if(mask == OPEN) return "OPEN";
            if(mask == CREATE) return "CREATE";
            // Masks are compared by equality, so a mask combining several bits gets the hex
            // fallback.
            return String.format("Unhandle(%x)", mask);
        }

        @Override
        public void run() {
            InotifyEvent event = new InotifyEvent();
            for (;;){
                if (_readEvent(event) < 0) {
                    LogUtils.e(TAG, "get inotify event fialed.");
                }
                else{
                    if (event.path == null || event.path.isEmpty()){
                        continue;
                    }
                    List<FileObserver> observers = null;
                    synchronized (observer_lock) {
                        if(descriptor2Observer.containsKey(event.wd)) {
                            // Copied under the lock so callbacks run unlocked and concurrent start
                            // or stop calls cannot disturb the iteration.
                            observers = new ArrayList<>(descriptor2Observer.get(event.wd));
                        }
                    }
                    notifyObservers(observers, event);
                }
            }
        }

        private void notifyObservers(List<FileObserver> observers, InotifyEvent event) {
            if(observers == null){
                return;
            }
            // Event-level handling (logging, CREATE bookkeeping, filtering) runs once, on the
            // first interested observer; its result in isNewFile then applies to every later
            // observer.
            boolean firstLoop = true;
            boolean isNewFile = false;
            for(FileObserver observer: observers) {
                try{
                    if (!observer.isInterest(event.path)){
                        continue;
                    }
                    File file = new File(observer.getMonitorFile(), event.path);

                    if (firstLoop) {
                        firstLoop = false;
                        LogUtils.i(TAG,
                                "received inotify event, event= %s, path= %s",
                                getEventName(event.mask),
                                event.path);

                        if (event.mask == CREATE){
                            newFileList.add(file.getAbsolutePath());
                        }
                        // Every mask but CLOSE_WRITE stops here, so observers are called only
                        // after a write-close; e.g. CREATE then CLOSE_WRITE on a.log yields
                        // onCreated, and a later CLOSE_WRITE yields onModified.
                        if (event.mask != CLOSE_WRITE){
                            break;
                        }
                        if (newFileList.contains(file.getAbsolutePath())){
                            isNewFile = true;
                            newFileList.remove(file.getAbsolutePath());
                        }
                    }
                    if (isNewFile) {
                        observer.onCreated(file);
                    }
                    else{
                        observer.onModified(file);
                    }

                }catch (Exception e){
                    // Catching per observer keeps one failing callback from skipping the rest.
                    LogUtils.w(
                            TAG,
                            "Unhandled exception(%s) in File Observer " + observer,
                            e.getMessage()
                    );
                }
            }
        }

        public int startWatching(File path, int inotify_mask, FileObserver observer){
            String sPath = path.getAbsolutePath();
            int descriptor = -1;
            synchronized (observer_lock) {
                // The first observer of a directory creates the native watch with its mask; later
                // observers join the existing list, so their mask is not applied.
                if (!path2Descriptor.containsKey(sPath)) {
                    descriptor = _startWatching(sPath, inotify_mask);
                    // A negative descriptor is returned to the caller without being stored, so
                    // stopWatching later finds no entry for it.
                    if (descriptor >= 0) {
                        path2Descriptor.put(sPath, descriptor);
                        List<FileObserver> observers = new ArrayList<>();
                        observers.add(observer);
                        descriptor2Observer.put(descriptor, observers);
                    }
                } else {
                    descriptor = path2Descriptor.get(sPath);
                    List<FileObserver> observers = descriptor2Observer.get(descriptor);
                    observers.add(observer);
                }
            }
            return descriptor;
        }

        public void stopWatching(FileObserver observer){
            int descriptor = observer.getDescriptor();
            synchronized (observer_lock) {
                List<FileObserver> observers = descriptor2Observer.get(descriptor);
                // not watching (start failed or already stopped)
                if (observers == null){
                    return;
                }
                observers.remove(observer);
                // The native watch is released only when its last observer leaves; the path key
                // comes from getMonitorFile, matching the key used at start.
                if (observers.size() == 0){
                    _stopWatching(descriptor);
                    descriptor2Observer.remove(descriptor);
                    path2Descriptor.remove(observer.getMonitorFile().getAbsolutePath());
                }
            }
        }
    }

    /**
     * Single shared thread, created and started when the class first loads.
     */
    private static ObserverThread s_observerThread = new ObserverThread();

    static {
        s_observerThread.start();
    }

    static int startMonitor(FileObserver observer) {
        return s_observerThread.startWatching(observer.getMonitorFile(), ALL_EVENTS, observer);
    }
    static void stopMonitor(FileObserver observer) {
        s_observerThread.stopWatching(observer);
    }
}
