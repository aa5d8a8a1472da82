package com.uc.minharadiosintoniafmrs;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Holds at most one player. release() must come after createPlayer(), and any call made after
 * release() throws NullPointerException until createPlayer() runs again.
 */
public class PlayerManager {

    private SimpleExoPlayer player;

    public SimpleExoPlayer createPlayer(Context context, String uri) {

        // Uri.parse does not validate, so a malformed string fails only once loading starts.
        Uri u = Uri.parse(uri);

        // The player held before is released, so a new one never leaves the old one playing.
        if (player != null) {
            release();
        }

        /* Create the player */
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(new DefaultTrackSelector(context)).build();

        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, context.getString(R.string.app_name)));

        // This is the MediaSource representing the media to be played.
        HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(u);

        // Prepare the player with the source.
        player.prepare(videoSource);
        player.setPlayWhenReady(true);

        return player;
    }

    /**
     * Toggles mute: a volume of exactly 0 becomes 3, and any other volume becomes 0.
     */
    public void updateVolume() {

        float volume = player.getVolume();
        if (volume == 0.0f) {
            player.setVolume(3f);
        } else {
            player.setVolume(0f);
        }
    }

    /**
     * Stops loading and playing; the player keeps its stream and can be prepared again.
     */
    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
        player = null;
    }

}
