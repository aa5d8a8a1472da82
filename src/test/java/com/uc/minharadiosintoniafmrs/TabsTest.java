/*
 * Robolectric tests of the bottom navigation tabs inside PlayerActivity: the radio message, video
 * playback and full screen, the song request form and its server reply, the news list, and a news
 * load that ends after the player is destroyed. Each test starts from a cached station and a fresh
 * player, kept with its controller in fields so a test can drive the lifecycle. Helpers click a
 * tab, find the fragment the navigation host shows, and deliver orientation changes straight to a
 * fragment.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppHost {

    private ActivityController<PlayerActivity> controller;

    private PlayerActivity activity;

    @Before
    public void openThePlayer() {
        AppHost.cacheStation();
        controller = AppHost.startPlayer();
        activity = controller.get();
    }

    /**
     * Clicks the tab's item in the bottom navigation view, then idles the main looper so the
     * navigation transaction commits before the shown fragment is read.
     */
    private Fragment tab(int id) {
        activity.findViewById(R.id.nav_view).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shown();
    }

    /**
     * The navigation host keeps its current destination as the primary navigation fragment of its
     * child manager.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Copies the activity's configuration and changes only the orientation, then calls the
     * fragment directly, which imitates a rotation without recreating the activity.
     */
    private void configure(Fragment fragment, int orientation) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        fragment.onConfigurationChanged(config);
    }

    @Test
    public void radioTabScrollsTheStationMessage() {
        Fragment radio = shown();
        assertTrue(radio instanceof RadioFragment);
        TextView message = radio.getView().findViewById(R.id.msgrolando);
        assertEquals("Você está ouvindo a Rádio FM, a sua companhia todos os dias!", message.getText().toString());
        // TextView marquee scrolling runs only while the view is selected, so selection shows the
        // message is set to scroll.
        assertTrue(message.isSelected());
    }

    @Test
    public void videoTabPlaysTheVideoInsteadOfTheRadioAndGoesFullScreen() throws Exception {
        // Waits for the radio to play first, so the later check shows that the video tab stops it.
        AppHost.waitFor(() -> activity.radioService.isPlayingNow());
        Fragment video = tab(R.id.navigation_video);
        View page = video.getView();
        PlayerView playerView = page.findViewById(R.id.exoplayer);
        // The player is a static field of VideoFragment and the same one bound to the on-screen
        // PlayerView.
        assertSame(VideoFragment.player, playerView.getPlayer());
        assertEquals("http://127.0.0.1:8089/stream/video.m3u8",
                VideoFragment.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertFalse(activity.radioService.isPlayingNow());
        AppHost.waitFor(() -> VideoFragment.player.isPlaying());

        View frame = page.findViewById(R.id.main_media_frame);
        ImageView icon = page.findViewById(R.id.exo_fullscreen_icon);
        // In portrait the player sits in main_media_frame. The fullscreen button only requests
        // landscape; the dialog opens once the landscape configuration reaches the fragment,
        // moving the player out of the frame and switching the icon to shrink.
        configure(video, Configuration.ORIENTATION_PORTRAIT);
        assertSame(frame, playerView.getParent());
        page.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        configure(video, Configuration.ORIENTATION_LANDSCAPE);
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        assertNotSame(frame, playerView.getParent());
        assertEquals(R.drawable.ic_fullscreen_skrink, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Back in the dialog requests portrait and closes it; the next portrait configuration puts
        // the player back in the frame.
        fullScreen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(fullScreen.isShowing());
        configure(video, Configuration.ORIENTATION_PORTRAIT);
        assertSame(frame, playerView.getParent());
        // Two clicks in a row toggle the requested orientation from landscape back to portrait.
        page.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        page.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // Clicking exo_mute leaves the video player not playing.
        page.findViewById(R.id.exo_mute).performClick();
        assertFalse(VideoFragment.player.isPlaying());

        // Leaving the video tab lets the radio play again.
        tab(R.id.navigation_radio);
        AppHost.waitFor(() -> activity.radioService.isPlayingNow());
    }

    @Test
    public void songRequestPostsTheFormAndShowsTheReply() throws Exception {
        // The form is a DialogFragment added under the tag "PedirMusicaFragment".
        tab(R.id.navigation_pedir_musica);
        Dialog form = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PedirMusicaFragment")).getDialog();
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.etNome)).setText("Ana");
        ((EditText) form.findViewById(R.id.etEmail)).setText("ana@example.com");
        ((EditText) form.findViewById(R.id.etCidade)).setText("Porto Alegre");
        ((EditText) form.findViewById(R.id.etMusica)).setText("Rock & Roll");
        // The song name holds an ampersand. The server splits the form body on '&', so the reply
        // shows "Rock &amp; Roll" only if the app URL-encodes it in the body and the server then
        // escapes it for HTML.
        form.findViewById(R.id.btnEnviar).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        // Waits until the reply dialog contains its WebView, then reads the HTML last loaded into
        // it.
        AppHost.waitFor(() -> reply.findViewById(R.id.webViewAlert) != null);
        String page = String.valueOf(shadowOf((WebView) reply.findViewById(R.id.webViewAlert)).getLastLoadData().data);
        assertTrue(page, page.contains("Rock &amp; Roll") && page.contains("Obrigado, Ana!"));
    }

    @Test
    public void newsTabListsTheFeedAndOpensTheTappedItem() throws Exception {
        tab(R.id.navigation_noticias);
        ListView list = activity.findViewById(R.id.lvNoticia);
        // The adapter appears only once the feed has loaded, so its presence marks the end of the
        // load.
        AppHost.waitFor(() -> list.getAdapter() != null);
        // The test expects three feed items; the first row shows the title, the formatted date and
        // a decoded image.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Rádio FM lança nova programação de verão", ((TextView) row.findViewById(R.id.tvTituloNoticia)).getText().toString());
        assertEquals("16/12/2026", ((TextView) row.findViewById(R.id.tvDataNoticia)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivNoticia)).getDrawable()).getBitmap());

        // Tapping the row opens Noticias with the item as the Serializable extra "Noticia", whose
        // description holds the first item's page URL.
        list.performItemClick(row, 0, 0);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(Noticias.class.getName(), news.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/noticias/1.html", ((NewsItem) news.getSerializableExtra("Noticia")).getDescription());
    }

    @Test
    public void newsLoadEndingAfterThePlayerClosesIsDropped() throws Exception {
        // Runs the pending fragment transactions directly instead of idling the looper, so the
        // news fragment exists before other main-thread work runs.
        activity.findViewById(R.id.nav_view).findViewById(R.id.navigation_noticias).performClick();
        activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().executePendingTransactions();
        NoticiasFragment news = (NoticiasFragment) shown();
        // The latest dialog is taken as the progress dialog the news tab shows while loading.
        Dialog progress = ShadowDialog.getLatestDialog();
        // Tears the player down while the load is still running.
        controller.pause().stop().destroy();
        // The system's part: a destroyed screen's windows are closed.
        progress.getWindow().getWindowManager().removeViewImmediate(progress.getWindow().getDecorView());
        // Once newsList is set the load has finished; the sleep and idle then deliver whatever it
        // posted to the main thread, on the destroyed screen. No assertion follows: the test
        // passes if that delivery throws nothing.
        AppHost.waitFor(() -> news.newsList != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }
}
