/*
 * Lists the student's answer-card homework and opens the download screen for the one chosen.
 * onCreate wires the title, the back and refresh buttons and the list, then registers on EventBus
 * and loads the list; the refresh button loads it again. The list comes from one request with
 * domain and stuId, parsed by gson into AssistantHomework items. An AssistantHomework posted on
 * the default EventBus arrives in onEventMainThread, which turns it into a HomeworkInfo for
 * MyHomeWorkDownloadActivity.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltadex.accentz2.adapter.AssistantHomeWorkListAdapter;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.model.AssistantHomework;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.constant.Constant;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The answer-card (教辅) homework (getAssistantHomeworkList); a lesson opens the homework download
 * with the homework.
 */
public class AssistantHomeWorkActivity extends AccentZBaseActivity {

    private AssistantHomeWorkListAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_type_list);
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.title_assistant);
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        findViewById(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWorks();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_homework_type_empty);
        adapter = new AssistantHomeWorkListAdapter(this);
        ((ListView) findViewById(R.id.lv_homework_type)).setAdapter(adapter);
        // Registered before the first load and kept until onDestroy, so a homework posted while
        // this screen exists opens its download.
        EventBus.getDefault().register(this);
        loadWorks();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadWorks() {
        ArrayList<String> params = new ArrayList<String>();
        // The request takes domain first, then stuId.
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        new MyHttpUtil(this).requestGetNetData(UrlConstants.ACTION_GET_ASSISTANT_HOMEWORK_LIST, params, true,
                new MyHttpUtil.RequestNetDataListener() {
                    @Override
                    public void onNetSuccess(String tag, String result) {
                        List<AssistantHomework> list = null;
                        try {
                            list = gson.fromJson(result, new TypeToken<List<AssistantHomework>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The old rows are cleared first, so a failed parse leaves the list empty
                        // rather than stale.
                        adapter.clearData();
                        if (list != null) {
                            adapter.addData(list);
                        }
                        tvEmpty.setText("数据异常，请刷新重试");
                        // The data-error text ("data error, please refresh and retry") shows only
                        // when parsing failed or gave null. An empty list hides the text and shows
                        // no rows.
                        tvEmpty.setVisibility(list == null ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onNetError(String tag, HttpException error, String msg) {
                        adapter.clearData();
                        // With no HttpException, the failure is taken as no homework ("the teacher
                        // set no answer-card homework"). With one, the text reports a network
                        // failure and asks for a refresh.
                        tvEmpty.setText(error == null ? "老师没有布置教辅作业" : "网络连接失败，请刷新重试");
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * greenrobot EventBus calls this on the main thread for each AssistantHomework posted to the
     * default bus. The download screen gets both the built HomeworkInfo and the homework itself;
     * lessonId takes the examId, and examType is the fixed "11".
     */
    public void onEventMainThread(AssistantHomework homework) {
        HomeworkInfo info = new HomeworkInfo();
        info.homeworkId = homework.id;
        info.bookId = homework.bookId;
        info.bookName = homework.bookName;
        info.examId = homework.examId;
        info.homeworkType = Constant.ANSWER_ASSISTANT;
        info.examType = "11";
        info.lessonId = homework.examId;
        info.lessonName = homework.lessonName;
        info.isFree = homework.isFree;
        Intent intent = new Intent(this, MyHomeWorkDownloadActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("assistant_homework", homework);
        startActivity(intent);
    }
}
