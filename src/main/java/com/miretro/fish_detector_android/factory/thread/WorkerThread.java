/*
 * Thread subclass that only forwards its constructors and run to Thread, so the target runs
 * unchanged.
 */
package com.miretro.fish_detector_android.factory.thread;

public class WorkerThread extends Thread{
    public WorkerThread(Runnable target) {
        super(target);
    }

    public WorkerThread(Runnable target, String name) {
        super(target, name);
    }
    @Override
    public void run() {
        super.run();
    }
}
