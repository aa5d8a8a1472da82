package com.uc.minharadiosintoniafmrs;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Supplies the player notification's tap intent, icon, title and text, all taken from the owning
 * RadioService.
 */
class NotificationDescriptionAdapter implements com.google.android.exoplayer2.ui.i.c_2 {

    final RadioService radioService;

    NotificationDescriptionAdapter(RadioService radioService) {
        this.radioService = radioService;
    }

    @Override
    public PendingIntent a(c.a.a.a.B player) {
        Intent intent = new Intent(radioService, PlayerActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call.
        return PendingIntent.getActivity(radioService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public Bitmap a(c.a.a.a.B player, com.google.android.exoplayer2.ui.i.a_2 callback) {
        // The icon is returned at once, so the callback argument is never used.
        return ((BitmapDrawable) radioService.getResources().getDrawable(R.mipmap.logo)).getBitmap();
    }

    @Override
    public String b(c.a.a.a.B player) {
        return radioService.getString(R.string.app_name);
    }

    @Override
    public String c(c.a.a.a.B player) {
        return radioService.radioInfo.getImageUrl();
    }
}
