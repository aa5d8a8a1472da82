/*
 * Ties the radio service's lifetime to its player notification. Posting the notification moves the
 * service to the foreground with it, and cancelling it, whether by the user or not, stops the
 * service.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

class RadioNotificationListener implements PlayerNotificationManager.NotificationListener {

    final RadioService radioService;

    RadioNotificationListener(RadioService radioService) {
        this.radioService = radioService;
    }

    @Override
    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        radioService.stopSelf();
    }

    @Override
    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        radioService.startForeground(radioService.notificationId, notification);
    }
}
