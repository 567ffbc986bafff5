/*
 * Backs the download list by turning each path into a list_item row whose image shows a thumbnail
 * built from that video file. getItem and getItemId both return the position itself.
 */
package com.galriria.save.fast.hd.videodownloaderforfacebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Images;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class VideoListAdapter extends BaseAdapter {

	/**
	 * Static, so each new adapter overwrites it with an inflater from the latest activity.
	 */
	private static LayoutInflater inflater = null;
	private Activity activity;
	private String[] paths;

	public VideoListAdapter(Activity activity, String[] paths, String[] fileNames) {
		this.activity = activity;
		this.paths = paths;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Null paths count as zero rows.
		return paths == null ? 0 : paths.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null)
			vi = inflater.inflate(R.layout.list_item, null);
		
		ImageView videoFrame = vi.findViewById(R.id.image);
		// Decodes the file on every getView call on the UI thread. It returns null for files it
		// cannot read, which clears the image, including one left in a recycled view.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(paths[position], Images.Thumbnails.MINI_KIND);
		videoFrame.setImageBitmap(thumb);
		
		return vi;
	}
}
