/*
 * Runs the radio player screen. onCreate loads the station's RadioData, binds RadioService with
 * it, and hands it to the four bottom-navigation destinations as their "Radio" argument. onStart
 * also starts the service, and its onStartCommand begins playback. Playback status comes back
 * through PlaybackStateReceiver, which is registered on the first resume, and through
 * NowPlayingPollTask, which a timer repeats; updateMediaInfo and updatePlayPauseIcon apply that
 * status to the views. The playing flag decides whether togglePlayback pauses or starts the
 * service. onDestroy undoes the binding, the receiver, the call listener, the locks and the timer
 * that onCreate and onResume set up.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.Timer;

/**
 * The activity is the drawer's item listener, set in onCreate, so every drawer tap lands in
 * onNavigationItemSelected.
 */
public class PlayerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * These are the lock types used by acquireWakeLocks.
     */
    private static final int WAKE_LOCK = PowerManager.PARTIAL_WAKE_LOCK;
    private static final int WIFI_MODE = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
    TextView statusText1;
    TextView statusText2;
    ImageView programImage;
    /**
     * Stays null unless something assigns the bound service; isPlaying treats null as not playing.
     */
    protected RadioService radioService;
    Intent serviceIntent;
    RadioData radioInfo;
    /**
     * This is a cached copy of the service state, and togglePlayback trusts it.
     * updatePlayPauseIcon or isPlaying must refresh it for a toggle to match the real playback.
     */
    private boolean playing = false;
    /**
     * Holds RadioData under the "Radio" key and serves as the start arguments of the navigation
     * graph.
     */
    private Bundle radioBundle;
    private ImageView playPauseButton;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    /**
     * Built when the field is initialised, so it already exists when onCreate binds with it.
     */
    private ServiceConnection serviceConnection = new RadioServiceConnection(this);
    private PhoneStateListener callStateListener = new CallStateListener(this);
    private TelephonyManager telephonyManager;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * Null until the first onResume. Once it is set, later resumes skip registration.
     */
    private PlaybackStateReceiver statusReceiver;
    private AppBarConfiguration appBarConfiguration;
    private BottomNavigationView bottomNavigationView;
    private NavController navController;
    private Timer statusTimer;

    /**
     * A partial wake lock keeps the CPU running with the screen off, and the high-performance
     * Wi-Fi lock keeps Wi-Fi at full speed, so the stream carries on in the background. Each call
     * creates and acquires new locks, which onDestroy releases.
     */
    private void acquireWakeLocks() {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(WAKE_LOCK, "myapp:MyWakeLock");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WIFI_MODE, "wifilock");
        wakeLock.acquire();
        wifiLock.acquire();
    }

    /**
     * getSystemService can return null here. In that case no listener is set, and onDestroy's null
     * check also skips the undo.
     */
    private void listenPhoneState() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Hides each drawer or bottom-bar item whose RadioData field is empty; for example, an empty
     * site URL hides nav_item_site. All checks share one try, so a null field ends the remaining
     * checks and leaves those items visible.
     */
    private void hideUnavailableMenuItems() {
        try {
            if (radioInfo.getSiteUrl().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_site).setVisible(false);
            }
            if (radioInfo.getFacebookAppUri().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_face).setVisible(false);
            }
            if (radioInfo.getTwitterUrl().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_twitter).setVisible(false);
            }
            if (radioInfo.getInstagramAppUri().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_insta).setVisible(false);
            }
            if (radioInfo.getWhatsappAppUri().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_whats).setVisible(false);
            }
            if (radioInfo.getMessengerAppUri().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_messenger).setVisible(false);
            }
            if (radioInfo.getPhoneNumber().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_tel).setVisible(false);
            }
            if (radioInfo.getContactUrl().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_mail).setVisible(false);
            }
            if (radioInfo.getMapsUri().isEmpty()) {
                navigationView.getMenu().findItem(R.id.nav_item_maps).setVisible(false);
            }
            // An empty video stream also means VideoFragment creates no player, so its tab is
            // hidden.
            if (radioInfo.getVideoStreamUrl().isEmpty()) {
                bottomNavigationView.getMenu().findItem(R.id.navigation_video).setVisible(false);
            }
            if (radioInfo.getSongRequestUrl().isEmpty()) {
                bottomNavigationView.getMenu().findItem(R.id.navigation_pedir_musica).setVisible(false);
            }
            if (radioInfo.getNewsUrl().isEmpty()) {
                bottomNavigationView.getMenu().findItem(R.id.navigation_noticias).setVisible(false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt shows while "NotAvaliable" in the "Avaliar" preferences is true, and true is the
     * default when the key was never written. Each button listener receives the same editor so it
     * can write its choice back to those preferences.
     */
    private void showRatingDialog() {
        SharedPreferences settings = getSharedPreferences("Avaliar", MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        boolean avaliar = settings.getBoolean("NotAvaliable", true);
        if (avaliar) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.DialogStyle);
            dialog.setView(R.layout.layout_avalie);
            dialog.setPositiveButton("Depois", new SetUnavailableClickListener(this, editor));
            dialog.setNeutralButton("Avaliar", new OpenShareLinkClickListener(this, editor));
            dialog.setNegativeButton("Não Avaliar", new ClearUnavailableClickListener(this, editor));
            dialog.show();
        }
    }

    /**
     * Callable from a background thread such as the timer's, because the view update is posted to
     * the UI thread, the only thread allowed to touch views.
     */
    protected void updateMediaInfo(final Bitmap logo, final String title, final String subtitle) {
        runOnUiThread(new UpdateNowPlayingRunnable(this, logo, title, subtitle));
    }

    /**
     * Stores the state and shows the opposite action: the pause icon while playing, the play icon
     * otherwise.
     */
    public void updatePlayPauseIcon(boolean playing) {

        if (playing) {

            this.playing = playing;

            playPauseButton.setImageResource(R.mipmap.pause);
        } else {

            this.playing = playing;

            playPauseButton.setImageResource(R.mipmap.play);
        }
    }

    /**
     * A new NavigationMenuHandler is made for each tap. Afterwards the drawer closes from the
     * start edge, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        NavigationMenuHandler handler = new NavigationMenuHandler(this, radioInfo);
        handler.handleMenuItem(item, this);
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Runs on the Timer's own thread: first run at 0 ms, then every 35000 ms, until onDestroy.
     */
    protected void startStatusTimer() {
        statusTimer = new Timer();
        statusTimer.schedule(new NowPlayingPollTask(this), 0, 35000);
    }

    /**
     * Refreshes playing from the bound service, so the next togglePlayback acts on the live state.
     */
    public boolean isPlaying() {
        if (radioService != null) {
            this.playing = radioService.isPlayingNow();
        } else {
            this.playing = false;
        }
        return playing;
    }

    /**
     * Calls the service directly, so it needs radioService to have been set by the binding.
     */
    protected void togglePlayback() {

        if (playing) {
            radioService.pausePlayback();
        } else {
            radioService.startPlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // One RadioData value goes three ways: into the graph's start bundle, into the service
        // intent extra, and into each destination's default argument.
        radioInfo = new RadioDataSource(this).getRadioData();
        radioBundle = new Bundle();
        radioBundle.putSerializable("Radio", radioInfo);
        serviceIntent = new Intent(this, RadioService.class);
        serviceIntent.putExtra("Radio", radioInfo);
        // Binding is asynchronous, so radioService is still null for the rest of onCreate.
        // BIND_AUTO_CREATE creates the service if it is not running.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        playPauseButton = findViewById(R.id.btnPlayPause);
        programImage = findViewById(R.id.imgProg);
        statusText1 = findViewById(R.id.textostatus1);
        statusText2 = findViewById(R.id.textostatus2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.navView);
        navigationView.setNavigationItemSelectedListener(this);
        bottomNavigationView = findViewById(R.id.nav_view);

        // These four top-level destinations show no Up arrow in the toolbar.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.navigation_radio, R.id.navigation_video, R.id.navigation_pedir_musica, R.id.navigation_noticias).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        navController.setGraph(R.navigation.mobile_navigation, radioBundle);
        // The default argument gives each destination the "Radio" value even when it is reached
        // from the bottom bar, where no bundle is passed.
        NavArgument.Builder navArgBuilder = new NavArgument.Builder();
        navArgBuilder.setDefaultValue(radioInfo);
        NavArgument navArgs = navArgBuilder.build();
        navController.getGraph().findNode(R.id.navigation_radio).addArgument("Radio", navArgs);
        navController.getGraph().findNode(R.id.navigation_video).addArgument("Radio", navArgs);
        navController.getGraph().findNode(R.id.navigation_pedir_musica).addArgument("Radio", navArgs);
        navController.getGraph().findNode(R.id.navigation_noticias).addArgument("Radio", navArgs);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        listenPhoneState();
        acquireWakeLocks();
        startStatusTimer();
        showRatingDialog();
        // Runs after both navigation views are found. If it ran earlier, the views would be null
        // and the catch would silently skip every check.
        hideUnavailableMenuItems();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sair, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        unbindService(serviceConnection);
        unregisterReceiver(statusReceiver);
        // Releases what onCreate started.
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        wakeLock.release();
        wifiLock.release();
        // Cancelling stops future runs of the poll task, but a run already in progress still
        // finishes.
        statusTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the exit item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_btn_sair) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // One receiver is registered on the first resume and stays until onDestroy, also while
        // paused. Each action has its own filter, and the handler tells them apart by action.
        // These names are the broadcasts sent by RadioService and VideoFragment.
        if (statusReceiver == null) {
            statusReceiver = new PlaybackStateReceiver(this);
            registerReceiver(statusReceiver, new IntentFilter("Conectando..."));
            registerReceiver(statusReceiver, new IntentFilter("Carregando..."));
            registerReceiver(statusReceiver, new IntentFilter("Tocando"));
            registerReceiver(statusReceiver, new IntentFilter("play"));
            registerReceiver(statusReceiver, new IntentFilter("Parado"));
            registerReceiver(statusReceiver, new IntentFilter("Pausado"));
            registerReceiver(statusReceiver, new IntentFilter("conectado"));
            registerReceiver(statusReceiver, new IntentFilter("Sem conexão"));
            registerReceiver(statusReceiver, new IntentFilter("Stream indisponível"));
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Each start delivers another onStartCommand, which reads the intent's RadioData and calls
        // startPlayback again.
        startService(serviceIntent);
        super.onStart();
    }

    protected void showExitDialog() {
        // The dialog has no buttons; it only shows the exit message.
        AlertDialog alertDialog = new AlertDialog.Builder(PlayerActivity.this, R.style.DialogStyle).create();
        alertDialog.setMessage(getString(R.string.msg_saida));
        alertDialog.show();
        // The exit message stays up for 3000 ms, then StopPlaybackRunnable runs.
        new Handler().postDelayed(new StopPlaybackRunnable(this, alertDialog), 3000);
    }

    /**
     * Has the public void (View) form that an android:onClick layout attribute requires. It
     * ignores the view and toggles playback.
     */
    public void player(View view) {
        togglePlayback();
    }

}
