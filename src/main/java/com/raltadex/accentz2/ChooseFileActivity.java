/*
 * Lets the user pick one document from shared storage and hands it back to the caller. initData
 * asks for READ_EXTERNAL_STORAGE under code 289, and on success setData builds the adapter. When
 * the type extra equals FILE, requestFile loads matching documents on a background thread into
 * that adapter. Item taps keep at most one entry selected, tracked by choosePosition. The upload
 * button stores that entry in the static bean, copies the position extra to
 * MyAdapter.onclickPostion and finishes with RESULT_OK.
 */
package com.raltadex.accentz2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.raltadex.accentz2.adapter.ChooseFileAdapter;
import com.raltadex.accentz2.adapter.MyAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.FileItemBean;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sourceforge.simcpux.MyLog;

@SuppressLint("InlinedApi")
public class ChooseFileActivity extends BaseActivity {
	public static final int CHOOSE_DOCUMENT = 178;
	int state;
	/**
	 * Index into the adapter's list of the selected entry, or -1 when nothing is selected.
	 */
	private int choosePosition = -1;
	/**
	 * The position extra (0 if absent), copied to MyAdapter.onclickPostion on upload.
	 */
	private int workIdPositions = -1;
	/**
	 * Values compared with the type extra; only FILE makes setData load documents, so any other
	 * value leaves the list empty.
	 */
	public final static int AUDIO = 3;
	public final static int FILE = 4;

	@InjectView(R.id.list)
	ListView ls_view;
	@InjectView(R.id.title_textView)
	TextView tvTitle;

