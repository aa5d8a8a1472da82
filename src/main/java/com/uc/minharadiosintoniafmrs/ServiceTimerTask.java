package com.uc.minharadiosintoniafmrs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;

import java.util.TimerTask;

class ServiceTimerTask extends TimerTask {

    /**
     * The service whose player state is broadcast.
     */
    final RadioService service;

    /**
     * The monitor that broadcasts a lost connection.
     */
    final NetworkMonitor monitor;

    /**
     * Runs the player's reads on the main thread, where the service made the player.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Instantiates a new instance of {@code ServiceTimerTask}.
     *
     * @param service the service whose player state is broadcast.
     */
    ServiceTimerTask(RadioService service) {
        this.service = service;
        this.monitor = new NetworkMonitor(service);
    }

    @Override
    public void run() {
        // "Sem conexão" is sent by the monitor's own check, only while offline.
        monitor.scheduleConnectionCheck();
        mainHandler.post(this::broadcastPlayerState);
    }

    private void broadcastPlayerState() {
        if (service.player == null) {
            return;
        }
        // The action names are those PlayerActivity's PlaybackStateReceiver listens for.
        String status;
        if (service.player.getPlayerError() != null) {
            status = "Stream indispon\u00edvel";
        } else if (service.player.getPlaybackState() == Player.STATE_BUFFERING) {
            status = "Carregando...";
        } else if (service.isPlayingNow()) {
            status = "Tocando";
        } else {
            status = "Pausado";
        }
        service.sendBroadcast(new Intent(status));
    }
}
