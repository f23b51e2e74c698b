/*
 * Shared loading logic for book-list screens built on a pull-to-refresh list. Type "0" means the
 * books on the device: a background task packs them, with books that have downloaded lessons
 * placed first. Any other type is a publisher whose books come from the server one page at a time
 * as the list scrolls to its end. The boolean flags are shared by refresh, scrolling and the
 * request callbacks, keep a single page request running at a time, and are reset by finishLoading.
 * Subclasses have to assign pullToRefreshListView and bookListView before calling
 * setScrollListener or pullRefresh, since those are used without null checks.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raltadex.accentz2.adapter.BookAdapter;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.BookType;
import com.raltadex.accentz2.model.ChangleMode;
import com.raltadex.accentz2.task.GetPayedListTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.task.PackBooksTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.view.pullrefresh.PullToRefreshListView;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the book list screens: the phone's books, the publisher types and a publisher's books page by page.
 */
public class PullToRefreshBaseActivity extends AccentZBaseActivity {

    protected RelativeLayout loadingbar;
    protected PullToRefreshListView pullToRefreshListView;
    protected ListView bookListView;
    protected BookAdapter bookAdapter;
    protected GetPayedListTask mGetPayedListTask;
    /**
     * Filled by getBookTypes, which replaces the contents in place rather than swapping the list.
     */
    protected List<BookType> bookTypeArray = new ArrayList<BookType>();
    /**
     * True from the start of a refresh until its load finishes, and it holds off scroll paging
     * meanwhile.
     */
    protected boolean pullToRefresh;
    /**
     * True while a page request is in flight. It is also set for a device-books reload, so the
     * scroll listener stays quiet.
     */
    protected boolean isLoadingMore;
    /**
     * Set when a page comes back empty, which ends scroll paging for the current type.
     */
    protected boolean allBooksLoaded;
    protected boolean isLoadingTypes;
    protected boolean hasGetTypes;
    /**
     * When true, the next page load shows the loading bar. Every load clears it in finishLoading.
     */
    protected boolean bookTypeChange;
    protected String type = "0";
    /**
     * The next page to request, starting at 1. It advances only after a page parses.
     */
    private int page = 1;

    public void setBookType(String type) {
        // A null or empty type means the device's own books.
        this.type = TextUtils.isEmpty(type) ? "0" : type;
    }

    protected void packLocalBooksMy() {
        new PackBooksTask(this, new OnTaskFinishListener() {
            @Override
            protected void onPackBooksFinish(List<Book> books) {
                List<Book> downloaded = new ArrayList<Book>();
                List<Book> others = new ArrayList<Book>();
                for (Book book : books) {
                    // A null name or description is replaced by an empty string before the list is
                    // built.
                    if (book.name == null) {
                        book.name = "";
                    }
                    if (book.description == null) {
                        book.description = "";
                    }
                    if (DatabaseUtil.isBookHasDownloadLesson(getDatabase(), book.id)) {
                        downloaded.add(book);
                    } else {
                        others.add(book);
                    }
                }
                // For example, books A (no downloaded lessons), B and C (both with downloads) give
                // the order B, C, A, and the adapter receives 2 as the number of downloaded books
                // at the top.
                List<Book> list = new ArrayList<Book>(downloaded);
                list.addAll(others);
                bookAdapter = new BookAdapter(PullToRefreshBaseActivity.this, list, downloaded.size());
                bookListView.setAdapter(bookAdapter);
                hideLoading();
            }
        }).execute();
    }

