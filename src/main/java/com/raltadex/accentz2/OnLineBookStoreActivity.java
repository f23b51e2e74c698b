/*
 * Shows the online book list for the saved book type and lets the user filter it by publisher.
 * onCreate saves nothing new; it wires the views and starts GetPayedListTask. When that task
 * finishes, ClickMy turns the inherited pull-to-refresh list into a locally packed list. The
 * filter button opens a panel of checkboxes, built once from bookTypeArray, where checking one
 * unchecks the rest. A short delay later hideFilterBar runs shouldRefresh, which saves a changed
 * type and calls pullRefresh. Tapping a book opens its lessons, unless a ChangleMode was passed in
 * and the book is a read-pen book, which shows a one-button notice instead.
 */
package com.raltadex.accentz2;

import com.raltadex.accentz3.Search_Content_Result_Acitivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.BookType;
import com.raltadex.accentz2.model.ChangleMode;
import com.raltadex.accentz2.task.GetPayedListTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.view.pullrefresh.PullToRefreshListView;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OnLineBookStoreActivity extends PullToRefreshBaseActivity implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener {

    private LinearLayout filterBar;
    private ScrollView filterBarScrollView;
    private Button filterName;
    private ImageView back;
    /**
     * True while checkboxes are being set from code, so onCheckedChanged does not schedule a hide.
     * It is cleared once inflateFilterLayout has checked the saved type, and set again when
     * shouldRefresh falls back to type "0".
     */
    private boolean initCheckBox = true;
    /**
     * Kept index-parallel to bookTypeArray: the check listener and shouldRefresh both use index i
     * of one list to read the other.
     */
    private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
    private String TrialState;
    private RelativeLayout top;
    private String booksJson;
    /**
     * Read from the "ChangleMode" intent extra. When non-null the title bar is forced visible and
     * read-pen books are blocked.
     */
    public ChangleMode changleMode;
    /**
     * Any message hides the filter panel. It is posted with a 200 ms delay, so the new check mark
     * is seen before the panel closes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideFilterBar();
        }
    };
    /**
     * Held in a field so the dialog's own button listener can dismiss it.
     */
    private Dialog oneBtnDialog;

    ImageView right_view;
    TextView title_textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_bookstore);
        // Clears the book-changed flag so that onResume, which runs right after onCreate, does not
        // reload the list a second time on top of getPayList.
        AccentZSharedPreferences.bookChanged(getApplicationContext(), false);
        ((AccentZApplication) getApplicationContext()).addActivityForFanting(OnLineBookStoreActivity.this);
        setBookType(AccentZSharedPreferences.getBookType(this));
        findView();
        initViewMy();
        getPayList();
    }

    private void findView() {
        back = (ImageView) findViewById(R.id.back_imgView);
        filterName = (Button) findViewById(R.id.online_bookstore_filter_text);
        loadingbar = (RelativeLayout) findViewById(R.id.loadingbar);
        top = (RelativeLayout) findViewById(R.id.top);
        right_view = (ImageView) top.findViewById(R.id.right_view);
        title_textView = (TextView) top.findViewById(R.id.title_textView);
        filterBar = (LinearLayout) findViewById(R.id.online_bookstore_filter);
        filterBarScrollView = (ScrollView) findViewById(R.id.online_bookstore_filter_layout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.online_bookstore_book_list);
        // changleMode must be read here, before initViewMy uses it to set up the title bar.
        changleMode = (ChangleMode) getIntent().getSerializableExtra("ChangleMode");
        right_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(OnLineBookStoreActivity.this, Search_Content_Result_Acitivity.class));
            }
        });
    }

    private void initViewMy() {
        filterName.setText(AccentZSharedPreferences.getBookTypeName(this));
        bookListView = pullToRefreshListView.getRefreshableView();
        bookListView.setDividerHeight(0);
        bookListView.setEnabled(true);
        bookListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // While the filter panel is open, a tap on the list only closes the panel and
                // re-enables the list. It does not go through hideFilterBar.
                if (filterBarScrollView.getVisibility() == View.VISIBLE) {

                    filterBarScrollView.setVisibility(View.GONE);
                    bookListView.setEnabled(true);
                } else {
                    Book book = bookAdapter.getBook(arg2);

                    // A book with isReadPen == 1 is shown only as a notice when a ChangleMode is
                    // present; otherwise it is opened.
                    if (changleMode != null && book.isReadPen == 1) {
                        oneBtnDialog = MyDialogUtils.getOneBtnDialog(OnLineBookStoreActivity.this,
                                getString(R.string.read_pen_book_thishi),
                                getString(R.string.queding), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        oneBtnDialog.dismiss();

                                    }
                                });
                        oneBtnDialog.show();
                    } else {
                        turnToLessonActivity(book, changleMode);
                    }

                }

            }
        });

        // The title bar is shown only for domain type 2. The changleMode check below can still
        // force it visible.
        if (AccentZSharedPreferences.getdomainType(this) != 2) {
            top.setVisibility(View.GONE);
        } else {
            top.setVisibility(View.VISIBLE);
        }
        filterName.setOnClickListener(this);
        back.setOnClickListener(this);

        if (changleMode != null) {
            top.setVisibility(View.VISIBLE);
            right_view.setBackgroundResource(R.drawable.titlebar_search_icon);
            title_textView.setText("选择课程内容");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.online_bookstore_filter_text:
                if (filterBarScrollView.getVisibility() == View.VISIBLE) {
                    hideFilterBar();
                } else {
                    // The first press while types are unloaded only starts getBookTypes; the panel
                    // opens on a later press once hasGetTypes is set.
                    if (isLoadingTypes) {
                        Toast.makeText(this, "书籍分类还在加载中，请稍候重试", Toast.LENGTH_LONG).show();
                    } else if (!hasGetTypes) {
                        getBookTypes();
                    } else {
                        showFilterNar();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disables pull-to-refresh and sets pullToRefresh, isLoadingMore and allBooksLoaded to true,
     * so the base class's paging logic treats the list as fully loaded. It then fills the list
     * with packLocalBooksMy. A NullPointerException from setScrollListener is caught and ignored.
     */
    private void ClickMy() {
        ShowDialogUtil.showProress(this, "数据载入中,请稍后....");
        pullToRefreshListView.setPullToRefreshEnabled(false);
        pullToRefresh = true;
        isLoadingMore = true;
        allBooksLoaded = true;
        packLocalBooksMy();
        try {
            setScrollListener();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Cancels any running GetPayedListTask so that only one result reaches ClickMy. The task gets
     * school id, user name and password, in that order.
     */
    protected void getPayList() {
        ShowDialogUtil.showProress(this, "数据初始化中....");

        if (mGetPayedListTask != null) {
            mGetPayedListTask.cancel(true);
        }
        mGetPayedListTask = new GetPayedListTask(this, new OnTaskFinishListener() {

            @Override
            public void onTaskFinish() {
                // ClickMy opens its own progress dialog before closeProgress runs.
                ClickMy();
                ShowDialogUtil.closeProgress();

            }

            @Override
            public void onLoadBooksFinish(List<Book> bookList) {
            }
        });

        mGetPayedListTask
                .execute(new String[]{AccentZSharedPreferences.getSchoolId(this), AccentZSharedPreferences.getUserName(this),
                        AccentZSharedPreferences.getUserPwd(this)});
    }

    /**
     * Builds one row per book type only while filterBar is empty, so later openings reuse the same
     * rows and checkboxes. It then checks the row whose id matches the saved type. For example,
     * with types [A, B, C] and saved id B, checkBoxList[1] is checked and its listener unchecks
     * rows 0 and 2. On first build initCheckBox is still true during that call, so no delayed hide
     * is posted.
     */
    private void inflateFilterLayout() {
        bookListView.setEnabled(false);
        if (filterBar.getChildCount() == 0) {
            for (int i = 0; i < bookTypeArray.size(); i++) {
                final BookType type = bookTypeArray.get(i);

                RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.filter_item,
                        null);

                TextView filterName = (TextView) view.findViewById(R.id.filter_name);
                ImageView filterDivider = (ImageView) view.findViewById(R.id.filter_divider);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.filter_checkbox);

                // Only the last row hides its divider.
                if (i == bookTypeArray.size() - 1) {
                    filterDivider.setVisibility(View.GONE);
                }

                filterName.setText(type.publisher);
                checkBoxList.add(checkBox);
                // Tapping anywhere on the row toggles its checkbox, which fires the listener
                // below.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());

                    }
                });

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking a box leaves the others untouched. If every box ends up
                        // unchecked, shouldRefresh falls back to type "0".
                        if (isChecked) {
                            for (int i = 0; i < bookTypeArray.size(); i++) {
                                BookType item = bookTypeArray.get(i);

                                if (!item.equals(type)) {
                                    checkBoxList.get(i).setChecked(false);
                                }
                            }
                        }

                        // Only a change made after initialisation closes the panel, 200 ms later,
                        // through the handler.
                        if (!initCheckBox) {
                            handler.sendEmptyMessageDelayed(0, 200);
                        }
                    }

                });

                filterBar.addView(view);
            }
        }

        for (int i = 0; i < bookTypeArray.size(); i++) {
            BookType type = bookTypeArray.get(i);
            if (AccentZSharedPreferences.getBookType(this).equals(type.id)) {
                checkBoxList.get(i).setChecked(true);
                initCheckBox = false;
            }
        }

    }

    /**
     * Returns whether the list must reload, and saves the new type as it goes. Some worked cases:
     * saved "3" with the row for id "5" checked saves "5" and its publisher, then returns true.
     * Nothing checked with saved "5" resets to "0" and returns true. Nothing checked with saved
     * "0" returns false. The filter button text is refreshed from the saved name in every case.
     */
    private boolean shouldRefresh() {
        String typeId = null;
        boolean should = false;
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (checkBoxList.get(i).isChecked()) {
                typeId = bookTypeArray.get(i).id;
                if (!typeId.equals(AccentZSharedPreferences.getBookType(this))) {
                    should = true;
                    AccentZSharedPreferences.setBookType(this, typeId, bookTypeArray.get(i).publisher);
                    setBookType(typeId);
                }
            }
        }

        if (typeId == null && !AccentZSharedPreferences.getBookType(this).equals("0")) {
            typeId = "0";
            AccentZSharedPreferences.setBookType(this, typeId, "全部");
            setBookType(typeId);
            should = true;
            initCheckBox = true;
        }

        filterName.setText(AccentZSharedPreferences.getBookTypeName(this));
        return should;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel, which may apply a new type, before leaving the
        // screen.
        if (filterBarScrollView.getVisibility() == View.VISIBLE) {
            hideFilterBar();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
        // The book-changed flag can be set while this screen is paused. On return the local list
        // is rebuilt once and the flag cleared.
        if (AccentZSharedPreferences.hasBookChanged(getApplicationContext())) {
            ClickMy();
            AccentZSharedPreferences.bookChanged(getApplicationContext(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Closes the panel and re-enables the list before shouldRefresh runs. bookTypeChange tells the
     * inherited refresh that the type changed.
     */
    private void hideFilterBar() {
        filterBarScrollView.setVisibility(View.GONE);
        bookListView.setEnabled(true);
        if (shouldRefresh()) {
            bookTypeChange = true;
            pullRefresh();
        }
    }

    private void showFilterNar() {
        filterBarScrollView.setVisibility(View.VISIBLE);
        inflateFilterLayout();
    }

    /**
     * Opens lessons directly, without the read-pen check done by the list's own listener.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        final Book book = bookAdapter.getBook(arg2);
        turnToLessonActivity(book, changleMode);

    }
}
