/*
 * Abstract callback that receives create and modify notices from FileObserverEngine for one file
 * or one directory.
 */
package com.quanotra.utils;

import java.io.File;

public abstract class FileObserver {
    public abstract void onCreated(File file);
    public abstract void onModified(File file);

    private File file;
    private boolean isFile;
    private int descriptor;

    public FileObserver(File file) {
        this.file = file;
        // An existing non-file path is watched directly; any other path, even one not yet created,
        // is treated as a file and watched through its parent, with events filtered by name.
        if (file.exists() && (!file.isFile())){
            isFile = false;
        }else {
            isFile = true;
        }
    }

    public void startMonitor(){
        descriptor = FileObserverEngine.startMonitor(this);
    }

    public void stopMonitor(){
        FileObserverEngine.stopMonitor(this);
    }

    File getMonitorFile(){
        return isFile ? file.getParentFile() : file;
    }

    int getDescriptor() {
        return descriptor;
    }

    boolean isInterest(String file){
        return isFile ? this.file.getName().equals(file) : true;
    }
}
