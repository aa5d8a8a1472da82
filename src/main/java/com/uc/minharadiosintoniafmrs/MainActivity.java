/*
 * Splash screen that checks three permissions, then plays the splash animations and starts
 * SplashDelayTask on a new thread. If a permission is denied, it either explains with a toast and
 * asks again or closes. The startup task downloads the radio document and assets when online. It
 * then opens the player screen if online or if a cached document file exists, and otherwise opens
 * the offline screen.
 */
package com.uc.minharadiosintoniafmrs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class MainActivity extends Activity {

    private NetworkMonitor networkChecker;

    /**
     * Rebuilt in onStart each time the activity starts; the startup task reads them when choosing
     * the next screen.
     */
    private Intent playerIntent, offLineIntent;
    /**
     * Resets and restarts the fade on the layout and the slide on the logo. It then runs the
     * splash delay on its own thread, so the wait does not hold the UI thread.
     */
    private void startAnimations() {
        Animation alfa = AnimationUtils.loadAnimation(this,R.anim.alpha);
        alfa.reset();
        LinearLayout ll = this.findViewById(R.id.lin_lay);
        ll.clearAnimation();
        ll.startAnimation(alfa);

        Animation translate = AnimationUtils.loadAnimation(this,R.anim.translate);
        translate.reset();
        ImageView iv = this.findViewById(R.id.logomarca);
        iv.clearAnimation();
        iv.startAnimation(translate);
        Thread timer = new Thread(new SplashDelayTask (this));
        timer.start();
    }

    /**
     * Starts the animations only when all three permissions are already granted. Otherwise it
     * requests all three at once under request code 0, whose answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==

                PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==

                        PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) ==

                        PackageManager.PERMISSION_GRANTED)


            startAnimations();


        else {

            ActivityCompat.requestPermissions(this, new

                    String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.FOREGROUND_SERVICE
            }, 0);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        networkChecker = new NetworkMonitor(this);
        // The window feature and flags are set before setContentView, because requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);


        super.onCreate(savedInstanceState);
        checkPermissions();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // Only the first entry of grantResults decides success, which is the phone-state
                // permission in the order requested. An empty array, as when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startAnimations();
                } else {

                    // If the system would show a rationale for any of the three permissions, the
                    // app shows a toast and asks again with the same request code. Otherwise the
                    // activity closes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.FOREGROUND_SERVICE)) {
                        Toast.makeText(this, "É necessário fornecer permissão para o app funcionar!", Toast.LENGTH_LONG).show();

                        ActivityCompat.requestPermissions(this, new

                                String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.FOREGROUND_SERVICE}, 0);


                    } else {

                        finish();
                    }


                }
            }
        }
    }

    @Override
    protected void onStart() {
        offLineIntent = new Intent(this, OffLine.class);
        playerIntent = new Intent(this, PlayerActivity.class);
        super.onStart();
    }

    /**
     * Downloads the document and assets in the background when online, then chooses the next screen on
     * the UI thread.
     */
    class StartupTask extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void[] objects) {
            // Downloads run only with a connection. Offline, this step does nothing and the choice
            // of screen is left to onPostExecute.
            if (networkChecker.isOnline()) {
                RadioDataLoader rdl = new RadioDataLoader(MainActivity.this);
                rdl.downloadDocument();
                rdl.downloadAssets();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The player opens when online, or when the cache holds a file named after the last
            // path segment of the configured URL. For example, a URL ending in /radio.json needs
            // cacheDir/radio.json. Otherwise the offline screen opens.
            if (networkChecker.isOnline() || new File(getCacheDir().getAbsolutePath()
                    +File.separator
                    +Uri.parse(getString(R.string.url)).getLastPathSegment()
            ).exists()) {
                // Both branches call finish before startActivity, so the splash does not stay on
                // the back stack under the next screen.
                finish();
                startActivity(playerIntent);

            } else {
                finish();
                startActivity(offLineIntent);
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {


            super.onPreExecute();
        }
    }
}
