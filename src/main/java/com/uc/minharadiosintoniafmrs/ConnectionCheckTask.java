package com.uc.minharadiosintoniafmrs;

import android.content.Intent;

import java.util.TimerTask;

class ConnectionCheckTask extends TimerTask {

    /**
     * The monitor used to broadcast connection status.
     */
    final NetworkMonitor monitor;

    /**
     * Instantiates a new instance of {@code ConnectionCheckTask}.
     *
     * @param monitor the monitor used to broadcast connection status.
     */
    ConnectionCheckTask(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (!monitor.isOnline()) {
            // Nothing is sent while online. Receivers must register for this exact action string.
            monitor.context.sendBroadcast(new Intent("Sem conex\u00e3o"));
        }
    }
}
