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
        // Back from full screen restores portrait before the dialog closes. Only the orientation
        // is reset here; isFullScreen keeps its value.
        if (fragment.isFullScreen) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onBackPressed();
    }
}
