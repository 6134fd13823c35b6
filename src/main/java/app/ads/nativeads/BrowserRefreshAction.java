/*
 * A Fetch Func<Request> callback that ignores the request it receives and clears the browser
 * fragment's static state.
 */
package app.ads.nativeads;

import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Func;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

public final class BrowserRefreshAction implements Func<Request> {

    /**
     * The class has no fields, so one shared instance serves every caller.
     */
    public static final BrowserRefreshAction INSTANCE = new BrowserRefreshAction();

    @Override
    public final void call(final Request download) {
        video_downloader_Browser_Fragment1.clearStaticState();
    }
}
