package com.uc.minharadiosintoniafmrs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;

class FullscreenDialog extends Dialog {

    final VideoFragment fragment;

    FullscreenDialog(VideoFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Back from full screen restores portrait before the dialog closes, and the flag with it.
        if (fragment.isFullScreen) {
            fragment.isFullScreen = false;
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onBackPressed();
    }
}
