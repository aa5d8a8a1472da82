package com.uc.minharadiosintoniafmrs;

import android.net.Uri;
import android.os.Bundle;

/**
 * Opens a news item's description URL in a Custom Tab tinted with colorPrimary.
 */
public class NoticiasActivity extends androidx.appcompat.app.o {
    private NewsItem news;

    private void openCustomTab(String url){

        b.c.a.a_2.a_3 builder = new b.c.a.a_2.a_3();
        builder.a(b.h.a.a_2.a(this, R.color.colorPrimary));
        b.c.a.a_2 customTabsIntent = builder.a();
        customTabsIntent.a(this, Uri.parse(url));

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        news = (NewsItem) getIntent().getSerializableExtra("Noticia");
        // The activity sets no layout of its own; the tab opens over it at once.
        openCustomTab(news.getDescription());
    }
    @Override
    protected void onDestroy() {


        super.onDestroy();

    }

}
