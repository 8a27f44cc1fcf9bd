/*
 * Searches the web for images and returns a picked one to the caller. A term from the search key,
 * the button, or the preferences at start is stored as "Last_Search". The screen then gets a new
 * ImageAdapter over the shared urls list, and searchImages starts GetDataFromServer. Its
 * onPostExecute appends each items[].pagemap.cse_image[].src to urls and refreshes the grid. A
 * grid tap runs DownloadImage, whose save step finishes the activity with the file path as its
 * result.
 */
package com.zenlator.UrduEditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery extends AppCompatActivity {
	GridView gridView;
	EditText search_et;
	String link;
	ImageAdapter imageadapter;
	/**
	 * Shared by every adapter and the JSON parser; each new search clears it before filling.
	 */
	ArrayList<String> urls;
	ProgressDialog mProgressDialog;
	Button btn_search;
	String keyword;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Created afresh for each search and dismissed when the response has been parsed or has failed
	 * to parse.
	 */
	ProgressDialog imagesearch;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		// Created once and reused by every DownloadImage, so repeated taps show the same dialog
		// again.
		mProgressDialog = new ProgressDialog(Gallery.this);
		urls = new ArrayList<String>();
		gridView = findViewById(R.id.gridview);
		search_et = findViewById(R.id.search_et);
		btn_search = findViewById(R.id.search_btn);
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		editor = pref.edit();
		// Reruns the stored search on open; urls is still empty here, so nothing needs clearing.
		if (pref.getString("Last_Search",null)!=null){
			imagesearch = new ProgressDialog(Gallery.this);
			imagesearch.setTitle("Search Image");
			imagesearch.setMessage("Loading...");
			imagesearch.setIndeterminate(false);
			imagesearch.show();
			imageadapter = new ImageAdapter(Gallery.this, urls);

			searchImages(pref.getString("Last_Search",null));
			gridView.setAdapter(imageadapter);

		}
		
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the search action is consumed; returning false for other actions leaves
				// them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {


					// handle click here

					urls.clear();
					imagesearch = new ProgressDialog(Gallery.this);
					imagesearch.setTitle("Search Image");
					imagesearch.setMessage("Loading...");
					imagesearch.setIndeterminate(false);
					imagesearch.show();
					keyword = search_et.getText().toString();
					// The term is read back from the preferences just after commit, so
					// searchImages gets exactly what was stored.
					editor.putString("Last_Search", keyword);
					editor.commit();
					imageadapter = new ImageAdapter(Gallery.this, urls);

					searchImages(pref.getString("Last_Search",null));
					// The grid is bound to the empty list now; onPostExecute fills it when the
					// response arrives.
					gridView.setAdapter(imageadapter);

					handled = true;
				}
				return handled;
			}
		});


		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same steps as the keyboard search action.
				urls.clear();
				imagesearch = new ProgressDialog(Gallery.this);
				imagesearch.setTitle("Search Image");
				imagesearch.setMessage("Loading...");
				imagesearch.setIndeterminate(false);
				imagesearch.show();
				keyword = search_et.getText().toString();
				editor.putString("Last_Search", keyword);
				editor.commit();
				imageadapter = new ImageAdapter(Gallery.this, urls);

				searchImages(pref.getString("Last_Search",null));
				gridView.setAdapter(imageadapter);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// position indexes urls, the list the adapter shows.
				new DownloadImage().execute(urls.get(position));

			}
		});

	}


	/**
	 * Runs on the download task's background thread and finishes this activity with the saved path
	 * as the result; a picture that did not decode or save leaves the grid open.
	 */
	public void saveImageToGallery(Bitmap bmp, String name) {
		File file = new File(this.getExternalCacheDir(), name + ".png");
		path = file.getPath();
		Log.e("swsw",path);
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
		Intent i = new Intent();
		// The caller reads the path from "result" and the file name, Google.png, from
		// "image_name".
		i.putExtra("result", path);
		i.putExtra("image_name", name+".png");
		setResult(Activity.RESULT_OK,i);
		finish();
	}



	/**
	 * The search term is encoded and sent as the q parameter.
	 */
	public void searchImages(String searchTerm){
		// the search term goes into the query string, so it is URL-encoded
		String query = searchTerm;
		if (searchTerm != null) {
			try {
				// For example, "red car" becomes "red+car". If encoding fails, the raw term is
				// used.
				query = URLEncoder.encode(searchTerm, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// The base endpoint can be replaced through the customsearch.endpoint system property; the
		// other parameters are fixed.
		link = System.getProperty("customsearch.endpoint", "https://www.googleapis.com/customsearch/v1") + "?q=" + query + "&cx=YOUR_SEARCH_ENGINE_ID&fileType=png%2C+jpg&imgSize=large&safe=high&key=YOUR_API_KEY";

		new GetDataFromServer().execute(link);
	}


	class GetDataFromServer extends AsyncTask<String, Void, String> {

		/**
		 * Returns the response body with its lines joined and no separators. It returns an empty
		 * string for a non-200 status, a timeout, a malformed URL or any other failure.
		 */
		public String getContentFromWeb(String MyWebURL, String PostData) {

			try {
				URL url = new URL(MyWebURL);
				HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
				try {
					httpConn = (HttpURLConnection) url.openConnection();
					// Connect and read each give up after 5 seconds.
					httpConn.setConnectTimeout(5000);
					httpConn.setReadTimeout(5000);

					httpConn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
					httpConn.connect();
					int _responseCode = httpConn.getResponseCode();
					if (_responseCode == HttpURLConnection.HTTP_OK) {
						BufferedReader bufferReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
						String _line = bufferReader.readLine();
						String str = "";
						while (_line != null) {
							// a parse-failure line discards everything read so far
							if (_line.equals("[\"FAILED_TO_PARSE_REQUEST_BODY\"]")) {
								str = "";
							} else {
								str += _line;
							}
							_line = bufferReader.readLine();
						}
						bufferReader.close();
						httpConn.disconnect();
						return str;
					} else {
						httpConn.disconnect();
						return "";
					}
				} catch (SocketTimeoutException ste) {
					ste.printStackTrace();
					httpConn.disconnect();
					return "";
				} catch (Exception e) {
					e.printStackTrace();
					httpConn.disconnect();
					return "";
				}
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
				return "";
			} catch (IOException iex) {
				iex.printStackTrace();
				return "";
			}
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Surrounding whitespace is trimmed before the URL is parsed.
			return getContentFromWeb(params[0].trim(), "");

		}

		@Override
		protected void onProgressUpdate(Void... unused) {

		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("dds", result);

			try {
				// An empty or non-JSON result throws JSONException here; the catch then dismisses
				// the dialog and the grid stays empty.
				JSONObject jsonObject = new JSONObject(result);

				// A response with no "items" key yields no images, which is not treated as an
				// error.
				JSONArray jsonArray = jsonObject.has("items") ? jsonObject.getJSONArray("items") : new JSONArray();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj.has("pagemap")) {

						JSONObject pagemap = obj.getJSONObject("pagemap");
						if (pagemap.has("cse_image")) {
							JSONArray cseImages = pagemap.getJSONArray("cse_image");
							for (int j = 0; j < cseImages.length(); j++) {
								JSONObject cseImage = cseImages.getJSONObject(j);
								// An entry lacking "src" throws. The catch then skips the rest of
								// the entries and the grid refresh, but URLs already added stay in
								// urls.
								String imageUrl = cseImage.getString("src");
								urls.add(imageUrl);
							}
						}

					}
				}
				// The adapter wraps urls, so notifying it and setting it again shows the appended
				// URLs.
				imageadapter.notifyDataSetChanged();
				gridView.setAdapter(imageadapter);
				imagesearch.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
				imagesearch.dismiss();
			}
		}
	}


	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		///for image downloading from server
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setTitle("Download Image");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected Bitmap doInBackground(String... URL) {

			String imageURL = URL[0];
			Bitmap bitmap = null;
			try (InputStream input = new java.net.URL(imageURL).openStream()) {

				bitmap = BitmapFactory.decodeStream(input);
				// Always saved as Google.png in the external cache, replacing the previous pick.
				saveImageToGallery(bitmap,"Google");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {

			// Called whether or not the save step has already finished the activity.
			mProgressDialog.dismiss();

		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The shared download dialog is closed here so it does not outlive the screen.
		mProgressDialog.dismiss();
	}

}
