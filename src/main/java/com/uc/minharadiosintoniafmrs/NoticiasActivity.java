/*
 * Opens the news item from the "Noticia" intent extra in a Custom Tab, tinted with the primary
 * colour and pointed at the URL in its description. The activity itself shows no content of its
 * own.
 */
package com.uc.minharadiosintoniafmrs;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class NoticiasActivity extends AppCompatActivity {
    private NewsItem news;

    private void openCustomTab(String url){

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));

    }

    /**
     * Back finishes explicitly before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        news = (NewsItem) getIntent().getSerializableExtra("Noticia");
        openCustomTab(news.getDescription());
    }
    @Override
    protected void onDestroy() {


        super.onDestroy();

    }

}
