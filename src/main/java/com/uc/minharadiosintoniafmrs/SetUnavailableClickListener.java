package com.uc.minharadiosintoniafmrs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Dialog button that stores NotAvaliable = true. The key is spelled this way in all three
 * listeners, and anything reading it must use the same spelling.
 */
class SetUnavailableClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity hosting the listener.
     */
    final PlayerActivity playerActivity;

    /**
     * The editor used to save new configuration value.
     */
    final SharedPreferences.Editor editor;

    /**
     * Instantiates a new instance of {@code SetUnavailableClickListener}.
     *
     * @param playerActivity the activity hosting the listener.
     * @param editor the editor used to save new configuration value.
     */
    SetUnavailableClickListener(PlayerActivity playerActivity, SharedPreferences.Editor editor) {
        this.playerActivity = playerActivity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("NotAvaliable", true);
        // apply() updates memory at once and writes to disk in the background, without reporting
        // failure.
        editor.apply();
    }
}
