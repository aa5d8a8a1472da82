/*
 * Serializable value holder that pairs a display name and a URL with a bitmap image. Every field
 * starts null and is set and read through plain accessors, with no checks.
 */
package com.uc.minharadiosintoniafmrs;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private Bitmap image;
    private String name;
    private String url;

    public String getName() {
        return this.name;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