    protected void setScrollListener() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
        bookListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible. For example, first 10, visible 5, total 15
                // gives 15 >= 15, so the next page loads unless a refresh, a load or the end of
                // the list blocks it. totalItemCount > 0 keeps an empty list from triggering a
                // load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !pullToRefresh && !isLoadingMore && !allBooksLoaded) {
                    loadPublishBooks();
                }
            }
        });
    }

    protected void getBookTypes() {
        isLoadingTypes = true;
        List<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        String url = MyHttpUtils.getGetRequestURL(this, ActionConstants.GET_TEXTBOOK_VERSION, params);
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                isLoadingTypes = false;
                try {
                    List<BookType> types = gson.fromJson(CommonUtil.getRealJson(responseInfo.result),
                            new TypeToken<List<BookType>>() {
                            }.getType());
                    // A null parse result falls through to the failure toast. hasGetTypes becomes
                    // true only after types were stored.
                    if (types != null) {
                        bookTypeArray.clear();
                        bookTypeArray.addAll(types);
                        hasGetTypes = true;
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(PullToRefreshBaseActivity.this, "书籍分类加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                isLoadingTypes = false;
                Toast.makeText(PullToRefreshBaseActivity.this, "书籍分类加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void pullRefresh() {
        // For the device's books, pull-to-refresh is switched off and all three paging flags are
        // set, so scrolling never requests server pages. The flags are not reset when the device
        // books arrive.
        if ("0".equals(type)) {
            pullToRefreshListView.setPullToRefreshEnabled(false);
            pullToRefresh = true;
            isLoadingMore = true;
            allBooksLoaded = true;
            bookTypeChange = false;
            packLocalBooksMy();
            return;
        }
        pullToRefreshListView.setPullToRefreshEnabled(true);
        // For a publisher, paging restarts at page 1 with the flags cleared, and the reply to page
        // 1 replaces the adapter.
        page = 1;
        pullToRefresh = true;
        isLoadingMore = false;
        allBooksLoaded = false;
        loadPublishBooks();
    }

    private void loadPublishBooks() {
        isLoadingMore = true;
        if (bookTypeChange && loadingbar != null) {
            loadingbar.setVisibility(View.VISIBLE);
        }
        // Type and page are captured per request. A reply arriving after the type has changed is
        // dropped without calling finishLoading, so the flags stay as the newer request set them.
        final String requestType = type;
        final int requestPage = page;
        List<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(requestType);
        params.add(String.valueOf(requestPage));
        String url = MyHttpUtils.getGetRequestURL(this, ActionConstants.GET_TEXTBOOK_CONTENT, params);
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!requestType.equals(type)) {
                    return;
                }
                List<Book> books = parseBooks(CommonUtil.getRealJson(responseInfo.result));
                // A failed parse leaves page unchanged, so the next scroll to the end asks for the
                // same page again.
                if (books == null) {
                    Toast.makeText(PullToRefreshBaseActivity.this, "书籍加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    // Page 1 builds a fresh adapter, passing -1 because server pages have no
                    // downloaded group. Later pages are appended to the existing adapter.
                    if (requestPage == 1) {
                        bookAdapter = new BookAdapter(PullToRefreshBaseActivity.this, books, -1);
                        bookListView.setAdapter(bookAdapter);
                    } else {
                        bookAdapter.addBooks(books);
                        bookAdapter.notifyDataSetChanged();
                    }
                    // An empty page marks the end of the list. page follows the request's own
                    // number, so a reply to page 3 sets page to 4.
                    allBooksLoaded = books.isEmpty();
                    page = requestPage + 1;
                }
                finishLoading();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (!requestType.equals(type)) {
                    return;
                }
                Toast.makeText(PullToRefreshBaseActivity.this, "书籍加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                finishLoading();
            }
        });
    }

    private List<Book> parseBooks(String json) {
        try {
            // An empty body is read as an empty array, which the caller treats as the end of the
            // list.
            JSONArray array = new JSONArray(TextUtils.isEmpty(json) ? "[]" : json);
            List<Book> books = new ArrayList<Book>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.getJSONObject(i);
                Book book = new Book();
                book.id = job.optLong("bookIndexInSeries");
                // Entries without a nonzero bookIndexInSeries are skipped. A page where every
                // entry is skipped is therefore empty and also ends paging.
                if (book.id == 0) {
                    continue;
                }
                // Any '@' in a book name is turned into an apostrophe. fieldDistinction defaults
                // to "0" when the key is absent.
                book.name = job.optString("bookName").replace("@", "'");
                book.description = job.optString("intro");
                book.courseNumber = job.optInt("courseNumber");
                book.payModel = job.optInt("istranslation");
                book.image = job.optString("img");
                book.isReadPen = job.optInt("isReadPen");
                book.fieldDistinction = job.optString("fieldDistinction", "0");
                books.add(book);
            }
            return books;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void finishLoading() {
        pullToRefresh = false;
        isLoadingMore = false;
        bookTypeChange = false;
        // Ends the pull animation whether the load succeeded or failed.
        pullToRefreshListView.onRefreshComplete();
        hideLoading();
    }

    private void hideLoading() {
        if (loadingbar != null) {
            loadingbar.setVisibility(View.GONE);
        }
    }

    protected void turnToLessonActivity(Book book) {
        turnToLessonActivity(book, null);
    }

    /**
     * A null book does nothing. The mode is added under "ChangleMode" only when one is given.
     */
    protected void turnToLessonActivity(Book book, ChangleMode changleMode) {
        if (book == null) {
            return;
        }
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra("book", book);
        if (changleMode != null) {
            intent.putExtra("ChangleMode", changleMode);
        }
        startActivity(intent);
    }
}
