/*
 * Shows download entries in a RecyclerView, one row per DownloadItem in items. Each bind fills a
 * row with the file name, a status label, the downloaded size, a thumbnail loaded from the file,
 * progress, remaining time and speed. The download's status then decides the action button's icon
 * and listener. Those listeners disable the button and pass the download id to actionListener,
 * while the cancel button always opens a delete confirmation. DeleteClickListener edits items
 * directly and notifies the adapter itself.
 */
package app.download.list;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.video.downloader.core.util.DownloadUtils;

public final class DownloadAdapter extends RecyclerView.Adapter {

  /**
   * Positions in this list are adapter positions. Code that changes it must send the matching
   * notify call.
   */
  public final List<DownloadItem> items = new ArrayList<>();
  public final Context context;
  public final DownloadActionHandler actionListener;
  /**
   * Centre-crop options applied as defaults to every thumbnail load.
   */
  public RequestOptions requestOptions;

  public DownloadAdapter(DownloadActionHandler actionListener, Context context) {
    this.actionListener = actionListener;
    this.context = context;
    requestOptions = new RequestOptions();
    requestOptions.centerCrop();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    // Holders are recycled, so the old listener and icon are cleared and the button re-enabled
    // first. The click listeners disable it, and a reused row would otherwise stay disabled, fire
    // for the wrong item or show the old item's icon.
    final DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
    holder.actionButton.setOnClickListener(null);
    holder.actionButton.setImageDrawable(null);
    holder.actionButton.setEnabled(true);

    final DownloadItem downloadItem = items.get(position);
    final Status status = downloadItem.download.getStatus();
    final Context context = holder.itemView.getContext();

    // The title is the part of the path after the last '/'. For example, /sdcard/a/v.mp4 gives
    // v.mp4. With no '/', lastIndexOf gives -1, so the whole path is used.
    final String downloadFileName =
            downloadItem.download.getFile().substring(downloadItem.download.getFile().lastIndexOf("/") + 1);
    holder.titleView.setText(downloadFileName);

    // ADDED and any status not listed below are labelled Unknown.
    String statusString;
    switch (status) {
      case DOWNLOADING: {
        statusString = "Downloading";
        break;
      }
      case PAUSED: {
        statusString = "Paused";
        break;
      }
      case QUEUED: {
        statusString = "Waiting in Queue";
        break;
      }
      case FAILED: {
        statusString = "Error";
        break;
      }
      case COMPLETED: {
        statusString = "Done";
        break;
      }
      case REMOVED: {
        statusString = "Removed";
        break;
      }
      case NONE: {
        statusString = "Not Queued";
        break;
      }
      default: {
        statusString = "Unknown";
        break;
      }
    }


    holder.statusView.setText(statusString);

    // Shows downloaded bytes as formatted by DownloadUtils, followed by '/' and the item's folder
    // string.
    holder.sizeView.setText(String.format("%s/" + downloadItem.folder,DownloadUtils.formatFileSize(downloadItem.download.getDownloaded(), context)));

    Glide.with(context)
            .applyDefaultRequestOptions(requestOptions)
            .load(Uri.fromFile(new File(downloadItem.download.getFile())))
            .into(holder.thumbnailView);

    // A progress of -1 is shown as 0. Any other value is passed to the bar unchanged.
    final int progress = downloadItem.download.getProgress() == -1 ? 0 : downloadItem.download.getProgress();
    holder.progressBar.setProgress(progress);

    holder.remainingView.setText(getRemainingString(downloadItem, context));

    holder.speedView.setText(getSpeedString(downloadItem, context));

    // Statuses not listed here keep the listener and icon cleared above, so the action button shows
    // and does nothing for them.
    switch (status) {
      case DOWNLOADING:
      case QUEUED: {
        holder.actionButton.setImageResource(R.drawable.pause_but);
        holder.actionButton
                .setOnClickListener(new PauseClickListener(this, holder, downloadItem));
        break;
      }
      case PAUSED: {
        holder.actionButton.setImageResource(R.drawable.play_but);
        holder.actionButton.setOnClickListener(new TabClickListener(this, holder, downloadItem));
        break;
      }
      case FAILED: {
        holder.actionButton.setImageResource(com.tonyodev.fetch2.R.drawable.fetch_notification_retry);
        holder.actionButton
                .setOnClickListener(new RetryClickListener(this, holder, downloadItem));
        break;
      }
      // ADDED rows get a cancel listener but no icon, because the icon was cleared at the start of
      // this bind.
      case ADDED: {
          holder.actionButton
                  .setOnClickListener(new CancelClickListener(this, holder, downloadItem));
        break;
      }
      default: {
        break;
      }
    }

    // The delete button is wired for every status, whatever the action button shows.
    holder.cancelButton
        .setOnClickListener(new DeleteClickListener(this, context, downloadItem));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
    return new DownloadViewHolder(LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.video_downloader_downl_press, viewGroup, false));
  }

  /**
   * Formats speed in bytes per second using decimal units (1000, not 1024). For example, 2,500,000
   * gives the MB string with 2.5, 1,500 gives the KB string with 1.5, and 500 gives the bytes
   * string. A speed of 0 returns an empty string, while a negative speed returns "()".
   */
  private String getSpeedString(DownloadItem downloadItem, Context context) {
    if (downloadItem.speed == 0) {
      return "";
    } else {
      String speedString = "";
      long bytesPerSecond = downloadItem.speed;
      if (bytesPerSecond >= 0) {
        double kb = ((double) bytesPerSecond) / (double) 1000;
        double mb = kb / 1000.0;
        DecimalFormat decimalFormat = new DecimalFormat(".##");
        if (mb >= 1.0) {
          speedString = context.getString(R.string.download_speed_mb, decimalFormat.format(mb));
        } else if (kb >= 1.0) {
          speedString = context.getString(R.string.download_speed_kb, decimalFormat.format(kb));
        } else {
          speedString = context.getString(R.string.download_speed_bytes, bytesPerSecond);
        }
      }
      return "(" + speedString + ")";
    }
  }

  /**
   * Splits eta milliseconds into hours, minutes and seconds and uses the string for the largest
   * nonzero unit. For example, 3,725,000 ms gives 1 h 2 min 5 s, 65,000 ms gives 1 min 5 s, and
   * 5,000 ms gives 5 s. Both -1 and any other negative value return an empty string.
   */
  private String getRemainingString(DownloadItem downloadItem, Context context) {
    if (downloadItem.eta == -1) {
      return "";
    } else {
      String string = "";
      long eta = downloadItem.eta;
      if (eta >= 0) {
        // Only whole seconds are kept. For example, 999 ms becomes 0 and is shown through the
        // seconds string.
        int seconds = (int) (eta / 1000);
        long hours = seconds / (60 * 60);
        seconds = seconds - (int) (hours * 60 * 60);
        long minutes = seconds / 60;
        seconds = seconds - (int) (minutes * 60);
        if (hours > 0) {
          string = context.getString(R.string.download_eta_hrs, hours, minutes, seconds);
        } else if (minutes > 0) {
          string = context.getString(R.string.download_eta_min, minutes, seconds);
        } else {
          string = context.getString(R.string.download_eta_sec, seconds);
        }
      }
      return string;
    }
  }

  /**
   * Looks up the row's child views once when the holder is created, so every bind reuses these
   * references.
   */
  public static class DownloadViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView statusView;
    public final TextView sizeView;
    public final TextView remainingView;
    public final ImageView thumbnailView;
    public final TextView speedView;
    public final ProgressBar progressBar;
    public final ImageView actionButton;
    public final ImageView cancelButton;

    public DownloadViewHolder(View view) {
      super(view);
      titleView = view.findViewById(R.id.titleTextView);
      statusView = view.findViewById(R.id.status_TextView);
      sizeView = view.findViewById(R.id.downloadSizeTextView);
      progressBar = view.findViewById(R.id.progressBar);
      actionButton = view.findViewById(R.id.actionButton);
      TextView progressView = view.findViewById(R.id.progress_TextView);
      remainingView = view.findViewById(R.id.remaining_TextView);
      speedView = view.findViewById(R.id.downloadSpeedTextView);
      thumbnailView = view.findViewById(R.id.thumbnailImg);
      cancelButton = view.findViewById(R.id.cancelAction);
    }
  }

  /**
   * Data for one row: the library Download, eta in milliseconds (-1 means none) and speed in bytes
   * per second (0 means none). Equality and hashCode use id alone, so two items with the same id
   * match in indexOf and remove even if their downloads differ.
   */
  public static class DownloadItem {

    public Download download;
    public long eta = -1;
    public long speed = 0;
    public int id;
    public String folder;

    @Override
    public boolean equals(Object obj) {
      return obj == this || obj instanceof DownloadItem && ((DownloadItem) obj).id == id;
    }

    @Override
    public int hashCode() {
      return id;
    }

    @Override
    public String toString() {
      // Empty when no download is set; otherwise the download's own text.
      return (download == null) ? "" : download.toString();
    }
  }
}
