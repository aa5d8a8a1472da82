package com.uc.minharadiosintoniafmrs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stores NotAvaliable = false, then opens compartilhar_part2 followed directly by the package name
 * with ACTION_VIEW.
 */
class OpenShareLinkClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity hosting the listener.
     */
    final PlayerActivity playerActivity;

    /**
     * The editor used to save new configuration value.
     */
    final SharedPreferences.Editor editor;

    /**
     * Instantiates a new instance of {@code OpenShareLinkClickListener}.
     *
     * @param playerActivity the activity hosting the listener.
     * @param editor the editor used to save new configuration value.
     */
    OpenShareLinkClickListener(PlayerActivity playerActivity, SharedPreferences.Editor editor) {
        this.playerActivity = playerActivity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is saved before startActivity, so it is stored even if opening the link fails.
        editor.putBoolean("NotAvaliable", false);
        editor.apply();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playerActivity.getString(
                R.string.compartilhar_part2) + playerActivity.getPackageName()));
        playerActivity.startActivity(browserIntent);
    }
}
