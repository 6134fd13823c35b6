/*
 * Opens the slide image viewer at the captured adapter position when a row is tapped, starting it
 * from the row holder's context. The position is fixed when the listener is made.
 */
package app.download.list;

import android.content.Intent;
import android.view.View;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;

public class ImageOpenClickListener implements View.OnClickListener {
    public final ImageAdapter.ItemHolder owner;
    public final int position;

    public ImageOpenClickListener(ImageAdapter.ItemHolder itemHolder, int position) {
        this.owner = itemHolder;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, video_downloader_slide_Image_Open.class);
        intent.putExtra("pos", position);
        owner.context.startActivity(intent);
    }
}
