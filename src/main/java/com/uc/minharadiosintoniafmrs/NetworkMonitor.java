package com.uc.minharadiosintoniafmrs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Timer;

public class NetworkMonitor {

    /**
     * The context to be used within the monitor.
     */
    final Context context;

    /**
     * Instantiates a new instance of {@code NetworkMonitor}.
     *
     * @param context the current context.
     */
    public NetworkMonitor(Context context) {
        this.context = context;
    }

    /**
     * Checks if the device is online.
     *
     * @return a boolean value with the current network state
     */
    public boolean isOnline() {
        // Reports online only when there is an active network in a connected or connecting state.
        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as online. A null active network means there
        // is no connection.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Schedules the connection checking task
     */
    public void scheduleConnectionCheck() {
        // Each call creates a new Timer that checks once after 1000 ms and never repeats; the check
        // cancels it, which ends its thread.
        Timer timer = new Timer();
        timer.schedule(new ConnectionCheckTask(this, timer), 1000);
    }
}
