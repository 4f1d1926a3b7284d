/*
 * Shows one help page: the title and the page address come from the launching intent's Title and
 * Url extras, the address is loaded into a WebView with JavaScript enabled, and the back button is
 * handled by DetailBackClickListener.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import smb.android.controls.SMBActivityBase;

public class HelpDetailActivity extends SMBActivityBase {
	TextView titleView;

	ImageButton backButton;

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpdetail);

		this.titleView = (TextView) findViewById(R.id_activity_helpdetail.tvTitle);
		this.webView = (WebView) findViewById(R.id_activity_helpdetail.webView1);

		this.backButton = (ImageButton) findViewById(R.id_activity_helpdetail.btnBack);

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		this.backButton.setOnClickListener(new DetailBackClickListener(this));

		// The extra keys must match exactly what the launching screen puts in the intent.
		String title = getIntent().getStringExtra("Title");
		String url = getIntent().getStringExtra("Url");

		this.titleView.setText(title);
		this.webView.loadUrl(url);
	}
}
