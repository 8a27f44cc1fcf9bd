package com.zenlator.UrduEditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The editor's start: a picture comes from the templates (FB, which leaves its path in
 * MainActivity.picturePath) or from the web search (Gallery, which returns it as "result"); then
 * MainActivity shows it.
 */
public class WelcomeActivity extends AppCompatActivity {
    private static final int TEMPLATES = 1;
    private static final int WEB_SEARCH = 2;

    // picturePath before FB opened: FB finishes without a result, so only a changed picturePath
    // means a pick.
    String before;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.templates).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                before = MainActivity.picturePath;
                startActivityForResult(new Intent(WelcomeActivity.this, FB.class), TEMPLATES);
            }
        });
        findViewById(R.id.websearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(WelcomeActivity.this, Gallery.class), WEB_SEARCH);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WEB_SEARCH && resultCode == Activity.RESULT_OK) {
            MainActivity.picturePath = data.getStringExtra("result");
            startActivity(new Intent(this, MainActivity.class));
        } else if (requestCode == TEMPLATES && MainActivity.picturePath != null && !MainActivity.picturePath.equals(before)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
