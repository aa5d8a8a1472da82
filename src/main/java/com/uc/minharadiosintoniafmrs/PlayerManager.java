package com.uc.minharadiosintoniafmrs;

import android.content.Context;
import android.net.Uri;

import c.a.a.a.j_2;

/**
 * Holds at most one player. release() must come after createPlayer(), and any call made after
 * release() throws NullPointerException until createPlayer() runs again.
 */
public class PlayerManager {

    private c.a.a.a.J player;

    public c.a.a.a.J createPlayer(Context context, String uri) {

        // Uri.parse does not validate, so a malformed string fails only once loading starts.
        Uri u = Uri.parse(uri);

        /* Create the player */
        player = j_2.a(context, new c.a.a.a.k.c_2());

        // Produces DataSource instances through which media data is loaded.
        c.a.a.a.l.m dataSourceFactory = new c.a.a.a.l.m(context,
                c.a.a.a.m.A.a(context, context.getString(R.string.app_name)));

        // This is the MediaSource representing the media to be played.
        c.a.a.a.i.c.k videoSource = new c.a.a.a.i.c.k.a_2(dataSourceFactory)
                .a(u);

        // Prepare the player with the source.
        player.a(videoSource);
        player.c(true);

        return player;
    }

    /**
     * Toggles mute: a volume of exactly 0 becomes 3, and any other volume becomes 0.
     */
    public void updateVolume() {

        float volume = player.u();
        if (volume == 0.0f) {
            player.a(3f);
        } else {
            player.a(0f);
        }
    }

    public void release() {
        player.a();
        player = null;
    }

}
