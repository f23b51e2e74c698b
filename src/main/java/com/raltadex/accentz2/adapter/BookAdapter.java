/*
 * Lists books either as a flat list or split into two sections with header rows. When sum is -1,
 * each position is a book index. Otherwise the count adds two headers: position 0 heads the first
 * sum books, and position sum+1 heads the remaining books. getBook maps a position back to a book
 * with the same arithmetic getView uses to draw it, and returns null for header rows. setBookList
 * and addBooks change the list without calling notifyDataSetChanged.
 */
package com.raltadex.accentz2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz2.model.Book;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;

import java.util.List;

import net.sourceforge.simcpux.MyLog;

public class BookAdapter extends BaseAdapter {
	private Context context;
	private List<Book> booklists;
	public static final int ChangleKind = 1;
	/**
	 * This is the number of books in the first section, or -1 for flat mode with no headers.
	 */
	private int sum;
	private int kindadpet;

	/**
	 * The list is kept by reference, so addBooks later appends to the caller's list object.
	 */
	public BookAdapter(Context context, List<Book> booklists, int sum) {
		super();
		this.context = context;
		this.booklists = booklists;
		this.sum = sum;
	}

	public void setKind(int kindadpet) {
		this.kindadpet = kindadpet;
	}

	public void addBooks(List<Book> lists) {
		this.booklists.addAll(lists);
	}

	public void setBookList(List<Book> lists) {
		booklists = lists;
	}

	public List<Book> getBookList() {
		return booklists;
	}

	/**
	 * Example with sum 2 and 5 books: position 0 gives null, positions 1–2 give books 0–1,
	 * position 3 gives null, and positions 4–6 give books 2–4. When sum is 0, positions 0 and 1
	 * map to -2 and -1, which fail and return null.
	 */
	public Book getBook(int postion) {
		Book book = null;
		int tPosition = postion;
		if (sum == -1) {
			tPosition = postion;

		} else if (sum == 0) {
			tPosition = postion - 2; // 最上面两个位置用来显示：已下载、未下载
		} else if (sum == booklists.size()) { // 此为已下载区域且没有可下载区域
			if (postion == 0)
				return null;
			tPosition = postion - 1; // 因为最上面那个View
		} else { // 此为正常的坐标轴
			if (postion == 0 || postion == sum + 1) {
				return null;
			} else if (postion <= sum) {
				tPosition = postion - 1;
			} else {
				tPosition = postion - 2;
			}
		}
		// An index out of range is caught, so header or overflow positions return null rather than
		// throwing.
		try {
			book = booklists.get(tPosition);
		} catch (Exception e) {

		}

		return book;
	}

	@Override
	public int getCount() {
		int result;
		if (booklists == null)
			result = 0;
		else
			// sum==-1时表示没有已下载和未下载item状态
			result = sum == -1 ? booklists.size() : booklists.size() + 2;
		return result;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		View view = mView;
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listview_book_item, parent, false);
			holder = new ViewHolder();
			holder.rlBook = (RelativeLayout) view.findViewById(R.id.rl_book);
			holder.unDownload_view = view.findViewById(R.id.unDownload_view);
			holder.downLoad_reLayout = (RelativeLayout) view.findViewById(R.id.download_status_reLayout);
			holder.downLoad_tView = (TextView) view.findViewById(R.id.download_tView);

			holder.bookName = (TextView) view.findViewById(R.id.book_name_item);
			holder.bookCount = (TextView) view.findViewById(R.id.bookCount_tView);
			holder.bookDesc = (TextView) view.findViewById(R.id.book_descrption_item);
			holder.bookImage = (ImageView) view.findViewById(R.id.book_image);
			holder.line = view.findViewById(R.id.line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// In flat mode the position is the book index, and the divider line is hidden only on the
		// last book.
		if (sum == -1) {
			holder.downLoad_reLayout.setVisibility(View.GONE);
			holder.rlBook.setVisibility(View.VISIBLE);
			Book book = booklists.get(position);
			// '@' in the name and description is shown as an apostrophe.
			holder.bookName.setText(book.name.replaceAll("@", "'"));
			holder.bookCount.setText("共" + book.courseNumber + "课");
			holder.bookDesc.setText(book.description.replaceAll("@", "'"));
			if (position == booklists.size() - 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			// The cover address is a fixed host prefix plus book.image, with book_cover used while
			// loading and on failure.
			String imgURL = "http://image.cdn.example" + book.image;
			MyLog.e(getClass().toString(), "imgURL:" + imgURL);
			GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(context), imgURL, holder.bookImage, R.drawable.book_cover, R.drawable.book_cover);

		} else {

			// The first header is hidden when sum is 0, meaning there is no first section.
			if (position == 0) {
				holder.downLoad_reLayout.setVisibility(View.VISIBLE);
				holder.rlBook.setVisibility(View.GONE);
				holder.downLoad_tView.setText("已下载");
				if (sum == 0) {
					holder.downLoad_reLayout.setVisibility(View.GONE);
				} else {
					holder.downLoad_reLayout.setVisibility(View.VISIBLE);
				}
			} else if (position == sum + 1) {
				holder.downLoad_reLayout.setVisibility(View.VISIBLE);
				holder.unDownload_view.setVisibility(View.VISIBLE);
				holder.rlBook.setVisibility(View.GONE);
				holder.downLoad_tView.setText("未下载");
				if (sum == 0 || sum == booklists.size()) {
					holder.downLoad_reLayout.setVisibility(View.GONE);
				} else {
					holder.downLoad_reLayout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.downLoad_reLayout.setVisibility(View.GONE);
				holder.rlBook.setVisibility(View.VISIBLE);

				Book book;
				// This uses the same index mapping as getBook: -1 within the first section, -2
				// after the second header.
				if (position <= sum)
					book = booklists.get(position - 1);
				else
					book = booklists.get(position - 2);
				holder.bookName.setText(book.name.replaceAll("@", "'"));
				holder.bookCount.setText("共" + book.courseNumber + "课");
				holder.bookDesc.setText(book.description.replaceAll("@", "'"));
				// The divider is hidden on the last book of each section. Example: with sum 2 and
				// 5 books, positions 2 and 6 have no line.
				if (position != sum && position != booklists.size() + 1) {
					holder.line.setVisibility(View.VISIBLE);
				} else {
					holder.line.setVisibility(View.GONE);
				}

				String imgURL = "http://image.cdn.example" + book.image;
				MyLog.e(getClass().toString(), "imgURL:" + imgURL);
				GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(context), imgURL, holder.bookImage, R.drawable.book_cover, R.drawable.book_cover);

			}
		}
		return view;
	}

	private class ViewHolder {
		ImageView bookImage;
		TextView bookName;
		TextView bookCount;
		TextView bookDesc;
		View line, unDownload_view;
		RelativeLayout downLoad_reLayout, rlBook;
		TextView downLoad_tView;
	}
}