	ChooseFileAdapter adapter;
	/**
	 * Columns fetched for each row; checkFilePath reads DATA and DISPLAY_NAME from them.
	 */
	String[] projection = new String[] { MediaStore.Files.FileColumns._ID,
			MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
			MediaStore.MediaColumns.DISPLAY_NAME };
	String flag = MediaStore.Files.FileColumns.DATA;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_choose_file);
	}

	@Override
	public void initBundleData() {

	}

	@Override
	public void initWeight() {
	}

	@Override
	public void initData() {
		// 289 must match the case labels in the success and failure callbacks below; cancelling
		// the request finishes the screen.
		requestPermission(ChooseFileActivity.this,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				289);
	}

	public void setData() {
		adapter = new ChooseFileAdapter(ChooseFileActivity.this);
		ls_view.setAdapter(adapter);
		workIdPositions = getIntent().getIntExtra("position", 0);
		state = getIntent().getIntExtra("type", 0);
		switch (state) {
		case FILE:
			requestFile();
			tvTitle.setText("选择文档");
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestPermissionSuccess(int requestPermissionCode) {
		super.onRequestPermissionSuccess(requestPermissionCode);
		switch (requestPermissionCode) {
		case 289:
			setData();
			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestPermissionCancel() {
		super.onRequestPermissionCancel();
		finish();
	}

	@Override
	public void onRequestPermissionFailure(int requestPermissionCode) {
		super.onRequestPermissionFailure(requestPermissionCode);
		switch (requestPermissionCode) {
		case 289:
			toSettingPermissionDialog(getResources().getString(
					R.string.requestPermissionFailure_read_external_storage));
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetSuccess(String tag, String result) {

	}

	@Override
	public void onNetError(String tag, HttpException arg0, String arg1) {

	}

	private void requestFile() {
		new AsyncTask<Void, Void, Void>() {
			private ArrayList<FileItemBean> all;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				ShowDialogUtil.showProressNotCancel(ChooseFileActivity.this, "加载中", false);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Eight MIME_TYPE=? clauses joined by OR, one for each entry in selectionArgs;
				// adding a type means adding both a clause and an argument.
				String selection = MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=? OR " + MediaStore.Files.FileColumns.MIME_TYPE
						+ "=?";
				String[] selectionArgs = {
						"text/plain",
						"application/msword",
						"application/vnd.ms-excel",
						"application/vnd.ms-powerpoint",
						"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
						"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
						"application/vnd.openxmlformats-officedocument.presentationml.presentation",
						"application/pdf" };
				// Queries the files table of the external volume with the newest modification
				// first, so recent documents head the list.
				Cursor cursor = getContentResolver().query(
						MediaStore.Files.getContentUri("external"),
						projection,
						selection,
						selectionArgs,
						MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");

				// A null cursor or an empty result is only logged; checkFilePath returns an empty
				// list in both cases.
				if (cursor == null) {
					MyLog.e("QueryError", "Cursor is null. Check URI and permissions.");
				} else {
					// This leaves the cursor on row one, and checkFilePath calls moveToFirst
					// again, so the first row is still read.
					if (!cursor.moveToFirst()) {
						MyLog.e("QueryError", "No files found.");
					}
				}
				all = checkFilePath(cursor, FILE);

				return null;
			}

			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				ShowDialogUtil.closeProgress();
				// An empty result leaves the adapter untouched, while the progress dialog closes
				// either way.
				if (all != null && all.size() != 0) {
					adapter.setListData(all);
				}
			}
		}.execute();
	}

	/**
	 * Copies each row into a FileItemBean of the given type and keeps only those whose path exists
	 * on disk. It closes the cursor, so the caller cannot use the cursor afterwards.
	 */
	private ArrayList<FileItemBean> checkFilePath(Cursor cursor, int type) {

		ArrayList<FileItemBean> allStr = new ArrayList<FileItemBean>();
		if (cursor != null && cursor.moveToFirst()) {
			int dataindex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			String name = cursor.getString(cursor
					.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
			MyLog.e("wxt", name);
			String path;
			do {
				// each row carries its own display name
				name = cursor.getString(cursor
						.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
				path = cursor.getString(dataindex);
				FileItemBean bean = new FileItemBean();
				bean.fileType = type;
				bean.path = path;
				bean.name = name;
				// Drops index entries whose file is gone; for example, five rows with two deleted
				// files yield three beans.
				if (new File(path).exists()) {
					allStr.add(bean);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return allStr;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	/**
	 * Toggles single selection: tapping 2 selects it and sets choosePosition to 2, tapping 5 then
	 * clears 2 and selects 5, and tapping 5 again clears it and resets choosePosition to -1.
	 */
	@OnItemClick(R.id.list)
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		ArrayList<FileItemBean> temp = (ArrayList<FileItemBean>) adapter
				.getListData();
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				if (i == position) {
					if (temp.get(i).isChoose) {
						temp.get(i).isChoose = false;
						choosePosition = -1;
					} else {
						if (choosePosition != -1
								&& temp.get(choosePosition).isChoose) {
							temp.get(choosePosition).isChoose = false;
						}
						temp.get(i).isChoose = true;
						choosePosition = position;
					}
				}
			}
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * Returns the key of the first entry whose path equals o.path, or -1 if none does; HashMap
	 * iteration order is unspecified, so with duplicate paths any matching key may come back.
	 */
	public static int keyString(HashMap<Integer, FileItemBean> map,
			FileItemBean o) {
		Set<?> set = map.entrySet();
		Iterator<Map.Entry<Integer, FileItemBean>> iter = (Iterator<Map.Entry<Integer, FileItemBean>>) set
				.iterator();

		while (iter.hasNext()) {
			Map.Entry<Integer, FileItemBean> entry = iter.next();
			FileItemBean val = entry.getValue();
			if (val.path.equals(o.path)) {
				int key = entry.getKey();
				return key;
			}
		}
		return -1;
	}

	/**
	 * Holds the picked entry for the caller to read after RESULT_OK, since the result intent
	 * carries no file data.
	 */
	public static FileItemBean bean;

	@OnClick({ R.id.back_imgView, R.id.btn_upload })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.back_imgView:
			onBackPressed();
			break;
		case R.id.btn_upload:
			// Upload needs a selection; with none, a toast asks the user to pick a file first.
			if (choosePosition >= 0) {
				ArrayList<FileItemBean> beanlist = (ArrayList<FileItemBean>) adapter
						.getListData();
				if (beanlist != null && beanlist.size() != 0) {
					bean = beanlist.get(choosePosition);
					MyAdapter.onclickPostion = workIdPositions;
					Intent it = new Intent();
					it.setClass(ChooseFileActivity.this,
							PicViedoWorkActivity.class);
					setResult(RESULT_OK, it);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "您没有可以上传的文件",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(getApplicationContext(), "请先选择文件",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
