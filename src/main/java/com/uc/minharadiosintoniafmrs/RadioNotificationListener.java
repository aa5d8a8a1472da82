package com.uc.minharadiosintoniafmrs;

import android.app.Notification;

/**
 * Ties the service's lifetime to the player notification.
 */
class RadioNotificationListener implements com.google.android.exoplayer2.ui.i.e {

    final RadioService radioService;

    RadioNotificationListener(RadioService radioService) {
        this.radioService = radioService;
    }

    @Override
    public void a(int notificationId) {
        // Cancelling the notification ends the service.
        radioService.stopSelf();
    }

    @Override
    public void a(int notificationId, Notification notification) {
        // Uses the service's own id, not the id passed in.
        radioService.startForeground(radioService.notificationId, notification);
    }
}
