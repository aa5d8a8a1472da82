package com.uc.minharadiosintoniafmrs;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsWebChromeClient extends WebChromeClient {

    /**
     * The news activity whose progress bar is updated.
     */
    final Noticias news;

    /**
     * Instantiates a new instance of {@code NewsWebChromeClient}.
     *
     * @param news the news activity whose progress bar is updated.
     */
    NewsWebChromeClient(Noticias news) {
        this.news = news;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        news.progressBar.setProgress(newProgress);

        // The bar is hidden only at exactly 100 and is never made visible again here. A later load
        // keeps it hidden unless the activity restores it.
        if (newProgress == 100) {
            news.progressBar.setVisibility(View.GONE);
        }

        super.onProgressChanged(view, newProgress);
    }
}
