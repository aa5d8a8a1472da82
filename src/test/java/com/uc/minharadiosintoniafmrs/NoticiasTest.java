/*
 * Tests the two news screens, each opened with a NewsItem as the "Noticia" extra whose description
 * holds the page URL. No station server runs here: the WebView is shadowed, and the Custom Tab
 * intent is only recorded. Noticias must load the page, reload it, and enqueue downloads from its
 * menu and from NewsDownloadListener. It must also share title and link, and close.
 * NoticiasActivity must start an ACTION_VIEW of the page tinted with colorPrimary.
 */
package com.uc.minharadiosintoniafmrs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class NoticiasTest {

    private static final String PAGE = "http://127.0.0.1:8089/noticias/1.html";

    /**
     * Builds either screen from the same NewsItem. The description, not the link, is the URL the
     * screens load, as the page assertion shows.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        NewsItem news = new NewsItem();
        news.setTitle("Nova programação");
        news.setLink("http://127.0.0.1:8089/noticias/1");
        news.setDescription(PAGE);
        return Robolectric.buildActivity(screen, new Intent(AppHost.app(), screen).putExtra("Noticia", news)).setup().get();
    }

    /**
     * The path's end matches the public Downloads folder that
     * setDestinationInExternalPublicDir(DIRECTORY_DOWNLOADS, ...) chooses, plus the file name.
     */
    private static void assertDownload(DownloadManager.Request request, String url, String file) {
        assertEquals(url, shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/" + file));
    }

    @Test
    public void noticiasShowsThePageReloadsDownloadsSharesAndCloses() {
        Noticias screen = open(Noticias.class);
        WebView page = screen.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        shadowOf(screen).clickMenuItem(R.id.item_refresh);
        assertEquals(1, shadowOf(page).getReloadInvocations());

        shadowOf(screen).clickMenuItem(R.id.item_download);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // The menu download is named after the news title plus ".html".
        assertDownload(downloads.getRequest(0), PAGE, "Nova programação.html");
        String file = "http://127.0.0.1:8089/img/noticia1.png";
        // Calls the listener as the WebView would. URLUtil.guessFileName takes "foto.png" from the
        // content disposition rather than from the URL. Requests are indexed in enqueue order, so
        // this one is index 1.
        shadowOf(page).getDownloadListener().onDownloadStart(file, "", "attachment; filename=foto.png", "image/png", 10);
        assertDownload(downloads.getRequest(1), file, "foto.png");

        shadowOf(screen).clickMenuItem(R.id.item_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the title, a space, then the link.
        assertEquals("Nova programação http://127.0.0.1:8089/noticias/1",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        screen.sair(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noticiasActivityOpensThePageInACustomTabTintedWithColorPrimary() {
        NoticiasActivity screen = open(NoticiasActivity.class);
        Intent tab = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(PAGE, tab.getDataString());
        // Custom Tabs reads the toolbar color from this extra. The default of 0 makes a missing
        // extra fail unless colorPrimary is itself 0.
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimary),
                tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }
}
