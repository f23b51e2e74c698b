/*
 * Lets the user pick up to a limited number of images, and optionally MP4 videos, from the
 * device's media store, and hands the chosen content URIs back to the caller. onCreate asks for
 * read-storage permission; on success getImages scans the store on a worker thread, grouping
 * images into per-directory folders plus aggregate folders, then signals mHandler. mHandler runs
 * on the main thread, binds the grid adapter and builds the folder popup. Picking a folder calls
 * selected, which swaps in a new adapter over that folder's URIs while keeping the same selection
 * list, so picks survive folder changes. The confirm button returns the selection directly, or for
 * one caller forwards the first pick to TakePhoteActivity and relays its result.
 */
package com.raltadex.homework.longtime.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.bean.ImageFloder;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ListImageDirPopupWindow;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.homework.longtime.adapter.PicVideoSelectAdapter;
import com.raltadex.homework.longtime.bean.ImageInfo;
import com.raltadex.homework.longtime.bean.VideoInfo;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.jalvovel.ui.TakePhoteActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PicVideoSelectActivity extends RaltadexBaseActivity  implements ListImageDirPopupWindow.OnImageDirSelected,PicVideoSelectAdapter.OnCheckedImgChange{



    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.right_view)
    TextView rightView;
    @InjectView(R.id.right_view2)
    TextView rightView2;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.id_gridView)
    GridView mGirdView;
    @InjectView(R.id.id_choose_dir)
    TextView mChooseDir;
    @InjectView(R.id.id_total_count)
    TextView mImageCount;
    @InjectView(R.id.id_bottom_ly)
    RelativeLayout mBottomLy;

    /**
     * Read once in onCreate and used only to size the folder popup.
     */
    private int mScreenHeight;
    /**
     * 最多允许选择图片最大数
     */
    private int maxSize=9;
    /**
     * Read in initWeight from "jump_from", and -1 when the extra is absent; 2000 and 21302 change
     * the confirm label, 21302 reuses the launch intent for the result, and 23000 routes confirm
     * to TakePhoteActivity.
     */
    private int jumpFrom;
    /**
     * Result code set when the selection is returned directly, so callers must check for this
     * value rather than RESULT_OK.
     */
    public static final int RESULT_CODE = 101;
    public static final String INTENT_CHECKED_IMG_LIST = "intent_checked_img_list";
    public static final String INTENT_IS_SELECT_VIDEO = "intent_is_select_video"; //是否可选择视频
    /**
     * 存储文件夹中的图片数量
     */
    private int mPicsSize;
    /**
     * 图片数量最多的文件夹
     */
    private File mImgDir;
    /**
     * 所有的图片
     */
    private List<Uri> mImgs;

    private File mphotoDir;

    /**
     * Created in getImages just before the worker thread starts and dismissed by mHandler when the
     * scan ends.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 已扫描到的图片文件夹路径，用于防止同一个文件夹的多次扫描
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    /**
     * 存储所有扫描到的图片文件夹
     */
    private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();

    /**
     * Stays null until the scan result reaches mHandler, which is why the bottom-bar click checks
     * it before showing anything.
     */
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    /**
     * Recreated on every folder change; the confirm click requires it to be non-null.
     */
    private PicVideoSelectAdapter mAdapter;
    HttpHandler<String> send;
    public HttpUtils utils;


    /**
     * Summed on the worker thread during the scan from per-folder counts and nameless images,
     * replaced by images plus videos when videos are on, and shown by data2View.
     */
    int totalCount = 0;

    /**
     * Marks images whose bucket name is empty; such an image never gets its own folder and is
     * appended to the last folder created.
     */
    public static final String EMPTY_DIR = "emptyDir"; //图片没有文件夹名称时使用的占位名
    /**
     * Set from the launch intent; when true the scan also lists videos and adds the video-only and
     * combined folders.
     */
    private boolean hasVideo;


    /**
     * 用于存储已经选择的图片，和适配器中使用的是同一个对象
     */
    public LinkedList<Uri> mSelectedImageList = new LinkedList<Uri>();

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views; the dismiss call is wrapped so that a failure to close the dialog does not stop
     * the grid and popup from being built.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            data2View();
            initListDirPopupWindw();
        }
    };

    /**
     * Every image row from the outer query, in newest-first order, including rows later skipped
     * for folder grouping; the "所有图片" list and count come from here.
     */
    private ArrayList<ImageInfo> imageList =new ArrayList<ImageInfo>();
    private ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_select_album_image);
        ButterKnife.inject(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        // Falls back to maxSize when the extra is missing; for example an extra of 3 gives a cap
        // of 3, while 0 or a negative value keeps 9.
        int maxCount = getIntent().getIntExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", maxSize);
        if(maxCount>0)
            maxSize = maxCount;
        hasVideo = getIntent().getBooleanExtra(INTENT_IS_SELECT_VIDEO, false);
        // Runs before the permission request, so the buttons and the "0/max" counter are shown
        // while the scan has not started.
        initWeight();
        // The scan starts only from the success callback for this same request code; a denial
        // leads to the settings dialog and a cancel closes the activity.
        requestPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE, 289);
    }

    @Override
    public void onRequestPermissionCancel() {
        // Without read permission there is nothing to list, so the activity closes.
        super.onRequestPermissionCancel();
        finish();
    }
    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        switch (requestPermissionCode){
            case 289:
                getImages();
                break;
        }

    }
    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        switch (requestPermissionCode){
            case 289:
                toSettingPermissionDialog( getResources().getString(R.string.requestPermissionFailure_read_external_storage));
                break;
        }

    }
    /**
     * Makes both header text views visible and labels the confirm button from jumpFrom.
     */
    private void initWeight() {
        rightView.setVisibility(View.VISIBLE);
        rightView2.setVisibility(View.VISIBLE);
        jumpFrom = getIntent().getIntExtra("jump_from", -1);
        if (2000 == jumpFrom || 21302 == jumpFrom) {
            rightView.setText(getString(R.string.ok));
        } else {
            rightView.setText(getResources().getString(R.string.upload));
        }
        // Shows the empty counter before any scan; with the default cap this reads "已选(0/9)".
        checkedImgChange(0);
    }

    /**
     * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得jpg最多的那个文件夹
     */
    private void getImages() {
        // Returns before the progress dialog and the thread, so the grid stays without an adapter
        // and the folder popup stays null.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The media-store queries run off the main thread; results are written into the activity's
        // lists and folders, and the only hand-back is the handler message at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String firstImage = null;

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, new String[] { MediaStore.Images.Media.DATA,MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media._ID },
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[] { "image/jpeg", "image/png" },
                        MediaStore.Images.Media.DATE_MODIFIED+" desc");

                // A null cursor skips the whole loop, leaving only the aggregate folders with zero
                // counts.
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {

                        // 获取图片的路径
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        String dirName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        Long mediaId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
                        // The URI is the images content URI with the row id appended, for example
                        // id 42 gives that base URI followed by "/42".
                        Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(mediaId));
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.path = path;
                        imageInfo.uri = imageUri;
                        // Added before the path checks below, so rows with a null path or a
                        // missing parent still appear under "所有图片".
                        imageList.add(imageInfo);
                        if(TextUtils.isEmpty(dirName)){
                            dirName = EMPTY_DIR;
                        }
                        // 拿到第一张图片的路径
                        if (firstImage == null){
                            firstImage = path;
                        }

                        // 获取该图片的父路径名
                        if(path == null){
                            continue;
                        }
                        File parentFile = new File(path).getParentFile();
                        // Rows whose file or parent directory is gone are left out of folder
                        // grouping and totalCount but stay in imageList.
                        if(parentFile == null||!parentFile.exists()){
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();

                        ImageFloder imageFloder = null;
                        // 利用一个HashSet防止多次扫描同一个文件夹
                        if (mDirPaths.contains(dirPath)&&!dirName.equals(EMPTY_DIR)) {
                            continue;
                        } else {
                            if(!dirName.equals(EMPTY_DIR)){
                                mDirPaths.add(dirPath);
                                imageFloder = new ImageFloder();
                                imageFloder.setDir(dirPath);
                                imageFloder.setFirstImagePath(path);
                                imageFloder.setFirstImageUri(imageUri);
                            }

                        }

                        if(!dirName.equals(EMPTY_DIR)) {
                            // 扫描该文件夹下的所有图片
                            String[] projectionForFiles = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                            // Queries by bucket display name and keeps only rows inside dirPath.
                            // Newest images come first, the same order as the outer cursor.
                            String selectionForFiles =MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
                            String[] selectionArgsForFiles = new String[] {dirName };
                            String sortOrderForDri = MediaStore.Images.Media.DATE_MODIFIED+" DESC";
                            // The inner query has no MIME filter, so a folder's list and count can
                            // include files beyond the JPEG and PNG rows of the outer query.
                            Cursor cursorForFiles = mContentResolver
                                    .query(mImageUri,
                                            projectionForFiles,
                                            selectionForFiles,
                                            selectionArgsForFiles,
                                            sortOrderForDri);
                            List<Uri> imagePathList =  new ArrayList<>();
                            int picSize=0;
                            if(cursorForFiles!=null){

                                while(cursorForFiles.moveToNext()){
                                    String filePath = cursorForFiles.getString(cursorForFiles
                                            .getColumnIndex(MediaStore.Images.Media.DATA));
                                    // Two directories can share a bucket name; the parent-path
                                    // comparison keeps only rows from this directory, so each
                                    // directory's folder holds its own images.
                                    if(filePath == null || !dirPath.equals(new File(filePath).getAbsoluteFile().getParent())){
                                        continue;
                                    }
                                    Long id = cursorForFiles.getLong(cursorForFiles
                                            .getColumnIndex(MediaStore.Images.Media._ID));
                                    imagePathList.add(Uri.withAppendedPath(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            id + ""));
                                }
                                picSize=imagePathList.size();
                                cursorForFiles.close();
                            }
                            // Worked example, newest first: row a in named dir A which holds 2
                            // images creates folder A with count 2 and totalCount 2; nameless row
                            // b is appended to A, giving 3 and 3; row c in A is skipped by the
                            // dedupe check.
                            totalCount += picSize;

                            imageFloder.setCount(picSize);
                            imageFloder.setImagePathList(imagePathList);
                            mImageFloders.add(imageFloder);

                            // A strict greater-than keeps the first of two equally large folders.
                            if (picSize > mPicsSize) {
                                mPicsSize = picSize;
                                mImgDir = parentFile;
                            }
                        }else{
                            //没有文件夹名称的图片归入最后添加的文件夹
                            int loadersL = mImageFloders.size();
                            // With no folder yet a nameless image is only counted; it still shows
                            // under "所有图片" through imageList.
                            if(loadersL == 0){
                                totalCount += 1;
                                continue;
                            }
                            // The last folder added belongs to the most recent named image before
                            // this one in newest-first order.
                            ImageFloder loads = mImageFloders.get(loadersL-1);
                            List<Uri> imagePathList = loads.getImagePathList();
                            imagePathList.add(imageUri);
                            loads.setImagePathList(imagePathList);
                            totalCount += 1;
                            loads.setCount(imagePathList.size());
                        }
                    }
                    mCursor.close();
                }

                // The "所有图片" aggregate is added after all directory folders, and its cover is the
                // first directory folder's cover, the newest named image.
                ImageFloder imageFloder = new ImageFloder();
                imageFloder.name = "所有图片";
                imageFloder.count = imageList.size();
                if(mImageFloders.size()>0){
                    imageFloder.firstImagePath = mImageFloders.get(0).firstImagePath;
                }

                mImageFloders.add(imageFloder);
                // getVideos appends the "所有视频" folder first, so the combined folder comes last in
                // the popup list.
                if(hasVideo){
                    getVideos();
                    imageFloder = new ImageFloder();
                    imageFloder.name = "所有图片和视频";
                    imageFloder.count = imageList.size()+videoList.size();
                    // With videos, the shown total becomes images plus videos and no longer uses
                    // the per-folder sums.
                    totalCount = imageFloder.count;
                    if(mImageFloders.size()>0){
                        imageFloder.firstImagePath = mImageFloders.get(0).firstImagePath;
                    }

                    mImageFloders.add(imageFloder);
                }
                // The set is only needed while scanning, so the reference is dropped before
                // handing off.
                mDirPaths = null;
                // Any message triggers the same handling; the handler does not check the message
                // code.
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }

    /**
     * Runs on the scan worker thread. Builds the "所有视频" folder from MP4 rows, newest first, and
     * fills videoList; the cursor columns are read by position, so they must match the projection
     * order.
     */
    private void getVideos(){
        ImageFloder imageFloder = new ImageFloder();
        imageFloder.name = "所有视频";
        imageFloder.firstImagePath = null;
        String[] progection = { MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID
        };
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, progection, MediaStore.Video.Media.MIME_TYPE+"=?",
                new String[]{"video/mp4"},MediaStore.Video.Media.DATE_MODIFIED+" desc");
        while(cursor != null && cursor.moveToNext()){
            String name = cursor.getString(0);
            long size = cursor.getLong(1);
            long durantion = cursor.getLong(2);
            String data = cursor.getString(3);
            Long mediaId = cursor.getLong(4);
            Uri uri = Uri.withAppendedPath(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(mediaId));


            // Only the first video whose thumbnail lookup succeeds supplies the cover; later rows
            // skip the extra query once a path is set.
            if(imageFloder.firstImagePath ==null){
                // 用第一个视频的缩略图作为文件夹封面
                int id = cursor.getInt(4);
                Cursor thumbnailCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID+ "="+id, null, null);
                if(thumbnailCursor!=null&&thumbnailCursor.moveToFirst()){
                    String thumbnailData = thumbnailCursor.getString(0);
                    imageFloder.firstImagePath = thumbnailData;
                }
                if(thumbnailCursor!=null){
                    thumbnailCursor.close();
                }
            }
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.name = name;
            videoInfo.data = data;
            videoInfo.durantion = durantion;
            videoInfo.size = size;
            videoInfo.videoUri = uri;
            videoList.add(videoInfo);

            // The count grows per video row, so it equals the number of entries this method adds
            // to videoList.
            imageFloder.count +=1;
        }
        if(cursor != null){
            cursor.close();
        }
        // Added even when no video is found, with count 0 and no cover.
        mImageFloders.add(imageFloder);
    }
    /**
     * 为View绑定数据
     */
    private void data2View() {
        // Binds the aggregate view first: images and then videos when hasVideo, otherwise images
        // only, with no directory passed to the adapter.
        if (hasVideo) {
            mImgDir = null;
            mImgs = new ArrayList<Uri>();
            for (ImageInfo iInfo : imageList) {
                mImgs.add(iInfo.uri);
            }
            for(VideoInfo vInfo : videoList){
                mImgs.add(vInfo.videoUri);
            }

            mChooseDir.setText("所有图片和视频");
            mImageCount.setText("" + mImgs.size());
        }else{

            mImgDir = null;
            mImgs = new ArrayList<Uri>();
            for(ImageInfo iInfo: imageList){
                mImgs.add(iInfo.uri);
            }
            mChooseDir.setText("所有图片");
            mImageCount.setText(""+mImgs.size()	);

        }
        // 初次扫描后img存储部分
        mAdapter = new PicVideoSelectAdapter(this, mImgs,
                R.layout.item_grid_select_pic_video, null,true,maxSize,mSelectedImageList);
        // The adapter reports selection changes back through checkedImgChange, which updates the
        // header counter.
        mAdapter.setOnImageDirSelected(this);
        mGirdView.setAdapter(mAdapter);
        // Overwrites the bare number set above with totalCount and the unit, so the shown total
        // follows the folder sums rather than the grid's size.
        mImageCount.setText(totalCount+"张");
    }

    /**
     * Builds the popup over mImageFloders, ordered as the scan added them; for example a
     * 1920-pixel-high screen gives a popup 1344 pixels tall.
     */
    private void initListDirPopupWindw() {
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenHeight * 0.7),
                mImageFloders,
                LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.list_dir, null));

        // Undoes the 0.3 dimming applied when the popup is opened from the bottom bar.
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置选择文件夹的回调
        mListImageDirPopupWindow
                .setOnImageDirSelected(this);
    }

    /**
     * Called by the popup with the tapped folder. The three aggregate folders are matched by their
     * display names and rebuilt from imageList and videoList; any other folder supplies its own
     * directory and URI list.
     */
    @Override
    public void selected(ImageFloder floder) {
        final String dirPath;
        if ("所有视频".equals(floder.name)) {
            dirPath = null;
            mImgDir = null;
            mImgs = new ArrayList<Uri>();

            for (VideoInfo vInfo : videoList) {
                mImgs.add(vInfo.videoUri);
            }
        } else if ("所有图片".equals(floder.name)) {
            dirPath = null;
            mImgDir = null;
            mImgs = new ArrayList<Uri>();
            for (ImageInfo iInfo : imageList) {
                mImgs.add(iInfo.uri);
            }
        } else if ("所有图片和视频".equals(floder.name)) {
            dirPath = null;
            mImgDir = null;
            mImgs = new ArrayList<Uri>();
            for (ImageInfo iInfo : imageList) {
                mImgs.add(iInfo.uri);
            }
            for (VideoInfo vInfo : videoList) {
                mImgs.add(vInfo.videoUri);
            }
        } else{
            // For a named folder, mImgs becomes that folder's own list object, including any
            // nameless images appended to it during the scan.
            dirPath = new File(floder.getDir()).getAbsolutePath();
            mImgDir = new File(floder.getDir());
            mImgs = floder.getImagePathList();
        }

        // A fresh adapter replaces the old one, but mSelectedImageList is passed again, so earlier
        // picks from other folders stay selected and still count toward maxSize.
        mAdapter = new PicVideoSelectAdapter(this, mImgs,
                R.layout.item_grid_select_pic_video, dirPath,true,maxSize,mSelectedImageList);
        mAdapter.setOnImageDirSelected(this);
        mGirdView.setAdapter(mAdapter);

        // The count shown is the folder's stored count; for a named folder it matches its list
        // size.
        mImageCount.setText(floder.getCount() + "张");
        mChooseDir.setText(floder.getName());
        // Dismissal is wrapped so that a dismiss failure does not undo the switch that has already
        // happened.
        try {
            mListImageDirPopupWindow.dismiss();
        }catch (Exception e){}

    }

    @Override
    public void checkedImgChange(int imgNum) {
        // For example 2 picks with the default cap show "已选(2/9)".
        rightView2.setText("已选("+imgNum+"/"+maxSize+")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the adapter makes the confirm check fail for any click delivered after
        // destruction.
        mAdapter = null;
    }
    @OnClick({R.id.back_imgView, R.id.right_view, R.id.id_bottom_ly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                onBackPressed();

                break;
            case R.id.right_view:
                // Confirming needs a bound adapter and at least one pick; otherwise only a toast
                // is shown.
                if(mAdapter!=null&&mSelectedImageList.size()>0){
                    Intent intent = null;
                    // This caller takes just the first selected URI and sends it on with request
                    // code 11; the break leaves the activity open until onActivityResult relays
                    // the answer.
                    if(23000==jumpFrom){
                        Uri imagePath = mSelectedImageList.get(0);
                        Intent intentSet = new Intent(PicVideoSelectActivity.this, TakePhoteActivity.class);
                        intentSet.putExtra("jump_from","scorpImg");

                        intentSet.putExtra("imagePath",imagePath);

                        boolean isAIE = getIntent().getBooleanExtra("is_aie", false);
                        intentSet.putExtra("is_aie", isAIE);
                        startActivityForResult(intentSet, 11);

                        break;

                    }else if(21302 == jumpFrom){
                        // Reusing the launch intent returns its original extras to the caller
                        // alongside the selection.
                        intent = getIntent();
                    }else{
                        intent = new Intent();
                    }
                    // The whole selection list is sent as one extra under INTENT_CHECKED_IMG_LIST,
                    // in the order held by the list.
                    intent.putExtra(INTENT_CHECKED_IMG_LIST, mSelectedImageList);
                    setResult(RESULT_CODE, intent);
                    finish();
                }else{
                    ToastUtils.show(PicVideoSelectActivity.this, getResources().getString(R.string.pleaseSelectImage));
                }

                break;
            case R.id.id_bottom_ly:
                // Taps before the scan finishes are ignored, since the popup does not exist yet.
                if(mListImageDirPopupWindow == null){
                    break;
                }
                mListImageDirPopupWindow
                        .setAnimationStyle(R.style.anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                // Dims the activity while the popup is shown; the popup's dismiss listener
                // restores full opacity.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
                break;
        }
    }
    /**
     * Posts one image file as the "identifyingImage" multipart field and, on a status of "1",
     * returns the recognised content and picture URL with result 10. The HttpUtils instance is
     * created once and reused.
     */
    private void uploadPic(File picFilie) {
        if(utils==null){
            utils = new HttpUtils();
        }
        // 设置超时时间
        utils.configTimeout(60 * 1000);
        utils.configSoTimeout(60 * 1000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("identifyingImage", picFilie);
        String serverUrl =null;
        // Uses a fixed default base when no school URL is stored; the base must end with a slash
        // because the domain is appended directly.
        if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
            serverUrl = "http://service.example/";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(this);
        }
        String dominId = AccentZSharedPreferences.getDomain(this);
        boolean isAIE = getIntent().getBooleanExtra("is_aie", false);
        String action = "upLoadFileForRecognitionFromMobile.action";
        // The is_aie extra selects the V2 action, and the same flag later decides whether the AI
        // code fields are read from the response.
        if(isAIE){
            action = "upLoadFileForRecognitionFromMobileV2.action";
        }
        // The final URL is base, domain, "/", action, then a query string with userId and domain
        // taken from the stored preferences.
        serverUrl = serverUrl + dominId + "/" +action+ "?userId="
                + AccentZSharedPreferences.getStuId(this)+"&domain=" + AccentZSharedPreferences.getDomain(this);
        MyLog.e("WXT", "类名===TakePhoteActivity===方法名===url: ===" + serverUrl);
        // The progress dialog cannot be cancelled, so the user waits until onSuccess or onFailure
        // closes it.
        ShowDialogUtil.showProressNotCancel(this, "上传识别中。。。",false);
        send = utils.send(HttpRequest.HttpMethod.POST, serverUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MyLog.e("WXT","类名===TakePhoteActivity===方法名===onSuccess: ==="+ responseInfo.result);
                ShowDialogUtil.closeProgress();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    String status = object.optString("status");
                    // Only the string "1" counts as success; a missing status reads as an empty
                    // string and falls to the failure toast.
                    if("1".equals(status)){
                        String content = object.optString("content");
                        String picUrl = object.optString("picUrl");
                        Intent intent = new Intent();
                        intent.putExtra("picContent", content);
                        intent.putExtra("picUrl", picUrl);
                        if(isAIE){
                            String aieCodeStatus = object.optString("aiCodeStatus");
                            String aieCode = object.optString("aiCode");
                            intent.putExtra("aiCodeStatus", aieCodeStatus);
                            intent.putExtra("aiCode", aieCode);
                        }
                        // Result 10 is the same code that onActivityResult relays when
                        // TakePhoteActivity returns it.
                        setResult(10, intent);
                        finish();
                    }else{
                        ToastUtils.show(getApplicationContext(), "图片识别失败，请重试");
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON gets the same toast as a non-success
                    // status.
                    ToastUtils.show(getApplicationContext(), "图片识别失败，请重试");
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e("WXT", "类名===TakePhoteActivity===方法名===onFailure: "+e);
                // The dialog is closed before the toast, so a network failure leaves the activity
                // open for another attempt.
                ShowDialogUtil.closeProgress();
                ToastUtils.show(getApplicationContext(), getResources().getString(R.string.network_not_good));
            }
        });
    }
    /**
     * Relays TakePhoteActivity's result 10 and its data to this activity's caller and closes; any
     * other result code for request 11 keeps the picker open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 11:
                if (resultCode == 10) {
                    setResult(10,data);
                    finish();
                }
                break;

        }

    }
}
