/*
 * Shows the station's scrolling message. onCreateView reads RadioData from the "Radio" argument
 * set by PlayerActivity's navigation graph and puts its message text into msgrolando.
 */
package com.uc.minharadiosintoniafmrs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class RadioFragment extends Fragment {

    private TextView messageText;
    private View rootView;
    private Bundle arguments;
    private RadioData radioInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        arguments = getArguments();
        radioInfo = (RadioData) arguments.getSerializable("Radio");
        rootView = inflater.inflate(R.layout.radio_fragment, container, false);
        messageText = rootView.findViewById(R.id.msgrolando);
        // A TextView with marquee ellipsizing scrolls only while it is selected.
        messageText.setSelected(true);
        messageText.setText(radioInfo.getMessage());

        return rootView;
    }

}
