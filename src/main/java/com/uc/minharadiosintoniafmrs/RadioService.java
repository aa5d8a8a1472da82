/*
 * Plays the radio stream as a service. onCreate broadcasts "Conectando..." and starts a 10000 ms
 * status timer. Each onStartCommand reads RadioData from its intent and builds a new player
 * through PlayerManager, and the first start also creates the media notification. Bound clients
 * get the instance through LocalBinder and call startPlayback, pausePlayback and isPlayingNow.
 * onDestroy cancels the timer, stops and releases the player, and detaches it from the
 * notification.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import java.util.Timer;

public class RadioService extends Service {

    public final IBinder binder = new LocalBinder();
    int notificationId = 12221;
    RadioData radioInfo;
    private PlayerNotificationManager notificationManager;
    private String notificationChannelId = "RadioPlayer";
    SimpleExoPlayer player;
    private PlayerManager playerManager;
    private Timer statusTimer = new Timer();

    private void initNotification() {
        notificationManager = PlayerNotificationManager.createWithNotificationChannel(RadioService.this, notificationChannelId, R.string.app_name, notificationId, new NotificationDescriptionAdapter(this), new RadioNotificationListener(this));
        // Only play/pause remains as a control: navigation and stop actions are off, and both seek
        // increments are 0 ms, which removes fast-forward and rewind.
        notificationManager.setUsePlayPauseActions(true);
        notificationManager.setPlayer(player);
        notificationManager.setUseNavigationActions(false);
        notificationManager.setFastForwardIncrementMs(0L);
        notificationManager.setRewindIncrementMs(0L);
        notificationManager.setUseStopAction(false);
    }

    private void startStatusUpdates() {
        statusTimer.schedule(new ServiceTimerTask(this), 0, 10000);
    }

    /**
     * True only when the player is ready and set to play. Buffering with playWhenReady true counts
     * as not playing. It needs startPlayback to have created the player first.
     */
    public boolean isPlayingNow() {
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    public void startPlayback() {
        // Every call builds a new player and points the notification at it. Until initNotification
        // runs, notificationManager is null and that step is skipped.
        player = playerManager.createPlayer(this, radioInfo.getRadioStreamUrl());
        if (notificationManager != null) {
            notificationManager.setPlayer(player);
        }
    }

    public void pausePlayback() {
        playerManager.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        radioInfo = (RadioData) intent.getSerializableExtra("Radio");
        return binder;
    }

    @Override
    public void onCreate() {

        // Received by PlayerActivity's PlaybackStateReceiver only while that receiver is registered.
        sendBroadcast(new Intent("Conectando..."));
        playerManager = new PlayerManager();
        startStatusUpdates();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The status timer would go on broadcasting the released player's state.
        statusTimer.cancel();
        pausePlayback();
        playerManager.release();
        notificationManager.setPlayer(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        radioInfo = (RadioData) intent.getSerializableExtra("Radio");
        startPlayback();
        if (notificationManager == null) {
            initNotification();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return Service.START_NOT_STICKY;
    }

    /**
     * onBind returns this binder. getService is package-private, so only classes in this package
     * can reach the service through it.
     */
    public class LocalBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }

    }
}
