/*
 * Lists the device's videos from MediaStore, newest modified first, once read permission is
 * granted, and lets the pupil pick one. The chosen video's content uri is put in the static
 * viewdioUri and RESULT_OK is set before finishing, so the caller reads that field. The adapter
 * rows and uris stay matched by index: the background load builds both together and onPostExecute
 * swaps them in at once. Cancelling the permission request closes the screen, and a refused
 * permission opens the settings dialog.
 */
package com.raltadex.accentz2;

import android.Manifest;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.adapter.ChooseFileAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.FileItemBean;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the videos on the device; the one picked is handed back through viewdioUri. */
public class ChooseFileListActivity extends BaseActivity {
    /**
     * This is both the default of the "type" extra and the fileType of every row; only this type
     * loads anything.
     */
    public static final int VIDEO = 2;
    private static final int REQUEST_READ_VIDEO = 290;

    /**
     * Written only by the upload button, so it keeps an earlier pick until it is overwritten.
     */
    public static Uri viewdioUri;

    private ListView lvFiles;
    private TextView tvEmpty;
    private ChooseFileAdapter adapter;
    /**
     * uris.get(i) is the content uri of adapter row i.
     */
    private final List<Uri> uris = new ArrayList<Uri>();
    /**
     * A value of -1 means nothing is chosen; it is reset whenever the list reloads.
     */
    private int choosePosition = -1;
    private int type;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_choose_file_list);
    }

    @Override
    public void initBundleData() {
        type = getIntent().getIntExtra("type", VIDEO);
    }

    @Override
    public void initWeight() {
        lvFiles = (ListView) findViewById(R.id.list);
        tvEmpty = (TextView) findViewById(R.id.tv_choose_file_list_empty);
        adapter = new ChooseFileAdapter(this);
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<FileItemBean> items = adapter.getListData();
                for (int i = 0; i < items.size(); i++) {
                    // Single-choice toggle: the tapped row flips and every other row is cleared.
                    // For example, tapping row 2 twice first marks it and then clears it, so
                    // choosePosition goes 2 and then -1.
                    items.get(i).isChoose = i == position && !items.get(i).isChoose;
                }
                choosePosition = items.get(position).isChoose ? position : -1;
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing upload without a choice only shows a toast asking for a file first.
                if (choosePosition < 0) {
                    Toast.makeText(getApplicationContext(), "请先选择文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                viewdioUri = uris.get(choosePosition);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // API 33 and above need READ_MEDIA_VIDEO; older versions need READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        requestPermission(this, permission, REQUEST_READ_VIDEO);
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        // Loads only for this request code and the video type; any other type leaves the list
        // empty.
        if (requestPermissionCode == REQUEST_READ_VIDEO && type == VIDEO) {
            loadVideos();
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
        if (requestPermissionCode == REQUEST_READ_VIDEO) {
            toSettingPermissionDialog(getResources().getString(
                    R.string.requestPermissionFailure_read_external_storage));
        }
    }

    private void loadVideos() {
        new AsyncTask<Void, Void, List<FileItemBean>>() {
            // Filled on the background thread and copied into uris only in onPostExecute, on the
            // UI thread.
            private final List<Uri> found = new ArrayList<Uri>();

            @Override
            protected List<FileItemBean> doInBackground(Void... params) {
                List<FileItemBean> items = new ArrayList<FileItemBean>();
                String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME};
                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                if (cursor == null) {
                    return items;
                }
                try {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        // Rows with no path, or whose file no longer exists, are skipped; their
                        // uri is skipped too, so indexes stay aligned.
                        if (path == null || !new File(path).exists()) {
                            continue;
                        }
                        FileItemBean bean = new FileItemBean();
                        bean.fileType = VIDEO;
                        bean.path = path;
                        bean.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        items.add(bean);
                        found.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))));
                    }
                } finally {
                    // The finally block closes the cursor even if a column read throws.
                    cursor.close();
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<FileItemBean> items) {
                uris.clear();
                uris.addAll(found);
                // An old index could now point at a different video.
                choosePosition = -1;
                adapter.setListData(items);
                // The empty text also shows when the query returned a null cursor.
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    @Override
    public void onNetSuccess(String action, String data) {
    }

    @Override
    public void onNetError(String action, HttpException error, String msg) {
    }
}
