/*
 * Holds one news entry's title, description, link, date and image through plain getters and
 * setters. It is Serializable so that NewsItemClickListener can put it in an Intent extra.
 */
package com.uc.minharadiosintoniafmrs;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NewsItem implements Serializable {

    private String title;
    private String description;
    private String link;
    private String date;
    /**
     * Because image is transient, a deserialized copy has a null image, so code that reads a
     * NewsItem from an extra must handle a missing bitmap.
     */
    private transient Bitmap image; // Bitmaps aren't marked as serializable

    public String getDate() {
        return this.date;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
