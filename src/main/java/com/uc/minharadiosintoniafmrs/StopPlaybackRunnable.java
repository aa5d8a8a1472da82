package com.uc.minharadiosintoniafmrs;

import android.app.AlertDialog;

class StopPlaybackRunnable implements Runnable {

    /**
     * The activity to close.
     */
    final PlayerActivity playerActivity;

    /**
     * The dialog to cancel.
     */
    final AlertDialog dialog;

    /**
     * Instantiates a new instance of {@code StopPlaybackRunnable}.
     *
     * @param activity the activity to close.
     * @param dialog the dialog to cancel.
     */
    StopPlaybackRunnable(PlayerActivity activity, AlertDialog dialog) {
        playerActivity = activity;
        this.dialog = dialog;
    }

    /**
     * Closes the exit dialog and activity, then pauses playback, removes the foreground
     * notification and stops the started service.
     */
    @Override
    public void run() {
        dialog.cancel();
        // finish() only schedules destruction, so radioService and serviceIntent are still
        // reachable on the following lines.
        playerActivity.finish();
        playerActivity.radioService.pausePlayback();
        playerActivity.radioService.stopForeground(true);
        playerActivity.stopService(playerActivity.serviceIntent);
    }
}
