/*
 * Browses the listening books and their lessons in a single list, downloads the picked lesson's
 * audio and opens it in FanTingPlayActivity. Without a "bookId" extra it requests the book list
 * for domain and stuId. Either a book tap or that extra leads to openBook, which requests the
 * book's lessons. Both answers arrive in onNetSuccess, each replacing the list's adapter and click
 * handler. download saves the file, records the lesson with its local path in the downloaded list
 * and starts the player with the lesson id.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.FanTingLessonDownLoadModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz3.adapter.FanTingBookAdapter;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.ExamBook;
import com.raltadex.ycode.constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Content of the listening ("tingli") tab of the content centre: the school's listening books (FanTingBookAdapter),
 * a book's lessons, and a lesson downloaded into the pupil's listening list and played in FanTingPlayActivity.
 * Opened with "bookId" and "bookName" (a web page's link) it shows that book's lessons at once.
 */
public class FantingBookListAcitivty extends BaseActivity {

	private ListView list;
	private TextView title;
	private TextView empty;
	private final List<ExamBook> books = new ArrayList<ExamBook>();
	private List<FanTingLessonDownLoadModle> lessons = new ArrayList<FanTingLessonDownLoadModle>();
	/**
	 * Remembered from openBook until the lesson answer arrives; it becomes the title and is
	 * stamped on each lesson.
	 */
	private String bookName;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_fanting_book_list);
	}

	@Override
	public void initBundleData() {
	}

	@Override
	public void initWeight() {
		list = (ListView) findViewById(R.id.lv_fanting_list);
		title = (TextView) findViewById(R.id.tv_fanting_list_title);
		empty = (TextView) findViewById(R.id.tv_fanting_list_empty);
	}

	@Override
	public void initData() {
		String bookId = getIntent().getStringExtra("bookId");
		if (TextUtils.isEmpty(bookId)) {
			LinkedList<String> values = new LinkedList<String>();
			values.add(AccentZSharedPreferences.getDomain(this));
			values.add(AccentZSharedPreferences.getStuId(this));
			requestGetNetData("getFantingBookList", values, true);
		} else {
			openBook(bookId, getIntent().getStringExtra("bookName"));
		}
	}

	private void openBook(String bookId, String name) {
		bookName = name;
		LinkedList<String> values = new LinkedList<String>();
		values.add(bookId);
		requestGetNetData("getFantingLessonList", values, true);
	}

	@Override
	public void onNetSuccess(String action, String data) {
		if ("getFantingBookList".equals(action)) {
			List<ExamBook> got = null;
			try {
				// Unparsable data leaves got null, so the screen shows an empty list with its
				// empty text.
				got = gson.fromJson(data, new TypeToken<List<ExamBook>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			books.clear();
			if (got != null) {
				books.addAll(got);
			}
			title.setText(R.string.im_home_title_fanting);
			showEmpty(books.isEmpty(), R.string.fanting_books_empty);
			list.setAdapter(new FanTingBookAdapter(this, books));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					openBook(books.get(position).bookId, books.get(position).bookName);
				}
			});
		} else if ("getFantingLessonList".equals(action)) {
			lessons = Commutil.fanTingFromJson(data);
			title.setText(bookName);
			showEmpty(lessons.isEmpty(), R.string.fanting_lessons_empty);
			List<String> names = new ArrayList<String>();
			for (FanTingLessonDownLoadModle lesson : lessons) {
				// Each lesson carries the book name, so its saved record can show it later.
				lesson.bookName = bookName;
				names.add(lesson.lessonName);
			}
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					download(lessons.get(position));
				}
			});
		}
	}

	private void showEmpty(boolean none, int text) {
		empty.setText(text);
		empty.setVisibility(none ? View.VISIBLE : View.GONE);
	}

	/** Downloads the lesson's sound, adds the lesson to the downloaded listening list and plays it. */
	private void download(final FanTingLessonDownLoadModle lesson) {
		File folder = new File(Constant.getBaseFilePath(this), "fanting");
		folder.mkdirs();
		// The file name is the part after the last '/'; ".../a/b.mp3" gives "b.mp3", and with no
		// '/' the whole string is kept (-1 + 1 = 0).
		String name = lesson.mp3Url.substring(lesson.mp3Url.lastIndexOf('/') + 1);
		// The target is named like "bookId_lessonId_b.mp3", so lessons whose files share a name do
		// not overwrite each other.
		final File target = new File(folder, lesson.bookId + "_" + lesson.lessonId + "_" + name);
		ShowDialogUtil.showProress(this, getString(R.string.fanting_downloading));
		new HttpUtils().download(lesson.mp3Url, target.getPath(), new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> info) {
				ShowDialogUtil.closeProgress();
				List<FanTingLessonDownLoadModle> downed = Commutil.fanTingFromJson(
						AccentZSharedPreferences.getFanTingDownLoadJson2(FantingBookListAcitivty.this));
				// The loop walks backwards so removals don't shift unvisited entries; it drops
				// earlier records of the same book and lesson, so a re-download replaces a record
				// instead of adding a second one.
				for (int i = downed.size() - 1; i >= 0; i--) {
					if (downed.get(i).lessonId.equals(lesson.lessonId) && downed.get(i).bookId.equals(lesson.bookId)) {
						downed.remove(i);
					}
				}
				// mp3Url holds the local path only while saveDownedFantings runs and is then
				// restored from mp3UrlRes, because the same object stays in lessons and a later
				// tap downloads from mp3Url.
				lesson.mp3UrlRes = lesson.mp3Url;
				lesson.mp3Url = target.getPath();
				downed.add(lesson);
				Commutil.saveDownedFantings(FantingBookListAcitivty.this, downed);
				lesson.mp3Url = lesson.mp3UrlRes;
				Intent intent = new Intent(FantingBookListAcitivty.this, FanTingPlayActivity.class);
				// The player looks this id up among the saved lessons.
				intent.putExtra("examId", lesson.lessonId);
				startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The progress dialog is closed on failure as well as on success.
				ShowDialogUtil.closeProgress();
				ToastUtils.show(FantingBookListAcitivty.this, getString(R.string.fanting_download_fail));
			}
		});
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
		ToastUtils.show(this, getString(R.string.network_anomalies));
	}
}
