/*
 * Builds the list once in onCreate from the intent's book list and keeps that same list as both
 * the field and the adapter's data, so a changed greyMarker shows after notifyDataSetChanged.
 * Every onResume sends one list request for the pupil plus one item request per book, and each
 * answer is merged into the held books by matching homeworkid and lessonId. Tapping a row either
 * shows the pay dialog or stores a HomeworkInfo through setOneHomework and only then starts
 * WorkDownLoadActivity.
 */
package com.raltadex.picturebook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.raltadex.accentz2.WorkDownLoadActivity;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.ycode.utils.MyHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The picture-book homework handed over as "homework_info_picbook_list": each book's name and state. A book is read
 * aloud as its homework (绘本配音同步作业): its row opens its lesson as a training task's follow-read item does
 * (WorkDownLoadActivity, with the book's homeworkid as the current homework); a book that is not free asks an unpaid
 * pupil to pay. Each time the list shows again it asks for the books' states (getPictureHomeworkList).
 */
public class PicBookInfoActivity extends RaltadexBaseActivity {

    /**
     * The books the rows show; the adapter holds this same list, so after creation only their
     * states change and no row is added or removed.
     */
    private ArrayList<GetPicBookWorksResponse.HomeWorkBean> books;
    private ArrayAdapter<GetPicBookWorksResponse.HomeWorkBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_book_info);
        @SuppressWarnings("unchecked")
        ArrayList<GetPicBookWorksResponse.HomeWorkBean> books =
                (ArrayList<GetPicBookWorksResponse.HomeWorkBean>) getIntent().getSerializableExtra("homework_info_picbook_list");
        // Without the extra the list is empty: no rows, and onResume sends only the list request.
        if (books == null) {
            books = new ArrayList<GetPicBookWorksResponse.HomeWorkBean>();
        }
        this.books = books;
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_pic_book_info);
        // simple_list_item_2 gives two text views; text1 is the one ArrayAdapter fills by default,
        // and getView overwrites both.
        adapter = new ArrayAdapter<GetPicBookWorksResponse.HomeWorkBean>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, books) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The second line reads finished only when greyMarker is exactly "1"; null or any
                // other value shows unfinished.
                GetPicBookWorksResponse.HomeWorkBean book = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1))
                        .setText(getString(R.string.pic_work_name, book.lessonName));
                ((TextView) view.findViewById(android.R.id.text2)).setText("1".equals(book.greyMarker)
                        ? R.string.pic_work_finished : R.string.pic_work_unfinished);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(adapter.getItem(position));
            }
        });
    }

    /** The book's lesson, read for its homework; isFree "1" is a free book. */
    private void open(GetPicBookWorksResponse.HomeWorkBean book) {
        // A book is blocked only when it is not free and the pupil lacks that VIP right: isFree
        // "0" for a non-VIP pupil shows the dialog and returns, while isFree "1" skips the VIP
        // check. A null isFree counts as not free.
        if (!"1".equals(book.isFree) && !Commutil.isVipForCs_Danc_Dubbing(this)) {
            MyDialogUtils.showNeedPayDialog(this, getString(R.string.no_vip_practice_prompt_homework), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pay dialog closes before the payment screen opens with the application's
                    // payment info.
                    MyDialogUtils.closePayDialog();
                    Commutil.gotoPayActivity(PicBookInfoActivity.this, AccentZApplication.getInstance().getpayInfoModle());
                }
            });
            return;
        }
        HomeworkInfo info = new HomeworkInfo();
        info.homeworkId = book.homeworkid;
        // A picture book belongs to no course book: its lesson is kept under book 0.
        info.bookId = "0";
        info.bookName = getString(R.string.pic_book_work_type);
        info.lessonId = book.lessonId;
        info.lessonName = book.lessonName;
        info.greyMarker = book.greyMarker;
        // The homework must be stored before the activity starts, since no extra carries it.
        AccentZApplication.getInstance().setOneHomework(info);
        startActivity(new Intent(this, WorkDownLoadActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only two parameters, so refresh treats this as the list request and parses the whole
        // answer.
        refresh("getPictureHomeworkList", AccentZSharedPreferences.getDomain(this), AccentZSharedPreferences.getStuId(this));
        for (GetPicBookWorksResponse.HomeWorkBean book : books) {
            // A training task's book (the detail hands the item's id) is asked for as that item.
            refresh("getSyncPictureHomework", AccentZSharedPreferences.getStuId(this), AccentZSharedPreferences.getDomain(this), book.homeworkid);
        }
    }

    /** Takes the books' states from the answer: a list of homework, or one training-task item (greyMarker, lessonId). */
    private void refresh(final String action, String... params) {
        String url = MyHttpUtils.getGetRequestURL(this, action, Arrays.asList(params));
        // Only the per-book calls pass a third parameter, the book's homeworkid; its presence
        // selects the single-item parsing below.
        final String itemId = params.length > 2 ? params[2] : null;
        new HttpUtils().configCurrentHttpCacheExpiry(0).send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = CommonUtil.getRealJson(responseInfo.result);
                // A list answer is read into the response object; an item answer gets a fresh
                // response object here and is read as one bean on the next line.
                GetPicBookWorksResponse now = itemId == null ? new Gson().fromJson(json, GetPicBookWorksResponse.class)
                        : new GetPicBookWorksResponse();
                GetPicBookWorksResponse.HomeWorkBean item = itemId == null ? null
                        : new Gson().fromJson(json, GetPicBookWorksResponse.HomeWorkBean.class);
                // An item answer without greyMarker is not put into the list to merge.
                if (item != null && item.greyMarker != null) {
                    // The asked id replaces whatever homeworkid the answer carried, so the match
                    // below finds the book that was asked for.
                    item.homeworkid = itemId;
                    now.HomeWorkList = Arrays.asList(item);
                }
                // The loop runs only when a response and its list exist.
                for (int i = 0; now != null && now.HomeWorkList != null && i < now.HomeWorkList.size(); i++) {
                    for (GetPicBookWorksResponse.HomeWorkBean book : books) {
                        // Both ids must match: an entry with homeworkid "12", lessonId "5" and
                        // greyMarker "1" marks the held book 12/5 finished, while an entry for
                        // 12/6 leaves it alone. Every matching book is updated.
                        if (now.HomeWorkList.get(i).homeworkid.equals(book.homeworkid)
                                && now.HomeWorkList.get(i).lessonId.equals(book.lessonId)) {
                            book.greyMarker = now.HomeWorkList.get(i).greyMarker;
                        }
                    }
                }
                // Redraws the rows after the merge, even when nothing matched.
                adapter.notifyDataSetChanged();
            }

            // A failed request leaves the shown states as they were.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
