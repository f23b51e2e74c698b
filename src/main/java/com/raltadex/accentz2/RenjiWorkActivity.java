package com.raltadex.accentz2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.raltadex.accentz2.adapter.BlackHomeWorkAdapter;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.constant.Constant;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * The man-machine dialogue (人机对话) homework of the student's homework list; a row opens the dialogue download.
 */
public class RenjiWorkActivity extends BaseActivity {

    private TextView tvEmpty;
    private ArrayList<BlackBoradWork> works = new ArrayList<BlackBoradWork>();
    private BlackHomeWorkAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_renji_work);
    }

    @Override
    public void initBundleData() {
    }

    @Override
    public void initWeight() {
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.im_home_title_renji);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWorks();
            }
        });
        tvEmpty = (TextView) findViewById(R.id.tv_renji_work_empty);
        ListView lvWorks = (ListView) findViewById(R.id.lv_renji_work);
        if (!"1".equals(AccentZSharedPreferences.getSchoolType(this))) {
            lvWorks.setBackgroundColor(getResources().getColor(R.color.im_home_blackboard_bg));
        }
        adapter = new BlackHomeWorkAdapter(works, this);
        lvWorks.setAdapter(adapter);
        lvWorks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setOnclickEvent(works.get(position));
            }
        });
    }

    @Override
    public void initData() {
        loadWorks();
    }

    private void loadWorks() {
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        requestGetNetData(UrlConstants.PHONE_HOMEWORRK_BLACK, params);
    }

    private void showWorks(List<BlackBoradWork> list) {
        works.clear();
        if (list != null) {
            for (BlackBoradWork work : list) {
                if (Constant.RENJI_DIALOG.equals(work.homeworkType) && work.homeworkInfo != null) {
                    works.add(work);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (works.isEmpty()) {
            showMessage(getString(R.string.im_home_renji_empty));
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void showMessage(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetSuccess(String action, String data) {
        try {
            List<BlackBoradWork> list = gson.fromJson(data, new TypeToken<List<BlackBoradWork>>() {
            }.getType());
            showWorks(list);
        } catch (Exception e) {
            e.printStackTrace();
            works.clear();
            adapter.notifyDataSetChanged();
            showMessage("数据异常，请刷新重试");
        }
    }

    @Override
    public void onNetError(String action, HttpException error, String msg) {
        if (error == null && "[]".equals(msg)) {
            showWorks(null);
        } else {
            works.clear();
            adapter.notifyDataSetChanged();
            showMessage(error == null ? "数据异常，请刷新重试" : "网络连接失败，请刷新重试");
        }
    }
}
