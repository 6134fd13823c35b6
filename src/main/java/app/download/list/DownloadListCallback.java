/*
 * Fetch2 Func callback for a query that yields a list of downloads; it holds the fragment
 * reference it was built with.
 */
package app.download.list;

import android.support.v4.app.Fragment;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.Func;

import java.util.List;

public final class DownloadListCallback implements Func<List<Download>> {

    public Fragment fragment;

    public DownloadListCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list goes straight to the static DownloadFragment.updateDownloads.
     */
    @Override
    public final void call(List<Download> result){
        DownloadFragment.updateDownloads(result);
    }
}
