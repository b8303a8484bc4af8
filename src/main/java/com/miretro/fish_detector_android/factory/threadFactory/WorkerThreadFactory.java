package com.miretro.fish_detector_android.factory.threadFactory;

import com.miretro.fish_detector_android.factory.thread.WorkerThread;

/**
 * Wraps a task in a named WorkerThread. Callers hand the thread to an executor as a Runnable, so
 * the name mainly labels the task.
 */
public class WorkerThreadFactory {

    public Thread newThread(Runnable runnable, String name) {
        return new WorkerThread(runnable, name);
    }
}
