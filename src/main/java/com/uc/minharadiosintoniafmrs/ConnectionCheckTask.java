package com.uc.minharadiosintoniafmrs;

import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

class ConnectionCheckTask extends TimerTask {

    /**
     * The monitor used to broadcast connection status.
     */
    final NetworkMonitor monitor;

    /**
     * The timer that runs this single check.
     */
    final Timer timer;

    /**
     * Instantiates a new instance of {@code ConnectionCheckTask}.
     *
     * @param monitor the monitor used to broadcast connection status.
     * @param timer the timer that runs this single check.
     */
    ConnectionCheckTask(NetworkMonitor monitor, Timer timer) {
        this.monitor = monitor;
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();
        if (!monitor.isOnline()) {
            // Nothing is sent while online. Receivers must register for this exact action string.
            monitor.context.sendBroadcast(new Intent("Sem conex\u00e3o"));
        }
    }
}
