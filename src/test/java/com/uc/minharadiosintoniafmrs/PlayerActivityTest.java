/*
 * Robolectric tests that drive PlayerActivity, started through AppHost after the station document
 * is cached before each test. They check four things: how the cached document fills the scrolling
 * message and hides drawer and tab entries, how the rating prompt's three buttons set the
 * "NotAvaliable" preference, and the delayed exit that finishes the screen and stops RadioService.
 * They also check what each drawer entry launches: a toast, a chooser, a full-screen contact page
 * or the about screen. Each test starts its own activity and reads Robolectric's recorded intents,
 * dialogs and toasts rather than real navigation.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest extends AppHost {

    /**
     * Runs before every test; the first test reads radio.xml from the cache directory right after
     * it, so that file has to be there by then.
     */
    @Before
    public void cacheTheStation() {
        AppHost.cacheStation();
    }

    /**
     * Starts a new player and calls onNavigationItemSelected directly with the drawer's menu item,
     * without opening the drawer; the returned activity lets the caller inspect the intent, toast
     * or dialog the item produced.
     */
    private PlayerActivity drawer(int itemId) {
        PlayerActivity activity = AppHost.startPlayer().get();
        NavigationView navigationView = activity.findViewById(R.id.navView);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(itemId));
        return activity;
    }

    @Test
    public void showsTheCachedStationAndHidesEntriesWithoutValue() throws Exception {
        // The cached document is edited before startPlayer, since the activity has to see the
        // edited text when it starts.
        File cached = new File(AppHost.app().getCacheDir(), "radio.xml");
        String document = new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8);
        // Each regex takes the opening tag plus the text after it up to the next '<' and keeps
        // only the tag, so "<twitter>abc</twitter>" becomes "<twitter></twitter>": the element
        // stays but is empty.
        Files.write(cached.toPath(), document.replaceAll("<twitter>[^<]*", "<twitter>")
                .replaceAll("<streamvideo>[^<]*", "<streamvideo>").getBytes(StandardCharsets.UTF_8));

        PlayerActivity activity = AppHost.startPlayer().get();

        TextView message = activity.findViewById(R.id.msgrolando);
        assertEquals("Você está ouvindo a Rádio FM, a sua companhia todos os dias!", message.getText().toString());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
        // The emptied twitter value hides its drawer entry, while entries left untouched, Facebook
        // and maps, stay visible.
        assertFalse(drawer.findItem(R.id.nav_item_twitter).isVisible());
        assertTrue(drawer.findItem(R.id.nav_item_face).isVisible());
        assertTrue(drawer.findItem(R.id.nav_item_maps).isVisible());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Likewise the emptied streamvideo value hides the video tab, while the news tab stays.
        assertFalse(tabs.findItem(R.id.navigation_video).isVisible());
        assertTrue(tabs.findItem(R.id.navigation_noticias).isVisible());
    }

    @Test
    public void ratingPromptStoresTheChoiceAndAvaliarOpensTheStore() {
        // Buttons and expected stored values pair by index: positive stores true, negative and
        // neutral store false.
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        boolean[] stored = {true, false, false};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the preferences first makes the prompt appear again on every pass; the end
            // of this test shows a stored false keeps it from appearing.
            AppHost.app().getSharedPreferences("Avaliar", 0).edit().clear().commit();
            PlayerActivity activity = AppHost.startPlayer().get();
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(buttons[i]).performClick();
            // Runs what the click posted to the main looper, so the preference is written before
            // it is read.
            ShadowLooper.idleMainLooper();
            // Reading with a default of true means a false result can only come from a written
            // value.
            assertEquals(stored[i], AppHost.app().getSharedPreferences("Avaliar", 0).getBoolean("NotAvaliable", true));
            // Only the neutral button is expected to open the store, with an ACTION_VIEW intent
            // for this app's listing.
            if (buttons[i] == DialogInterface.BUTTON_NEUTRAL) {
                Intent store = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                assertEquals("https://play.google.com/store/apps/details?id=com.uc.minharadiosintoniafmrs", store.getDataString());
            }
        }
        // The neutral pass ran last and left false stored; reset forgets the dialogs seen so far,
        // so null proves no new prompt appeared on a fresh start.
        ShadowAlertDialog.reset();
        AppHost.startPlayer();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitShowsTheMessageThenClosesAndStopsTheService() {
        // The controller is kept so the activity can be destroyed at the end, which is when the
        // wake lock has to be released.
        ActivityController<PlayerActivity> controller = AppHost.startPlayer();
        PlayerActivity activity = controller.get();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Choosing the exit item first shows the msg_saida message instead of closing at once.
        shadowOf(activity).clickMenuItem(R.id.menu_btn_sair);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_saida), shadowOf(message).getMessage().toString());
        // Two seconds of looper time are too few for the close and one more second is enough, so
        // the exit delay lies between two and three seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertFalse(message.isShowing());
        // By then playback has stopped and a stop request naming RadioService has been recorded.
        assertFalse(activity.radioService.isPlayingNow());
        assertEquals(RadioService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void drawerLinksOpenTheAppThenTheWebElseAskToInstall() {
        // Robolectric's package manager resolves no intent unless told to, so the phone entry
        // finds nothing to open and shows the install toast.
        PlayerActivity activity = drawer(R.id.nav_item_tel);
        assertEquals("Por favor instale o Telefone ou navegador para prosseguir", ShadowToast.getTextOfLatestToast());

        RadioData radio = activity.radioInfo;
        // With only the Instagram web address resolvable, the chooser wraps the web URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(radio.getInstagramUrl())), new ResolveInfo());
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_item_insta));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(radio.getInstagramUrl(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // Once the app URI resolves too, the same entry picks it over the web URL: app first, then
        // web.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(radio.getInstagramAppUri())), new ResolveInfo());
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_item_insta));
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(radio.getInstagramAppUri(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void contactShowsTheContactPageFullScreen() {
        // The contact entry opens a dialog whose WebView loads contato.html from the local station
        // server.
        drawer(R.id.nav_item_mail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webViewContato);
        assertEquals("http://127.0.0.1:8089/contato.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void shareOffersTheShareTextInAChooser() {
        // Share goes through a chooser; the text joins a fixed phrase, the station name and this
        // app's store page.
        PlayerActivity activity = drawer(R.id.nav_item_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ouça a nossa rádio no seu celular - Rádio FM - https://play.google.com/store/apps/details?id=com.uc.minharadiosintoniafmrs",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutOpensSobreWithTheStation() {
        // The station reaches SobreActivity as a Serializable extra named "Radio"; matching site
        // URLs show the extra carries the same station data.
        PlayerActivity activity = drawer(R.id.nav_item_sobre_app);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(SobreActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(activity.radioInfo.getSiteUrl(), ((RadioData) about.getSerializableExtra("Radio")).getSiteUrl());
    }
}
