/*
 * Fetches the station's remote data and posts form input. downloadDocument saves the XML found at
 * R.string.url into the cache directory, named after the URL's last path segment. downloadAssets
 * then parses that cached file and downloads each image URL it lists into the same directory.
 * postForm sends name, email, city and song as a form-encoded POST and returns the reply text.
 * Errors are swallowed: postForm returns null, downloadDocument keeps whatever was written, and
 * downloadAssets prints the trace and stops at the first failure.
 */
package com.uc.minharadiosintoniafmrs;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds only a Context, which is used for the URL string resource and the cache directory.
 */
class RadioDataLoader {

    private Context context;

    protected RadioDataLoader(Context context) {
        this.context = context;
    }

    /**
     * Sends a form-encoded POST. Returns the response body, or null on any IOException, including
     * HTTP error statuses, for which getInputStream throws. The connection is closed either way.
     */
    protected String postForm(String urlString, String name, String email, String city, String music) {

        // Stays null unless the whole response has been read.
        String formResultText = null;
        HttpURLConnection conn = null;

        try {

            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Both the connect and read timeouts are 15000 ms, so a stalled step fails after 15 s
            // and the method ends with null.
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);

            // Calling getOutputStream opens the connection, so every request setting must come
            // before this line.
            OutputStream os = conn.getOutputStream();

            // Uri.Builder percent-encodes each value as UTF-8. For example, city "São Paulo" goes
            // out as cidade1=S%C3%A3o%20Paulo, and getEncodedQuery returns the pairs joined by "&"
            // with no leading "?".
            Uri.Builder builder = new Uri.Builder()
                    //PARAMETROS POST
                    .appendQueryParameter("nome1", name)
                    .appendQueryParameter("email1", email)
                    .appendQueryParameter("cidade1", city)
                    .appendQueryParameter("musica1", music);

            String query = builder.build().getEncodedQuery();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(query);
            writer.flush();
            writer.close();

            os.close();

            // getInputStream sends the written body and waits for the status and reply.
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();

            // The whole reply is collected in memory, 2048 bytes per read.
            byte[] bytes = new byte[2048];

            while (true) {
                int read = is.read(bytes);
                if (read == -1) {
                    break;
                }
                // The chunks are decoded together at the end, so no character is split.
                response.write(bytes, 0, read);
            }

            is.close();

            //RESPOSTA
            formResultText = response.toString("UTF-8");

        } catch (IOException ignored) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return formResultText;
    }

    /**
     * Reads the XML that downloadDocument saved, so downloadDocument must run first. Each image it
     * references is saved in the cache under its URL's last path segment.
     */
    protected void downloadAssets() {

        //DOWNLOAD DAS FOTOS E DO LOGO PARA O CACHE
        try {

            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            String uri = context.getString(R.string.url);
            // The path matches downloadDocument's naming: a URL ending in /radio.xml is read from
            // cacheDir/radio.xml. If that file is missing, parsing throws an IOException, which
            // the catch below handles.
            Document document = documentBuilder.parse(new File(context.getCacheDir().getAbsolutePath() + File.separator + Uri.parse(uri).getLastPathSegment()));

            //LOCUTOR FOTOGRAFIA
            Node photoNode = document.getElementsByTagName("fotolocutor").item(0);

            // Only the first fotolocutor element counts, and it is optional: a missing tag or
            // empty text skips it.
            if (photoNode != null && !photoNode.getTextContent().isEmpty()) {

                URL photoUrl = new URL(photoNode.getTextContent());
                HttpURLConnection connection = (HttpURLConnection) photoUrl.openConnection();
                File photoFile = new File(context.getCacheDir(), Uri.parse(photoNode.getTextContent()).getLastPathSegment());
                // try-with-resources closes the file and the network stream even when the copy
                // fails.
                try (FileOutputStream stream = new FileOutputStream(photoFile); InputStream input = connection.getInputStream()) {
                    IOUtils.copy(input, stream);
                }
            }

            //FOTOS
            NodeList photoNodeList = document.getElementsByTagName("foto");

            for (int i = 0; i < photoNodeList.getLength(); i++) {

                Node photoItem = photoNodeList.item(i);
                Node photoNode2 = photoItem.getChildNodes().item(0);
                URL photoUrl = new URL(photoNode2.getTextContent());
                HttpURLConnection connection = (HttpURLConnection) photoUrl.openConnection();
                // Two URLs with the same last path segment write to the same file, and the later
                // download overwrites the earlier one.
                File photoFile = new File(context.getCacheDir(), Uri.parse(photoNode2.getTextContent()).getLastPathSegment());
                try (FileOutputStream stream = new FileOutputStream(photoFile); InputStream input = connection.getInputStream()) {
                    IOUtils.copy(input, stream);
                }

                //LOGO DEV
                Node imageHomologacaoNode = document.getElementsByTagName("logodev").item(0);

                URL photoUrl3 = new URL(imageHomologacaoNode.getTextContent());
                HttpURLConnection connection3 = (HttpURLConnection) photoUrl3.openConnection();


                File photoFile3 = new File(context.getCacheDir(), Uri.parse(imageHomologacaoNode.getTextContent()).getLastPathSegment());
                try (FileOutputStream stream3 = new FileOutputStream(photoFile3); InputStream input = connection3.getInputStream()) {
                    IOUtils.copy(input, stream3);
                }
            }

        } catch (NullPointerException | ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before downloadAssets, which reads this file. The FileOutputStream opens first and
     * empties any cached copy, so a failed request leaves an empty file.
     */
    protected void downloadDocument() {

        try {

            String url = context.getString(R.string.url);
            URL documentUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) documentUrl.openConnection();
            File documentFile = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
            try (FileOutputStream stream = new FileOutputStream(documentFile); InputStream input = connection.getInputStream()) {
                IOUtils.copy(input, stream);
            }

        } catch (IOException ignored) {
        }
    }

}
