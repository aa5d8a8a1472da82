/*
 * Turns playback broadcasts, matched by action string, into updates of the player screen and the
 * radio service. Connecting, loading, playing and connected call updatePlayPauseIcon with true;
 * paused, stopped and unavailable call it with false. The mute action stops the video fragment's
 * player. Each instance keeps only the object passed to its constructor, so it serves the actions
 * aimed at that object.
 */
package com.uc.minharadiosintoniafmrs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackStateReceiver extends BroadcastReceiver {
    private PlayerActivity activity;
    private VideoFragment fragment;

    PlaybackStateReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    PlaybackStateReceiver(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each action is tested in its own if, but an action string matches at most one test.
        if (intent.getAction().equals("Conectando...")) {
            activity.updatePlayPauseIcon(true);
        }
        if (intent.getAction().equals("Carregando...")) {
            activity.updatePlayPauseIcon(true);
        }
        if (intent.getAction().equals("Tocando")) {
            activity.updatePlayPauseIcon(true);
        }
        // "play" toggles playback and then sets the icon to true, whatever state the toggle
        // produced.
        if (intent.getAction().equals("play")) {
            activity.togglePlayback();
            activity.updatePlayPauseIcon(true);
        }
        // "Parado" also pauses the service, while "Pausado" only updates the icon.
        if (intent.getAction().equals("Parado")) {
            activity.updatePlayPauseIcon(false);
            activity.radioService.pausePlayback();
        }
        if (intent.getAction().equals("Pausado")) {
            activity.updatePlayPauseIcon(false);
        }
        if (intent.getAction().equals("MUTE")) {
            fragment.stopPlayer();
        }
        if (intent.getAction().equals("Stream indisponível")) {
            activity.updatePlayPauseIcon(false);
            activity.updateMediaInfo(null, "Stream indisponível", null);
        }
        if (intent.getAction().equals("conectado")) {
            activity.updatePlayPauseIcon(true);
        }
        // "Sem conexão" pauses the service and shows the message, but leaves the icon as it was.
        if (intent.getAction().equals("Sem conexão")) {
            activity.radioService.pausePlayback();
            activity.updateMediaInfo(null, "Sem conexão", null);
        }

    }
}
