/*
 * Robolectric tests for MainActivity as a splash screen: it asks for permissions, animates the
 * logo, checks the network, then starts either PlayerActivity or OffLine and finishes. Helpers
 * poll for the started activity and imitate the system's answer to the permission request. This
 * lets the tests cover granting, denying while a rationale can show, and denying without one.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppHost {
    private static final String PLAYER = PlayerActivity.class.getName();

    /**
     * Polls up to 150 times, 100 ms apart (about 15 seconds of real time), idling the main looper
     * each round so posted work runs. Returns the class name of the first activity started, or
     * null if none started in that time.
     */
    private static String next(MainActivity splash) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next.getComponent().getClassName();
        }
        return null;
    }

    /**
     * True once the logo view has at least one animation started on it.
     */
    private static boolean animated(MainActivity splash) {
        return !shadowOf((View) splash.findViewById(R.id.logomarca)).getAnimations().isEmpty();
    }

    // as the system answers a permission request
    private static void answer(MainActivity splash, int result) {
        // Hands the permission screen's intent back as its result, with the same code for every
        // permission: -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", AppHost.PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result, result, result}));
    }

    @Test
    public void onlineAnimatesWaitsDownloadsTheStationThenOpensThePlayer() throws Exception {
        AppHost.grantPermissions();
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        assertTrue(animated(splash));
        // Half a second in, nothing has started yet, so the splash waits before moving on.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(PLAYER, next(splash));
        assertTrue(splash.isFinishing());
        // Each downloaded file lands in the cache directory and must be non-empty.
        for (String file : new String[] {"radio.xml", "locutor.png", "foto1.png", "logodev.png"})
            assertTrue(file, new File(splash.getCacheDir(), file).length() > 0);
    }

    @Test
    public void offlineOpensThePlayerWithACachedDocumentElseOffLine() throws Exception {
        AppHost.grantPermissions();
        // With no active network and nothing cached, the splash goes to OffLine.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        assertEquals(OffLine.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // An existing radio.xml, even an empty one, is enough for an offline start to open the
        // player.
        assertTrue(new File(AppHost.app().getCacheDir(), "radio.xml").createNewFile());
        assertEquals(PLAYER, next(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void asksForPermissionsAgainWhileARationaleCanShowElseCloses() throws Exception {
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertArrayEquals(AppHost.PERMISSIONS, asked.requestedPermissions);

        // The rationale flag is set only for the second permission; a denial then shows the toast
        // and makes a new request instead of finishing.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(AppHost.PERMISSIONS[1], true);
        answer(splash, -1);
        assertEquals("É necessário fornecer permissão para o app funcionar!", ShadowToast.getTextOfLatestToast());
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());
        // Granting on the second request starts the animation and then the player.
        answer(splash, 0);
        assertTrue(animated(splash));
        assertEquals(PLAYER, next(splash));

        splash = Robolectric.setupActivity(MainActivity.class);
        // Without a rationale, a denial closes the splash.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(AppHost.PERMISSIONS[1], false);
        answer(splash, -1);
        assertTrue(splash.isFinishing());
    }
}
