/*
 * Loads the page named by the starting Intent's "URL" extra into the WebView of the web layout
 * when the activity is created.
 */
package com.jalneno.fetusweight;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebActivity extends Activity {

	/** 显示Intent中"URL"所指的页面 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		WebView webView = (WebView) findViewById(R.id.webview_note);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
