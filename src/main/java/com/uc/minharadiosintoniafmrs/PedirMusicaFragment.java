/*
 * Shows the radio's message as scrolling text. Each time its view is created, it opens a song
 * request dialog for the same radio over the hosting activity.
 */
package com.uc.minharadiosintoniafmrs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PedirMusicaFragment extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        // Requires a "Radio" argument. The scrolling text shows its message.
        Bundle arguments = getArguments();
        RadioData radio = (RadioData) arguments.getSerializable("Radio");

        view = inflater.inflate(R.layout.radio_fragment,container,false);
       TextView mensagem = view.findViewById(R.id.msgrolando);
       // The text view has to be selected for its marquee scrolling to run.
       mensagem.setSelected(true);
       mensagem.setText(radio.getMessage());

        new SongRequestDialogFragment(radio).show(getActivity().getSupportFragmentManager(), "PedirMusicaFragment");

        return view;
    }
}
