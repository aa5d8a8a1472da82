package com.uc.minharadiosintoniafmrs;

import android.view.View;

class SongRequestButtonListener implements View.OnClickListener {

    /**
     * The dialog whose song request this button sends.
     */
    final SongRequestDialogFragment dialog;

    /**
     * Instantiates a new instance of {@code SongRequestButtonListener}.
     *
     * @param dialog the dialog whose song request this button sends.
     */
    SongRequestButtonListener(SongRequestDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Every click starts a new task, so repeated taps send repeated requests.
        dialog.new SendSongRequestTask().execute();
    }
}
