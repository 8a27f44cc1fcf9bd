package com.zenlator.UrduEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Shows the picture at the "Path" extra; OK scales it to the editor's width (height in
 * proportion), writes it as a new PNG beside the external cache's other pictures and returns its
 * path as "result". Back cancels and writes nothing.
 */
public class SizeAdjust extends AppCompatActivity {
    // Width in pixels of the pictures the editor works on.
    static final int EDITOR_WIDTH = 720;

    Bitmap bitmap;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_adjust);
        try (FileInputStream in = new FileInputStream(getIntent().getStringExtra("Path"))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        name = getIntent().getStringExtra("IMG_NAME");
        ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjust();
            }
        });
    }

    void adjust() {
        // FB hands on an empty file when the download was no picture: nothing to adjust.
        if (bitmap == null) {
            finish();
            return;
        }
        int height = Math.max(1, bitmap.getHeight() * EDITOR_WIDTH / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, EDITOR_WIDTH, height, true);
        // A new name for each adjustment, so WelcomeActivity can tell a new pick from the last.
        File file = new File(getExternalCacheDir(), "adjusted_" + System.currentTimeMillis() + "_" + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent i = new Intent();
        i.putExtra("result", file.getPath());
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
