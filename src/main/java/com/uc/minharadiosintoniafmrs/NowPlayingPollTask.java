/*
 * Fetches the current radio info through RadioDataSource and passes an image and two text lines to
 * PlayerActivity.updateMediaInfo, choosing the text by the status string that getEmail returns. A
 * null result or a null status ends the run with no update, and so does a status that matches no
 * case.
 */
package com.uc.minharadiosintoniafmrs;

import android.graphics.Bitmap;

import java.util.TimerTask;

class NowPlayingPollTask extends TimerTask {

    /**
     * The activity hosting the task.
     */
    final PlayerActivity playerActivity;

    /**
     * Instantiates a new instance of {@code NowPlayingPollTask}.
     *
     * @param activity the activity hosting the task.
     */
    NowPlayingPollTask(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void run() {
        RadioInfo radioInfo;
        Bitmap image;
        String title, subtitle;

        try {
            radioInfo = new RadioDataSource(playerActivity).fetchRadioInfo();
            if (radioInfo == null) {
                return;
            }

            String status = radioInfo.getEmail();
            if (status == null) {
                return;
            }

            // "site" shows a title and a subtitle. "musica" and "Sem conexão" both show getSite as
            // the only line, with the second line null.
            switch (status) {
                case "site":
                    image = radioInfo.getLogo();
                    title = radioInfo.getTitle();
                    subtitle = radioInfo.getSubtitle();
                    playerActivity.updateMediaInfo(image, title, subtitle);
                    break;

                case "musica":
                    playerActivity.updateMediaInfo(radioInfo.getLogo(), radioInfo.getSite(), null);
                    break;

                case "programacao":
                    image = radioInfo.getLogo();

                    // An empty announcer, which any site contains, goes to the isEmpty check
                    // below. The first branch shows the announcer without the info_part2 prefix.
                    if (!radioInfo.getAnnouncer().isEmpty() && playerActivity.radioInfo.getSiteUrl().contains(radioInfo.getAnnouncer())) {
                        title = playerActivity.getString(R.string.info_part1) + " " + radioInfo.getName();
                        subtitle = radioInfo.getAnnouncer();
                    } else if (radioInfo.getAnnouncer().isEmpty() || radioInfo.getName().isEmpty()) {
                        playerActivity.updateMediaInfo(image, null, null);
                        return;
                    } else {
                        // For example, name "Manhã" and an announcer that the site URL does not
                        // contain give a title of info_part1 + " Manhã" and a subtitle of
                        // info_part2 + " " + the announcer.
                        title = playerActivity.getString(R.string.info_part1) + " " + radioInfo.getName();
                        subtitle = playerActivity.getString(R.string.info_part2) + " " + radioInfo.getAnnouncer();
                    }

                    playerActivity.updateMediaInfo(image, title, subtitle);
                    break;

                case "Sem conex\u00e3o":
                    playerActivity.updateMediaInfo(radioInfo.getLogo(), radioInfo.getSite(), null);
                    break;
            }
        } catch (StringIndexOutOfBoundsException | NullPointerException e) {
            // A StringIndexOutOfBoundsException or NullPointerException thrown by the fetch or the
            // getters, such as a null announcer, is printed and swallowed, so this run updates
            // nothing further.
            e.printStackTrace();
        }
    }
}
