/*
 * Abstract Room database that declares one accessor, tabDao(), which its concrete subclass
 * implements.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Tabet.video_downloader_DatabaseClient;

import android.arch.persistence.room.RoomDatabase;

import app.tabs.db.TabDao;

public abstract class AppDatabase extends RoomDatabase {

    public abstract TabDao tabDao();

}
