/*
 * Requests the student's homework list with the domain and student id, keeps only the micro-course
 * entries, and lists the first lesson name of each. show fills works and names side by side, so a
 * tapped row's position picks the same entry from works. The tap copies that entry's first
 * homework and first lesson into a MicroCourseWorkModle and opens the video screen with it. The
 * title bar's right-hand view repeats the request.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.accentz2.model.LatestLesson;
import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.constant.Constant;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * The micro-course (微课) homework of the student's homework (getHomeWorks5PayV10, type 11); a row plays
 * its video.
 */
public class MicroCourseWorkActivity extends AccentZBaseActivity {

    /**
     * Kept in step with names: index i of each list refers to the same homework entry.
     */
    private final List<LatestInfo> works = new ArrayList<LatestInfo>();
    private final List<String> names = new ArrayList<String>();
    /**
     * Wraps names itself, so show only has to change that list and call notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_type_list);
        ((TextView) findViewById(R.id.title_textView)).setText("微课作业");
        findViewById(R.id.back_imgView).setOnClickListener(backListener_);
        findViewById(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWorks();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_homework_type_empty);
        ListView lv = (ListView) findViewById(R.id.lv_homework_type);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LatestInfo info = works.get(position);
                // show admits only entries whose first homework has at least one lesson, so both
                // get(0) calls find an element.
                LatestLesson lesson = info.showHomeWork.get(0).lessones.get(0);
                MicroCourseWorkModle modle = new MicroCourseWorkModle();
                modle.workId = Long.parseLong(info.id);
                modle.bookName = info.showHomeWork.get(0).bookName;
                modle.vedioUrl = lesson.vedioUrl;
                modle.videoName = lesson.lessonName;
                modle.videoType = Integer.parseInt(lesson.workType);
                Intent intent = new Intent(MicroCourseWorkActivity.this, MicroCourseVideoActivity.class);
                intent.putExtra("microcourse", modle);
                startActivity(intent);
            }
        });
        loadWorks();
    }

    private void loadWorks() {
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        // Parameters go in the order domain, then student id. Each reply, success or error, ends
        // in show, which replaces the whole list.
        new MyHttpUtil(this).requestGetNetData(UrlConstants.PHONE_HOMEWORRK_ONE, params, true, new MyHttpUtil.RequestNetDataListener() {
            @Override
            public void onNetSuccess(String tag, String result) {
                List<LatestInfo> list = null;
                try {
                    // If parsing throws, list stays null, and show then displays the data-error
                    // text passed below.
                    list = gson.fromJson(result, new TypeToken<List<LatestInfo>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                show(list, "数据异常，请刷新重试");
            }

            @Override
            public void onNetError(String tag, HttpException error, String msg) {
                // With a null error the notice says the teacher assigned no micro-course homework.
                // With an HttpException it reports a failed network connection.
                show(null, error == null ? "老师没有布置微课作业" : "网络连接失败，请刷新重试");
            }
        });
    }

    private void show(List<LatestInfo> list, String emptyText) {
        // Both lists are cleared first, so a refresh replaces the rows instead of adding
        // duplicates.
        works.clear();
        names.clear();
        if (list != null) {
            for (LatestInfo info : list) {
                // Putting the constant first means a null homeWorkType simply fails the test. For
                // example, a reply of three entries where only one is a micro-course homework with
                // a lesson yields one row.
                if (Constant.SMALL_WORK.equals(info.homeWorkType) && !info.showHomeWork.isEmpty()
                        && !info.showHomeWork.get(0).lessones.isEmpty()) {
                    works.add(info);
                    names.add(info.showHomeWork.get(0).lessones.get(0).lessonName);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // emptyText is used only when list is null, meaning the request or the parse failed. A
        // parsed list without micro-course entries gets the "no homework" text. The notice is
        // visible only while works is empty.
        tvEmpty.setText(list == null ? emptyText : "老师没有布置微课作业");
        tvEmpty.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
