/*
 * Lets the user pick one picture from the device's JPEG and PNG images, shown newest first in a
 * grid. onCreate asks for read-storage permission with request code 289. Granting it starts
 * getImages, which queries MediaStore on a worker thread. On the UI thread it then swaps the
 * result into mImgs and builds a MyAdapter in data2View. Cancelling the request closes the screen,
 * and a refused request offers the settings dialog instead.
 */
package com.raltadex.accentz2;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.adapter.MyAdapter;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-picture picker; the pick goes out through MyAdapter.mSelectedImage with RESULT_OK.
 */
public class SelectAlbumImageActivity extends RaltadexBaseActivity {

	private GridView mGirdView;
	/**
	 * Comes from the "pps" intent extra, false when the extra is absent, and is only passed on to
	 * MyAdapter.
	 */
	private boolean ispps;
	private final List<Uri> mImgs = new ArrayList<>();
	/**
	 * Folder of the newest image that has a usable file path. It stays "" when no row has one.
	 */
	private String mDirPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_album_image);
		ispps = getIntent().getBooleanExtra("pps", false);
		((TextView) findViewById(R.id.title_textView)).setText(R.string.screens_title_select_album_image);
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		// The code 289 must match the checks in the success and failure callbacks below, or the
		// grid never loads.
		requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 289);
	}

	@Override
	public void onRequestPermissionCancel() {
		super.onRequestPermissionCancel();
		// Without the permission there is nothing to show, so cancelling also leaves the picker.
		finish();
	}

	@Override
	public void onRequestPermissionSuccess(int requestPermissionCode) {
		super.onRequestPermissionSuccess(requestPermissionCode);
		// Grants for any other request code are ignored.
		if (requestPermissionCode == 289) {
			getImages();
		}
	}

	@Override
	public void onRequestPermissionFailure(int requestPermissionCode) {
		super.onRequestPermissionFailure(requestPermissionCode);
		if (requestPermissionCode == 289) {
			toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_read_external_storage));
		}
	}

	private void getImages() {
		// Storage that is not mounted gives a toast and no query, so the grid keeps no adapter.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(this, getString(R.string.screens_no_storage), Toast.LENGTH_SHORT).show();
			return;
		}
		// The query runs off the main thread. Results go into local lists, and only the UI-thread
		// runnable writes mImgs and mDirPath.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = getContentResolver();
				String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID};
				// The two placeholders are filled in order from selectionArgs, so a row matches
				// when its MIME type is either JPEG or PNG.
				String selection = MediaStore.Images.Media.MIME_TYPE + "=? OR " + MediaStore.Images.Media.MIME_TYPE + "=?";
				String[] selectionArgs = {"image/jpeg", "image/png"};
				// Sorting by DATE_MODIFIED descending puts the newest image first. The cursor may
				// come back null, in which case found stays empty.
				Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
						selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				List<Uri> found = new ArrayList<>();
				String dirPath = "";
				if (cursor != null) {
					while (cursor.moveToNext()) {
						long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						// Each image is addressed by its row id appended to the external images
						// URI. For example, id 42 gives that URI followed by "/42".
						found.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)));
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						// Only the first row with a non-null path that has a parent sets dirPath.
						// After that its length is non-zero and later rows skip this step.
						if (dirPath.length() == 0 && path != null && new File(path).getParentFile() != null) {
							dirPath = new File(path).getParentFile().getAbsolutePath();
						}
					}
					cursor.close();
				}
				final String firstDir = dirPath;
				final List<Uri> images = found;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The final list object is kept and its contents replaced, so the adapter
						// built below sees the fresh results.
						mImgs.clear();
						mImgs.addAll(images);
						mDirPath = firstDir;
						data2View();
					}
				});
			}
		}).start();
	}

	private void data2View() {
		// An empty result shows a toast and leaves the grid without a new adapter.
		if (mImgs.isEmpty()) {
			Toast.makeText(getApplicationContext(), getString(R.string.screens_no_images), Toast.LENGTH_SHORT).show();
			return;
		}
		// Each load builds a new adapter from the current list, the first folder, the static
		// MyAdapter.onclickPostion and the pps flag.
		mGirdView.setAdapter(new MyAdapter(this, mImgs, R.layout.grid_item, mDirPath, false,
				MyAdapter.onclickPostion, ispps));
	}
}
