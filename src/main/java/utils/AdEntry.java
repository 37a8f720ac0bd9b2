/*
 * Pairs an app's link with its image URL, as AdRepository builds them from the server's list of
 * apps.
 */
package utils;

public class AdEntry {
    String link;
    String imageUrl;

    public AdEntry(String link, String imageUrl) {
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
