package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.HttpHeaders;
import com.just.agentweb.IndicatorController;
import com.just.agentweb.PreAgentWeb;
import com.just.agentweb.UrlLoaderImpl;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import app.ads.AdHelper;
import app.bookmarks.BookmarkDatabase;
import app.bookmarks.BookmarkItem;
import app.ads.nativeads.BrowserBackKeyListener;
import app.ads.nativeads.BrowserErrorAction;
import app.ads.nativeads.BrowserLinkListener;
import app.ads.nativeads.BrowserRefreshAction;
import app.ads.nativeads.DailymotionCompleteListener;
import app.ads.nativeads.DismissOnClickListener;
import app.ads.nativeads.MainFragment;
import app.ads.nativeads.VimeoCompleteListener;
import app.ui.dialog.ConfirmClickListener;
import app.ui.dialog.DismissCallback;
import app.ui.dialog.DownloadDialogs;
import app.ui.dialog.RenameDialogClickListener;
import app.ui.dialog.ResultCallback;
import app.video.downloader.core.history.HistoryDatabase;
import app.history.ads.ThumbnailData;
import app.tabs.db.TabDao;
import app.tabs.db.TabDaoImpl;
import app.tabs.db.TabModel;
import app.video.downloader.core.tabs.list.TabAdapter;
import app.video.downloader.core.tabs.list.TabDatabaseClient;
import app.video.downloader.core.tabs.list.TabListener;
import app.video.downloader.core.util.DownloadUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Request;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_MyApsdf;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_DailymotionService;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_VimeoService;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Despite its name this is an Activity, not a Fragment. It handles its toolbar buttons through
 * onClick and receives tab list callbacks (onTabClicked, onTabRemoved) as the TabListener passed
 * to each new TabAdapter.
 */
public class video_downloader_Browser_Fragment1 extends AppCompatActivity implements View.OnClickListener, TabListener {
    /**
     * Start URL, read from the intent extra "link" in onCreate. It is static and is also read by
     * reloadTabs, to create a first tab, and by bindViews, to set the initial bookmark icon.
     */
    public static String sourceLink;
    /**
     * Intent extra "num", default 0. A value of 0 makes onCreate insert a new tab for sourceLink.
     * A value of 1 makes reloadTabs insert one only when the stored tab list comes back empty.
     */
    public static int tabIndex;
    /**
     * Tab list sheet created in setupBottomSheet. Many handlers dismiss it directly, so
     * setupBottomSheet must run before any tab callback, close dialog or showTabs call.
     */
    public static BottomSheetDialog bottomSheetDialog;
    /**
     * Last direct media URL found for the current page. It is cleared on every onPageStarted and
     * set by detectVideo for Twitter media or by the getVideoData bridge. When it is non-empty and
     * the button is pressed on a generic page, the naming sheet opens.
     */
    public static String videoData = "";
    public HistoryDatabase webDataSaver;
    public BookmarkDatabase bookmarkManager;
    public ImageView download_icon;
    public ViewGroup webViewContainer;
    public AgentWeb webViewSession;
    public CardView cardView;
    public TextView countText;
    public TextView countE;
    /**
     * True from onPageStarted until onPageFinished.
     */
    public boolean isLoading;
    /**
     * Favicon of the current page, captured when the bookmark button is pressed. byteArray holds
     * its PNG bytes and keeps its earlier value when getFavicon returns null.
     */
    public Bitmap bitmap;
    public byte[] byteArray;
    public RecyclerView recyclerView;
    public ImageView deleteTab;
    public ImageView addTab;
    public TabAdapter tabAdapter;
    public AppCompatAutoCompleteTextView urlBrowser;
    public ImageView menu;
    public ImageView refresh;
    public ImageView titleIcon;
    public ImageView bookmarkButton;
    public LinearLayout home;
    public LinearLayout tabCounter;
    public LinearLayout favBack;
    public LinearLayout forward;
    public LinearLayout backward;
    /**
     * Index into hTabs of the tab on screen. The chrome client writes the title, icon and URL into
     * that entry, and onTabClicked and onTabRemoved change it before loading another tab.
     */
    public int currentTabIndex = 0;
    /**
     * Dailymotion player metadata URL captured by detectVideo. handleDownloadClick passes this
     * value, not the page URL, to startDailymotionDownload.
     */
    public String dailymotionUrl = "";
    /**
     * Formatted size from the most recent fetchFileSize, shown in the naming sheet. It stays empty
     * or keeps the previous value until a request completes.
     */
    public String fileSize = "";
    /**
     * Page type set by detectVideo. YOUTUBE or UNSUPPORTED blocks downloads started from the
     * button in handleDownloadClick, but automatic checks from onPageFinished ignore it.
     */
    public UrlType urlType = UrlType.SUPPORTED;
    /**
     * Copy of the stored tabs, replaced by reloadTabs only when the tab sheet's RecyclerView
     * exists. It starts empty and is filled asynchronously, so lookups by currentTabIndex can be
     * out of range.
     */
    public List<TabModel> hTabs = new ArrayList<>();
    /**
     * A single history record reused for every page. onReceivedTitle sets its title and URL and
     * onReceivedIcon sets its icon bytes, and each callback saves it, so one page can be written
     * to history more than once.
     */
    public ThumbnailData pageInfo = new ThumbnailData();

