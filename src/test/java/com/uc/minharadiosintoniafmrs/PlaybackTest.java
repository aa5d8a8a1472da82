/*
 * Tests RadioService's playback as seen through PlayerActivity. It covers starting the stream, the
 * play and pause icon, an unavailable stream, a lost connection, phone calls, the notification,
 * and the end of the status timers. Each test caches the station first. AppHost's @After destroys
 * the bound services, so players and timers do not run into later tests.
 */
package com.uc.minharadiosintoniafmrs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends AppHost {

    @Before
    public void cacheTheStation() {
        AppHost.cacheStation();
    }

    /**
     * Buffering, idle or paused all count as not playing.
     */
    static boolean playing(Player player) {
        return player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Runs one ServiceTimerTask tick on the test thread. Its state broadcast is posted to the main
     * handler, so idling the looper delivers it and the button updates. The result is the resource
     * id the button's drawable was created from.
     */
    static int icon(PlayerActivity activity) {
        new ServiceTimerTask(activity.radioService).run();
        ShadowLooper.idleMainLooper();
        ImageView button = activity.findViewById(R.id.btnPlayPause);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheStreamPauseSilencesEveryPlayerAndPlaysAgain() throws Exception {
        // The service is bound before the activity is built so the activity receives its binder.
        RadioService service = AppHost.bindService().get();
        // Kept because service.player may be a different object later. The pause must silence both
        // the first and the current one.
        Player first = service.player;
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        AppHost.waitFor(() -> playing(service.player));
        // The URL comes from the cached document's streamradio element.
        assertEquals("http://127.0.0.1:8089/stream/radio.m3u8", service.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(R.mipmap.pause, icon(activity));

        Player second = service.player;
        activity.findViewById(R.id.btnPlayPause).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(playing(first));
        assertFalse(playing(second));
        assertEquals(R.mipmap.play, icon(activity));

        activity.findViewById(R.id.btnPlayPause).performClick();
        AppHost.waitFor(() -> playing(service.player));
        assertEquals(R.mipmap.pause, icon(activity));
    }

    @Test
    public void unavailableStreamShowsStreamIndisponivel() throws Exception {
        // Rewrites the cached radio.xml, which getRadioData reads, so the service is given a
        // different stream path that ends in a player error.
        Path cached = new File(AppHost.app().getCacheDir(), "radio.xml").toPath();
        Files.write(cached, new String(Files.readAllBytes(cached), UTF_8).replace("stream/radio.m3u8", "nada.m3u8").getBytes(UTF_8));
        PlayerActivity activity = AppHost.startPlayer().get();
        AppHost.waitFor(() -> activity.radioService.player.getPlayerError() != null);
        // broadcastPlayerState checks the player error before buffering or playing, so the icon is
        // play and the text is "Stream indisponível".
        assertEquals(R.mipmap.play, icon(activity));
        assertEquals("Stream indisponível", ((TextView) activity.findViewById(R.id.textostatus1)).getText().toString());
    }

    @Test
    public void lostConnectionPausesAndShowsSemConexao() throws Exception {
        PlayerActivity activity = AppHost.startPlayer().get();
        AppHost.waitFor(() -> activity.radioService.isPlayingNow());
        // A null active network makes the monitor's connection check see the device as offline.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new ServiceTimerTask(activity.radioService).run();
        // Gives the check that scheduleConnectionCheck started time to pause the player and
        // broadcast "Sem conexão".
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(playing(activity.radioService.player));
        assertEquals("Sem conexão", ((TextView) activity.findViewById(R.id.textostatus1)).getText().toString());
    }

    @Test
    public void callsPauseAndTheEndOfACallResumesOnlyWhatItPaused() throws Exception {
        PlayerActivity activity = AppHost.startPlayer().get();
        RadioService service = activity.radioService;
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        AppHost.waitFor(() -> playing(service.player));
        // Ringing and off-hook must each pause, and a return to idle must resume.
        int[] calls = {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK};
        for (int call : calls) {
            shadowOf(phone).setCallState(call);
            assertFalse(playing(service.player));
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            AppHost.waitFor(() -> playing(service.player));
        }
        // Brings the icon in line with the playing state before the click, so the click pauses.
        icon(activity);
        activity.findViewById(R.id.btnPlayPause).performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // After the user's own pause, a call's end leaves the player idle rather than resuming it.
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number.
     */
    static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return threads;
    }

    @Test
    public void notificationShowsTheStationOpensThePlayerAndCancellingStopsTheService() throws Exception {
        // Snapshot taken before the service starts, so only threads created by this test are
        // checked afterward.
        Set<Thread> timers = timerThreads();
        RadioService service = AppHost.bindService().get();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(12221);
        assertEquals(service.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Você está ouvindo a Rádio FM, a sua companhia todos os dias!", notification.extras.getString(Notification.EXTRA_TEXT));
        Bitmap icon = notification.getLargeIcon().getBitmap();
        Bitmap logo = BitmapFactory.decodeResource(service.getResources(), R.mipmap.logo);
        // The logo is scaled to the icon's size before comparison.
        assertTrue(Bitmap.createScaledBitmap(logo, icon.getWidth(), icon.getHeight(), true).sameAs(icon));
        assertEquals(PlayerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Sending deleteIntent, as dismissing the notification does, must make the service stop
        // itself.
        notification.deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroys the services now, so every new timer thread must end within 3 s. The @After
        // call then finds an empty list.
        stopServices();
        Set<Thread> started = timerThreads();
        started.removeAll(timers);
        for (Thread thread : started) {
            thread.join(3000);
            assertFalse(thread.isAlive());
        }
    }
}
