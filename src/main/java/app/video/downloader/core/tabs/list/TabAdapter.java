package app.video.downloader.core.tabs.list;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.tabs.db.TabModel;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.util.List;

/**
 * The rows of the tab sheet: each tab's favicon, title and URL, and a button that closes it.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.PageHolder> {

    /** The tabs last listed, read by the browser when a tab is closed. */
    public static List<TabModel> tabList;
    public final Context context;
    public final TabListener listener;

    public TabAdapter(List<TabModel> tabs, Context context, TabListener listener) {
        tabList = tabs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PageHolder holder = new PageHolder(LayoutInflater.from(context).inflate(R.layout.video_downloader_item_page, parent, false));
        holder.more.setImageResource(R.drawable.ic_close);
        return holder;
    }

    @Override
    public void onBindViewHolder(PageHolder holder, final int position) {
        final TabModel tab = tabList.get(position);
        holder.show(tab.title, tab.url, tab.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTabClicked(tab, position);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTabRemoved(tab, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }

    /** A row of a page list (tabs, bookmarks, history): icon, title, link and a button. */
    public static class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView link;
        public final ImageView more;

        public PageHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            link = view.findViewById(R.id.link);
            more = view.findViewById(R.id.more);
        }

        /** Shows a page's title, link and favicon (PNG bytes, or none). */
        public void show(String pageTitle, String pageLink, byte[] favicon) {
            title.setText(pageTitle);
            link.setText(pageLink);
            icon.setImageBitmap(favicon == null ? null : BitmapFactory.decodeByteArray(favicon, 0, favicon.length));
        }
    }
}
