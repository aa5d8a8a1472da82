/*
 * Tests the offline screen with no server. recarregar must start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finish, and a back key press must finish a second instance.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffLineTest {

    @Test
    public void recarregarStartsTheSplashAgainAndBackCloses() {
        OffLine offLine = Robolectric.setupActivity(OffLine.class);
        offLine.recarregar(null);
        Intent next = shadowOf(offLine).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A bit test, so other flags may be set too.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(offLine.isFinishing());

        OffLine other = Robolectric.setupActivity(OffLine.class);
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }
}
