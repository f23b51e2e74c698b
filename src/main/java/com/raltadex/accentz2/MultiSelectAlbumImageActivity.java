/*
 * Lets the user pick up to a set number of jpeg or png images from device storage, grouped by
 * folder, and returns the picked Uris to the caller. onCreate reads the limit and the button
 * labels, then asks for permission to read storage. Only on success does getImages scan MediaStore
 * on a worker thread, filling mImageFloders, totalCount and the chosen-folder fields. When the
 * scan ends it posts to mHandler, which on the main thread fills the grid through data2View and
 * builds the folder popup. Picking a folder in that popup calls selected, which swaps the grid
 * adapter; every adapter gets the same mSelectedImageList, which the right-hand button sends back
 * as the result.
 */
package com.raltadex.accentz2;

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
import android.view.LayoutInflater;
import android.view.View;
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

import com.raltadex.accentz2.adapter.MultiSelectAlbumImageAdapter;
import com.raltadex.accentz2.kazeik.bean.ImageFloder;
import com.raltadex.accentz2.util.ListImageDirPopupWindow;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 多选的实例
 */
public class MultiSelectAlbumImageActivity extends RaltadexBaseActivity implements
		ListImageDirPopupWindow.OnImageDirSelected ,MultiSelectAlbumImageAdapter.OnCheckedImgChange{
	@InjectView(R.id.back_imgView)
	ImageView backImgView;
	@InjectView(R.id.title_textView)
	TextView titleTextView;
	@InjectView(R.id.right_view)
	TextView rightView;
	@InjectView(R.id.id_gridView)
	GridView mGirdView;
	@InjectView(R.id.id_choose_dir)
	TextView mChooseDir;
	@InjectView(R.id.id_total_count)
	TextView mImageCount;
	@InjectView(R.id.id_bottom_ly)
	RelativeLayout mBottomLy;
	@InjectView(R.id.right_view2)
	TextView rightView2;
	/**
	 * 当前展示的图片
	 */
	private List<Uri> mImgs;

	/**
	 * Created in getImages just before the scan starts and dismissed by mHandler once the scan
	 * ends.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * 存储文件夹中的最大图片数量
	 */
	private int mPicsSize;
	
	/**
	 * 图片数量最多的文件夹
	 */
	private File mImgDir;
	/**
	 * The last scanned folder whose path contains a camera or album segment and holds at least one
	 * image; when it is set, data2View prefers it over mImgDir.
	 */
	private File mphotoDir;

	/**
	 * Extra key under which the selected Uri list goes back to the caller.
	 */
	public static final String INTENT_CHECKED_IMG_LIST = "intent_checked_img_list";
	
	/**
	 * Result code passed to setResult when the user confirms a selection.
	 */
	public final static int RESULT_CODE = 101;
	/**
	 * 图片适配器
	 */
	private MultiSelectAlbumImageAdapter mAdapter;

	/**
	 * Stays null until the scan finishes, so taps on the bottom bar before then do nothing.
	 */
	private ListImageDirPopupWindow mListImageDirPopupWindow;
	
	/**
	 * 屏幕高度
	 */
	private int mScreenHeight;
	
    private int maxSize=9;//默认可最多选择9张图片
    /**
     * Read from the jump_from extra and -1 when absent; 2000 and 21302 change the button label,
     * and 21302 also makes the result reuse the incoming Intent.
     */
    private int jumpFrom;//从哪个页面跳转过来的
	/**
	 * Created while the activity is constructed, so messages are handled on the main thread; the
	 * worker thread in getImages posts here so the view updates run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// Errors from dismissing the dialog are ignored so that data2View and the popup
				// setup still run.
				mProgressDialog.dismiss();
			}catch (Exception e){

			}
			data2View();
			// Runs even when data2View returned early with no images, so the popup is built from
			// whatever folder list the scan produced.
			initListDirPopupWindw();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_select_album_image);
		ButterKnife.inject(this);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Kept only to size the folder popup at 70% of the screen height.
		mScreenHeight=outMetrics.heightPixels;

		// A missing, zero or negative extra keeps the default of 9; an extra of 4, for example,
		// caps the selection at 4 images.
		int maxCount=getIntent().getIntExtra("INTENT_MAX_SELECTED_IMAGE_COUNT",maxSize);
		if (maxCount>0){
			maxSize=maxCount;
		}
		initWeight();
        // 289 is the request code that the permission callbacks below match, either to start the
        // scan or to report the refusal.
        requestPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE,289);
	}


	@Override
	public void onRequestPermissionCancel() {
		super.onRequestPermissionCancel();
		// Without the storage permission there is nothing to show, so cancelling closes the
		// screen.
		finish();
	}

	@Override
	public void onRequestPermissionSuccess(int requestPermissionCode) {
		super.onRequestPermissionSuccess(requestPermissionCode);
		switch (requestPermissionCode) {
			case 289: {
				getImages();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionFailure(int requestPermissionCode) {
		super.onRequestPermissionFailure(requestPermissionCode);
		switch (requestPermissionCode) {
			case 289: {
				// Hands the read-storage refusal message to the base class dialog.
				toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_read_external_storage));
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 初始化控件
	 */
	private void initWeight(){
		rightView.setVisibility(View.VISIBLE);
		rightView2.setVisibility(View.VISIBLE);
		jumpFrom=getIntent().getIntExtra("jump_from",-1);
		// Both 2000 and 21302 label the button OK; any other value, including the default -1,
		// labels it upload.
		if(2000==jumpFrom||21302==jumpFrom){
			rightView.setText(getString(R.string.ok));
		}else{
			rightView.setText(getResources().getString(R.string.upload));
		}
		// Sets the counter to its start value, for example 已选(0/9) with the default limit.
		checkedImgChange(0);
	}

	/**
	 * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中
	 * 完成图片的扫描，最终获得jpg最多的那个文件夹
	 */
	private void getImages() {
		// Without mounted external storage the scan is skipped and mProgressDialog is never
		// created.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
		// The MediaStore queries run off the main thread; their results are kept in fields and
		// handed to the UI through mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Uri firstImage = null;
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = MultiSelectAlbumImageActivity.this
						.getContentResolver();

				// 只查询jpeg和png的图片
				String[] projection = {MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.ImageColumns._ID};
				String selection = MediaStore.Images.Media.MIME_TYPE + "=? OR "
						+ MediaStore.Images.Media.MIME_TYPE + "=?";
				String[] selectionArgs = {"image/jpeg", "image/png"};
				// Newest first, so the first folder added to mImageFloders is the one holding the
				// most recently modified image.
				String sortOrder = MediaStore.Images.Media.DATE_MODIFIED +" DESC";
				Cursor mCursor = mContentResolver.query(mImageUri, projection, selection, selectionArgs, sortOrder);

				if (mCursor != null) {
					while (mCursor.moveToNext()) {
						// 获取图片的路径
						String path = mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA));

						String dirName = mCursor
								.getString(mCursor
										.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
						Long mediaId=mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						Uri imageUri=Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,String.valueOf(mediaId));

						// 拿到第一张图片的Uri
						if (firstImage == null) {
							firstImage = imageUri;
						}
						// A row without a file path cannot be grouped by directory and is skipped.
						if (path == null)
							continue;
						// 获取该图片的父路径名
						File parentFile = new File(path).getParentFile();
						if (parentFile == null||!parentFile.exists()) {
							continue;
						}
							
						String dirPath = parentFile.getAbsolutePath();

						ImageFloder imageFloder = null;
						// 利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
						if (TextUtils.isEmpty(dirName)) {
							dirName = "emptyDir";
						}
						// A named folder is handled only for the first of its images to appear;
						// later rows from the same directory are skipped because the second query
						// below already collects all of them.
						if (mDirPaths.contains(dirPath)&& !dirName.equals("emptyDir")) {
							continue;
						} else {
							if(!dirName.equals("emptyDir")){
								mDirPaths.add(dirPath);
								// 初始化imageFloder
								imageFloder = new ImageFloder();
								imageFloder.setDir(dirPath);
								imageFloder.setFirstImagePath(path);
								imageFloder.setFirstImageUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,String.valueOf(mediaId)));
							}
						}
						if (!dirName.equals("emptyDir")){
							String[] projectionForFiles = {MediaStore.Images.Media.DATA,
									MediaStore.Images.ImageColumns._ID};
							// Images are queried by bucket display name, and only those inside
							// dirPath are kept.
							String selectionForFiles =  MediaStore.Images.Media.BUCKET_DISPLAY_NAME+"=?";
							String[] selectionArgsForFiles = {dirName};
							String sortOrderForDri = MediaStore.Images.Media.DATE_MODIFIED +" DESC";
							Cursor cursorForFiles =mContentResolver.query(mImageUri, projectionForFiles, selectionForFiles, selectionArgsForFiles, sortOrderForDri);
							List<Uri> imagePathList=new ArrayList<>();
							int picSize=0;
							if(cursorForFiles!=null){
								while (cursorForFiles.moveToNext()) {
									String filePath=cursorForFiles.getString(cursorForFiles.getColumnIndex(MediaStore.Images.Media.DATA));
									// For example, two folders both named Screenshots under
									// different paths return each other's rows, and this parent
									// check drops the rows that are not in dirPath.
									if (filePath == null || !dirPath.equals(new File(filePath).getAbsoluteFile().getParent())) {
										continue;
									}
									Long id=cursorForFiles.getLong(cursorForFiles.getColumnIndex(MediaStore.Images.ImageColumns._ID));
									Uri uri=Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id+"");
									imagePathList.add(uri);
								}
								picSize=imagePathList.size();
								cursorForFiles.close();
							}
							// When the second query returns null, picSize stays 0 and the folder
							// is still added with an empty list.
							totalCount += picSize;
							// picSize is the size of imagePathList.
							imageFloder.setCount(picSize);
							imageFloder.setImagePathList(imagePathList);
							mImageFloders.add(imageFloder);
							// A later camera-like folder replaces an earlier one, so the last
							// match in scan order wins.
							if ((parentFile.getAbsolutePath().contains("/Camera")
									||parentFile.getAbsolutePath().contains("/相册")
									||parentFile.getAbsolutePath().contains("/照相机")||parentFile.getAbsolutePath().contains("/camera"))
                                    &&picSize!=0) {
								mphotoDir = parentFile;
							}
							// The comparison is strict, so on a tie the folder found first, which
							// has the newer images, stays as mImgDir.
							if (picSize > mPicsSize) {
								mPicsSize = picSize;
								mImgDir = parentFile;
							}
						}else{//没有文件夹名的图片归入最后添加的文件夹
							// An image with no bucket name joins the folder added most recently;
							// if no folder has been added yet, the image is dropped.
							int loadersL=mImageFloders.size();
							if (loadersL == 0) {
								continue;
							}
							ImageFloder loads=mImageFloders.get(loadersL-1);
							List<Uri> imagePathList=loads.getImagePathList();
							imagePathList.add(imageUri);
							loads.setImagePathList(imagePathList);
							totalCount = totalCount +1;
							loads.setCount(imagePathList.size());
						}
					}
					mCursor.close();
				}

				// 扫描完成，辅助的HashSet也就可以释放内存了
				mDirPaths = null;
				// 通知Handler扫描图片完成
				mHandler.sendEmptyMessage(0x0110);

			}
		}).start();

	}
	/**
	 * 为View绑定数据
	 */
	private void data2View() {
		// A camera-like folder wins over the largest folder; if neither was found, a toast says no
		// image was scanned and the grid stays empty.
		if (mphotoDir == null) {
			if(mImgDir==null){
				Toast.makeText(getApplicationContext(), "一张图片都没扫描到",
						Toast.LENGTH_SHORT).show();
                return;
			}
		}else{
			mImgDir=mphotoDir;
		}
		// The grid starts with the first folder in scan order, which is the one holding the newest
		// image.
		mImgs=mImageFloders.get(0).getImagePathList();
		// Every adapter built in this class receives maxSize and the same mSelectedImageList
		// object.
		mAdapter = new MultiSelectAlbumImageAdapter(this, mImgs,
				R.layout.grid_item, mImgDir.getAbsolutePath(),true,maxSize,mSelectedImageList);
		//接口传值
		mAdapter.setOnImageDirSelected(this);
		
		mGirdView.setAdapter(mAdapter);
		// The count label uses the list size, for example 37张 for 37 images.
		mImageCount.setText(mImgs.size() + "张");
		mChooseDir.setText(mImageFloders.get(0).getName());

	}

	/**
	 * 初始化展示文件夹的popupWindw
	 */
	private void initListDirPopupWindw() {
		// The popup is full width and 70% of the screen height, for example 1344 pixels on a
		// 1920-pixel screen.
		mListImageDirPopupWindow = new ListImageDirPopupWindow(
				WindowManager.LayoutParams.MATCH_PARENT, (int) (mScreenHeight*0.7), mImageFloders,
				LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.list_dir, null));
		

		mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full window opacity, undoing the dimming applied when the popup opens.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		//设置选择文件夹的回调
		mListImageDirPopupWindow.setOnImageDirSelected(this);
	}

	@Override
	public void selected(ImageFloder floder) {
		// Builds a new adapter instead of changing the old one's data, and passes the same
		// selection list object to it.
		mImgs = floder.getImagePathList();
		mAdapter = new MultiSelectAlbumImageAdapter(this, mImgs,
				R.layout.grid_item, mImgDir.getAbsolutePath(),true,maxSize,mSelectedImageList);
		mAdapter.setOnImageDirSelected(this);
		mGirdView.setAdapter(mAdapter);
		mImageCount.setText(floder.getCount() + "张");
		mChooseDir.setText(floder.getName());
		try {
			// Errors from dismissing the popup are ignored so the folder switch still takes
			// effect.
			mListImageDirPopupWindow.dismiss();
		}catch (Exception e){

		}
	}

	@Override
	public void checkedImgChange(int imgNum) {
		// Shows the number selected against the limit, for example 3 of 9 as 已选(3/9); initWeight
		// also calls this once with 0.
		rightView2.setText("已选("+imgNum+"/"+maxSize+")");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter reference, which the confirm button checks before it returns a
		// result.
		mAdapter=null;
	}

	/**
	 * Public and passed by reference to each adapter; this is the list sent back when the user
	 * confirms.
	 */
	public LinkedList<Uri> mSelectedImageList = new LinkedList<>();
	
	
	/**
	 * Running count of scanned images, adding each named folder's total and each image that has no
	 * bucket name.
	 */
	int totalCount = 0;
		
	/**
	 * Directories already turned into an ImageFloder during the scan; set to null once the scan
	 * ends.
	 */
	private HashSet<String> mDirPaths = new HashSet<>();
	private List<ImageFloder> mImageFloders = new ArrayList<>();

	@OnClick({R.id.back_imgView, R.id.right_view,R.id.id_bottom_ly})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_imgView:
				onBackPressed();
				break;
			case R.id.right_view:
				// Confirming needs a built grid and at least one selected image; otherwise a toast
				// asks the user to pick one.
				if(mAdapter!=null&&mSelectedImageList.size()>0){
					Intent intent;
					// For 21302 the incoming Intent is returned, so its original extras go back
					// together with the list.
					if(21302==jumpFrom){
						intent =getIntent();
					}else{
						intent =new Intent();
					}
					intent.putExtra(INTENT_CHECKED_IMG_LIST, mSelectedImageList);
					setResult(RESULT_CODE, intent);
					finish();

				}else{
					ToastUtils.show(this,getResources().getString(R.string.pleaseSelectImage));
				}
				break;
			case R.id.id_bottom_ly:
				// Ignored until the scan has built the popup.
				if (mListImageDirPopupWindow == null) {
					break;
				}
				mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
				mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

				// 设置背景颜色变暗
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the window to 30% opacity while the popup is open; the dismiss listener
				// sets it back.
				lp.alpha = .3f;
				getWindow().setAttributes(lp);
				break;
		}
	}
}
