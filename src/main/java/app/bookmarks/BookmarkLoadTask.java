/*
 * Rebuilds the bookmark list from two parallel JSON string lists, links and titles, kept in the
 * main activity's PREFERENCES preferences. It replaces the fragment's static items with one map
 * per link, then gives the RecyclerView a one-column grid layout and a new BookmarkAdapter over
 * items and bookmarkList. It touches views, so it must run on the UI thread.
 */
package app.bookmarks;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BookmarkLoadTask implements Runnable {

    public BookmarkLoadTask(BookmarkFragment.BookmarkLoader bookmarkLoader) {
        loader = bookmarkLoader;
    }

    public final BookmarkFragment.BookmarkLoader loader;

    @Override
    public void run() {
        String title, url;
        ArrayList<String> listUrl;
        ArrayList<String> listTitle;
        // video_downloader_MainActivity.instance must be set before this runs.
        SharedPreferences sharedPreferences = video_downloader_MainActivity.instance.
                getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        url = sharedPreferences.getString("links", null);
        title = sharedPreferences.getString("title", null);
        // items is replaced even when nothing is stored, so old entries do not carry over.
        BookmarkFragment.items = new ArrayList<>();
        int i;
        if (url != null && title != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            listUrl = gson.fromJson(url, type);
            listTitle = gson.fromJson(title, type);
            // listTitle is read at each link index, so it must be at least as long as listUrl.
            for(i = 0; i < listUrl.size() ; i++){
                BookmarkFragment.item = new HashMap<>();
                // Empty titles get a 1-based label: an empty third title, i = 2, shows as
                // "Bookmark 3".
                int t = i + 1;
                if(listTitle.get(i).length() == 0)
                    BookmarkFragment.item.put("title", "Bookmark " + t);
                else
                    BookmarkFragment.item.put("title", listTitle.get(i));
                BookmarkFragment.item.put("link", listUrl.get(i));
                BookmarkFragment.items.add(BookmarkFragment.item);
            }
            if (BookmarkFragment.bookmarkList.isEmpty()) {
                loader.fragment.emptyView.setVisibility(View.VISIBLE);
            }
            // A grid of span 1 lays the rows out as a single column.
            loader.fragment.layoutManager = new GridLayoutManager(loader.fragment.getActivity(), 1);
            loader.fragment.recyclerView.setLayoutManager(loader.fragment.layoutManager);
            BookmarkFragment.adapter = loader.fragment.new BookmarkAdapter(loader.fragment.getActivity(),
                    BookmarkFragment.items, BookmarkFragment.bookmarkList);
            loader.fragment.recyclerView.setAdapter(BookmarkFragment.adapter);
        }
        // Runs also when no lists are stored, so the empty view depends on bookmarkList alone, not
        // on items.
        if (BookmarkFragment.bookmarkList.isEmpty()) {
            loader.fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
