/*
 * Background task that loads a web page, uses regular expressions to pull out a title and an
 * embedded JSON array of progressive streams, and reports a map from quality to stream entry to a
 * CompleteListener. onPreExecute notifies the listener and clears earlier results. doInBackground
 * runs call, which sets the list field, then indexes that list by quality. onPostExecute dismisses
 * the dialog and calls onSuccess if the map is non-empty, otherwise onFailure.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class video_downloader_VimeoService extends AsyncTask<Void, Void, Void> {


    public Context mContext;
    public String url = "";
    public boolean mJustChecking;
    public String mSelectedQuality = "";

    public ProgressDialog mProgressDialog;

    /**
     * HashMap keyed by quality, so the order of entries passed to onSuccess is not defined.
     */
    public HashMap<String, video_downloader_VideoEntityJson> mVideosList;
    public String mVideoTitle = "";

    public CompleteListener mListener;
    public List<video_downloader_VideoEntityJson> list;

    public video_downloader_VimeoService(Context context, String url, boolean justCheck, CompleteListener listener) {
        this.mContext = context;
        this.url = url;
        this.mJustChecking = justCheck;
        this.mListener = listener;
        initProgressDialog();
        mVideosList = new HashMap<>();

    }

    private void initProgressDialog() {
        if (mContext == null) {
            mProgressDialog = new ProgressDialog(video_downloader_MainActivity.instance);
        } else {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setMessage("Fetching video...");
        mProgressDialog.setCancelable(false);
    }

    public void call() {
        // This local empty list is what the field falls back to when matching or parsing fails.
        List<video_downloader_VideoEntityJson> list = new ArrayList<video_downloader_VideoEntityJson>();
        try {
            Document doc = Jsoup.connect(url).get();
            Element bodyElement = doc.body();
            String body = bodyElement.html();
            // Greedy capture from "progressive": up to the last "},"lang" on the same line; the
            // captured text is the JSON array handed to Gson.
            Pattern MY_PATTERN = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"");
            Matcher m = MY_PATTERN.matcher(body);
            // Non-greedy, so the title stops at the first "," after the first "title":" key.
            Pattern titlePattern = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,");
            Pattern firstUrlPattern = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}");
            Matcher mt = titlePattern.matcher(body);
            Matcher murlPatt = firstUrlPattern.matcher(body);
            if (!m.find() || !mt.find() || !murlPatt.find()) {
                this.list = list;
            }
            // without a match group() throws and the catch below keeps the empty list
            Gson gson = new GsonBuilder().setLenient().create();
            String json = m.group(1).trim();
            // The lenient Gson parser builds the list from the captured text, using the
            // VideoListType token to create VideoEntityJson elements.
            this.list = gson.fromJson(json, new VideoListType().getType());
            try {
                mVideoTitle = "" + mt.group(1);
            } catch (Exception e) {
                // Without a title match, a timestamp on a 12-hour clock with hyphen separators
                // becomes the title.
                mVideoTitle = new SimpleDateFormat("dd-MM-yyyy hh-mm-ss").format(System.currentTimeMillis());
                e.printStackTrace();
            }
        } catch (Exception e) {
            this.list = list;
            e.printStackTrace();
        }
    }

    @Override
    public void onPreExecute() {
        mListener.onPreExecute();
        mVideosList.clear();
        mSelectedQuality = "";
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {

        try {
            // Exceptions from the loop, such as a null list from Gson, are caught and leave the
            // map as filled so far.
            call();
            for (video_downloader_VideoEntityJson videoEntity : list) {
                // An entry whose quality matches an earlier one overwrites it, so only the last
                // survives.
                mVideosList.put(videoEntity.getQuality(), videoEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mProgressDialog.dismiss();
        if (mVideosList != null && !mVideosList.isEmpty()) {
            mListener.onSuccess(mVideosList, mVideoTitle);
        } else {
            mListener.onFailure();
        }
    }

    public interface CompleteListener {
        void onPreExecute();

        void onSuccess(HashMap<String, video_downloader_VideoEntityJson> videoList, String videoTitle);

        void onFailure();
    }

    /**
     * Subclassing TypeToken keeps the ArrayList element type available at runtime, which Gson
     * needs to build VideoEntityJson objects rather than generic maps.
     */
    public class VideoListType extends TypeToken<ArrayList<video_downloader_VideoEntityJson>> {
    }
}
