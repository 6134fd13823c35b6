/*
 * Holds a page's url and title with raw thumbnail bytes; nothing here sets or checks them.
 */
package app.history.ads;

public class ThumbnailData {
    public String url ;
    public String title ;
    public byte [] data ;
}
