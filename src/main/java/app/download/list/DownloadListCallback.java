package app.download.list;

import android.support.v4.app.Fragment;

import java.util.List;

public final class DownloadListCallback implements c.e.a.l {

    public Fragment aFrag;

    public DownloadListCallback(Fragment fragment) {
        aFrag = fragment;
    }

    /**
     * The result must be a List or a ClassCastException is thrown. It goes straight to the static
     * DownloadFragment.updateDownloads.
     */
    @Override
    public final void call(Object result){
        DownloadFragment.updateDownloads((List) result);
    }
}
