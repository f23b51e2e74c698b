/*
 * Lists the micro-course videos for the current student in a pull-to-refresh grid and opens the
 * video player for a tapped item. initData sends a named request built from the stored student id
 * and domain, and onNetSuccess parses the reply and either creates the grid adapter or swaps its
 * data. Pulling down repeats the same request, and every outcome ends the refresh spinner. The
 * adapter field is the shared state: it stays null until the first good reply, which is also when
 * the grid first gets items to tap.
 */
package com.velranex.cihuiplus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.MicroCourseVideoActivity;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velranex.cihuiplus.adapter.MocreCouserPicAdapter;
import com.velranex.cihuiplus.model.MicroCourseWorkPicModle;
import com.velranex.cihuiplus.model.MicroCourseWorkPicResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

public class MicroCourseWorkListActivity extends BaseActivity {
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.title_line)
    TextView titleLine;
    @InjectView(R.id.top)
    RelativeLayout top;
    @InjectView(R.id.dubbingMaterial_level1_gridView)
    PullToRefreshGridView dubbingMaterialLevel1GridView;
    /**
     * Created on the first status 0 reply and reused afterwards, so later refreshes only replace
     * its list.
     */
    private MocreCouserPicAdapter listAd;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_micro_course_work_list);
    }

    @Override
    public void initBundleData() {

    }

    /**
     * Uses titleTextView and the grid, so the injected fields must already be bound when this
     * runs.
     */
    @Override
    public void initWeight() {
        titleTextView.setText(getResources().getString(R.string.mic_cousre));
        dubbingMaterialLevel1GridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down reruns the full request instead of paging.
                initData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            }
        });
        dubbingMaterialLevel1GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listAd is non-null here because the grid has no adapter, and so no items to tap,
                // until the same reply that creates listAd.
                MicroCourseWorkPicModle item = (MicroCourseWorkPicModle) listAd.getItem(position);
                startMicVideoAct(item);
            }
        });

    }

    /**
     * Copies the picked item into the model the video screen reads; examName fills both bookName
     * and videoName, and examId becomes workId.
     */
    private void startMicVideoAct(MicroCourseWorkPicModle item) {
        Intent intent = new Intent(this, MicroCourseVideoActivity.class);
        MicroCourseWorkModle workModle = new MicroCourseWorkModle();
        workModle.videoType = 1;
        workModle.bookName = item.examName;
        workModle.videoName = item.examName;
        workModle.vedioUrl = item.videoUrl;
        workModle.workId = item.examId;
        workModle.chooseTitle = item.chooseTitle;
        // The model is passed under the key "microcourse", which the receiving activity must read
        // with the same key.
        intent.putExtra("microcourse", workModle);
        startActivity(intent);
    }

    @Override
    public void initData() {
        // Parameter order matters: the student id comes first and the domain second, as the named
        // request expects.
        LinkedList<String> lis = new LinkedList<>();
        lis.add(AccentZSharedPreferences.getStuId(this));
        lis.add(AccentZSharedPreferences.getDomain(this));
        requestGetNetData("findVideoListForDc100p", lis);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // Only replies for this request are handled; other tags are ignored.
        if (tag.equals("findVideoListForDc100p")) {
            Log.e("xBaseActivity", "onNetSuccess: =" + result);
            MicroCourseWorkPicResult picResult = Commutil.useJsonReader(result, MicroCourseWorkPicResult.class);
            if (picResult != null) {
                // A parsed reply with any status other than 0 is treated like a failed parse and
                // shows the same network toast.
                if (picResult.status == 0) {
                    if (listAd == null) {
                        listAd = new MocreCouserPicAdapter(this, picResult.result);
                        dubbingMaterialLevel1GridView.setAdapter(listAd);
                    } else {
                        // Later replies keep the existing adapter and replace only its data, so
                        // the grid is not reset.
                        listAd.setListData(picResult.result);
                    }
                } else {
                    ToastUtils.showBigToast(this, getResources().getString(R.string.network_not_good));
                }
            } else {
                ToastUtils.showBigToast(this, getResources().getString(R.string.network_not_good));
            }
            // Runs for success and both failure branches, so the spinner stops whatever the parse
            // result.
            dubbingMaterialLevel1GridView.onRefreshComplete();
        }
    }
    /**
     * Ignores the tag: any failed request stops the refresh and shows the network toast.
     */
    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        dubbingMaterialLevel1GridView.onRefreshComplete();
        ToastUtils.showBigToast(this, getResources().getString(R.string.network_not_good));
    }



    /**
     * Bound by the injector's debounced listener; only the back button reaches it, and it closes
     * the screen.
     */
    @OnClick(R.id.back_imgView)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                finish();
                break;
        }
    }
}
