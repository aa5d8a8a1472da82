/*
 * Shows the About screen. onCreate inflates the layout and starts LoadDevInfoTask, which fetches a
 * RadioInfo off the main thread. The task then fills the logo, email, site and app version views.
 * enviarEmail and irSite read devInfo, so they depend on the task having finished.
 */
package com.uc.minharadiosintoniafmrs;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SobreActivity extends AppCompatActivity {

    private ImageView logoImage;
    private TextView emailText;
    private TextView siteText;
    private TextView versionText;
    private RadioData radioInfo;
    private RadioInfo devInfo;

    public void enviarEmail(View v) {

        // ACTION_SENDTO with a mailto URI offers only email apps, and the chooser lets the user
        // pick one. The subject is the subject string, a space, then the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", devInfo.getEmail(), null));
        intent.putExtra(Intent.EXTRA_EMAIL, devInfo.getEmail());
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.extra_subject_email) + " " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.extra_text_email));
        startActivity(Intent.createChooser(intent, getString(R.string.enviarEmail)));
    }

    public void irSite(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(devInfo.getSite())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        radioInfo = (RadioData) getIntent().getSerializableExtra("Radio");
        // The task starts before setContentView, but onPostExecute runs on the main thread only
        // after onCreate returns, so the views are found by then.
        new LoadDevInfoTask().execute();
        setContentView(R.layout.sobre);
        logoImage = findViewById(R.id.ivLogoDev);
        emailText = findViewById(R.id.tvEmailDev);
        siteText = findViewById(R.id.tvSiteDev);
        versionText = findViewById(R.id.tvVersion);
        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void voltar(View view) {
        finish();
    }

    /**
     * onPreExecute builds RadioDataSource on the main thread, doInBackground calls getDevInfo on a
     * worker thread, and onPostExecute fills the views back on the main thread.
     */
    private class LoadDevInfoTask extends AsyncTask<Void, Void, Void> { //asynctask acessar informações e imagens

        private RadioDataSource infoSource;

        @Override
        protected Void doInBackground(Void... voids) {
            devInfo = infoSource.getDevInfo();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            logoImage.setImageBitmap(devInfo.getLogo());
            emailText.setText(devInfo.getEmail());
            siteText.setText(devInfo.getSite());

            PackageInfo packageInfo = null;

            try {
                // Flag 0 requests only the basic package info, which is enough for versionName; it
                // is shown after the version string and a space.
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionText.setText(getString(R.string.version) + " " + packageInfo.versionName);
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {

            infoSource = new RadioDataSource(SobreActivity.this);
            super.onPreExecute();
        }

    }
}
