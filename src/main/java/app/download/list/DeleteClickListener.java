/*
 * Asks the user to confirm, then deletes one download row. On confirmation the download is deleted
 * through video_downloader_MyApsdf.fetch. For a failed download this listener also drops the row
 * from the adapter's list itself; for any other status the action handler is told to remove it.
 */
package app.download.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tonyodev.fetch2.Status;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_MyApsdf;

public class DeleteClickListener implements View.OnClickListener {

  public final DownloadAdapter adapter;
  public final Context context;
  public final DownloadAdapter.DownloadItem item;

  public DeleteClickListener(DownloadAdapter adapter,
      Context context,
      DownloadAdapter.DownloadItem item) {

    this.adapter = adapter;
    this.context = context;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    new AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.delete_title))
        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, final int which) {
            // Failed rows are taken out of items here. indexOf relies on DownloadItem equality by
            // id. A result of -1 means the item is no longer listed, so nothing is removed.
            if (item.download.getStatus() == Status.FAILED) {
              try {
                video_downloader_MyApsdf.fetch.delete(item.id);
                int position = adapter.items.indexOf(item);
                if (position >= 0) {
                  adapter.items.remove(position);
                  adapter.notifyItemRemoved(position);
                }
              } catch (Exception e) {
                // The exception is only printed. The removal steps after the failing call do not
                // run, so the row stays in the list.
                e.printStackTrace();
              }
            } else {
              // The action handler receives the same id passed to delete.
              video_downloader_MyApsdf.fetch.delete(item.download.getId());
              ((DownloadActionHandler) adapter.actionListener).removeDownload(item.download.getId());
            }
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }
}
