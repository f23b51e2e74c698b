/*
 * Shows the student's reading tasks in a vertical list. Whenever the screen resumes, it sends a
 * "getLongReadTaskList" request with the domain and student id taken from shared preferences.
 * onNetSuccess parses the reply with Gson and fills a new adapter, and any failure shows the
 * network-anomaly toast. initWeight must run before the first reply arrives, because it creates
 * the adapter and the list view.
 */
package com.raltadex.homework.longtime.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.longtime.adapter.ReadTaskAdapter;
import com.raltadex.homework.longtime.bean.ReadingTaskData;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

//  阅读任务类
public class ReadingTaskActivity extends BaseActivity {
    /**
     * Created empty in initWeight, then replaced by a new instance on every successful load.
     */
    private ReadTaskAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_reading_task);
    }


    @Override
    public void initBundleData() {

    }


    @Override
    public void initWeight() {
        final TextView title_tv = (TextView) findViewById(R.id.title_textView);
        title_tv.setText(R.string.reading_task_title);

        final ImageView back_iv = (ImageView) findViewById(R.id.back_imgView);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView list_rv = (RecyclerView) findViewById(R.id.task_list_rv);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list_rv.setLayoutManager(linearLayoutManager);

        adapter = new ReadTaskAdapter(this);
        list_rv.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String result) {
        // The tag must match the one sent from onResume, so replies to other requests are ignored
        // here.
        if (tag.equals("getLongReadTaskList")) {
            ReadingTaskData readingTaskData = gson.fromJson(result, ReadingTaskData.class);
            // Only status 0 with a non-null info list counts as success. An empty body, which Gson
            // parses to null, or any other status falls through to the toast.
            if (readingTaskData != null && readingTaskData.status == 0 && readingTaskData.info != null) {
                // A fresh adapter is attached before addList, so rows from an earlier response are
                // dropped along with the old adapter.
                adapter = new ReadTaskAdapter(this);
                ((RecyclerView) findViewById(R.id.task_list_rv)).setAdapter(adapter);
                adapter.addList(readingTaskData.info);
            } else {
                ToastUtils.showBigToast(this, getString(R.string.register_network_anomaly)); //网络异常，请稍后再试！
            }
        }
    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        if (tag.equals("getLongReadTaskList")) {
            ToastUtils.showBigToast(this, getString(R.string.register_network_anomaly)); //网络异常，请稍后再试！
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is positional: domain first, then student id. The request depends on that
        // order.
        ArrayList<String> list = new ArrayList<>();
        String stuId = AccentZSharedPreferences.getStuId(this);
        String domain = AccentZSharedPreferences.getDomain(this);
        list.add(domain);
        list.add(stuId);

        // Runs on every resume, so returning to this screen reloads the task list.
        requestGetNetData("getLongReadTaskList", list);
    }
}
