/*
 * Shows an about screen with three parts: a full-window WebView plays a canvas animation from an
 * inline HTML string, a text view shows the app's version name and code, and tapping the image
 * closes the activity. All of this is set up once in onCreate. The two version fields are filled
 * from PackageManager before the label text is built from them.
 */
package com.android.inputmethod.dicionarypack;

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
        private TextView version;

        String vName;
        String vCode;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // requestWindowFeature has to run before setContentView, because Android throws
                // once content has been added to the window.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.about_screen);

            WebView mWebView = findViewById(R.id.webView);
                mWebView.setBackgroundColor(Color.TRANSPARENT);

                // The page's animation is all script: it loads jQuery from a public CDN and
                // repaints a canvas on a 33 ms interval, so it needs JavaScript enabled.
                mWebView.getSettings().setJavaScriptEnabled(true);
                // On each tick the script draws translucent black over the whole canvas so older
                // glyphs fade, then draws one random character in red per column, with columns 30
                // px apart; each column's position moves on per tick and goes back to 0 once it
                // passes a random depth.
                String str = "<html> <head> <meta charset='utf-8'> <title>Easy Pashto</title> </head> <body> <div align='center'> <h3></h3> <canvas id='q' width='100%' height='100%'>Easy Pashto</canvas> <br/><br/> </div> <style>body {margin:0;padding:0;overflow: hidden;background-color: black;}</style> <script src='https://ajax.googleapis.com/ajax/libs/jquery/1.9.1/jquery.min.js' type='text/javascript'></script> <script> $(document).ready(function() { var s = window.screen; var width = (window.innerWidth > 0) ? window.innerWidth : screen.width; var height = window.innerHeight; var yPositions = Array(300).join(0).split(''); var ctx = q.getContext('2d'); ctx.canvas.width = window.innerWidth; ctx.canvas.height = window.innerHeight; var draw = function() { ctx.fillStyle = 'rgba(0,0,0,.1)'; ctx.fillRect(0, 0, width, height); ctx.fillStyle = '#E0342D'; ctx.font = '30pt Tahoma'; yPositions.map(function(y, index) { text = String.fromCharCode(1680 + Math.random() * 33); x = (index * 30) + 10; q.getContext('2d').fillText(text, x, y); if (y > 300 + Math.random() * 1568) { yPositions[index] = 0; } else { yPositions[index] = y + 30; } }); }; RunMatrix(); function RunMatrix() { if (typeof Game_Interval != 'undefined') clearInterval(Game_Interval); Game_Interval = setInterval(draw, 33); } function StopMatrix() { clearInterval(Game_Interval); } }) </script> </body> </html>";
                // The HTML is passed as UTF-8 text with a file base URL; no MIME sniffing takes
                // place.
                mWebView.loadDataWithBaseURL("file://android_asset/", str, "text/html", "utf-8", null);

                imgAbt = findViewById(R.id.aboutImage);
                version = findViewById(R.id.textView);

                try {
                        // Both lookups query this app's own package with flags 0.
                        vName  = (getPackageManager().getPackageInfo(getPackageName(),0)).versionName;
                        // versionCode is an int and is turned into a string for the label; for
                        // example, name "1.2" and code 5 give "V1.2 (5)".
                        vCode = Integer.toString(getPackageManager().getPackageInfo(getPackageName(),0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                }

                version.setText("V"+vName+" ("+vCode+")");

                // bringToFront moves the label to the end of its parent's child order, so it draws
                // over earlier siblings.
                version.bringToFront();

                imgAbt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                // Closing the screen returns to whatever started it, such as the
                                // dashboard's About row.
                                finish();
                        }
                });

        }
}
