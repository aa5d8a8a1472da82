/*
 * Plays the station's video stream in a PlayerView and moves that view between the layout and a
 * full-screen dialog. onViewCreated builds a player only when RadioData has a video URL, then
 * broadcasts "Parado". onResume registers for "MUTE", and onPause unregisters and broadcasts
 * "play". Landscape enters full screen and portrait leaves it. A non-null fullscreenDialog marks
 * the full-screen state, and isFullScreen is the flag saved across recreation. onDestroy releases
 * the player through PlayerManager.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoFragment extends Fragment {

    /**
     * Static, so it is shared by all instances and reachable without one. Each onViewCreated with
     * a video URL replaces it.
     */
    public static ExoPlayer player;
    private FrameLayout fullscreenButton;
    private ImageView fullscreenIcon;
    private Dialog fullscreenDialog;
    private PlayerManager playerManager;
    private PlayerView playerView;
    private View rootView;
    private ViewGroup container;
    private LayoutInflater inflater;
    private RadioData radioInfo;
    private Bundle arguments;
    private ImageView muteButton;
    private PlaybackStateReceiver receiver;
    boolean isFullScreen = false;

    /**
     * playerView must leave the dialog before being added back to main_media_frame, because a view
     * with a parent cannot be added elsewhere. The method also restores FIT scaling and the normal
     * system bars.
     */
    private void exitFullScreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) rootView.findViewById(R.id.main_media_frame)).addView(playerView);
        isFullScreen = false;
        fullscreenDialog.dismiss();
        fullscreenDialog = null;
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_expand));
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * The view is detached from its layout parent before being added to the new dialog. FILL
     * scaling stretches the video to the screen, and the flags hide the status and navigation
     * bars.
     */
    private void enterFullScreen() {
        fullscreenDialog = new FullscreenDialog(this, getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_skrink));
        isFullScreen = true;
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        fullscreenDialog.show();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    @Override
    public void onDestroy() {
        // Nothing in onPause stops the player; it is released only here.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // "play" is one of the actions PlayerActivity's receiver listens for, so this reaches it
        // when the fragment pauses.
        getActivity().sendBroadcast(new Intent("play"));
        // Pairs with the registration in onResume().
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The receiver object is created once and reused, but it is registered again on every
        // resume and unregistered in each onPause.
        if (receiver == null) {
            receiver = new PlaybackStateReceiver(this);
        }
        getActivity().registerReceiver(receiver, new IntentFilter("MUTE"));
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        arguments = getArguments();
        radioInfo = (RadioData) arguments.getSerializable("Radio");
        this.inflater = inflater;
        this.container = container;
        rootView = inflater.inflate(R.layout.video_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Restores the flag written by onSaveInstanceState.
            isFullScreen = savedInstanceState.getBoolean("fullScreen");
        }
        playerView = view.findViewById(R.id.exoplayer);
        playerManager = new PlayerManager();

        //CRIA O PLAYER DE VIDEO AO ABRIR O FRAGMENTO
        if (!radioInfo.getVideoStreamUrl().isEmpty()) {
            // With no video stream, playerView gets no player.
            player = playerManager.createPlayer(getContext(), radioInfo.getVideoStreamUrl());
            playerView.setPlayer(player);
            // Keeps the screen on while the view is shown, so the video does not dim.
            playerView.setKeepScreenOn(true);
        }
        fullscreenButton = view.findViewById(R.id.exo_fullscreen_button);
        fullscreenIcon = view.findViewById(R.id.exo_fullscreen_icon);

        fullscreenButton.setOnClickListener(new FullscreenToggleListener(this));

        muteButton = view.findViewById(R.id.exo_mute);

        muteButton.setOnClickListener(new FragmentActionListener(this));

        // Picked up by PlayerActivity's PlaybackStateReceiver.
        getActivity().sendBroadcast(new Intent("Parado"));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stops through PlayerManager; the player stays attached to playerView.
     */
    protected void stopPlayer() {
        playerManager.stop();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("fullScreen", isFullScreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaves playerView and playerManager null, so it may run only once per view creation.
     */
    public void releasePlayer() {

        playerView.setPlayer(null);
        playerView = null;
        playerManager.release();
        playerManager = null;


    }

    /**
     * Only landscape and portrait act, landscape when no full-screen dialog is open and portrait
     * when one is. Any other orientation leaves the layout as is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //IS LANDSCAPE?
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && fullscreenDialog == null) {
            enterFullScreen();
        }
        //IS PORTRAIT?
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && fullscreenDialog != null) {
            exitFullScreen();
        }

        super.onConfigurationChanged(newConfig);
    }
}
