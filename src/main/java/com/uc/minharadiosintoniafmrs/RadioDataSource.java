package com.uc.minharadiosintoniafmrs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Station data from the document that MainActivity's StartupTask cached (see RadioDataLoader),
 * and the status and news fetched from the addresses it names. getRadioData and getDevInfo read
 * only the cache; the other methods do network I/O and must run off the main thread.
 */
class RadioDataSource {

    private Context context;

    RadioDataSource(Context context) {
        this.context = context;
    }

    /**
     * The cached document's root element, or null when there is no readable document.
     */
    private Element readDocument() {
        try {
            String uri = context.getString(R.string.url);
            return parse(new File(context.getCacheDir(), Uri.parse(uri).getLastPathSegment()).toURI().toString());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Element parse(String uri) throws ParserConfigurationException, IOException, SAXException {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri).getDocumentElement();
    }

    /**
     * The text of the first element named tag, or "" when there is none.
     */
    private static String text(Element element, String tag) {
        Node node = element == null ? null : element.getElementsByTagName(tag).item(0);
        return node == null ? "" : node.getTextContent().trim();
    }

    /**
     * The image at url, or null when it can't be had.
     */
    private static Bitmap downloadImage(String url) {
        try (InputStream stream = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    RadioData getRadioData() {
        Element document = readDocument();
        RadioData radio = new RadioData();
        radio.setRadioStreamUrl(text(document, "streamradio"));
        radio.setVideoStreamUrl(text(document, "streamvideo"));
        radio.setMessage(text(document, "mensagem"));
        radio.setSongRequestUrl(text(document, "pedidos"));
        radio.setNewsUrl(text(document, "noticias"));
        radio.setSiteUrl(text(document, "site"));
        radio.setContactUrl(text(document, "contato"));
        radio.setFacebookAppUri(text(document, "facebookapp"));
        radio.setFacebookUrl(text(document, "facebook"));
        radio.setMessengerAppUri(text(document, "messengerapp"));
        radio.setMessengerUrl(text(document, "messenger"));
        radio.setTwitterUrl(text(document, "twitter"));
        radio.setInstagramAppUri(text(document, "instagramapp"));
        radio.setInstagramUrl(text(document, "instagram"));
        radio.setWhatsappAppUri(text(document, "whatsappapp"));
        radio.setWhatsappUrl(text(document, "whatsapp"));
        radio.setPhoneNumber(text(document, "telefone"));
        radio.setMapsUri(text(document, "mapa"));
        return radio;
    }

    /**
     * The developer's e-mail and site, and the logo that RadioDataLoader.downloadAssets cached.
     */
    RadioInfo getDevInfo() {
        Element document = readDocument();
        RadioInfo devInfo = new RadioInfo();
        devInfo.setEmail(text(document, "emaildev"));
        devInfo.setSite(text(document, "sitedev"));
        String logo = Uri.parse(text(document, "logodev")).getLastPathSegment();
        if (logo != null) {
            devInfo.setLogo(BitmapFactory.decodeFile(new File(context.getCacheDir(), logo).getPath()));
        }
        return devInfo;
    }

    /**
     * The station's status, fetched anew. getEmail() is the form NowPlayingPollTask shows; when
     * the server can't be reached it is "Sem conexão", with that message as the site.
     */
    RadioInfo fetchRadioInfo() {
        RadioInfo info = new RadioInfo();
        try {
            Element status = parse(text(readDocument(), "status"));
            info.setEmail(text(status, "tipo"));
            info.setLogo(downloadImage(text(status, "imagem")));
            info.setName(text(status, "programa"));
            info.setAnnouncer(text(status, "locutor"));
            info.setSite(text(status, "musica"));
            info.setTitle(text(status, "titulo"));
            info.setSubtitle(text(status, "subtitulo"));
        } catch (ParserConfigurationException | IOException | SAXException e) {
            info.setEmail("Sem conex\u00e3o");
            info.setSite("Sem conex\u00e3o");
        }
        return info;
    }

    /**
     * The items of the station's news feed; those read before a failure, or none.
     */
    List<NewsItem> getNews() {
        List<NewsItem> news = new ArrayList<>();
        try {
            NodeList items = parse(getRadioData().getNewsUrl()).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                NewsItem newsItem = new NewsItem();
                newsItem.setTitle(text(item, "title"));
                newsItem.setLink(text(item, "link"));
                newsItem.setDate(text(item, "pubDate"));
                newsItem.setDescription(text(item, "description"));
                Element enclosure = (Element) item.getElementsByTagName("enclosure").item(0);
                if (enclosure != null) {
                    newsItem.setImage(downloadImage(enclosure.getAttribute("url")));
                }
                news.add(newsItem);
            }
        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }
        return news;
    }

    String getSongRequestUrl() {
        return getRadioData().getSongRequestUrl();
    }
}
