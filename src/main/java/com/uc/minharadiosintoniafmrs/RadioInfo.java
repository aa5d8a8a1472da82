package com.uc.minharadiosintoniafmrs;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Plain holder with getters and setters. Bitmap is not Serializable, so logo must be null when an
 * instance is serialized, or NotSerializableException is thrown.
 */
public class RadioInfo implements Serializable {

    private Bitmap logo;
    private String email;
    private String site;
    private String description;
    private String name;
    private String version;
    private String copyright;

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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCopyright() {
        return copyright;
    }
}
