/*
 * Shows the database's top-level keys as a row of chips and shows the chosen category's images in
 * a grid, then hands a picked image on for resizing. onCreate attaches a root listener that
 * rebuilds the chips on every change and then loads "Featured"; each chip tap calls
 * GetImagesFromCategoryName, which keeps exactly one category listener attached at a time. A grid
 * tap stores the image URL in download_image_path and asks for permissions.
 * onRequestPermissionsResult reads that field back to start DownloadImage, which decodes and saves
 * the picture and opens SizeAdjust. onActivityResult takes the resized path and closes the screen;
 * onDestroy detaches both listeners.
 */
package com.zenlator.UrduEditor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the top-level keys of the Firebase database as tappable category chips and shows the
 * chosen category's images in a grid. Picking an image downloads it, saves it to the external
 * cache and opens SizeAdjust, whose result goes to MainActivity.picturePath.
 */
public class FB extends AppCompatActivity {
   LinearLayout category;
	/**
	 * Every chip added to the row; a chip tap resets each of these to the oval background before
	 * marking the tapped one.
	 */
	ArrayList<TextView> txt_array;

	DatabaseReference databaseReference;
	/**
	 * Reference to the category shown now, kept with categoryListener so the next category switch
	 * or onDestroy can detach the listener from the same place.
	 */
	DatabaseReference databaseReference_featured;
	ValueEventListener rootListener;
	ValueEventListener categoryListener;

	RecyclerView recyclerView;


	/**
	 * One list shared by both listeners and handed to each new adapter; the category listener
	 * clears and refills it on every update.
	 */
	List<ImageUploadInfo> list = new ArrayList<>();
	RecyclerViewAdapter adapter;

	ProgressDialog progressDialog;

	/**
	 * Request code for SizeAdjust, matched in onActivityResult.
	 */
	private static final int IMAGE_ADJUST = 644;
	ImageUploadInfo images_info;
	ImageUploadInfo category_name_info;


	/**
	 * Carries the chosen URL across the permission request, because onRequestPermissionsResult
	 * receives no URL of its own.
	 */
	String download_image_path;
	String path;
	String Database_Path;
	ProgressDialog mProgressDialog;
	TextView tv;
	String isPressed = "dd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb);
		txt_array = new ArrayList<>();

		category = findViewById(R.id.category);
		recyclerView = findViewById(R.id.recyclerView);


		recyclerView.setHasFixedSize(true);
		// The column count comes from screen width in dp divided by 150 (see
		// calculateNoOfColumns).
		recyclerView.setLayoutManager(new GridLayoutManager(FB.this, FB.calculateNoOfColumns(FB.this)));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		progressDialog = new ProgressDialog(FB.this);
		progressDialog.setMessage("Loading Images...");
		// Stays up until the root listener first reports data or is cancelled.
		progressDialog.show();

		databaseReference = FirebaseDatabase.getInstance().getReference();

		// Listens on the database root until this screen is destroyed, so any change in the
		// database rebuilds the whole category row.
		rootListener = databaseReference.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				Log.e("ChildCount", String.valueOf(category.getChildCount()));
				// The listener fires again on any database change, so the old chips are removed
				// before the row is rebuilt.
				if (category.getChildCount() > 0) {
					category.removeAllViews();
				}

