package com.uc.minharadiosintoniafmrs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Dialog button that stores NotAvaliable = false without opening anything.
 */
class ClearUnavailableClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity hosting the listener.
     */
    final PlayerActivity playerActivity;

    /**
     * The editor used to save new configuration value.
     */
    final SharedPreferences.Editor editor;

    /**
     * Instantiates a new instance of {@code ClearUnavailableClickListener}.
     *
     * @param playerActivity the activity hosting the listener.
     * @param editor the editor used to save new configuration value.
     */
    ClearUnavailableClickListener(PlayerActivity playerActivity, SharedPreferences.Editor editor) {
        this.playerActivity = playerActivity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("NotAvaliable", false);
        // apply() writes asynchronously and reports no failure.
        editor.apply();
    }
}
