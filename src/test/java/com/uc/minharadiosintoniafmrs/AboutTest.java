/*
 * Checks the about screen opened with the cached station's RadioData as the "Radio" extra. It must
 * show the app version, the developer's logo, e-mail and site. Its mail, site and back handlers
 * must start a chooser around a mailto SENDTO, start an ACTION_VIEW of the site, and finish the
 * screen. Extending AppHost starts the station server on port 8089 for the class.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppHost {

    private static String text(SobreActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDeveloperAndVersionThenMailsOpensTheSiteAndGoesBack() throws Exception {
        // Must run before getRadioData, which reads only the cached document. Without it every
        // field comes back "", because text() returns "" for a null document.
        AppHost.cacheStation();
        SobreActivity about = Robolectric.buildActivity(SobreActivity.class, new Intent(AppHost.app(), SobreActivity.class)
                .putExtra("Radio", new RadioDataSource(AppHost.app()).getRadioData())).setup().get();
        // Polls until the version text is set, since it may still be empty when setup returns.
        AppHost.waitFor(() -> !text(about, R.id.tvVersion).isEmpty());
        assertEquals("Versão 1.0", text(about, R.id.tvVersion));
        BitmapDrawable logo = (BitmapDrawable) ((ImageView) about.findViewById(R.id.ivLogoDev)).getDrawable();
        // The logo is decoded from the cache file that downloadAssets wrote, so Robolectric
        // records its path. Only the file name is checked because the cache folder's path varies.
        assertTrue(shadowOf(logo.getBitmap()).getCreatedFromPath().endsWith("/logodev.png"));
        assertEquals("contato@desenvolvedor.example", text(about, R.id.tvEmailDev));
        String site = "http://127.0.0.1:8089/dev.html";
        assertEquals(site, text(about, R.id.tvSiteDev));

        about.enviarEmail(null);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Rebuilds the address from scheme and scheme-specific part, so the comparison holds
        // however the Uri was built.
        assertEquals("mailto:contato@desenvolvedor.example", mail.getData().getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        about.irSite(null);
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(site, view.getDataString());
        about.voltar(null);
        assertTrue(about.isFinishing());
    }
}
