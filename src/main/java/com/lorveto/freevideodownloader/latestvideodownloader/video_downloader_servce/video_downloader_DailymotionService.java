/*
 * Background task that downloads a JSON description of a video, extracts its title and one link
 * per quality, and reports the result to a CompleteListener on the main thread. onPreExecute
 * notifies the listener and either resets the results or cancels the task. doInBackground runs
 * call, which fetches text through getUrlContents and fills mVideosList. onPostExecute dismisses
 * the dialog and reports success only when at least one link was found.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class video_downloader_DailymotionService extends AsyncTask<Void, Void, Void> {


    public Context mContext;
    public String mUrl = "";
    public boolean mJustChecking;
    public String mSelectedQuality = "";

    public ProgressDialog mProgressDialog;


    /**
     * Maps a quality label such as "720p" (JSON key "720" plus "p") to its link; LinkedHashMap
     * keeps the order in which qualities were read.
     */
    public LinkedHashMap<String, String> mVideosList;
    public String mVideoTitle = "";

    public String mFileSize = "";
    public CompleteListener mListener;



    public video_downloader_DailymotionService(Context context, String url, boolean justCheck, CompleteListener listener) {
        this.mContext = context;
        this.mUrl = url;
        this.mJustChecking = justCheck;
        this.mListener = listener;
        initProgressDialog();
        mVideosList = new LinkedHashMap<>();
    }


    /**
     * A parse failure, including empty text from a failed download, is caught as JSONException and
     * leaves the map empty, which later leads to onFailure.
     */
    private void call(String url) {
        if (url != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(getUrlContents(url));
                mVideoTitle = json.getString("title");
                JSONObject jsonobject = json.getJSONObject("qualities");
                Iterator<String> keys = jsonobject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Only array entries with at least two elements are used, and element 1 is the
                    // string the link is cut out of.
                    if (jsonobject.get(key) instanceof JSONArray) {
                        JSONArray jArray = jsonobject.getJSONArray(key);
                        if (jArray.length() > 1) {
                            String playListurl = jArray.getString(1);
                            String videoUrl = playListurl.substring(playListurl.lastIndexOf(':') + 1);
                            videoUrl = videoUrl.substring(4);
                            videoUrl = "https://" + videoUrl.substring(0, videoUrl.length() - 2);
                            videoUrl = videoUrl.replaceAll("\\\\", "");
                            if (videoUrl != null && !videoUrl.isEmpty()) {
                                mVideosList.put(key.concat("p"), videoUrl);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole response as text, adding a newline after each line; on any exception it
     * returns whatever was read so far, which may be empty.
     */
    public static String getUrlContents(String theUrl) {
        StringBuilder content = new StringBuilder();
        // many of these calls can throw exceptions, so i've just wrapped them all in one try/catch statement.
        try {
            // create a url object
            URL url = new URL(theUrl);

            // create a urlconnection object
            URLConnection urlConnection = url.openConnection();

            // wrap the urlconnection in a bufferedreader
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line;

            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line + "\n");
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * Falls back to the main activity's static instance when no context was given; the user cannot
     * cancel the dialog.
     */
    private void initProgressDialog() {
        if (mContext == null) {
            mProgressDialog = new ProgressDialog(video_downloader_MainActivity.instance);
        } else {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setMessage("Fetching video...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onPreExecute() {
        mListener.onPreExecute();
        // Only URLs containing "video" go ahead; otherwise the task is cancelled, and AsyncTask
        // then calls onCancelled instead of onPostExecute, so neither onSuccess nor onFailure
        // reaches the listener.
        if (mUrl.contains("video")) {
            mVideosList.clear();
            mSelectedQuality = "";
            super.onPreExecute();
        } else {
            super.cancel(true);
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        call(mUrl);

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

        void onSuccess(LinkedHashMap<String, String> videoList, String videoTitle);

        void onFailure();
    }

}
