/*
 * Binds PlayerActivity to RadioService: on connect it stores the service in the activity's
 * radioService field and starts playback at once; on disconnect it clears the field.
 */
package com.uc.minharadiosintoniafmrs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class RadioServiceConnection implements ServiceConnection {

    final PlayerActivity playerActivity;

    RadioServiceConnection(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast works only when the binder is RadioService.LocalBinder, which is the case for a
        // bind within the same process.
        playerActivity.radioService = ((RadioService.LocalBinder) service).getService();
        playerActivity.radioService.startPlayback();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After this, any activity code that reads radioService must handle null.
        playerActivity.radioService = null;
    }
}
