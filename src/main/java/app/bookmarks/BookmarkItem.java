/*
 * Plain holder for one bookmark: its title, link and image bytes.
 */
package app.bookmarks;

public class BookmarkItem {

    public String title;
    public String link;
    public byte[] image;

}
