/*
 * Shows the lesson titles of one book, read from the app's local database. When a row is tapped,
 * it saves that book and lesson as the current ones in shared preferences and closes with result
 * 7. The book id and name come from the "book" extra, or else from the "cidianpenmode" extra.
 * initWeight and initData both read the bookId and bookName that initBundleData sets, so
 * initBundleData has to run first.
 */
package com.raltadex.accentz2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.AutoModeInfo;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Lessons of the given book stored on the phone; a tap makes one the current lesson (result 7).
 */
public class LessonsActivity extends BaseActivity {
	/**
	 * This is the result code the caller receives after a lesson is picked. The back button
	 * finishes without setting a result, so Android reports RESULT_CANCELED in that case.
	 */
	private static final int RESULT_LESSON_CHOSEN = 7;

	private Book book;
	private AutoModeInfo autoModeInfo;
	private String from;
	private long bookId;
	private String bookName;
	private final List<Lesson> lessons = new ArrayList<>();

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_lessons);
	}

	@Override
	public void initBundleData() {
		book = (Book) getIntent().getSerializableExtra("book");
		autoModeInfo = (AutoModeInfo) getIntent().getSerializableExtra("cidianpenmode");
		from = getIntent().getStringExtra("from");
		// A "book" extra takes precedence over the auto-mode info. With neither extra, bookId
		// stays 0 and bookName stays null.
		if (book != null) {
			bookId = book.id;
			bookName = book.name;
		} else if (autoModeInfo != null) {
			bookId = autoModeInfo.bookId;
			bookName = autoModeInfo.bookName;
		}
	}

	@Override
	public void initWeight() {
		TextView title = (TextView) findViewById(R.id.title_textView);
		// With no book name (neither extra was given), the title falls back to the generic lessons
		// title.
		if (bookName != null) {
			title.setText(bookName);
		} else {
			title.setText(R.string.screens_title_lessons);
		}
		findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// Without either extra the database is not queried, so the list stays empty and the empty
		// view shows.
		if (book != null || autoModeInfo != null) {
			lessons.addAll(DatabaseUtil.getLessonsTitlesOfBook(app.getDatabase(), bookId).getLessLists());
		}
		List<String> names = new ArrayList<>();
		for (Lesson lesson : lessons) {
			names.add(lesson.name);
		}
		ListView listView = (ListView) findViewById(R.id.lv_lessons);
		TextView empty = (TextView) findViewById(R.id.tv_lessons_empty);
		empty.setText(R.string.screens_empty_lessons);
		// The ListView shows this view by itself whenever the adapter has no rows.
		listView.setEmptyView(empty);
		// names is built in the same order as lessons, so a tapped row's position indexes the
		// matching Lesson in the click handler.
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both ids are written to preferences before the result is set and the screen
				// closes.
				AccentZSharedPreferences.setBookID(LessonsActivity.this, bookId);
				AccentZSharedPreferences.setLessonID(LessonsActivity.this, lessons.get(position).logid);
				setResult(RESULT_LESSON_CHOSEN);
				finish();
			}
		});
	}

	@Override
	public void onNetSuccess(String action, String data) {
	}

	@Override
	public void onNetError(String action, HttpException error, String msg) {
	}
}
