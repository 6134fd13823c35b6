/*
 * Plain holder of one downloaded file's name, path, size, date and source link, all kept as
 * strings with no checks.
 */
package app.download.list;

public class DownloadEntry {
    public String name ;
    public String path ;
    public String size ;
    public String date ;
    public String link ;

    public DownloadEntry(String name, String path, String size, String date, String link) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
        this.link = link;
    }
}
