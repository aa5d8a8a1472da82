/*
 * Click handler that stops the given video fragment's player whenever the view it is attached to
 * is clicked.
 */
package com.uc.minharadiosintoniafmrs;

import android.view.View;

class FragmentActionListener implements View.OnClickListener {
    final VideoFragment fragment;

    FragmentActionListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stopPlayer();
    }
}
