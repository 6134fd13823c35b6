/*
 * Adapts a Fetch Func<Error> callback: whatever error arrives is ignored, and the context given at
 * construction is passed to the browser fragment's showDownloadFailed.
 */
package app.ads.nativeads;

import android.content.Context;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

public final class BrowserErrorAction implements Func<Error> {

    public final Context context;

    @Override
    public final void call(final Error error) {
        video_downloader_Browser_Fragment1.showDownloadFailed(this.context);
    }

    public BrowserErrorAction(final Context context) {
        this.context = context;
    }
}
