package com.uc.minharadiosintoniafmrs;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

class NewsDownloadListener implements DownloadListener {

    /**
     * The news activity whose page starts the downloads.
     */
    final Noticias news;

    /**
     * Instantiates a new instance of {@code NewsDownloadListener}.
     *
     * @param news the news activity whose page starts the downloads.
     */
    NewsDownloadListener(Noticias news) {
        this.news = news;
    }

    /**
     * Hands the download to the DownloadManager, which saves it in the public Downloads folder.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
        ((DownloadManager) news.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
