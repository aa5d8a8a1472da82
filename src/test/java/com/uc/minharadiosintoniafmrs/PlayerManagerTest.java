/*
 * Tests PlayerManager against a live HLS playlist served locally: createPlayer returns an
 * ExoPlayer already set to play, updateVolume switches between mute and full volume, and stop
 * returns the player to idle. A second createPlayer or a release retires the current player. JUnit
 * makes a new test object per test, so each test gets its own manager.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.*;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;


import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest extends AppHost {

    private static final String RADIO = "http://127.0.0.1:8089/stream/radio.m3u8";

    private final PlayerManager manager = new PlayerManager();

    @Test
    public void createPlayerPlaysTheStreamUpdateVolumeTogglesMuteAndStopStops() throws Exception {
        SimpleExoPlayer player = manager.createPlayer(AppHost.app(), RADIO);
        assertTrue(player.getPlayWhenReady());
        AppHost.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertTrue(player.isPlaying());
        assertEquals(1f, player.getVolume(), 0);
        // Each call flips the volume: 1 becomes 0, and the next call brings it back to 1.
        manager.updateVolume();
        assertEquals(0f, player.getVolume(), 0);
        manager.updateVolume();
        assertEquals(1f, player.getVolume(), 0); // 3 clamped by ExoPlayer

        manager.stop();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertFalse(player.isPlaying());
        manager.release();
    }

    @Test
    public void aSecondPlayerReleasesTheFirstAndReleaseEndsTheManager() {
        SimpleExoPlayer first = manager.createPlayer(AppHost.app(), RADIO);
        // Creating again releases the first player, left idle, while the new one buffers the
        // stream.
        SimpleExoPlayer second = manager.createPlayer(AppHost.app(), RADIO);
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(Player.STATE_BUFFERING, second.getPlaybackState());

        manager.release();
        assertEquals(Player.STATE_IDLE, second.getPlaybackState());
        // After release the manager holds no player, so updateVolume throws NullPointerException.
        assertThrows(NullPointerException.class, manager::updateVolume);
    }
}
