/*
 * Confirm handler that deletes one bookmark from every place it is kept: two JSON string lists in
 * the PREFERENCES preferences, the bookmark database and the fragment's static bookmarkList, then
 * starts a new BookmarkLoader. The two lists pair link and title by index, so both must lose the
 * entry at the same index. If either preference is missing, the dialog is only dismissed.
 */
package app.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BookmarkDeleteListener implements
        DialogInterface.OnClickListener {

    public final BookmarkFragment fragment;
    public final String link;
    public final String title;
    public final int position;

    public BookmarkDeleteListener(BookmarkFragment fragment, String link, String title, int position) {
        this.fragment = fragment;
        this.link = link;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> listUrl,listTitle;
        SharedPreferences sharedPreferences = fragment.getActivity()
                .getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String url = sharedPreferences.getString("links", null);
        String title = sharedPreferences.getString("title", null);
        if (url != null && title != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            listUrl = gson.fromJson(url, type);
            listTitle = gson.fromJson(title, type);
            // The title goes at the link's index, since titles repeat (empty ones, say). remove(Object)
            // drops only the first equal link.
            listTitle.remove(listUrl.indexOf(link));
            // Has to follow the title removal, since removing the link first would shift the index
            // indexOf reports.
            listUrl.remove(link);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("links", new Gson().toJson(listUrl));

            editor.putString("title", new Gson().toJson(listTitle));
            editor.apply();
            fragment.database.deleteBookmark(link);
            // position must index the same entry in the static bookmarkList as the row that was
            // tapped.
            BookmarkFragment.bookmarkList.remove(position);
            fragment.new BookmarkLoader(null).execute();
        }
        dialog.dismiss();

    }
}
