/*
 * Immutable image descriptor of size and URL; isValid tells whether it can be used.
 */
package com.drarelin.ttsdk;

public class TTImage {

    private int height;
    private int width;
    private String imageUrl;

    public TTImage(int height, int width, String imageUrl) {
        this.height = height;
        this.width = width;
        this.imageUrl = imageUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getImageUrl() {
        return imageUrl;
    }


    /** Whether the picture is valid */
    public boolean isValid() {
        // Needs a positive size and a non-empty URL; for example, a 0 by 300 image is invalid.
        return height > 0 && width > 0 && imageUrl != null && imageUrl.length() > 0;
    }

}
