/*
 * Supplies a two-page pager over WhatsApp status media. getItem builds a StatusFragment for each
 * page with a "videos" flag. Each fragment lists the status folder's images or videos, newest
 * first, through DownloadUtils.listMedia and shows them in a FileListAdapter. A tap passes the
 * list order on: videos are copied into VideoRepository.items before the player starts, while the
 * image viewer lists the same folder again itself in the same newest-first order, so "pos" points
 * into a matching order either way.
 */
package app.media.downloader.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.media.VideoItem;
import app.ads.media.VideoRepository;
import app.download.list.FileListAdapter;
import app.video.downloader.core.util.DownloadUtils;

import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_DownloViday_Activ;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;

import java.io.File;

/**
 * The two pages of the WhatsApp status screen: the status images and the status videos. A tap
 * opens the image viewer or the player on that page's files, with "key" 1.
 */
public class StatusPagerAdapter extends FragmentPagerAdapter {

    public StatusPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The flag travels in the arguments bundle rather than in a field because the
        // FragmentManager recreates fragments through the no-argument constructor and restores
        // only their arguments; position 0 gives images, 1 gives videos.
        StatusFragment fragment = new StatusFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("videos", position == 1);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Images" : "Videos";
    }

    public static class StatusFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.video_downloader_fragment_list, container, false);
            // Relies on the arguments set in getItem; the flag picks both the file filter and the
            // activity a tap opens.
            final boolean videos = getArguments().getBoolean("videos");
            // listMedia returns an empty array when the folder is missing, so the adapter gets no
            // rows rather than null.
            File[] statuses = DownloadUtils.listMedia(DownloadUtils.getStatusFolder(), videos);
            new FileListAdapter<FileListAdapter.FileHolder>(getActivity(), statuses) {
                @Override
                public FileListAdapter.FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    FileListAdapter.FileHolder holder = new FileListAdapter.FileHolder(this, inflateRow(parent), null);
                    // Status rows have no menu button, and the play badge appears only on video
                    // rows.
                    holder.more.setVisibility(View.GONE);
                    holder.play.setVisibility(videos ? View.VISIBLE : View.GONE);
                    return holder;
                }

                @Override
                public void onBindViewHolder(FileListAdapter.FileHolder holder, final int position) {
                    show(holder, files.get(position));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), videos ? video_downloader_DownloViday_Activ.class : video_downloader_slide_Image_Open.class);
                            if (videos) {
                                // The repository is cleared and refilled in list order on every
                                // tap, so "pos" picks the tapped video and no entries from an
                                // earlier list remain.
                                VideoRepository.items.clear();
                                for (File file : files) {
                                    VideoRepository.items.add(new VideoItem(file.getPath(), file.getName()));
                                }
                            }
                            intent.putExtra("pos", position);
                            // key 1 makes the image viewer list the status folder instead of the
                            // downloads and show its save button.
                            intent.putExtra("key", 1);
                            startActivity(intent);
                        }
                    });
                }
            }.attach(view);
            return view;
        }
    }
}
