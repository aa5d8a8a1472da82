/*
 * Routes navigation-drawer selections from PlayerActivity to external apps, a full-screen contact
 * page, the share sheet, the about screen or the activity's exit dialog. handleMenuItem switches
 * on the item id, and most cases pass an app URI and a web URL from the shared RadioData to
 * openExternalLink. openExternalLink asks the PackageManager whether any activity resolves each
 * one and opens a chooser for the first that does. The context and playerActivity fields hold the
 * same activity object, so both share that activity's lifetime.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.List;

public class NavigationMenuHandler {

    private PlayerActivity playerActivity;
    private Context context;
    private RadioData radioInfo;

    public NavigationMenuHandler(PlayerActivity playerActivity, RadioData radioInfo) {
        this.playerActivity = playerActivity;
        this.context = playerActivity;
        this.radioInfo = radioInfo;
    }

    /**
     * Loads the contact URL from RadioData into a WebView inside a full-screen, title-less Dialog
     * with JavaScript enabled. Setting a plain WebViewClient makes links open inside this WebView
     * rather than in another app. The inflated view has no parent and gets MATCH_PARENT size when
     * it is added to the dialog.
     */
    private void showContactDialog() {
        Dialog dialog = new Dialog(playerActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LayoutInflater inflater = playerActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.contato, null);

        WebView webView = view.findViewById(R.id.webViewContato);
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(radioInfo.getContactUrl());

        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Prefers the app and falls back to the web: each address becomes an ACTION_VIEW intent, and a
     * chooser starts for the first intent with at least one matching activity. For example, with
     * no Instagram app but a browser installed, appActivities is empty and webActivities is not,
     * so the web URL opens. If neither resolves, a toast names appName. The "aguarde" toast
     * appears before the check, even when nothing ends up opening.
     */
    private void openExternalLink(final String uri, final String url, String appName) {
        Toast.makeText(context, "aguarde... redirecionando...", Toast.LENGTH_LONG).show();
        Uri appUri = Uri.parse(uri);
        Uri webUri = Uri.parse(url);
        Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webUri);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> appActivities = manager.queryIntentActivities(appIntent, 0);
        List<ResolveInfo> webActivities = manager.queryIntentActivities(webIntent, 0);
        boolean isAppIntentSafe = appActivities.size() > 0;
        boolean isWebIntentSafe = webActivities.size() > 0;

        if (isAppIntentSafe) {
            context.startActivity(Intent.createChooser(appIntent, null));
        } else if (isWebIntentSafe) {
            context.startActivity(Intent.createChooser(webIntent, null));
        } else {
            Toast.makeText(context, "Por favor instale o "+appName+" ou navegador para prosseguir", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The activity parameter is read only by the exit case; every other case uses the fields. Site
     * and Twitter pass the same address twice, so the fallback repeats the first lookup. Phone and
     * maps pass an empty string as the web fallback.
     */
    public void handleMenuItem(MenuItem item, PlayerActivity activity) {
        switch (item.getItemId()) {
            case R.id.nav_item_site:
                openExternalLink(radioInfo.getSiteUrl(), radioInfo.getSiteUrl(), context.getString(R.string.app_name));
                break;
            case R.id.nav_item_face:
                openExternalLink(radioInfo.getFacebookAppUri(), radioInfo.getFacebookUrl(), context.getString(R.string.face));
                break;
            case R.id.nav_item_messenger:
                openExternalLink(radioInfo.getMessengerAppUri(), radioInfo.getMessengerUrl(), context.getString(R.string.messenger));
                break;
            case R.id.nav_item_twitter:
                openExternalLink(radioInfo.getTwitterUrl(), radioInfo.getTwitterUrl(), context.getString(R.string.twitter));
                break;
            case R.id.nav_item_insta:
                openExternalLink(radioInfo.getInstagramAppUri(), radioInfo.getInstagramUrl(), context.getString(R.string.insta));
                break;
            case R.id.nav_item_whats:
                openExternalLink(radioInfo.getWhatsappAppUri(), radioInfo.getWhatsappUrl(), context.getString(R.string.whats));
                break;
            case R.id.nav_item_mail:
                showContactDialog();
                break;
            case R.id.nav_item_tel:
                openExternalLink(radioInfo.getPhoneNumber(), "", context.getString(R.string.phone));
                break;
            case R.id.nav_item_maps:
                openExternalLink(radioInfo.getMapsUri(), "", context.getString(R.string.location));
                break;
            // The shared text is part1, " - ", the app name, " - ", then part2 joined directly to
            // the package name. The return here and in the two cases below has the same effect as
            // break, because nothing follows the switch.
            case R.id.nav_item_share:
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                intent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.compartilhar_part1) + " - " + context.getString(R.string.app_name) + " - " + context.getString(
                        R.string.compartilhar_part2) + context.getPackageName());
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.compartilhar)));
                return;
            case R.id.nav_item_sobre_app:
                // RadioData is Serializable, which is what lets it travel as the "Radio" extra.
                context.startActivity(new Intent(context, SobreActivity.class).putExtra("Radio", radioInfo));
                return;
            // Exiting is left to the activity's own dialog rather than handled here.
            case R.id.nav_item_sair:
                activity.showExitDialog();
                return;
        }
    }
}
