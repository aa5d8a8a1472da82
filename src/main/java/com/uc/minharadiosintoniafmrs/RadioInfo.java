/*
 * A plain holder for developer details (logo, email, site) plus announcer, name, title and
 * subtitle. Each field has a getter and a setter with no checks, and every field stays null until
 * it is set.
 */
package com.uc.minharadiosintoniafmrs;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * SobreActivity reads logo, email and site from the instance that RadioDataSource.getDevInfo
 * returns.
 */
public class RadioInfo implements Serializable {

    private Bitmap logo;
    private String email;
    private String site;
    private String announcer;
    private String name;
    private String title;
    private String subtitle;

    public String getEmail() {
        return this.email;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Bitmap getLogo() {
        return this.logo;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSite() {
        return this.site;
    }

    public void setAnnouncer(String announcer) {
        this.announcer = announcer;
    }

    public String getAnnouncer() {
        return this.announcer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
