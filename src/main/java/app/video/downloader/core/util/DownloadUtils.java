package app.video.downloader.core.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Download helpers shared by the browser and the download lists.
 */
public class DownloadUtils {

    /** Tags the browser's downloads, so the Progress tab can list them back. */
    public static final int groupId = 1001;

    /**
     * Defines prepareVideo, which hands the source of each video element of the page to the
     * browser's getVideoData, and runs it once. The script returns nothing, so loading it keeps
     * the page.
     */
    public static final String videoScript = "javascript:(function(){window.prepareVideo=function(){"
            + "var videos=document.getElementsByTagName('video');"
            + "for(var i=0;i<videos.length;i++){var src=videos[i].currentSrc||videos[i].src;"
            + "if(src){browser.getVideoData(src);}}};prepareVideo();})()";

    /** The last path segment of url without its query and extension, or a time-stamped name. */
    public static String getFileName(String url) {
        String path = url.split("[?#]")[0];
        String name = FilenameUtils.removeExtension(path.substring(path.lastIndexOf('/') + 1));
        return name.isEmpty() ? "video_" + System.currentTimeMillis() : name;
    }

    /** External storage/<app_name>, where downloads go. */
    public static String getDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + video_downloader_MainActivity.appName;
    }

    /** The downloaded images: the download folder's image folder. */
    public static File getImageFolder() {
        return new File(getDownloadPath(), video_downloader_MainActivity.imageFolderName);
    }

    /** Where WhatsApp keeps the statuses, the folder the player's save starts from. */
    public static File getStatusFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses");
    }

    public static String formatFileSize(long bytes, Context context) {
        return Formatter.formatFileSize(context, bytes);
    }

    /** The videos (or the images) of folder, newest first; none when the folder is missing. */
    public static File[] listMedia(File folder, final boolean videos) {
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String extension = FilenameUtils.getExtension(file.getName()).toLowerCase();
                return file.isFile() && (videos ? extension.matches("mp4|3gp|mkv|webm")
                        : extension.matches("jpg|jpeg|png|gif|webp"));
            }
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }
}
