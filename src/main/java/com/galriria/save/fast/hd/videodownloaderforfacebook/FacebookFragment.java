package com.galriria.save.fast.hd.videodownloaderforfacebook;

import android.os.Bundle;
import android.support.v4.a.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Browses the mobile site; a tap on a video in a page is reported to the hosting activity through
 * onVideoFound.
 */
public class FacebookFragment extends h {

	public interface OnVideoFoundListener {
		void onVideoFound(String videoUrl, String fileName);
	}

	// Run in each loaded page: a tap on a video hands its source and a file name to videoFound.
	private static final String FIND_VIDEO = "document.addEventListener('click', function(e) {"
			+ " var v = e.target.closest && e.target.closest('video'); if (!v) return; e.preventDefault();"
			+ " FBVideoDownloader.videoFound(v.currentSrc || v.src, v.id || String(Date.now())); }, true);";

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = (WebView) inflater.inflate(R.layout.facebook_fragment, container, false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "FBVideoDownloader");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.evaluateJavascript(FIND_VIDEO, null);
			}
		});
		webView.loadUrl("https://m.facebook.com/");
		return webView;
	}

	@JavascriptInterface
	public void videoFound(final String videoUrl, final String fileName) {
		d().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((OnVideoFoundListener) d()).onVideoFound(videoUrl, fileName);
			}
		});
	}
}
