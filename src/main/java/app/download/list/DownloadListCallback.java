package app.download.list;

import java.util.List;

public final class DownloadListCallback implements c.e.a.l {

    public a.b.h.a.c_2 aFrag;

    public DownloadListCallback(a.b.h.a.c_2 fragment) {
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
