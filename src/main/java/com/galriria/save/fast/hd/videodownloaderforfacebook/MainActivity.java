/*
 * Hosts a two-page ViewPager with a matching MaterialTabHost, a banner ad view, an interstitial
 * object and the dialogs for playing or downloading a found video. onCreate builds the toolbar,
 * starts both ad requests and wires the pager to the tab host. If a network is reported, it
 * creates the FBVideoDownloader folder on external storage; otherwise it shows a connection error
 * whose buttons finish the activity. Found videos arrive through onVideoFound, which opens a
 * bottom sheet whose two actions call playVideo or downloadVideo. Tab selection and the back
 * button both consult interstitialAd first, and each also sets a listener whose a() requests a new
 * ad and repeats the page switch or the rate dialog.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;

import it.neokree.materialtabs.MaterialTabHost;

import java.io.File;

@SuppressLint("NewApi")
public class MainActivity extends android.support.v7.app.c
        implements FacebookFragment.OnVideoFoundListener, it.neokree.materialtabs.b {

    Toolbar toolbar;
    MaterialTabHost tabHost;
    ViewPager pager;
    /**
     * Holds the latest download-options dialog so onPause can dismiss it; each showDownloadOptions
     * call replaces it, so only the most recent sheet is reached from onPause.
     */
    Dialog bottomSheet;
    Handler handler;
    boolean firstResume;
    private Resources resources;

    /**
     * Captured once in onCreate and not refreshed afterwards, so a connection lost later is not
     * seen here.
     */
    private boolean networkAvailable;
    AdView adView;
    private g interstitialAd;
    private TabPagerAdapter pagerAdapter;


    /**
     * Positions 0 and 1 match the two pages TabPagerAdapter creates; any other position returns
     * null.
     */
    private Drawable getTabIcon(int position) {
        Drawable icon = null;
        switch (position) {
            case 0:
                icon = resources.getDrawable(R.drawable.acountbutton);
                break;
            case 1:
                icon = resources.getDrawable(R.drawable.videobutton);
                break;
        }
        return icon;
    }

    /**
     * Reached from the back button. "RATE" opens this app's own store listing, built from
     * getPackageName through a market: URI. "Later" chains into showExitDialog, so leaving the app
     * takes two dialogs.
     */
    private void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Rate Video Downloader For Facebook");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Please Take a Moment To Rate Us So We Can Be Better");
        builder.setPositiveButton("RATE", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                showExitDialog();
            }
        });
        builder.show();

    }

    /**
     * Only the "EXIT APP" button finishes the activity; closing the dialog any other way leaves
     * the app open.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Exit From App");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Thanyou for using our app hope to see you again");
        builder.setNegativeButton("EXIT APP", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.show();


    }

    /**
     * Builds a fresh request each time and passes it to interstitialAd; it runs once from onCreate
     * and again from each listener's a() callback set in a(tab) and onBackPressed.
     */
    private void requestAd() {

        c_2 adRequest = new c_2.a_2().a();

        interstitialAd.a(adRequest);
    }

    /**
     * Tab-selected callback. When interstitialAd.a() is true, b() is called and the pager is not
     * moved here; otherwise it moves at once to tab.f(). The listener set below also moves the
     * pager to tab.f() from its a() callback, after calling requestAd.
     */
    @Override
    public void a(final it.neokree.materialtabs.a_2 tab) {

        if (interstitialAd.a()) {
            interstitialAd.b();
        } else {
            pager.setCurrentItem(tab.f());
        }

        // Set after the check on every tab selection, so each selection installs a new listener
        // bound to that tab.
        interstitialAd.a(new com.google.android.gms.ads.a_2() {

            @Override
            public void a() {

                requestAd();

                pager.setCurrentItem(tab.f());

            }
        });

    }

    @Override
    public void b(it.neokree.materialtabs.a_2 tab) {
    }

    @Override
    public void c(it.neokree.materialtabs.a_2 tab) {
    }

    /**
     * Entry point from FacebookFragment; it does nothing but open the bottom sheet.
     */
    @Override
    public void onVideoFound(String videoUrl, String fileName) {
        showDownloadOptions(videoUrl, fileName);
    }

    /**
     * Hands the remote URL to any app that views video/mp4. setDataAndType replaces the data
     * passed to the constructor and adds the type that selects the handler. Any exception,
     * including the case where no app matches, is reported as "Network Error".
     */
    public void playVideo(String videoUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
            intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Network Error", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("NewApi")
    public void downloadVideo(String videoUrl, String fileName) {
        try {
            // Same folder path as onCreate and VideoFragment.loadVideos build. mkdir creates only
            // the last segment, so it depends on the storage root already existing.
            String folder = Environment.getExternalStorageDirectory() + File.separator + "FBVideoDownloader" + File.separator;
            File directory = new File(folder);
            if (!directory.exists())
                directory.mkdir();
            // For fileName "clip" the destination ends in FBVideoDownloader//clip.mp4, because
            // folder already ends with a separator. ".mp4" is appended whatever the source format
            // is.
            String destination = "file://" + folder + "/" + fileName + ".mp4";

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setDestinationUri(Uri.parse(destination));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // enqueue returns at once and the system DownloadManager performs the transfer, so the
            // "Downloading" toast only means the request was queued; later failures are not
            // reported here.
            dm.enqueue(request);

            Toast.makeText(MainActivity.this, "Downloading", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Network Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows bottom_sheet as a full-width dialog pinned to the bottom. txt_backup plays the video
     * and txt_detail downloads it, and each dismisses the sheet after starting its action. The
     * listeners are attached after show(); clicks are delivered on the UI thread that is running
     * this method, so none can arrive before they are set.
     */
    public void showDownloadOptions(final String videoUrl, final String fileName) {
        View sheetView = this.getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        TextView txtPlay = sheetView.findViewById(R.id.txt_backup);
        TextView txtDownload = sheetView.findViewById(R.id.txt_detail);
        bottomSheet = new Dialog(MainActivity.this, R.style.MaterialDialogSheet);
        bottomSheet.setContentView(sheetView);
        bottomSheet.setCancelable(true);
        // MATCH_PARENT width with BOTTOM gravity makes the dialog sit like a sheet; both are
        // applied after setContentView.
        bottomSheet.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomSheet.getWindow().setGravity(Gravity.BOTTOM);
        bottomSheet.show();

        txtPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(videoUrl);
                bottomSheet.dismiss();
            }
        });

        txtDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideo(videoUrl, fileName);
                bottomSheet.dismiss();
            }
        });
    }


    /**
     * Without the ACCESS_NETWORK_STATE permission it returns true without checking, so startup
     * proceeds. Otherwise only a connected Wi-Fi or mobile active network counts: no active
     * network, or any other type, gives false.
     */
    public boolean isNetworkAvailable() {

        boolean status = false;

        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
            return true;
        else {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    status = networkInfo.isConnected();
            }
            return status;
        }
    }

    /**
     * Both buttons finish the activity, and "Settings" first opens the system settings screen.
     * Because the dialog is cancelable, dismissing it with back leaves the activity open with no
     * network.
     */
    public void showConnectionError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setIcon(null);
        builder.setTitle("Connection Error");
        builder.setMessage("Check your Internet Connection and Try Again.");
        builder.setInverseBackgroundForced(true);

        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivityForResult(intent, 0);
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Never calls super, so back never closes the activity directly; leaving goes through the rate
     * and exit dialogs. It follows the same interstitialAd pattern as tab selection: either b() is
     * called or the rate dialog shows now, and the listener's a() callback requests a new ad and
     * shows the rate dialog.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd.a()) {
            interstitialAd.b();
        } else {
            showRateDialog();
        }

        interstitialAd.a(new com.google.android.gms.ads.a_2() {

            @Override
            public void a() {

                requestAd();
                showRateDialog();
            }
        });
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Requests full screen for this window after the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.resources = this.getResources();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Facebook Video Downloader");
        toolbar.setTitleTextColor(Color.WHITE);
        this.a(toolbar);

        h.a(this, "ca-app-pub-0000000000000000~0000000000");

        interstitialAd = new g(this);
        interstitialAd.a("ca-app-pub-0000000000000000/0000000000");

        requestAd();

        adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a_2().a();

        // Start loading the ad in the background.
        adView.a(adRequest);

        tabHost = this.findViewById(R.id.tabHost);
        pager = this.findViewById(R.id.pager);

        // init view pager
        pagerAdapter = new TabPagerAdapter(f());
        pager.setAdapter(pagerAdapter);
        // a(int) keeps the tab host and toolbar title in step on swipes: position 0 shows
        // "Facebook" and any other position shows "Downloads". The other two callbacks do nothing.
        pager.setOnPageChangeListener(new ViewPager.f() {
            @Override
            public void a(int position) {
                // when user do a swipe the selected tab change
                tabHost.setSelectedNavigationItem(position);
                if (position == 0) {
                    toolbar.setTitle("Facebook");
                } else {
                    toolbar.setTitle("Downloads");
                }
            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int state) {

            }
        });

        // insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.b(); i++) {
            // Adds one tab per page that pagerAdapter.b() reports, so tab i gets getTabIcon(i) and
            // lines up with page i for the pager moves in a(tab).
            tabHost.a(
                    tabHost.a()
                            .a(this)
                            .a(getTabIcon(i))
            );
        }
        networkAvailable = false;
        firstResume = true;
        handler = new Handler();
        // Checked only once, at creation.
        networkAvailable = isNetworkAvailable();

        if (networkAvailable) {
            // The folder is made only when a network is reported; downloadVideo creates it again
            // if it is missing.
            String folder = Environment.getExternalStorageDirectory() + File.separator + "FBVideoDownloader" + File.separator;
            File directory = new File(folder);
            if (!directory.exists())
                directory.mkdir();
        } else {
            showConnectionError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // bottomSheet stays null until the first video is found, hence the check; the sheet is
        // dismissed whenever the activity pauses.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
