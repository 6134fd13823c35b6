package app.ads.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The status videos the player walks through when it is opened with "key" 1.
 */
public class VideoRepository {
    public static List<VideoItem> items = new ArrayList<>();
}
