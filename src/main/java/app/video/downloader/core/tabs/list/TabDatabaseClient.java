/*
 * Lazily builds one Room database named tabs.db and hands every caller the same client, which
 * keeps the context of the first call.
 */
package app.video.downloader.core.tabs.list;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Tabet.video_downloader_DatabaseClient.AppDatabase;

/**
 * Holds the one Room database of the browser's tabs.
 */
public class TabDatabaseClient {

    private static TabDatabaseClient instance;
    public final AppDatabase appDatabase;

    private TabDatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "tabs.db").build();
    }

    /**
     * synchronized so that two threads calling at once cannot each build a database.
     */
    public static synchronized TabDatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new TabDatabaseClient(context);
        }
        return instance;
    }
}
