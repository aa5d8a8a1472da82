/*
 * Supplies the playback notification's content from the radio service. Tapping it opens
 * PlayerActivity, the large icon is the app logo, the title is the app name and the text is the
 * radio's current message.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

class NotificationDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {

    final RadioService radioService;

    NotificationDescriptionAdapter(RadioService radioService) {
        this.radioService = radioService;
    }

    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        Intent intent = new Intent(radioService, PlayerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras each time the notification refreshes.
        return PendingIntent.getActivity(radioService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        // The bitmap is returned directly, so the notification gets its icon without waiting on
        // the callback.
        return ((BitmapDrawable) radioService.getResources().getDrawable(R.mipmap.logo)).getBitmap();
    }

    @Override
    public String getCurrentContentTitle(Player player) {
        return radioService.getString(R.string.app_name);
    }

    @Override
    public String getCurrentContentText(Player player) {
        return radioService.radioInfo.getMessage();
    }
}
