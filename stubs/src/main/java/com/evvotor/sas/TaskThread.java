package com.evvotor.sas;

/**
 * Stand-in for the "sas" ad-exchange SDK's worker thread: it runs the Runnable it is given, or
 * the work a subclass puts in doWork.
 */
public class TaskThread extends Thread {

    public TaskThread() {
    }

    public TaskThread(Runnable work) {
        super(work);
    }

    @Override
    public void run() {
        super.run();
        doWork();
    }

    public void doWork() {
    }
}