    /**
     * Keeps the current tab record and the history in step with the title and favicon the WebView
     * reports.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
            video_downloader_Browser_Fragment1.this.pageInfo.data = DownloadDialogs.toPng(bitmap);

            // PNG bytes of the favicon. The record saved just below combines these bytes with the
            // title and URL left by the last onReceivedTitle.
            byte[] bitmapData = DownloadDialogs.toPng(bitmap);
            video_downloader_Browser_Fragment1.this.titleIcon.setImageBitmap(bitmap);

            video_downloader_Browser_Fragment1.this.pageInfo.data = bitmapData;
            video_downloader_Browser_Fragment1.this.webDataSaver.addHistory(video_downloader_Browser_Fragment1.this.pageInfo);
            // IndexOutOfBoundsException is caught because hTabs is filled by an asynchronous
            // reloadTabs and may still be empty or shorter than currentTabIndex when the first
            // page callbacks arrive.
            try {
                TabModel hTab = video_downloader_Browser_Fragment1.this.hTabs.get(video_downloader_Browser_Fragment1.this.currentTabIndex);
                hTab.title = webView.getTitle();
                hTab.icon = DownloadDialogs.toPng(bitmap);
                hTab.url = webView.getUrl();
                // updateTab writes on a background task and then calls reloadTabs, so every
                // favicon or title update rebuilds the whole tab list.
                video_downloader_Browser_Fragment1.this.updateTab(hTab);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);

            // Same tab update as the icon path, without touching the icon. The title comes from
            // the callback argument, while the URL is read from the WebView.
            try {
                TabModel hTab = video_downloader_Browser_Fragment1.this.hTabs.get(video_downloader_Browser_Fragment1.this.currentTabIndex);
                hTab.title = str;
                hTab.url = webView.getUrl();
                video_downloader_Browser_Fragment1.this.updateTab(hTab);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            video_downloader_Browser_Fragment1.this.pageInfo.title = str;
            video_downloader_Browser_Fragment1.this.pageInfo.url = webView.getUrl();
            video_downloader_Browser_Fragment1.this.webDataSaver.addHistory(video_downloader_Browser_Fragment1.this.pageInfo);
        }
    };

    /**
     * Drives video detection, the download button state and the saved last URL for every page this
     * WebView loads.
     */
    public WebViewClient webClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView webView, String str) {
            super.onLoadResource(webView, str);

            // The Facebook check tests the page URL, not the resource URL str. A null page URL
            // skips detection for that resource.
            String substring = webView.getUrl();
            if (substring != null) {
                // Facebook pages get the video script injected instead of resource sniffing
                if (substring.contains("m.facebook.com") || substring.contains("www.facebook.com") || substring.contains("facebook.com")) {
                    // On Facebook pages the script from DownloadUtils.videoScript is loaded as a
                    // javascript: URL and hooked to window.onload. The page can report back
                    // through the object registered as "browser" in onCreate. The return skips
                    // detectVideo, so on these pages only the bridge changes videoData.
                    webView.loadUrl(DownloadUtils.videoScript);
                    webView.loadUrl("javascript:( window.onload=prepareVideo;)()");
                    return;
                }
                // Runs for every resource the page loads, so detectVideo can run many times per
                // page, and the last call decides urlType and the button state.
                video_downloader_Browser_Fragment1.this.detectVideo(webView, str);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            // The video script is injected again once the page finishes, but only on KitKat and
            // newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.loadUrl(DownloadUtils.videoScript);
            }

            video_downloader_Browser_Fragment1.this.isLoading = false;
            video_downloader_Browser_Fragment1.this.urlBrowser.setText(webView.getUrl());

            // Uses the main activity's preferences when its static instance exists, and this
            // activity's otherwise. Both use the same file name within the same app, so "save_url"
            // lands in the same store either way.
            Activity activity = video_downloader_MainActivity.instance;
            SharedPreferences.Editor edit = (activity != null ? activity.getSharedPreferences("MyAppSharedPrefs", 0) : video_downloader_Browser_Fragment1.this.getSharedPreferences("MyAppSharedPrefs", 0)).edit();
            edit.putString("save_url", webView.getUrl());
            // commit writes synchronously on the UI thread, so the value is stored before the next
            // callback.
            edit.commit();
            // An automatic check with fromButton false: no dialogs are shown, but Dailymotion and
            // Vimeo pages are re-examined against the finished URL str.
            video_downloader_Browser_Fragment1.this.handleDownloadClick(false, str);
            super.onPageFinished(webView, str);
        }

        @Override
        @SuppressLint({"RestrictedApi"})
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // Starting a page clears videoData and greys out the button, so media found on the
            // previous page can't be downloaded from the new one.
            video_downloader_Browser_Fragment1.this.isLoading = true;
            video_downloader_Browser_Fragment1.this.urlBrowser.setText(webView.getUrl());
            videoData = "";
            video_downloader_Browser_Fragment1.this.disableDownloadButton();

            Activity activity = video_downloader_MainActivity.instance;
            SharedPreferences.Editor edit = (activity != null ? activity.getSharedPreferences("MyAppSharedPrefs", 0) : video_downloader_Browser_Fragment1.this.getSharedPreferences("MyAppSharedPrefs", 0)).edit();
            edit.putString("save_url", webView.getUrl());
            edit.commit();
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            webView.loadUrl(str);
            return true;
        }
    };

    /**
     * One bookmark object reused for every save. Its link, title and image are overwritten before
     * each saveBookmark call.
     */
    public BookmarkItem bookmarkItem = new BookmarkItem();

    /**
     * Static entry point that only greys out the download button.
     */
    public static void refreshTabs(video_downloader_Browser_Fragment1 activityBrowser) {
        activityBrowser.disableDownloadButton();
    }

    /**
     * Each menu item sets AdHelper.rebuildMainScreen to 1 and records a start tab number in
     * MainFragment.startTab before finishing. Bookmarks use 2, downloads use 1 and history uses 3;
     * other items only close the menu.
     */
    public void showPopupMenu(View view)
    {
        PopupMenu popupMenu = new PopupMenu(video_downloader_Browser_Fragment1.this, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId())
                {
                    case R.id.item_bookmark:
                        AdHelper.rebuildMainScreen = 1;
                        MainFragment.startTab = 2;
                        video_downloader_Browser_Fragment1.this.finish();
                        break;

                    case R.id.item_download:
                        AdHelper.rebuildMainScreen = 1;
                        MainFragment.startTab = 1;
                        video_downloader_Browser_Fragment1.this.finish();
                        break;

                    case R.id.item_history:
                        AdHelper.rebuildMainScreen = 1;
                        MainFragment.startTab = 3;
                        video_downloader_Browser_Fragment1.this.finish();
                        break;

                    default:
                        break;
                }
                return true;
            }
        });
        popupMenu.inflate(R.menu.brodfgwser_menu);
        popupMenu.show();
    }

    @Override
    public void onTabClicked(TabModel tabModel, int i) {
        // A tab with an empty URL only clears the address bar. The page, currentTabIndex and the
        // open sheet stay as they are.
        if (tabModel.url.equals("")) {
            this.urlBrowser.setText("");
            return;
        }

        // The index is set before loading so the chrome client callbacks for the new page update
        // this tab's record.
        this.currentTabIndex = i;

        bottomSheetDialog.dismiss();
        this.webViewSession.getWebCreator().getWebView().loadUrl(tabModel.url);
    }

    /**
     * Updates one stored tab inside a transaction on a background thread, then reloads the list on
     * the UI thread. It casts the DAO to TabDaoImpl to reach its database and update adapter
     * directly.
     */
    public void updateTab(final TabModel data) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voidArr) {
                Activity activity = video_downloader_Browser_Fragment1.this;
                if (activity != null) {
                    TabDao tabDao = TabDatabaseClient.getInstance(activity.getApplicationContext()).appDatabase.tabDao();
                    TabDaoImpl daoImpl = (TabDaoImpl) tabDao;
                    // If handle throws, endTransaction runs without setTransactionSuccessful, so
                    // the change is rolled back and the exception leaves doInBackground.
                    daoImpl.database.beginTransaction();
                    try {
                        daoImpl.updateAdapter.handle(data);
                        daoImpl.database.setTransactionSuccessful();
                    } finally {
                        daoImpl.database.endTransaction();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void r1) {
                super.onPostExecute(r1);
                video_downloader_Browser_Fragment1.this.reloadTabs();
            }
        }.execute();
    }

    /**
     * Called from page JavaScript through the "browser" interface. WebView calls these methods off
     * the UI thread, so the button update is posted with runOnUiThread, while the size request
     * starts right away.
     */
    @JavascriptInterface
    public void getVideoData(String str) {
        videoData = str;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enables the download button. clearDownloadState has an empty body, so this is
                // all the call does.
                video_downloader_Browser_Fragment1.refreshDownloadState(video_downloader_Browser_Fragment1.this);
            }
        });
        fetchFileSize(videoData);
    }

    /**
     * Needs setupBottomSheet to have run first, since the static dialog is created there.
     */
    public void showTabs() {
        bottomSheetDialog.show();
    }

    /**
     * Builds the tab sheet and binds its list, counter and buttons. onCreate calls it after
     * reloadTabs, but that task's onPostExecute runs on the main thread after onCreate returns, so
     * recyclerView and countE are set by the time the list arrives.
     */
    public void setupBottomSheet() {
        View bList = getLayoutInflater().inflate(R.layout.video_downloader_botm_vew, null);
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(bList);

        this.recyclerView = (RecyclerView) bList.findViewById(R.id.recyclerview);
        this.deleteTab = (ImageView) bList.findViewById(R.id.delete_tabs);
        this.addTab = (ImageView) bList.findViewById(R.id.add_tabs);
        this.countE = (TextView) bList.findViewById(R.id.count);
        this.deleteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_downloader_Browser_Fragment1.this.showCloseAllDialog();
            }
        });
        // The add button does not insert a tab. It sets startTab to 0 and closes the browser.
        this.addTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.startTab = 0;
                bottomSheetDialog.dismiss();
                video_downloader_Browser_Fragment1.this.finish();
            }
        });
    }

    /**
     * Calls clearAllTables on the tab database in the background, then reloads the now empty list.
     */
    public void clearTabs() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voidArr) {
                Activity activity = video_downloader_Browser_Fragment1.this;
                if (activity != null) {
                    ((TabDaoImpl) TabDatabaseClient.getInstance(activity.getApplicationContext()).appDatabase.tabDao()).database.clearAllTables();
                }
                return null;
            }

            @Override
            public void onPostExecute(Void r1) {
                super.onPostExecute(r1);
                video_downloader_Browser_Fragment1.this.reloadTabs();
            }
        }.execute();
    }

    /**
     * Greys out the download card and makes the icon unclickable. Any exception, such as a view
     * not yet bound, is printed and ignored.
     */
    public final void disableDownloadButton() {
        try {
            this.cardView.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.gray)));
            this.download_icon.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(video_downloader_Browser_Fragment1.this);
        builder.setMessage("Are you sure want to close tab ?");
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                MainFragment.startTab = 0;
                video_downloader_Browser_Fragment1.this.finish();
            }
        };
        builder.setPositiveButton("Yes", yesListener);
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };
        builder.setNegativeButton("No", noListener);
        builder.create().show();
    }

    @Override
    public void onClick(View view) {

        // Single click dispatcher for the toolbar views registered in bindViews.
        switch (view.getId()) {
            case R.id.backword:
                // Steps back in history when possible. Otherwise it asks to close the tab the same
                // way onBackPressed does.
                if (webViewSession.getWebCreator().getWebView().canGoBack()) {
                    webViewSession.getWebCreator().getWebView().goBack();
                }
                else
                {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(video_downloader_Browser_Fragment1.this);

                    builder.setMessage("Are you sure want to close tab ?");

                    DialogInterface.OnClickListener rateListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainFragment.startTab = 0;
                            finish();
                        }
                    };
                    builder.setPositiveButton("Yes", rateListener);

                    // Setting Negative "Cancel" Button
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    };
                    builder.setNegativeButton("No", cancelListener);
                    android.support.v7.app.AlertDialog alert = builder.create();
                    alert.show();
                }
                break;

            case R.id.bookark_img:

                // Bookmarks are kept twice: as two index-aligned JSON string lists, "links" and
                // "title", in the "PREFERENCES" file, and as rows in BookmarkDatabase.
                SharedPreferences spr2 = getSharedPreferences("PREFERENCES", 0);
                String links = spr2.getString("links", null);
                String titles = spr2.getString("title", null);

                // Captures the current favicon for the bookmark image. When it is null, byteArray
                // keeps whatever it held before.
                bitmap = webViewSession.getWebCreator().getWebView().getFavicon();

                if (bitmap != null) {
                    byteArray = DownloadDialogs.toPng(bitmap);
                }
                // Both lists exist, so the button toggles: it removes the bookmark if the URL is
                // already listed and adds it otherwise.
                if (links != null && titles != null) {
                    Gson gson3 = new Gson();
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList arrayList = gson3.fromJson(links, type);
                    ArrayList title = gson3.fromJson(titles, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (arrayList.contains(webViewSession.getWebCreator().getWebView().getUrl())) {
                        // The title is removed by the URL's index before the URL itself is
                        // removed, which keeps the lists aligned. Example: links [a,b,c] and
                        // titles [A,B,C] with page b; title index 1 goes first, then b, leaving
                        // [a,c] and [A,C].
                        title.remove(arrayList.indexOf(webViewSession.getWebCreator().getWebView().getUrl()));
                        // remove(Object) removes only the first matching URL. The database row is
                        // deleted by URL as well.
                        arrayList.remove(webViewSession.getWebCreator().getWebView().getUrl());
                        SharedPreferences.Editor edit4 = spr2.edit();
                        edit4.putString("links", gson3.toJson(arrayList));
                        edit4.putString("title", gson3.toJson(title));
                        edit4.apply();
                        bookmarkManager.deleteBookmark(webViewSession.getWebCreator().getWebView().getUrl());
                        bookmarkButton.setBackgroundResource(R.drawable.bookmark_unfill);

                        Toast.makeText(this, "Bookmark Removed", Toast.LENGTH_SHORT).show();
                    } else {
                        arrayList.add(webViewSession.getWebCreator().getWebView().getUrl());
                        title.add(webViewSession.getWebCreator().getWebView().getTitle().trim());
                        SharedPreferences.Editor edit5 = spr2.edit();
                        edit5.putString("links", gson3.toJson(arrayList));
                        edit5.putString("title", gson3.toJson(title));
                        edit5.apply();
                        bookmarkButton.setBackgroundResource(R.drawable.bookmark_fill);

                        bookmarkItem.link = webViewSession.getWebCreator().getWebView().getUrl();
                        bookmarkItem.title = webViewSession.getWebCreator().getWebView().getTitle().trim();
                        bookmarkItem.image = byteArray;
                        bookmarkManager.saveBookmark(bookmarkItem);
                        Toast.makeText(this, "Bookmark saved", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // When either list is missing, both are started fresh with this page as their
                    // only entry, and any previously stored entries are replaced.
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList22 = new ArrayList();
                    arrayList2.add(webViewSession.getWebCreator().getWebView().getUrl());
                    arrayList22.add(webViewSession.getWebCreator().getWebView().getTitle());
                    SharedPreferences.Editor edit6 = spr2.edit();
                    Gson gson = new Gson();
                    edit6.putString("links", gson.toJson(arrayList2));
                    edit6.putString("title", gson.toJson(arrayList22));
                    edit6.apply();
                    bookmarkItem.link = webViewSession.getWebCreator().getWebView().getUrl();
                    bookmarkItem.title = webViewSession.getWebCreator().getWebView().getTitle().trim();
                    bookmarkItem.image = byteArray;
                    bookmarkManager.saveBookmark(bookmarkItem);
                    bookmarkButton.setBackgroundResource(R.drawable.bookmark_fill);

                    Toast.makeText(this, "Bookmark saved", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.refresh:

                // Reloads the page and spins the refresh icon once.
                webViewSession.getWebCreator().getWebView().reload();

                Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.draw_rotate);
                refresh.startAnimation(myAnim);
                break;

            case R.id.fab_download:
                // Starts a download only when both storage permissions are already granted. The
                // URL checked is the WebView's current page URL.
                int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
                int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {

                    handleDownloadClick(true, webViewSession.getWebCreator().getWebView().getUrl());

                    return;
                }
                // The rationale checks do not change the flow, and both permissions are requested
                // with request code 1 either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
                }
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                break;

            case R.id.forword:
                if (webViewSession.getWebCreator().getWebView().canGoForward()) {
                    webViewSession.getWebCreator().getWebView().goForward();
                }
                break;

            case R.id.home:

                // Home button: it flags a main screen rebuild and sets start tab 4 before
                // finishing.
                AdHelper.rebuildMainScreen = 1;
                MainFragment.startTab = 4;
                finish();

                break;

            case R.id.tab_counter:
                showTabs();

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The soft keyboard starts hidden even though bindViews later requests focus on the
        // address bar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.video_downloader_fragnt_brser);

        // Extras are stored in the static fields before bindViews and reloadTabs, which both read
        // them.
        sourceLink = getIntent().getStringExtra("link");
        tabIndex = getIntent().getIntExtra("num", 0);

        // Views must be bound first because the reloadTabs callback and the page callbacks write
        // to countText, cardView, urlBrowser and titleIcon.
        bindViews();
        reloadTabs();
        // A tabIndex of 0 opens a new tab for the link. The insert runs asynchronously and calls
        // reloadTabs again when done, so the list is loaded twice.
        if (tabIndex == 0) {
            TabModel hTab = new TabModel();
            hTab.url = sourceLink;
            hTab.title = "";
            insertTab(hTab);
        }
        setupBottomSheet();

        // The AgentWeb builder is configured by writing its fields directly: full-size container,
        // progress indicator on, strict security, unknown URLs intercepted, and this class's two
        // clients.
        AgentWeb.AgentBuilder webBuilder = AgentWeb.with(this);
        ViewGroup viewGroup = this.webViewContainer;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webBuilder.viewGroup = viewGroup;
        webBuilder.layoutParams = layoutParams;
        webBuilder.enableIndicator = true;
        webBuilder.securityType = AgentWeb.SecurityType.STRICT_CHECK;
        webBuilder.interceptUnknownUrl = true;
        webBuilder.webChromeClient = this.chromeClient;
        webBuilder.webViewClient = this.webClient;
        // Fails fast when builder tag 1 is used without a container view.
        if (webBuilder.tag == 1 && webBuilder.viewGroup == null) {
            throw new NullPointerException("ViewGroup is null,Please check your parameters .");
        }
        // Wraps the session in PreAgentWeb and calls ready, and calls it again if isReady is still
        // false before the session is taken.
        PreAgentWeb preparedWeb = new PreAgentWeb(new AgentWeb(webBuilder, null));
        preparedWeb.ready();
        String str = sourceLink;
        if (!preparedWeb.isReady) {
            preparedWeb.ready();
        }
        AgentWeb webSession = preparedWeb.agentWeb;
        UrlLoaderImpl urlLoader = webSession.urlLoader;
        HttpHeaders headers = urlLoader.httpHeaders;
        // Extra headers registered for the start URL are reused when present. Otherwise an empty
        // map is passed, so the URL loads with no extra headers.
        Map<String, Map<String, String>> headerMap = headers.headers;
        // Reuse the extra headers registered for the start URL, if any
        Map<String, String> map;
        if (headerMap != null && headerMap.get(str) != null) {
            if (headers.headers.get(str) == null) {
                map = new ArrayMap<>();
                headers.headers.put(str, map);
            } else {
                map = headers.headers.get(str);
            }
        } else {
            map = new ArrayMap<>();
        }
        urlLoader.loadUrl(str, map);
        // The progress indicator is shown only when there is a non-empty start URL.
        if (!TextUtils.isEmpty(str)) {
            IndicatorController indicator = webSession.getIndicatorController();
            if (indicator != null && indicator.offerIndicator() != null) {
                webSession.getIndicatorController().offerIndicator().show();
            }
        }
        // The session field is assigned only after the load has begun. Page callbacks that read
        // webViewSession arrive later on the main thread, so they see it set.
        this.webViewSession = webSession;
        WebView webView = this.webViewSession.getWebCreator().getWebView();
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);
        // JavaScript must be on for the injected video script and for the "browser" bridge to
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(true);
        settings.setSaveFormData(true);
        settings.getUserAgentString();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes this activity to page JavaScript as "browser". Only methods annotated
        // @JavascriptInterface, here getVideoData, are callable on API 17 and newer.
        this.webViewSession.getWebCreator().getWebView().addJavascriptInterface(this, "browser");
        // Turns on cookie storage so logins and sessions persist across page loads.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();
        this.webViewSession.getWebCreator().getWebView().setOnKeyListener(new BrowserBackKeyListener(this));
        // The history and bookmark stores are created last. The chrome client uses webDataSaver
        // only in callbacks that run after onCreate returns.
        this.webDataSaver = new HistoryDatabase(this);
        this.bookmarkManager = new BookmarkDatabase(this);
    }

    /**
     * Colors the card with the accent, makes the icon clickable and plays a 50 ms attention
     * animation. Exceptions are printed and ignored.
     */
    public final void enableDownloadButton() {
        try {
            this.cardView.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
            this.download_icon.setClickable(true);
            Animation loadAnimation = AnimationUtils.loadAnimation(this.download_icon.getContext(), R.anim.fab_download);
            loadAnimation.setDuration(50);
            this.download_icon.startAnimation(loadAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every stored tab in the background. On the UI thread it updates the counters, builds a
     * new TabAdapter each time and replaces hTabs. A null list (no activity) leaves everything
     * unchanged.
     */
    public void reloadTabs() {
        new AsyncTask<Void, Void, List<TabModel>>() {
            @Override
            public List<TabModel> doInBackground(Void... voidArr) {
                Activity activity = video_downloader_Browser_Fragment1.this;
                if (activity != null) {
                    return ((TabDaoImpl) TabDatabaseClient.getInstance(activity.getApplicationContext()).appDatabase.tabDao()).getAllTabs();
                }
                return null;
            }

            @Override
            public void onPostExecute(List<TabModel> list) {
                super.onPostExecute(list);
                if (list != null) {
                    // With tabIndex 1 and no stored tabs, a tab for sourceLink is inserted. That
                    // insert triggers another reloadTabs, which then finds one tab; the counters
                    // set just below still show 0 for this pass.
                    if (tabIndex == 1 && list.size() == 0) {
                        TabModel hTab = new TabModel();
                        hTab.url = sourceLink;
                        hTab.title = "";
                        video_downloader_Browser_Fragment1.this.insertTab(hTab);
                    }
                    // The toolbar counter is updated even when the sheet is not built, but hTabs
                    // and the sheet counter change only when recyclerView exists.
                    video_downloader_Browser_Fragment1.this.countText.setText(String.valueOf(list.size()));
                    video_downloader_Browser_Fragment1.this.tabAdapter = new TabAdapter(list, video_downloader_Browser_Fragment1.this, video_downloader_Browser_Fragment1.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(video_downloader_Browser_Fragment1.this, 1, false);
                    RecyclerView recyclerView = video_downloader_Browser_Fragment1.this.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.setLayoutManager(linearLayoutManager);
                        video_downloader_Browser_Fragment1.this.recyclerView.setAdapter(video_downloader_Browser_Fragment1.this.tabAdapter);
                        video_downloader_Browser_Fragment1.this.countE.setText("(" + String.valueOf(list.size()) + ")");
                        video_downloader_Browser_Fragment1.this.hTabs = list;
                    }
                }
            }
        }.execute();
    }

    /**
     * Finds the toolbar views, wires their clicks to onClick, sets up address bar entry and sets
     * the initial bookmark icon.
     */
    public void bindViews() {
        this.webViewContainer = (ViewGroup) findViewById(R.id.layout_webview);
        this.download_icon = (ImageView) findViewById(R.id.fab_download);
        this.home = (LinearLayout) findViewById(R.id.home);
        this.tabCounter = (LinearLayout) findViewById(R.id.tab_counter);
        this.favBack = (LinearLayout) findViewById(R.id.bookmark);
        this.bookmarkButton = (ImageView) findViewById(R.id.bookark_img);
        this.forward = (LinearLayout) findViewById(R.id.forword);
        this.backward = (LinearLayout) findViewById(R.id.backword);
        this.urlBrowser = (AppCompatAutoCompleteTextView) findViewById(R.id.edit_text);
        RelativeLayout editTextLayout = (RelativeLayout) findViewById(R.id.edit_text_layout);
        this.menu = (ImageView) findViewById(R.id.menu_browser);
        this.refresh = (ImageView) findViewById(R.id.refresh);
        this.titleIcon = (ImageView) findViewById(R.id.google_img);
        this.countText = (TextView) findViewById(R.id.count_text);
        this.cardView = (CardView) findViewById(R.id.cvDownloadBrowser);
        this.home.setOnClickListener(this);
        this.tabCounter.setOnClickListener(this);
        this.favBack.setOnClickListener(this);
        this.forward.setOnClickListener(this);
        this.refresh.setOnClickListener(this);
        this.backward.setOnClickListener(this);
        this.bookmarkButton.setOnClickListener(this);
        this.download_icon.setOnClickListener(this);
        this.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_downloader_Browser_Fragment1.this.showPopupMenu(view);
            }
        });

        this.urlBrowser.requestFocus();
        this.urlBrowser.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts only on key code 66 (Enter) with action 1 (key up); every other key is
                // passed on by returning false.
                if (i != 66 || keyEvent.getAction() != 1) {
                    return false;
                }
                video_downloader_Browser_Fragment1.hideKeyboard(video_downloader_Browser_Fragment1.this, view);
                String trim = video_downloader_Browser_Fragment1.this.urlBrowser.getText().toString().trim();
                // Empty input and anything containing youtu.be or youtube.com are consumed without
                // loading.
                if (trim.length() <= 0 || trim.toLowerCase().contains("youtu.be") || trim.toLowerCase().contains("youtube.com")) {
                    return true;
                }
                if (!trim.startsWith("http://") && !trim.startsWith("https://")) {
                    if (Patterns.WEB_URL.matcher(trim).matches()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("http://");
                        sb.append(trim);
                        video_downloader_Browser_Fragment1.this.webViewSession.getWebCreator().getWebView().loadUrl(sb.toString());
                        video_downloader_Browser_Fragment1.this.urlBrowser.setText("http://" + trim);
                        return true;
                    }
                    // Only the query is percent-encoded; the appended suffix is added as-is.
                    // Example: "cats video" becomes q=cats%20video followed by " -youtube
                    // -site:youtube.com&source=lnms&tbm=vid&sa=".
                    String query = Uri.encode(trim);
                    String format = String.format("https://www.google.com/search?q=%s", new Object[]{query});
                    video_downloader_Browser_Fragment1.this.webViewSession.getWebCreator().getWebView().loadUrl(format + " -youtube -site:youtube.com&source=lnms&tbm=vid&sa=");
                    video_downloader_Browser_Fragment1.this.urlBrowser.setText(String.format("https://www.google.com/search?q=%s", new Object[]{query}) + " -youtube -site:youtube.com&source=lnms&tbm=vid&sa=");
                    return true;
                }
                video_downloader_Browser_Fragment1.this.webViewSession.getWebCreator().getWebView().loadUrl(trim);
                return true;
            }
        });
        // The bookmark icon starts filled only when sourceLink is in the saved "links" list; in
        // every other case it starts unfilled.
        String str = "links";
        String string = getSharedPreferences("PREFERENCES", 0).getString(str, null);
        if (string != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            if (((ArrayList) gson.fromJson(string, type)).contains(sourceLink)) {
                this.bookmarkButton.setBackgroundResource(R.drawable.bookmark_fill);
                return;
            }
            this.bookmarkButton.setBackgroundResource(R.drawable.bookmark_unfill);
            return;
        }
        this.bookmarkButton.setBackgroundResource(R.drawable.bookmark_unfill);
    }

    /**
     * Non-cancelable confirmation that deletes every tab and closes the browser. finish is called
     * right after clearTabs starts, so the clearing and its reload finish after the screen begins
     * closing.
     */
    public void showCloseAllDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        android.support.v7.app.AlertDialog.Builder b2 = builder;
        b2.setTitle("Close");
        b2.setMessage("Close all tabs ?");
        b2.setCancelable(false);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MainFragment.startTab = 0;
                video_downloader_Browser_Fragment1.this.clearTabs();
                bottomSheetDialog.dismiss();
                video_downloader_Browser_Fragment1.this.finish();
            }
        };
        android.support.v7.app.AlertDialog.Builder b3 = builder;
        b3.setPositiveButton("Ok", okListener);

        DialogInterface.OnClickListener cancleListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        };
        android.support.v7.app.AlertDialog.Builder b4 = builder;
        b4.setNegativeButton("Cancle", cancleListener);
        builder.create().show();
    }

    /**
     * Deletes one stored tab inside a transaction on a background thread, then reloads the list,
     * following the same pattern as updateTab.
     */
    public void deleteTab(final TabModel data) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voidArr) {
                Activity activity = video_downloader_Browser_Fragment1.this;
                if (activity != null) {
                    TabDao tabDao = TabDatabaseClient.getInstance(activity.getApplicationContext()).appDatabase.tabDao();
                    TabDaoImpl daoImpl = (TabDaoImpl) tabDao;
                    daoImpl.database.beginTransaction();
                    try {
                        daoImpl.deletionAdapter.handle(data);
                        daoImpl.database.setTransactionSuccessful();
                    } finally {
                        daoImpl.database.endTransaction();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void r1) {
                super.onPostExecute(r1);
                video_downloader_Browser_Fragment1.this.reloadTabs();
            }
        }.execute();
    }

    @Override
    public void onTabRemoved(TabModel tabModel, int i) {
        deleteTab(tabModel);
        if (TabAdapter.tabList.size() == 1) {
            MainFragment.startTab = 0;
            bottomSheetDialog.dismiss();
            finish();
        }
        // Picks the tab to show next. Removing an index above 0 shows the one before it; removing
        // index 0 from two or more tabs shows the old second tab. Example: tabs [A,B,C] with index
        // 2 removed set currentTabIndex to 1 and load B.
        if (this.hTabs.size() <= 1 || i <= 0) {
            if (i == 0 && this.hTabs.size() == 2) {
                StringBuilder sb = new StringBuilder();
                sb.append("else  if :::::  1111    ");
                sb.append(this.hTabs.get(this.currentTabIndex).url);
                // The old second tab will be at index 0 once the reload finishes, which is why
                // currentTabIndex becomes 0 while the URL comes from hTabs index 1.
                this.currentTabIndex = 0;
                bottomSheetDialog.dismiss();
                this.webViewSession.getWebCreator().getWebView().loadUrl(this.hTabs.get(1).url);
            } else if (i == 0 && this.hTabs.size() > 1) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("else  if :::::  2222    ");
                sb2.append(this.hTabs.get(this.currentTabIndex).url);
                this.currentTabIndex = 0;
                bottomSheetDialog.dismiss();
                this.webViewSession.getWebCreator().getWebView().loadUrl(this.hTabs.get(i + 1).url);
            }
        } else {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("if :::::       ");
            sb3.append(this.hTabs.get(this.currentTabIndex).url);
            bottomSheetDialog.dismiss();

            this.currentTabIndex = i - 1;
            this.webViewSession.getWebCreator().getWebView().loadUrl(this.hTabs.get(this.currentTabIndex).url);
        }
    }

    /**
     * Static entry point that delegates to enqueueDownload.
     */
    public static void enqueueDownloadFor(video_downloader_Browser_Fragment1 activityBrowser, String fileName, String url) {
        activityBrowser.enqueueDownload(fileName, url);
    }

    /**
     * Inserts one tab inside a transaction on a background thread, then reloads the list.
     */
    public void insertTab(final TabModel data) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voidArr) {
                Activity activity = video_downloader_Browser_Fragment1.this;
                if (activity != null) {
                    TabDao tabDao = TabDatabaseClient.getInstance(activity.getApplicationContext()).appDatabase.tabDao();
                    TabDaoImpl daoImpl = (TabDaoImpl) tabDao;
                    daoImpl.database.beginTransaction();
                    try {
                        daoImpl.insertionAdapter.insert(data);
                        daoImpl.database.setTransactionSuccessful();
                    } finally {
                        daoImpl.database.endTransaction();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void r1) {
                super.onPostExecute(r1);
                video_downloader_Browser_Fragment1.this.reloadTabs();
            }
        }.execute();
    }

    /**
     * "input_method" is the input method service. The soft keyboard is hidden for the given view's
     * window.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs on the UI thread after the bridge reports media. It lights up the download button; the
     * clear step does nothing.
     */
    public static void refreshDownloadState(video_downloader_Browser_Fragment1 activityBrowser) {
        activityBrowser.enableDownloadButton();
        activityBrowser.clearDownloadState();
    }

    public final void handleDownloadClick(boolean fromButton, final String str) {
        // An invalid link shows an error dialog only when the button was pressed; automatic checks
        // from onPageFinished return silently. If the link is valid, the download path is skipped
        // only for button presses on YOUTUBE or UNSUPPORTED pages.
        if ((fromButton && TextUtils.isEmpty(str)) || !Patterns.WEB_URL.matcher(str).matches()) {
            final Activity activity = this;
            String string = getString(R.string.error_valid_link);
            if (fromButton) new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_name)).setMessage(string).setPositiveButton(android.R.string.ok, new DismissOnClickListener()).show();

        } else if ((!fromButton || this.urlType != UrlType.YOUTUBE) && (!fromButton || this.urlType != UrlType.UNSUPPORTED)) {
            // Dailymotion uses the metadata URL saved by detectVideo rather than str. Without one,
            // the button is greyed out.
            if (str.contains("dailymotion")) {
                startDailymotionDownload(this.dailymotionUrl, fromButton);
            } else if (str.contains("vimeo")) {
                WebView webView = this.webViewSession.getWebCreator().getWebView();
                if (webView.getUrl().substring(18) == null || webView.getUrl().substring(18).isEmpty() || str.equalsIgnoreCase("https://vimeo.com/watch")) {
                    disableDownloadButton();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://player.vimeo.com/video/");
                    sb.append(webView.getUrl().substring(18));
                    new video_downloader_VimeoService(this, sb.toString(), fromButton, new VimeoCompleteListener(this, fromButton)).execute();
                }
            } else if (!videoData.isEmpty() && fromButton) {
                String videoName = DownloadUtils.getFileName(videoData);

                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public void onResult(String name) {
                        video_downloader_Browser_Fragment1.this.enqueueDownload(name, videoData);
                    }

                    @Override
                    public void onDismissed() {
                    }
                };
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
                bottomSheetDialog.setContentView(R.layout.video_downloader_layouownleet_simple);
                TextView sizeView = (TextView) bottomSheetDialog.findViewById(R.id.tvDurationDownloadSheetList);
                TextView nameView = (TextView) bottomSheetDialog.findViewById(R.id.tvTitleLayoutDownloadSheetList);
                LinearLayout downloadButton = (LinearLayout) bottomSheetDialog.findViewById(R.id.imgIcDownload);
                LinearLayout renameButton = (LinearLayout) bottomSheetDialog.findViewById(R.id.rename);
                // The proposed name is kept in the static DownloadDialogs.fileName and cleaned.
                // Example: "my%20clip%21" becomes "my_clip.mp4". The rename listener edits
                // nameView in place.
                DownloadDialogs.fileName = String.format("%s.mp4", videoName);
                DownloadDialogs.fileName = DownloadDialogs.fileName.replace("%20", "_");
                DownloadDialogs.fileName = DownloadDialogs.fileName.replace("%21", "");
                nameView.setText(DownloadDialogs.fileName);
                // Shows whatever size the last fetchFileSize produced, which may still be empty or
                // belong to an earlier request.
                sizeView.setText(this.fileSize);
                downloadButton.setOnClickListener(new ConfirmClickListener(bottomSheetDialog, resultCallback));
                renameButton.setOnClickListener(new RenameDialogClickListener(this, nameView));
                bottomSheetDialog.setOnDismissListener(new DismissCallback(resultCallback));
                bottomSheetDialog.show();
            }
        }
    }

    /**
     * Starts the Dailymotion service only for a non-null URL containing "video"; otherwise the
     * button is greyed out.
     */
    public void startDailymotionDownload(String str, boolean fromButton) {
        if (str != null && str.contains("video")) {
            new video_downloader_DailymotionService(this, str, fromButton, new DailymotionCompleteListener(this, fromButton)).execute();
        } else {
            disableDownloadButton();
        }
    }

    /**
     * Chooses a file name that avoids existing files, checks that it stays inside the download
     * folder, and queues the request in the app's shared Fetch instance.
     */
    public final void enqueueDownload(String fileName, String url) {
        String targetName;
        // Keep an existing file by giving the new one a time-stamped name
        if (new File(Environment.getExternalStorageDirectory().getAbsolutePath(), video_downloader_MainActivity.appName + File.separator + fileName).exists()) {
            targetName = FilenameUtils.removeExtension(fileName) + "_" + System.currentTimeMillis() + ".mp4";
        } else {
            targetName = fileName;
        }
        String downloadPath = DownloadUtils.getDownloadPath();
        String separator = File.separator;
        // Rejects any name whose resolved path leaves the download folder, such as "../x.mp4". A
        // toast is shown and nothing is queued.
        if (!isInsideFolder(new File(downloadPath), new File(downloadPath + separator + targetName))) {
            showDownloadFailed(this);
            return;
        }
        Request request = new Request(url, downloadPath + separator + targetName);
        // INCREMENT_FILE_NAME tells Fetch to number the file name if a file with that name still
        // exists, and the group id ties the request to DownloadUtils.groupId.
        request.setEnqueueAction(EnqueueAction.INCREMENT_FILE_NAME);
        request.setGroupId(DownloadUtils.groupId);
        // Success goes to BrowserRefreshAction and errors go to a BrowserErrorAction bound to this
        // activity.
        video_downloader_MyApsdf.fetch.enqueue(request, BrowserRefreshAction.INSTANCE, new BrowserErrorAction(this));
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator stops sibling folders from matching. Example: base "/dl"
            // becomes "/dl/", so "/dl2/a.mp4" fails while "/dl/a.mp4" passes.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder, so the download is
            // refused.
            return false;
        }
    }

    /**
     * Toast shown when enqueueDownload refuses a target path.
     */
    public static void showDownloadFailed(Context context) {
        Toast.makeText(context, "Failed to download1", Toast.LENGTH_SHORT).show();
    }

    /**
     * Classifies one resource URL str loaded by the page and updates urlType, the media fields and
     * the button. Every call first resets urlType to GENERAL.
     */
    public void detectVideo(WebView webView, String str) {
        this.urlType = UrlType.GENERAL;
        String url = webView.getUrl();
        String logMessage = " - " + str;
        // Any resource URL containing "youtube", in any case, marks the page YOUTUBE and greys out
        // the button, so later button presses are refused.
        if (str.toLowerCase().contains("youtube")) {
            this.urlType = UrlType.YOUTUBE;
            disableDownloadButton();
            return;
        }
        boolean isTwitterVideo = false;
        // Resource URLs beginning with "video.twimg.com", with no scheme, are treated as Twitter
        // media.
        if (str.startsWith("video.twimg.com")) {
            if (str.contains(".mp4?tag")) {
                str.endsWith(".mp4");
            }
            isTwitterVideo = true;
        }
        if (!isTwitterVideo) {
            if (str.contains("dailymotion") && str.contains("video")) {
                if (str.startsWith("https://youtu.be/") && str.contains("youtube.com")) {
                    if (str.startsWith("https://youtu.be/") || str.contains("youtube.com")) {
                        this.urlType = UrlType.YOUTUBE;
                        disableDownloadButton();
                    }
                } else {
                    // Only the Dailymotion player metadata URL is kept as dailymotionUrl and
                    // enables the button. A size fetch still starts for every Dailymotion URL that
                    // contains "video".
                    if (str.toLowerCase().contains("https://www.dailymotion.com/player/metadata/video".toLowerCase())) {
                        this.dailymotionUrl = str;
                        enableDownloadButton();
                    }
                    fetchFileSize(str);
                }
            } else {
                try {
                    new URL(webView.getUrl()).getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // All other resources go to a BrowserLinkListener together with the page URL and
                // title; resource URLs starting with the timesofindia domain are skipped.
                if ((!str.startsWith("https://youtu.be/") || !str.contains("youtube.com"))
                        && !str.startsWith("https://timesofindia.indiatimes.com")) {
                    new BrowserLinkListener(this, this, str, webView.getUrl(), webView.getTitle()).start();
                }
            }
        } else if (!url.startsWith("https://youtu.be/") || !url.contains("youtube.com")) {
            // Twitter media has its size fetched and becomes videoData, unless the page URL both
            // starts with the youtu.be prefix and contains youtube.com.
            fetchFileSize(str);
            videoData = str;
        } else if (url.startsWith("https://youtu.be/") && url.contains("youtube.com")) {
            this.urlType = UrlType.YOUTUBE;
            disableDownloadButton();
        }
    }

    /**
     * Opens a connection to str and reads its Content-Length, which is -1 when the server does not
     * send one. Any failure yields 0. The result is formatted by DownloadUtils into fileSize on
     * the UI thread.
     */
    public final void fetchFileSize(final String str) {
        new AsyncTask<Void, Void, Long>() {
            @Override
            public Long doInBackground(Void... voidArr) {
                long j = 0;
                try {
                    j = (long) new URL(str).openConnection().getContentLength();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Long.valueOf(j);
            }

            @Override
            public void onPostExecute(Long l) {
                super.onPostExecute(l);
                video_downloader_Browser_Fragment1.this.fileSize = DownloadUtils.formatFileSize(l.longValue(), video_downloader_Browser_Fragment1.this);
            }
        }.execute();
    }

    /**
     * Resets the shared media URL, so the naming sheet won't open until a new one is found.
     */
    public static void clearStaticState() {
        videoData = "";
    }

    public void onDownloadChanged(boolean z) {
    }

    public final void clearDownloadState() {
    }

    /**
     * SUPPORTED is the initial value, detectVideo assigns GENERAL or YOUTUBE, and
     * handleDownloadClick checks YOUTUBE and UNSUPPORTED.
     */
    public enum UrlType {
        SUPPORTED,
        GENERAL,
        UNSUPPORTED,
        YOUTUBE, youtube
    }
}
