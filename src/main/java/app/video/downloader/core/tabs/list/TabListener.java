package app.video.downloader.core.tabs.list;

import app.tabs.db.TabModel;

/**
 * Told when a tab of the tab sheet is tapped or closed.
 */
public interface TabListener {
    void onTabClicked(TabModel tabModel, int position);

    void onTabRemoved(TabModel tabModel, int position);
}
