/*
 * Pauses the radio service when a call rings or is answered, and resumes it when the line goes
 * idle. It resumes only if the player activity reported playing when the call began.
 */
package com.uc.minharadiosintoniafmrs;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    private PlayerActivity activity;

    /**
     * Set only when playback was running at ringing or off-hook, and cleared after the idle
     * resume. A call that began with the radio stopped therefore never starts it.
     */
    private boolean pausedByCall = false;

    public CallStateListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {//Chamando
            if (activity.isPlaying()) pausedByCall = true;
            activity.radioService.pausePlayback();

        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {//Parado
            if (pausedByCall) {
                activity.radioService.startPlayback();
                pausedByCall = false;
            }

        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {//Atendendo
            if (activity.isPlaying()) pausedByCall = true;
            activity.radioService.pausePlayback();
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
