/*
 * Lists the saved bookmarks in a RecyclerView and shows a native ad above them. onCreateView
 * inflates the shared list layout, opens the bookmark database and starts a BookmarkLoader. The
 * loader reads the bookmarks on a background thread into the static bookmarkList, then runs
 * BookmarkLoadTask on the main thread. The static items, bookmarkList and adapter fields are
 * shared with the listener classes that open and delete rows. A deletion first goes through
 * confirmDelete's yes/no dialog.
 */
package app.bookmarks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.video.downloader.core.tabs.list.TabAdapter;
import app.common.util.helpers.AdRequester;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The bookmarks the browser's star saved. A row opens its page in the browser; its menu deletes
 * it after asking.
 */
public class BookmarkFragment extends Fragment {

    /**
     * Static row data, shared across instances: each map holds the "title" and "link" keys that
     * BookmarkAdapter reads at each position.
     */
    public static ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public static HashMap<String, String> item;
    /**
     * Filled by BookmarkLoader from the database. The adapter takes each row's image from the
     * entry at the same position.
     */
    public static List<BookmarkItem> bookmarkList = new ArrayList<>();
    public static BookmarkAdapter adapter;

    public View emptyView;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public UnifiedNativeAd nativeAd;
    public BookmarkDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_downloader_fragment_list, container, false);
        emptyView = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.recyclerview);
        database = new BookmarkDatabase(getActivity());
        // The query runs off the main thread; its completion step runs on the main thread through
        // onPostExecute.
        new BookmarkLoader(null).execute();
        // The native ad is requested with the app's native unit string. The loaded-ad listener
        // gets this fragment, the root view and the activity; the ad listener gets only the
        // fragment.
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.natie_admob_app_id))
                .forUnifiedNativeAd(new BookmarkNativeAdListener(this, view, getActivity()))
                .withAdListener(new BookmarkAdListener(this))
                .build();
        AdRequester.loadAd(adLoader);
        return view;
    }

    /**
     * Static, so the row listeners can call it with their fragment. "Yes" passes link, title and
     * position to BookmarkDeleteListener; "No" goes to DialogDismissListener.
     */
    public static void confirmDelete(BookmarkFragment fragment, String title, String link, int position) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage("Delete this bookmark?")
                .setPositiveButton("Yes", new BookmarkDeleteListener(fragment, link, title, position))
                .setNegativeButton("No", new DialogDismissListener(fragment))
                .show();
    }

    /**
     * Filling the ad view is delegated to the main activity's static instance, so that instance
     * must be set by the time an ad arrives.
     */
    public void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        video_downloader_MainActivity.instance.populateNativeAdView(ad, adView);
    }

    /** Reads the saved bookmarks off the main thread, then lists them on it. */
    public class BookmarkLoader extends AsyncTask<Void, Void, Void> {
        /**
         * Gives the completion step access to the outer fragment.
         */
        public final BookmarkFragment fragment = BookmarkFragment.this;

        /**
         * The Void argument is not used.
         */
        public BookmarkLoader(Void unused) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The static list is written on the background thread, so main-thread code should read
            // it only after onPostExecute.
            bookmarkList = database.getBookmarks();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so BookmarkLoadTask's work happens there.
            new BookmarkLoadTask(this).run();
        }
    }

    /** Rows: title (numbered when empty) and link from rows, icon from the saved bookmarks. */
    public class BookmarkAdapter extends RecyclerView.Adapter<TabAdapter.PageHolder> {
        public final BookmarkFragment fragment = BookmarkFragment.this;
        public final Activity activity;
        public final ArrayList<HashMap<String, String>> rows;
        public final List<BookmarkItem> items;

        public BookmarkAdapter(Activity activity, ArrayList<HashMap<String, String>> rows, List<BookmarkItem> items) {
            this.activity = activity;
            this.rows = rows;
            this.items = items;
        }

        @Override
        public TabAdapter.PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabAdapter.PageHolder(LayoutInflater.from(activity).inflate(R.layout.video_downloader_item_page, parent, false));
        }

        @Override
        public void onBindViewHolder(TabAdapter.PageHolder holder, int position) {
            // Title and link come from rows, the image from items, both at the same position, so
            // the two lists have to stay aligned by index.
            holder.show(rows.get(position).get("title"), rows.get(position).get("link"), items.get(position).image);
            // The open and menu listeners capture the position at bind time.
            holder.itemView.setOnClickListener(new BookmarkOpenClickListener(this, position));
            holder.more.setOnClickListener(new BookmarkMenuClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Counts the shorter list so no position beyond either list is bound: 5 rows and 4
            // items show 4 rows.
            return Math.min(rows.size(), items.size());
        }
    }
}
