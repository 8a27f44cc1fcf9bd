/*
 * Shows an about screen: a full-window WebView runs a canvas animation from inline HTML, a label
 * shows the installed version name and code, and tapping the about image closes the screen. All of
 * the setup happens in onCreate, and nothing is kept once the activity finishes.
 */
package com.android.inputmethod.dictionarypack;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlator.easysindhi.R;

public class Aboutus extends Activity {
	private ImageView imgAbt;
	String vCode, vName;
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because window features can't be requested once
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_screen);
		WebView myWebView = findViewById(R.id.webView);
		myWebView.setBackgroundColor(Color.TRANSPARENT);


		// The animation is driven by script. The page loads jQuery from a remote URL, then every
		// 33 ms it draws a random character in each column, 30 px apart, over a translucent black
		// fill so that earlier characters fade out.
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadDataWithBaseURL("file://android_asset/","<html> <head> <meta charset='utf-8'> <title>Easy Pashto</title> </head> <body> <div align='center'> <h3></h3> <canvas id='q' width='100%' height='100%'>Easy Pashto</canvas> <br/><br/> </div> <style>body {margin:0;padding:0;overflow: hidden;background-color: black;}</style> <script src='https://ajax.googleapis.com/ajax/libs/jquery/1.9.1/jquery.min.js' type='text/javascript'></script> <script> $(document).ready(function() { var s = window.screen; var width = (window.innerWidth > 0) ? window.innerWidth : screen.width; var height = window.innerHeight; var yPositions = Array(300).join(0).split(''); var ctx = q.getContext('2d'); ctx.canvas.width = window.innerWidth; ctx.canvas.height = window.innerHeight; var draw = function() { ctx.fillStyle = 'rgba(0,0,0,.1)'; ctx.fillRect(0, 0, width, height); ctx.fillStyle = '#E0342D'; ctx.font = '30pt Tahoma'; yPositions.map(function(y, index) { text = String.fromCharCode(1680 + Math.random() * 33); x = (index * 30) + 10; q.getContext('2d').fillText(text, x, y); if (y > 300 + Math.random() * 1568) { yPositions[index] = 0; } else { yPositions[index] = y + 30; } }); }; RunMatrix(); function RunMatrix() { if (typeof Game_Interval != 'undefined') clearInterval(Game_Interval); Game_Interval = setInterval(draw, 33); } function StopMatrix() { clearInterval(Game_Interval); } }) </script> </body> </html>","text/html", "utf-8", null);

		imgAbt = findViewById(R.id.aboutImage);
		version=findViewById(R.id.textView);
		try {
			// Both values come from this app's own package info. If the lookup throws, they keep
			// their null default and the label prints them as the text null.
			vName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			vCode = Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}

		// For version name 2.1 and version code 21, the label reads V2.1 (21).
		version.setText("V" + vName + " (" + vCode + ")");
		version.bringToFront();

		imgAbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
