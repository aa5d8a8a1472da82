package com.uc.minharadiosintoniafmrs;

/**
 * Waits on whatever thread runs it, then starts MainActivity's StartupTask once.
 */
class SplashDelayTask implements Runnable {

    final MainActivity activity;

    SplashDelayTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Blocks for 2000 ms before loading starts. If the thread is interrupted, the stack trace
        // is printed and StartupTask never runs.
        try {
            Thread.sleep(2000);
            activity.new StartupTask().execute();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
