/*
 * Flips the video fragment's full-screen flag on each click. It requests landscape when entering
 * full screen and portrait when leaving, so the flag and the requested orientation stay in step.
 */
package com.uc.minharadiosintoniafmrs;

import android.content.pm.ActivityInfo;
import android.view.View;

class FullscreenToggleListener implements View.OnClickListener {

    final VideoFragment fragment;

    FullscreenToggleListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isFullScreen) {
            fragment.isFullScreen = true;
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            fragment.isFullScreen = false;
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
