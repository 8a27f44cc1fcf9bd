/*
 * Reads the file only in onCreate, so a path set later shows only in a new instance.
 */
package com.zenlator.UrduEditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;

/**
 * The editor's picture screen: shows the picture whose path picturePath holds (set by FB or
 * WelcomeActivity).
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this screen; WelcomeActivity compares it before and after FB to spot
     * a new pick.
     */
    public static String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageView image = findViewById(R.id.image);
        if (picturePath != null) {
            // A missing or unreadable file is only logged and leaves the image empty.
            try (FileInputStream in = new FileInputStream(picturePath)) {
                image.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
