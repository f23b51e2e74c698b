/*
 * Lets the user search their listed books by name while typing. Each text change queries the local
 * book table, restricted to the ids kept in shared preferences, and rebuilds booklist and a new
 * adapter. It also switches the centre placeholder between the prompt, a no-result message and
 * hidden. The clear icon empties the field and restores the prompt, Enter only hides the soft
 * keyboard, and tapping a row opens the lessons screen for that Book. booklist is the one list
 * shared by the text watcher, the clear button and the row click handler.
 */
package com.raltadex.accentz3;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.LessonsActivity;
import com.raltadex.accentz2.adapter.MySearchContentAdapter;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * 搜索课程
 */
public class Search_Content_Result_Acitivity extends com.raltadex.accentz2.kazeik.BaseActivity {
	LinearLayout search_iv_center;
	ImageView iv_center_pic;
	EditText et_scearch_content;
	ImageView iv_clear;
	Button online_bookstore_back;
	private TextView tv_kouyukecheng;
	private TextView tv_center;
	MySearchContentAdapter adapter;
	ListView lv_booklist_search;
	/**
	 * Shared by the watcher, the clear button and the click handler, and handed to each adapter,
	 * so row positions index straight into it.
	 */
	ArrayList<Book> booklist = new ArrayList<Book>();
	private GoogleApiClient client;

	@Override
	public void initWeight() {
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		iv_center_pic = (ImageView) findViewById(R.id.iv_center_pic);
		search_iv_center = (LinearLayout) findViewById(R.id.search_iv_center);
		et_scearch_content = (EditText) findViewById(R.id.et_scearch_content);
		tv_kouyukecheng = (TextView) findViewById(R.id.tv_kouyukecheng);
		tv_center = (TextView) findViewById(R.id.tv_center);

		online_bookstore_back = (Button) findViewById(R.id.online_bookstore_back);
		lv_booklist_search = (ListView) findViewById(R.id.lv_booklist_search);

		// Starting state before any input: the prompt picture and text are shown, and the clear
		// icon and result header are hidden.
		search_iv_center.setVisibility(View.VISIBLE);
		iv_center_pic.setVisibility(View.VISIBLE);
		tv_center.setText("搜索口语课程");

		iv_clear.setVisibility(View.GONE);
		tv_kouyukecheng.setVisibility(View.GONE);

		online_bookstore_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清空输入框内容，要在搜索页面隐藏搜索内容
				if (!et_scearch_content.getText().toString().equals("")) {
					// setText("") also fires the TextWatcher, which clears the list and redraws
					// the same way; the lines below set that empty state directly as well.
					et_scearch_content.setText("");
					booklist.clear();
					adapter = new MySearchContentAdapter(Search_Content_Result_Acitivity.this, booklist, "");
					lv_booklist_search.setAdapter(adapter);

					search_iv_center.setVisibility(View.VISIBLE);
					iv_center_pic.setVisibility(View.VISIBLE);
					tv_center.setText("搜索口语课程");

					tv_kouyukecheng.setVisibility(View.GONE);
					iv_clear.setVisibility(View.GONE);

				}

			}
		});
		et_scearch_content.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 按回车键时收起软键盘
					Commutil.hideKey(Search_Content_Result_Acitivity.this);
				}
				// Returning false leaves the key event to the EditText's own handling, so Enter is
				// not swallowed here.
				return false;
			}
		});
		lv_booklist_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (booklist.size() == 0 || booklist == null) {
					return;
				} else {
					// position comes from the ListView built over booklist, so it indexes the same
					// list the adapter shows.
					Book book = booklist.get(position);
					turnToLessonActivity(book);
				}

			}
		});
		et_scearch_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String input_str = et_scearch_content.getText().toString();
				// Cleared on every edit so results never pile up across keystrokes; an empty field
				// leaves it empty.
				booklist.clear();
				if (!input_str.equals("")) {
					String books = AccentZSharedPreferences.getBookListedID(getApplicationContext());

					// The first and last characters are stripped and parentheses added, so a
					// stored value such as [3,7] becomes (3,7) for the IN clause. With two or
					// fewer characters there is nothing between them, no query runs and the list
					// stays empty.
					if (books.length() > 2) {
						books = "(" + books.substring(1, books.length() - 1) + ")";
						// The id list is joined into the SQL text, while the typed text goes in as
						// a bound LIKE argument wrapped in %, so ab matches any name containing
						// ab. Rows come back sorted by name.
						Cursor c = ((AccentZApplication) getApplication()).getDatabase().query("book", new String[]{"book_id","book_name"},"book_id in "+books+" and book_name like ?", new String[]{"%" + input_str + "%"}, null, null,
								"book_name asc", null);
						while(c.moveToNext()){
							Book book = new Book();
							book.id = c.getLong(c.getColumnIndex("book_id"));
							book.name = c.getString(c.getColumnIndex("book_name"));
							booklist.add(book);
						}
						
						// Closed once every row is copied; each Book here carries only id and
						// name.
						c.close();

					}
				}
				// Empty input: show the prompt and hide the clear icon and header.
				if (booklist.size() == 0 && "".equals(input_str)) {
					search_iv_center.setVisibility(View.VISIBLE);
					iv_center_pic.setVisibility(View.VISIBLE);
					tv_center.setText("搜索口语课程");
					iv_clear.setVisibility(View.GONE);
					tv_kouyukecheng.setVisibility(View.GONE);
					if (booklist.size() == 0 && !"".equals(input_str)) {
						search_iv_center.setVisibility(View.VISIBLE);
						iv_center_pic.setVisibility(View.GONE);
						tv_center.setText("抱歉，没有查询到您输入的课程");
					}
				} else {
					// Non-empty input: hide the placeholder and show the clear icon and header. If
					// nothing matched, the placeholder returns with the no-result text and no
					// picture.
					search_iv_center.setVisibility(View.GONE);
					iv_clear.setVisibility(View.VISIBLE);
					tv_kouyukecheng.setVisibility(View.VISIBLE);
					if (booklist.size() == 0 && !"".equals(input_str)) {
						search_iv_center.setVisibility(View.VISIBLE);
						iv_center_pic.setVisibility(View.GONE);
						tv_center.setText("抱歉，没有查询到您输入的课程");
					}
				}
				// A new adapter on every keystroke, given the typed text along with the rows.
				adapter = new MySearchContentAdapter(Search_Content_Result_Acitivity.this, booklist, input_str);
				lv_booklist_search.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}

		});
	}

	@Override
	public void initBundleData() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.search_content_activity);
	}

	@Override
	public void onNetSuccess(String tag, String result) {
	}

	@Override
	public void onNetError(String tag, HttpException exception, String msg) {
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void turnToLessonActivity(Book book) {
		// The Book travels as a Serializable extra under the key book, and the lessons screen must
		// read it back under that key.
		Intent in = new Intent(this, LessonsActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("book", book);
		in.putExtras(b);
		startActivity(in);
	}

}
