/*
 * Lists the radio's news. It reads the "Radio" argument, then loads the news list in a background
 * task while a progress dialog is shown. Once loading ends, it fills the list view through an
 * adapter and dismisses the dialog. Item clicks go to a listener that receives this fragment.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class NoticiasFragment extends Fragment {

    private View view;
    private Bundle arguments;
    private ListView listView;
    private RadioData radio;
    private AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Written by the background task and read in onPostExecute, which runs after it, so the
     * adapter receives the loaded list.
     */
    List<NewsItem> newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        arguments = getArguments();
        radio = (RadioData) arguments.getSerializable("Radio");
        view = inflater.inflate(R.layout.noticias_fragment,container,false);
        listView = view.findViewById(R.id.lvNoticia);
        listView.setOnItemClickListener(new NewsItemClickListener(this));

        // A new load starts each time the view is created, for example when the fragment comes
        // back from the back stack.
        new LoadNewsTask().execute();
        return view;
    }

    private class LoadNewsTask extends AsyncTask<Void,Void,Void> {


        @Override
        protected Void doInBackground(Void... params) {
            newsList = new RadioDataSource(getContext()).getNews();

            return null;


        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // A fragment that has left its screen has no context, and the screen's windows are
            // gone with it.
            if (!isAdded()) {
                return;
            }
            listView.setAdapter(new NewsAdapter(getContext(),newsList));

            dialog.dismiss();
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            // Built and shown on the UI thread before the background work starts, so it is visible
            // for the whole load.
            dialogBuilder = new AlertDialog.Builder(NoticiasFragment.this.getActivity());
            LayoutInflater inflater = NoticiasFragment.this.getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.layout_dialog_progress, null);
            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            dialog.show();

            super.onPreExecute();
        }
    }
}
