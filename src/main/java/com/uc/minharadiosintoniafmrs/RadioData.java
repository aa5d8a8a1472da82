/*
 * Serializable holder for one station's addresses: stream URLs, site, news, contact and
 * song-request pages, phone and maps URIs, and an app URI plus a web URL for each social network.
 * NavigationMenuHandler reads the app and web pairs to try an app before a browser, and the whole
 * object travels in the "Radio" extra. Nothing is validated, and each field stays null until its
 * setter is called.
 */
package com.uc.minharadiosintoniafmrs;

import java.io.Serializable;

public class RadioData implements Serializable {

    private String videoStreamUrl;
    private String songRequestUrl;
    /**
     * Used as both the app address and the web address for the site menu item. NowPlayingPollTask
     * also searches it for the announcer name.
     */
    private String siteUrl;
    private String radioStreamUrl;
    /**
     * Parsed directly as a URI with an empty string as the web fallback, so it opens only if some
     * activity resolves it as written.
     */
    private String phoneNumber;
    private String newsUrl;
    /**
     * Loaded into the WebView of the full-screen contact dialog.
     */
    private String contactUrl;
    /**
     * Tried first by NavigationMenuHandler; facebookUrl is opened only when no activity resolves
     * this URI.
     */
    private String facebookAppUri;
    private String facebookUrl;
    private String twitterUrl;
    /**
     * Tried before instagramUrl, which is the browser fallback.
     */
    private String instagramAppUri;
    private String instagramUrl;
    /**
     * Tried before whatsappUrl, which is the browser fallback.
     */
    private String whatsappAppUri;
    private String whatsappUrl;
    /**
     * Tried before messengerUrl, which is the browser fallback.
     */
    private String messengerAppUri;
    private String messengerUrl;
    /**
     * Like phoneNumber, it has no web fallback and opens only if some activity resolves it as
     * written.
     */
    private String mapsUri;
    private String message;

    public String getMapsUri() {
        return mapsUri;
    }

    public void setMapsUri(String mapsUri) {
        this.mapsUri = mapsUri;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getFacebookAppUri() {
        return facebookAppUri;
    }

    public void setFacebookAppUri(String facebookUri) {
        this.facebookAppUri = facebookUri;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getInstagramAppUri() {
        return instagramAppUri;
    }

    public void setInstagramAppUri(String instagramAppUri) {
        this.instagramAppUri = instagramAppUri;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getMessengerAppUri() {
        return messengerAppUri;
    }

    public void setMessengerAppUri(String messengerAppUri) {
        this.messengerAppUri = messengerAppUri;
    }

    public String getMessengerUrl() {
        return messengerUrl;
    }

    public void setMessengerUrl(String messengerUrl) {
        this.messengerUrl = messengerUrl;
    }

    public String getSongRequestUrl() {
        return songRequestUrl;
    }

    public void setSongRequestUrl(String songRequestUrl) {
        this.songRequestUrl = songRequestUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getRadioStreamUrl() {
        return radioStreamUrl;
    }

    public void setRadioStreamUrl(String radioStreamUrl) {
        this.radioStreamUrl = radioStreamUrl;
    }

    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    public void setVideoStreamUrl(String videoStreamUrl) {
        this.videoStreamUrl = videoStreamUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getWhatsappAppUri() {
        return whatsappAppUri;
    }

    public void setWhatsappAppUri(String whatsappAppUri) {
        this.whatsappAppUri = whatsappAppUri;
    }

    public String getWhatsappUrl() {
        return whatsappUrl;
    }

    public void setWhatsappUrl(String whatsappUrl) {
        this.whatsappUrl = whatsappUrl;
    }
}
