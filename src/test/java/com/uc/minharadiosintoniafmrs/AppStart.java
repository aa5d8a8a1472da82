/*
 * Drives the app from its launcher and only prints what it reaches, so it fails just when no
 * screen opens or a looked-up view is missing. It grants permissions, builds MainActivity, and
 * waits for the next started activity. It goes on only when that activity is PlayerActivity. It
 * then registers the service binding and builds the player with the same intent. After a fixed
 * pause it prints the title, the scrolling message, both status lines, the playing state and
 * stream URL, and the visible drawer and tab items.
 */
package com.uc.minharadiosintoniafmrs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start run (see README): starts the app from its launcher, MainActivity, under Robolectric
 * against the running station stand-in, and prints the screen it reaches and what it shows.
 * Only the host's part is done here: the permissions a person grants and the service binding
 * that the system makes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Tries up to 300 times, with 100 ms sleeps, which is about 30 s. Each round runs the main
     * looper so the splash's posted work can start the next activity. If none starts, it throws
     * AssertionError naming the activity.
     */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(activity.getLocalClassName() + " opened no screen");
    }

    /**
     * Joins the titles of visible items with ", ". For example, items A (visible), B (hidden) and
     * C (visible) give "A, C". An empty menu, or one with no visible item, gives "".
     */
    private static String visible(Menu menu) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                titles.append(titles.length() == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
            }
        }
        return titles.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        AppHost.grantPermissions();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Screen: splash (MainActivity)");
        Intent next = nextScreen(splash);
        System.out.println("Screen: " + next.getComponent().getShortClassName());
        // Any other screen ends the run after its name is printed.
        if (!next.getComponent().getClassName().equals(PlayerActivity.class.getName())) {
            return;
        }
        // The binding must be registered before PlayerActivity is created, so that its bind call
        // receives RadioService's binder.
        AppHost.bindService();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, next).setup().get();
        // A fixed 3 s wait followed by one looper pass. The printed values are whatever state the
        // background work reached by then.
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
        System.out.println("  title: " + player.getSupportActionBar().getTitle());
        System.out.println("  radio tab message: " + text(player, R.id.msgrolando));
        System.out.println("  now playing: " + text(player, R.id.textostatus1) + " / " + text(player, R.id.textostatus2));
        System.out.println("  radio playing: " + player.isPlaying() + " (" + player.radioInfo.getRadioStreamUrl() + ")");
        System.out.println("  drawer: " + visible(((NavigationView) player.findViewById(R.id.navView)).getMenu()));
        System.out.println("  tabs: " + visible(((BottomNavigationView) player.findViewById(R.id.nav_view)).getMenu()));
    }
}
