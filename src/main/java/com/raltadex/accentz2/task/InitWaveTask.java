/*
 * Prepares the app's local content in the background. It points CommonUtil.FILE_ROOT at internal
 * storage. When no books exist or a re-copy is requested, it seeds the database with a
 * pre-installed book and lesson package. It may clear old SD-card data, then copies bundled sound
 * files and grammar data out of the assets. Progress goes to the OnTaskFinishListener in rising
 * steps from the worker thread, and onTaskFinish fires on the UI thread once all copying is done.
 * The database is taken from the application object when the task is built, so the Activity's
 * application must be AccentZApplication.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.raltadex.accentz2.feed.BookFeed;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.CopyFileUtil;
import com.raltadex.accentz2.util.DataCleanManager;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.FileOperateUtils;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.picturebook.constant.PicBookFileConstants;
import com.raltadex.pps.http.PPSConstants;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class InitWaveTask extends AsyncTask<Void, Void, Void> {
	private Activity activity;
	private SQLiteDatabase db;
	/**
	 * When true, the seeding branch runs even if books already exist, and the same value is passed
	 * to every copyWavFile call.
	 */
	private boolean reCopy;
	private OnTaskFinishListener onTaskFinishListener;
	HttpUtils utils;
	HttpHandler<File> handler;

	public InitWaveTask(HttpUtils utilsmy, boolean reCopy, Activity activity,
			OnTaskFinishListener onTaskFinishListener) {
		this.reCopy = reCopy;
		this.activity = activity;
		this.onTaskFinishListener = onTaskFinishListener;
		this.utils = utilsmy;
		// The cast requires the Activity's application to be AccentZApplication; the database is
		// fetched once here and shared by every step in doInBackground.
		this.db = ((AccentZApplication) activity.getApplication()).getDatabase();
	}


	@Override
	protected Void doInBackground(Void... params) {

		// Set before anything else, because the internal-storage fallback below registers the
		// package under FILE_ROOT.
		CommonUtil.FILE_ROOT = activity.getFilesDir().getAbsolutePath();
		List<Book> books = DatabaseUtil.getBooks(db, activity);
		// Progress callbacks from doInBackground run on the worker thread, not the UI thread.
		onTaskFinishListener.onProgressChanged(5);
		// Seeding happens when the book table is empty or whenever reCopy forces it; the list read
		// above is not used again afterwards.
		if (books.size() == 0 || reCopy) {
			try {
				// 从本地assets读取预装书本数据
				BookFeed mBookFeed = new BookFeed();
				// The whole asset is read into one string, which also reports the 15 step, and is
				// handed to preInstalled; a null book means none is added, but saveAllBooks still
				// runs with the empty feed.
				Book preInstallbook = DatabaseUtil.preInstalled(db, inputstreamToString(activity.getAssets().open("yuzhuang_29zh.txt")));
				if (preInstallbook != null) {
					mBookFeed.addBook(preInstallbook);
				}
				DatabaseUtil.saveAllBooks(db, mBookFeed);
                // The package goes to the SD card only if one is present and
                // canWriteOnSDcard(600000) accepts the space. Otherwise it is copied with a null
                // destination and registered under FILE_ROOT. Both branches pass the same package
                // name and the numbers 59 and 896.
                if (FileOperateUtils.hasSdcard() &&CommonUtil.canWriteOnSDcard(600000)) {
					// Lesson packages are cleared through the listener before the copy, so the
					// clear cannot remove the freshly copied files.
					onTaskFinishListener.clearLessonPackages();
					CopyFileUtil.copyPreInstallPackage(activity, "all059896", null, CommonUtil.getSdpath() + "/raltadex/accentz/package");
					DatabaseUtil.preInstallPackage(db, CommonUtil.getSdpath() + "/raltadex/accentz/package", "all059896", 59, 896);
				} else {
					CopyFileUtil.copyPreInstallPackage(activity, "all059896", null, null);
					DatabaseUtil.preInstallPackage(db, CommonUtil.FILE_ROOT, "all059896", 59, 896);
				}

			} catch (Exception e) {
				// Any failure while seeding is only logged, and the task goes on to copy sounds
				// and finish normally, so the callbacks give no sign that seeding failed.
				e.printStackTrace();
			}
		}
		// The SD cleanup runs each time this task executes while the stored version code equals
		// 556.
		if(AccentZSharedPreferences.getVersioncode(activity)==556)
			deletAllSdSize();
		onTaskFinishListener.onProgressChanged(30);
		// Every sound copy passes reCopy through and uses the same "wavpath" folder name; their
		// grouping only decides which progress step each falls before.
		CopyFileUtil.copyWavFile(activity, "beep.wav", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "error.mp3", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "right.mp3", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "xuezhan_add_star.mp3", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "blank.wav", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "blank154.wav", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "whistle.wav", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "bomb.wav", "wavpath", reCopy, false, null);

		CopyFileUtil.copyWavFile(activity, "Go_on.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Let's_begin_First_sentence.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Try_it_again.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "One_more_time.wav", "wavpath", reCopy, true, null);

		CopyFileUtil.CopyAssets(activity, "Data", CommonUtil.getSdpath() + CommonUtil.SDCARD_GRAMMER_DATA_MODEL);

		Commutil.copyZhNum(3, activity, true);
		onTaskFinishListener.onProgressChanged(40);
		CopyFileUtil.copyWavFile(activity, "Next_one.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Sentence5.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Sentence10.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Sentence15.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Sentence20.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Sentence25.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Sentence30.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "Last_one.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "You_have_finished_this_session_Here_is_the_result.wav", "wavpath", reCopy, true, null);
		onTaskFinishListener.onProgressChanged(80);
		CopyFileUtil.copyWavFile(activity, "r_begin.wav", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "r_stop.wav", "wavpath", reCopy, false, null);
		CopyFileUtil.copyWavFile(activity, "hf_on.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "hf_off.wav", "wavpath", reCopy, true, null);
		CopyFileUtil.copyWavFile(activity, "wavpathw.pac", "wavpath", reCopy, true, null);
		// Null is returned because onPostExecute only needs to know the work has finished.
		return null;

	}

	private void copyWordBook() {
		CopyFileUtil.copyPreInstallPackage(activity, "all13553134551", null, CommonUtil.getSdpath() + "/raltadex/accentz/package");
	}
	/**
	 * Cache folders for chat and PPS are cleaned with cleanCustomCache first, then whole directory
	 * trees on external storage are removed with deleleFiles. An exception stops the remaining
	 * steps and is only logged, so paths later in the sequence are left untouched.
	 */
	private void deletAllSdSize() {
		try {
			// createFileDirSD supplies the chat image and sound folders; their absolute paths are
			// both cleaned and later deleted.
			File file = FileOperateUtils.createFileDirSD(activity, "velranex/Picture/Chat_Icon");
			File file1 = FileOperateUtils.createFileDirSD(activity, "raltadex_twomin_sound_file");
			String path = CommonUtil.BASE_PATH_SD + "/raltadex/";
			String kouyu_100 = CommonUtil.BASE_PATH_SD + "/velranex/";
			String kouyu_py = CommonUtil.BASE_PATH_SD + "/kouyu_py/";
			String kouyu_100_file= CommonUtil.BASE_PATH_SD + "/kouyu_100/";
			File file_picworkfollow = new File(CommonUtil.BASE_PATH_SD + "/raltadex/accentz/pichworkfollow");
			File raltadex_file = new File(path);
			File velranex = new File(kouyu_100);
			File pykouyu100 = new File(kouyu_py);
			File picbook=new File(PicBookFileConstants.ROOT_PICBOOK);
			File kouyu_pps=new File(PPSConstants.PATH_PPS_SD);
			File kouyu_100_files=new File(kouyu_100_file);
			String picbookImgCach = file.getAbsolutePath();//chat image
			String picbookSoundCach = file1.getAbsolutePath();//chat  sound
			String pppsImgCach= PPSConstants.PATH_PPS_PIC;
			String ppsSoundCach= PPSConstants.PATH_PPS_RECODE;
			DataCleanManager.cleanCustomCache(picbookImgCach);//delete imge
			DataCleanManager.cleanCustomCache(picbookSoundCach);//delate sound
			DataCleanManager.cleanCustomCache(pppsImgCach);
			DataCleanManager.cleanCustomCache(ppsSoundCach);
			//清除/mnt/sdcard/velranex/
			FileOperateUtils.deleleFiles(velranex.getAbsolutePath());
			//清除/mnt/sdcard/raltadex/accentz/pichworkfollow
			FileOperateUtils.deleleFiles(file_picworkfollow.getAbsolutePath());
			//清除/mnt/sdcard/kouyu_py/
			FileOperateUtils.deleleFiles(pykouyu100.getAbsolutePath());
			FileOperateUtils.deleleFiles(picbook.getAbsolutePath());
			FileOperateUtils.deleleFiles(kouyu_pps.getAbsolutePath());
			//清除/mnt/sdcard/raltadex
			DataCleanManager.cleanCustomCache(raltadex_file.getAbsolutePath());
			//清除该目录下的所有文件
			FileOperateUtils.deleleFiles(picbookImgCach);
			//清除该目录下的所有文件
			FileOperateUtils.deleleFiles(picbookSoundCach);
			//清除该目录下的所有文件
			FileOperateUtils.deleleFiles(raltadex_file.getAbsolutePath());
			FileOperateUtils.deleleFiles(kouyu_100_files.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground has returned, including when seeding failed.
		onTaskFinishListener.onTaskFinish();
	}

	/**
	 * 读取一个字符串
	 */
	private String inputstreamToString(InputStream is) {
		// Lines are joined with no separator, so an asset holding "a" and "b" on two lines yields
		// "ab". A read error returns whatever was read so far, and closing the reader in finally
		// also closes the asset stream passed in.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String strLine = "";
		String content = "";
		try {
			while ((strLine = br.readLine()) != null) {
				content += strLine;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This is the 15 step, reported only when the asset is read in the seeding branch.
		onTaskFinishListener.onProgressChanged(15);
		return content;
	}
}
