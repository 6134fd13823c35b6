/*
 * Selects the captured row in the holder, then starts the download player activity with that
 * position under "pos". The View argument is never read, which lets the menu code call onClick
 * with null.
 */
package app.download.list;

import android.content.Intent;
import android.view.View;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_DownloViday_Activ;

public class PlayClickListener implements View.OnClickListener {
    public final InshortAdapter.ItemHolder owner;
    public final int position;

    public PlayClickListener(InshortAdapter.ItemHolder itemHolder, int position) {
        this.owner = itemHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectItem(position);
        Intent intent = new Intent(owner.context, video_downloader_DownloViday_Activ.class);
        intent.putExtra("pos", position);
        owner.context.startActivity(intent);
    }
}
