/*
 * Shows a song-request form with name, email, city and song fields. The send button, through
 * SongRequestButtonListener, starts a new SendSongRequestTask. That task reads the fields on the
 * UI thread, posts them on a background thread and shows the returned HTML in a dialog. Form
 * values and the response pass between the task's stages through the outer fragment's fields.
 */
package com.uc.minharadiosintoniafmrs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

public class SongRequestDialogFragment extends DialogFragment {

    private EditText nameField;
    private EditText emailField;
    private EditText cityField;
    private EditText songField;
    private Button sendButton;
    private View dialogView;
    private RadioData radioInfo;
    private String name;
    private String email;
    private String city;
    private String song;
    private String responseHtml;

    public SongRequestDialogFragment(RadioData radioInfo) {
        this.radioInfo = radioInfo;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.pedir_musica_fragment, null);
        builder.setView(dialogView);
        nameField = dialogView.findViewById(R.id.etNome);
        emailField = dialogView.findViewById(R.id.etEmail);
        cityField = dialogView.findViewById(R.id.etCidade);
        songField = dialogView.findViewById(R.id.etMusica);
        sendButton = dialogView.findViewById(R.id.btnEnviar);
        sendButton.setOnClickListener(new SongRequestButtonListener(this));
        return builder.create();
    }

     /**
      * An inner class, so it can read the fragment's views and fields. An AsyncTask executes only
      * once, which is why each click creates a new instance.
      */
     class SendSongRequestTask extends AsyncTask<Void, Void, Void> {

        private Dialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            // The post target comes from RadioDataSource.getSongRequestUrl, and whatever postForm
            // returns is stored in responseHtml for onPostExecute.
            RadioDataLoader loader = new RadioDataLoader(getContext());
            RadioDataSource dataSource = new RadioDataSource(getContext());
            String url = dataSource.getSongRequestUrl();
            responseHtml = loader.postForm(url, name, email, city, song);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
                // The same progressDialog from onPreExecute is reused: its spinner layout is
                // replaced by alert_view, and the WebView renders responseHtml as UTF-8 HTML.
                LayoutInflater factory = getLayoutInflater();
                View view = factory.inflate(R.layout.alert_view, null);
                progressDialog.setContentView(view);
                progressDialog.setTitle("Pedir Musica");
                WebView webView = view.findViewById(R.id.webViewAlert);
                webView.loadData(responseHtml, "text/html", "UTF-8");
                progressDialog.show();
            super.onPostExecute(result);
        }

        /**
         * Runs on the UI thread before doInBackground, so progressDialog is set before
         * onPostExecute uses it.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = new Dialog(getContext(), R.style.DialogStyle);
            LayoutInflater factory = getLayoutInflater();
            View view = factory.inflate(R.layout.layout_dialog_progress, null);
            progressDialog.setContentView(view);
            progressDialog.setTitle("Pedir Musica");
            progressDialog.show();
            super.onPreExecute();
            // The text is copied here because doInBackground runs off the UI thread and must not
            // read views. String.valueOf turns a null text into the string "null".
            name = String.valueOf(nameField.getText());
            email = String.valueOf(emailField.getText());
            city = String.valueOf(cityField.getText());
            song = String.valueOf(songField.getText());
        }

    }
}
