/*
 * Shows one news item in a WebView, taking it from the "Noticia" intent extra and loading the URL
 * held in its description. The menu can reload the page, or queue a download of that URL to the
 * public Downloads folder under the news title. It can also share the title and link as plain
 * text. Long clicks and page progress go to separate listener classes that receive this activity.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Noticias extends AppCompatActivity {
    private WebView webView;
    private NewsItem news;

    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra must hold a NewsItem or the cast fails. A missing extra leaves news null, and
        // the loadUrl call below then throws.
        news = (NewsItem) getIntent().getSerializableExtra("Noticia");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticias);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBarWeb);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_noticias);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Caching is off, so each load and each reload fetches the page from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnLongClickListener(new NewsItemLongClickListener(this));
        webView.setWebChromeClient(new NewsWebChromeClient(this));
        webView.setInitialScale(1);
        webView.loadUrl(news.getDescription());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_refresh:
                webView.reload();
                break;
            case R.id.item_download:
                // The download uses the same description URL the WebView shows and saves it as the
                // title plus .html, so a title Festa gives Downloads/Festa.html. The download
                // listener is set only after the first download is queued.
                Uri source = Uri.parse(news.getDescription());
                DownloadManager.Request request = new DownloadManager.Request(source);
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                request.setTitle(news.getTitle());
                request.setDescription("Downloading");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, news.getTitle() + ".html");
                downloadManager.enqueue(request);
                webView.setDownloadListener(new NewsDownloadListener(this));
                break;
            case R.id.item_share:
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_TEXT, news.getTitle() + " " + news.getLink());
                startActivity(Intent.createChooser(share, "Compartilhar Noticia"));

                break;

        }
        // Every branch falls through to the superclass, so handled items also return its result
        // rather than true.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Closes the screen; it takes a View so a layout can bind it as an onClick handler.
     */
    public void sair(View view) {
        finish();

    }
}
