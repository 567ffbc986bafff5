/*
 * Lists the files in the FBVideoDownloader folder on external storage as thumbnails and opens a
 * tapped one in an external video/mp4 viewer. On Android M and later the view is built first, and
 * loadVideos runs only from the permission-result callback, once for each granted permission.
 * Earlier versions load at once. Pull-to-refresh waits three seconds, then detaches and
 * re-attaches the fragment, which rebuilds its view and reloads the list.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.a.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends h 
		implements a.a.b {
	ListView listView;
	TextView emptyView;
	VideoListAdapter adapter;
	View rootView;
	File videoDir;
	/**
	 * These stay null when the folder is not a directory; the adapter then counts zero rows.
	 */
	private File[] files;
	private String filePaths[];
	private String fileNames[];
	private Handler handler = new Handler();

	public void loadVideos()
	{
		// Must match the folder MainActivity downloads into, or downloaded files will not appear
		// here.
		videoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "FBVideoDownloader" + File.separator);
		if (videoDir.isDirectory()) {
			// Every entry is listed, including subfolders and non-video files, in whatever order
			// listFiles returns.
			files = videoDir.listFiles();
			filePaths = new String[files.length];
			fileNames = new String[files.length];

			for (int i = 0; i < files.length; i++) {
				filePaths[i] = files[i].getAbsolutePath();
				fileNames[i] = files[i].getName();
			}
		}

		adapter = new VideoListAdapter(d(), filePaths, fileNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VideoItemClickListener());
		// The list is hidden first, and the count check below then decides whether the list or the
		// empty text is visible.
		listView.setVisibility(View.INVISIBLE);

		// The count is 0 both when the folder is absent (filePaths null) and when it is empty;
		// either way the empty text shows.
		if (adapter.getCount() <= 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.video_fragment, container, false);		
		listView = rootView.findViewById(R.id.gridview);
		emptyView = rootView.findViewById(R.id.noVideo);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Loading is deferred on M and later; this fragment is passed into the chain, and its
			// result callback below is where loadVideos runs.
			a.a.d.a(d()).a(a.a.c.READ_EXTERNAL_STORAGE).a(true).a(this).a();
		}
		else
			loadVideos();

		final PullRefreshLayout swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
		swipeRefresh.setOnRefreshListener(new PullRefreshLayout.a_2() {
			@Override
			public void a() {
				// Waits 3000 ms before reloading, so the refresh indicator stays visible for at
				// least that long.
				swipeRefresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Detach and re-attach this fragment to reload the list, also when the app went to
						// the background meanwhile; once the fragment has left its activity there is none.
						if (VideoFragment.this.d() != null)
							VideoFragment.this.f().a().b(VideoFragment.this).c(VideoFragment.this).d();
						// Runs whether or not the reload happened, so the spinner always stops.
						swipeRefresh.setRefreshing(false);
					}
				}, 3000);
			}
		});
		return rootView;
	}

	@Override
	public void a(int requestCode, String[] permissions, int[] grantResults) {
		super.a(requestCode, permissions, grantResults);
		a.a.d.a(requestCode, permissions, grantResults);
	}

	/**
	 * loadVideos runs once per granted permission; with the single permission requested it runs at
	 * most once. If nothing is granted, listView never gets an adapter and neither view is
	 * toggled.
	 */
	@Override
	public void a(ArrayList<a.a.c> granted, ArrayList<a.a.c> denied, ArrayList<a.a.c> deniedForever, ArrayList<a.a.c> asked) {

		List<String> messages = new ArrayList<>();
		for (a.a.c permission : granted) {
			messages.add(permission.toString() + " [Granted]");
			loadVideos();
		}
		for (a.a.c permission : denied) {
			messages.add(permission.toString() + " [Denied]");
		}
		for (a.a.c permission : deniedForever) {
			messages.add(permission.toString() + " [DeniedForever]");
		}
		for (a.a.c permission : asked) {
			messages.add(permission.toString() + " [Asked]");
		}

	}

	/**
	 * Reads the outer filePaths at click time, so after a reload it indexes the new array.
	 */
	private class VideoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// position indexes the same filePaths the adapter shows; viewers take it as a file URI.
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.fromFile(new File(filePaths[position])));
			intent.setDataAndType(Uri.fromFile(new File(filePaths[position])), "video/mp4");
			a(intent);

		}
	}
}