				for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,100);
					lparams.setMargins(20,10,10,0);
					tv = new TextView(FB.this);
					tv.setLayoutParams(lparams);
					tv.setText(postSnapshot.getKey());

					tv.setTextColor(Color.WHITE);
					tv.setGravity(Gravity.CENTER);
					tv.setTextSize(17);
					tv.setPadding(110,0,70,0);
					tv.setBackgroundResource(R.drawable.oval);
					// "Featured" starts highlighted because it is the category loaded once the row
					// is built.
					if (tv.getText().equals("Featured")) {
						tv.setBackgroundResource(R.drawable.pressed);
					}

					// Each flavour hides "message" and the country keys that do not belong to it;
					// for example, EasyBangla hides Pakistan and Hindustan. A flavour matching
					// none of the six branches adds no chip at all.
					if(AppFlavour.GetFlavour(FB.this).equals("EasyBrahui")){
						if (tv.getText().equals("message")||tv.getText().equals("Bangladesh")||tv.getText().equals("Hindustan")){
						}else {
							category.addView(tv);
							txt_array.add(tv);
						}
					}
					else if(AppFlavour.GetFlavour(FB.this).equals("EasyPashto")){
						if (tv.getText().equals("message")||tv.getText().equals("Bangladesh")||tv.getText().equals("Hindustan")){

						}else {
							category.addView(tv);
							txt_array.add(tv);
						}
					}
					else if (AppFlavour.GetFlavour(FB.this).equals("EasySindhi")){
						if (tv.getText().equals("message")||tv.getText().equals("Bangladesh")||tv.getText().equals("Hindustan")){

						}else {
							category.addView(tv);
							txt_array.add(tv);
						}
					}
					else if (AppFlavour.GetFlavour(FB.this).equals("EasyUrdu")){
						if (tv.getText().equals("message")||tv.getText().equals("Bangladesh")||tv.getText().equals("Hindustan")){

						}else {
							category.addView(tv);
							txt_array.add(tv);
						}
					}
					else if (AppFlavour.GetFlavour(FB.this).equals("EasyBangla")){
						if (tv.getText().equals("message")||tv.getText().equals("Pakistan")||tv.getText().equals("Hindustan")){

						}else {
							category.addView(tv);
							txt_array.add(tv);
						}
					}
					else if (AppFlavour.GetFlavour(FB.this).equals("EasyHindi")){
						if (tv.getText().equals("message")||tv.getText().equals("Bangladesh")||tv.getText().equals("Pakistan")){}
						else {
							category.addView(tv);
							txt_array.add(tv);
						}
					}
					// The raw key is stored as a tag under R.string.app_name.
					tv.setTag(R.string.app_name,postSnapshot.getKey());
					// A category value that cannot map to ImageUploadInfo is only logged; entries
					// added here are dropped when the category listener clears the list.
					try {
						/// retrieving data from firebase
						category_name_info = postSnapshot.getValue(ImageUploadInfo.class);
						list.add(category_name_info);
					}
					catch (Exception msg){
						msg.printStackTrace();
					}

					tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tView =(TextView)v;

							for (int i = 0; i < txt_array.size(); i++) {
								txt_array.get(i).setBackgroundResource(R.drawable.oval);
							}

							tView.setBackgroundResource(R.drawable.pressed);
							String s =  tView.getText().toString();
							// The chip text is the database key, so it serves directly as the
							// category path.
							GetImagesFromCategoryName(s);
						}
					});

				}

				// Once the row is built, the grid is filled with "Featured". onCancelled does the
				// same, so the grid is still requested when the root read fails.
				progressDialog.dismiss();
				GetImagesFromCategoryName("Featured");
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				progressDialog.dismiss();
				GetImagesFromCategoryName("Featured");
			}
		});



	}

	/**
	 * Confirms before using the image at URL; "Yes" follows the same path as a grid tap, storing
	 * the URL and requesting permissions. The Material alert theme is used only on Lollipop and
	 * later.
	 */
	public void DownloadAlert(final String URL){
		((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(this))
				//set the title
				.setTitle("Use Image?")
				//set the message
				.setMessage("Are you sure you want to use this image?")
				//set positive button
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						download_image_path =  URL;
						// Request code 1700 is matched in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(FB.this, new String[]{
								android.Manifest.permission.INTERNET,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
								android.Manifest.permission.READ_EXTERNAL_STORAGE
						}, 1700);

					}

				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				})
				//set the icon
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
		if (requestCode==1700){
			// Only the first result is checked, which belongs to the first permission asked,
			// INTERNET.
			if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				new DownloadImage().execute(download_image_path);
			}
			else{
				Toast.makeText(FB.this,"This Feature needs Permission",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Writes the bitmap as lossless PNG to the external cache; for example, name "template" gives
	 * template.png there, overwriting any earlier file. On success it starts SizeAdjust with that
	 * path. It is called from DownloadImage.doInBackground, so it runs off the main thread.
	 */
	public void saveImageToGallery(Bitmap bmp,String name) {//saving pic
		File file = new File(getExternalCacheDir(), name + ".png");
		path = file.getPath();
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
			fileOutputStream.flush();
		} catch (Exception exception) {
			// No picture (it did not decode) or no file: SizeAdjust is not opened.
			exception.printStackTrace();
			return;
		}
		Intent i = new Intent(this, SizeAdjust.class);
		i.putExtra("Path", path);
		i.putExtra("IMG_NAME", name+".png");
		startActivityForResult(i,IMAGE_ADJUST);
	}

	public void GetImagesFromCategoryName(String s){


		// s is a path relative to the database root, for example "Featured".
		Database_Path = s;
		// Only the category shown is listened to.
		if (categoryListener != null) {
			databaseReference_featured.removeEventListener(categoryListener);
		}
		databaseReference_featured = FirebaseDatabase.getInstance().getReference(Database_Path);
		categoryListener = databaseReference_featured.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// Clearing first makes the grid show only this category's children.
				list.clear();

				for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
					/// retrieving data from firebase
					images_info = postSnapshot.getValue(ImageUploadInfo.class);
					list.add(images_info);
				}

				// A new adapter is built on each update, so the click listener is attached again
				// each time.
				adapter = new RecyclerViewAdapter( FB.this, list);
				recyclerView.setAdapter(adapter);
				adapter.SetOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {

						// position indexes the same list the adapter was built from.
						images_info = list.get(position);
						Log.e("IMAGES URL",""+images_info.getImageURL());

						download_image_path =  images_info.getImageURL();
						ActivityCompat.requestPermissions(FB.this, new String[]{
								android.Manifest.permission.INTERNET,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
								android.Manifest.permission.READ_EXTERNAL_STORAGE
						}, 1700);

					}
				});
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {

		// A cancelled or failed SizeAdjust leaves this screen open for another pick.
		if (requestCode == IMAGE_ADJUST && resultCode == RESULT_OK) {
			MainActivity.picturePath = result.getStringExtra("result");
			finish();
		}
	}

	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		///for image downloading from server
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(FB.this);
			mProgressDialog.setTitle("Download Image");
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();

		}

		@Override
		protected Bitmap doInBackground(String... URL) {

			String imageURL = URL[0];
			Bitmap bitmap = null;
			// If the stream does not decode, bitmap is null. saveImageToGallery then fails on
			// compress, catches the error and opens nothing.
			try (InputStream input = new java.net.URL(imageURL).openStream()) {

				bitmap = BitmapFactory.decodeStream(input);
				saveImageToGallery(bitmap,"template");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {

			// Runs on the main thread after the download and save end, whatever their outcome.
			mProgressDialog.dismiss();

		}
	}

	@Override
	protected void onDestroy() {
		// Both listeners must be detached; otherwise they keep firing into a destroyed activity.
		databaseReference.removeEventListener(rootListener);
		if (categoryListener != null) {
			databaseReference_featured.removeEventListener(categoryListener);
		}
		super.onDestroy();
	}

	/**
	 * Example: width 1080 px at density 2.75 gives about 392.7 dp; dividing by 150 gives 2.6,
	 * which truncates to 2 columns. Screens narrower than 150 dp yield 0.
	 */
	public static int calculateNoOfColumns(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (int) (displayMetrics.widthPixels / displayMetrics.density / 150);
	}
}
