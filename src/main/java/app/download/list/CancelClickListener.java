/*
 * Cancels one row's download when its action button is clicked, by passing the download's id to
 * the adapter's action handler.
 */
package app.download.list;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
   public final DownloadAdapter adapter;
   public final DownloadAdapter.DownloadViewHolder holder;
   public final DownloadAdapter.DownloadItem item;

   public CancelClickListener(DownloadAdapter adapter, DownloadAdapter.DownloadViewHolder holder, DownloadAdapter.DownloadItem item) {
      this.adapter = adapter;
      this.holder = holder;
      this.item = item;
   }

   @Override
   public final void onClick(View it) {
      // Disabled until the next bind re-enables it, so repeated taps send no second request
      // meanwhile.
      this.holder.actionButton.setEnabled(false);
      ((DownloadActionHandler) this.adapter.actionListener).cancelDownload(this.item.download.getId());
   }
}
