/*
 * Click listener for a download row's action button. It disables the button at once, so further
 * taps do nothing until it is enabled again, then reports the download's id to the adapter's
 * action listener. The cast to DownloadFragment throws a ClassCastException if that listener is
 * any other type.
 */
package app.download.list;

import android.view.View;

public final class TabClickListener implements View.OnClickListener{

    public final DownloadAdapter.DownloadViewHolder viewHolder;
    public final DownloadAdapter.DownloadItem itemHolder;
    public final DownloadAdapter holder;
    public TabClickListener(DownloadAdapter downloadAdapter, DownloadAdapter.DownloadViewHolder downloadViewHolder, DownloadAdapter.DownloadItem downloadItem) {
        holder = downloadAdapter;
        viewHolder = downloadViewHolder;
        itemHolder = downloadItem;
       }

    @Override
    public final void onClick(View v){
         viewHolder.actionButton.setEnabled(false);
        ((DownloadFragment) holder.actionListener).onActionClicked((itemHolder.download).getId());
    }

}
