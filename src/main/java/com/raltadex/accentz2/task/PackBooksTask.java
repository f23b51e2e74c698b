/*
 * Reads every book on a background thread together with the highest status among its lessons. It
 * then closes the shared progress dialog and hands the list to onPackBooksFinish on the UI thread.
 * needShow separately scans one book's lessons and marks the book when any counts as studied.
 */
package com.raltadex.accentz2.task;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.velranex.AccentZApplication;

import java.util.ArrayList;
import java.util.List;

public class PackBooksTask extends AsyncTask<Void, Void, Void> {
	private Activity activity;
	private List<Book> books;
	private OnTaskFinishListener onTaskFinishListener;

	public PackBooksTask(Activity activity, OnTaskFinishListener onTaskFinishListener) {
		this.activity = activity;
		this.onTaskFinishListener = onTaskFinishListener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		books = packBookList();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		Utils.Logs(getClass(), "PackBooksTask");
		ShowDialogUtil.closeProgress();
		onTaskFinishListener.onPackBooksFinish(books);
	}
	/**
	 * The database is fetched from the application on each call, so every query here uses the same
	 * AccentZApplication database.
	 */
	private SQLiteDatabase getDatabase() {
		return ((AccentZApplication) activity.getApplication()).getDatabase();
	}
	/**
	 * 整理数据
	 */
	protected List<Book> packBookList() {
		long start_time = System.currentTimeMillis();
		List<Book> books = new ArrayList<Book>();
		// The left join keeps books with no lessons; their lm is NULL, which SQLite sorts last
		// under desc.
		String sql = "select b.*,max(l.status) as lm from book as b left join lesson as l on b.book_id=l.book_id group by b.book_id order by book_attribute1 asc,lm desc,book_name asc";
		Cursor c = getDatabase().rawQuery(sql, null);

		// Walking from the last row back to the first reverses the ORDER BY, giving
		// book_attribute1 descending, then lm ascending, then book_name descending. On an empty
		// result the cursor stays before the first row and the loop body never runs.
		c.moveToLast();// 最后一个开始

		while (!c.isBeforeFirst()) {// 如果游标的值不在第一行之前，返回true
			Book b = new Book();
			b.id = c.getLong(c.getColumnIndex("book_id"));
			b.name = c.getString(c.getColumnIndex("book_name"));
			b.index = c.getInt(c.getColumnIndex("book_index"));
			// courseNumber comes from the stored count_lessons column, not from counting the
			// joined lesson rows.
			b.courseNumber = c.getInt(c.getColumnIndex("count_lessons"));
			b.prefix = c.getString(c.getColumnIndex("book_prefix"));
			b.payModel = c.getInt(c.getColumnIndex("book_paymodel"));
			b.description = c.getString(c.getColumnIndex("book_description"));
			b.image = c.getString(c.getColumnIndex("book_img"));
			b.step = c.getString(c.getColumnIndex("book_step"));
			b.stepAll = c.getString(c.getColumnIndex("book_stepall"));
			b.isReadPen = c.getInt(c.getColumnIndex("book_attribute1"));
			books.add(b);
			c.moveToPrevious();

		}

		c.close();
		long end_time = System.currentTimeMillis();
		// Elapsed milliseconds divided by 1000.0 are logged as seconds, so 250 ms logs 0.25.
		Utils.Logs(getClass(), "packBookList（）的时间" + (end_time - start_time) / 1000.0);
		return books;
	}

	/**
	 * 区分在学与未学课程，在学放在前面，未学放在后面
	 */
	protected boolean needShow(long bookid) {
		long lid;
		int lessonStatus;
		// needShow returns true at the first lesson that counts as studied and, as a side effect,
		// sets the book's index to 1 through updateBookIndex. For a book with no lessons it
		// returns false.
		Cursor c1 = getDatabase().query("lesson", null, "book_id=" + bookid, null, null, null, null);
		boolean res = false;
		c1.moveToFirst();

		while (!c1.isAfterLast()) {
			lid = c1.getLong(c1.getColumnIndex("lesson_id"));
			lessonStatus = DatabaseUtil.getLessonStatus(getDatabase(), lid, bookid);

			// && binds before ||, so the test reads (lid not 1 or 2 and status 2) or status 1:
			// lesson 1 with status 2 is ignored, while lesson 1 with status 1 counts.
			if (lid != 1 && lid != 2 && lessonStatus == 2 || lessonStatus == 1) {
				DatabaseUtil.updateBookIndex(getDatabase(), bookid, 1);
				res = true;// 如果有学过的
				break;
			}
			c1.moveToNext();
		}
		c1.close();
		return res;
	}
}
