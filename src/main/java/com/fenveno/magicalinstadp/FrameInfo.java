/*
 * Serializable holder for a frame's image URL, title and description, each a String that stays
 * null until its setter runs; the fields are package-private, so code in this package can also
 * read them directly.
 */
package com.fenveno.magicalinstadp;

import java.io.Serializable;

public class FrameInfo implements Serializable {
    String imageUrl;
    String title;
    String description;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
