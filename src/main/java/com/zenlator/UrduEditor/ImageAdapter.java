package com.zenlator.UrduEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One grid cell per picture URL; the list is shared with Gallery, which fills it and calls
 * notifyDataSetChanged. Each cell's picture is downloaded off the main thread.
 */
public class ImageAdapter extends ArrayAdapter<String> {
    public ImageAdapter(Context context, ArrayList<String> urls) {
        super(context, R.layout.gallery_grid_item, urls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_grid_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.grid_image);
        String url = getItem(position);
        // The tag holds the URL the cell shows; a recycled cell is cleared and loads its new one.
        if (!url.equals(imageView.getTag())) {
            imageView.setTag(url);
            imageView.setImageDrawable(null);
            new LoadImage(imageView, url).execute();
        }
        return convertView;
    }

    /** Loads the picture at a URL off the main thread into a cell that still shows that URL. */
    static class LoadImage extends AsyncTask<Void, Void, Bitmap> {
        private final ImageView imageView;
        private final String url;

        LoadImage(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                InputStream input = new java.net.URL(url).openStream();
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Set only if the cell still shows this URL.
            if (bitmap != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
