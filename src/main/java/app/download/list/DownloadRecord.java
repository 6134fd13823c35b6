package app.download.list;

/**
 * Plain holder of one file's name, path, size, date and link as strings; InshortAdapter rows pass
 * it as info to their menu listener.
 */
public class DownloadRecord {
    public String name ;
    public String path ;
    public String size ;
    public String date ;
    public String link ;

    public DownloadRecord(String name, String path, String size, String date, String link) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
        this.link = link;
    }
}
