package com.uc.minharadiosintoniafmrs;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Touches views, so it must run on the UI thread.
 */
class UpdateNowPlayingRunnable implements Runnable {

    /**
     * The activity whose views are updated.
     */
    final PlayerActivity playerActivity;

    /**
     * The image to be displayed.
     */
    final Bitmap image;

    /**
     * The first line of text.
     */
    final String title;

    /**
     * The second line of text.
     */
    final String subtitle;

    /**
     * Instantiates a new instance of {@code UpdateNowPlayingRunnable}.
     *
     * @param activity the activity whose views are updated.
     * @param image the image to be displayed.
     * @param title the first line of text.
     * @param subtitle the second line of text.
     */
    UpdateNowPlayingRunnable(PlayerActivity activity, Bitmap image, String title, String subtitle) {
        playerActivity = activity;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void run() {
        // A null image hides the view, and a later image shows it again.
        if (image != null) {
            playerActivity.programImage.setImageBitmap(image);
            playerActivity.programImage.setVisibility(View.VISIBLE);
        } else {
            playerActivity.programImage.setVisibility(View.GONE);
        }

        // A null title or subtitle clears that line.
        playerActivity.statusText1.setText(title);
        playerActivity.statusText2.setText(subtitle);
    }
}
