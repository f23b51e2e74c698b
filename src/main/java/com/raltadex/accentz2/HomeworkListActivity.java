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
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen listing the student's homework (PHONE_HOMEWORRK_BLACK) through BlackHomeWorkAdapter: back
 * and refresh in the title bar, an empty-list text, a row tap hands the homework to the adapter.
 * Subclasses pick the rows shown and the text of an empty list.
 */
public abstract class HomeworkListActivity extends BaseActivity {

    private TextView tvEmpty;
    private ArrayList<BlackBoradWork> works = new ArrayList<BlackBoradWork>();
    private BlackHomeWorkAdapter adapter;

    /** Whether a homework of the loaded list is shown; all are by default. */
    protected boolean isListed(BlackBoradWork work) {
        return true;
    }

    /** The text shown when no homework is listed. */
    protected abstract String emptyMessage();

    /**
     * Sets up back and refresh in the title bar and the list with its empty text; a school whose
     * type is not "1" gets the blackboard background behind the list.
     */
    protected ListView initWorkList(int emptyId, int listId) {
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
        tvEmpty = (TextView) findViewById(emptyId);
        ListView lvWorks = (ListView) findViewById(listId);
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
        return lvWorks;
    }

    protected void loadWorks() {
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        requestGetNetData(UrlConstants.PHONE_HOMEWORRK_BLACK, params);
    }

    private void showWorks(List<BlackBoradWork> list) {
        works.clear();
        if (list != null) {
            for (BlackBoradWork work : list) {
                if (isListed(work)) {
                    works.add(work);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (works.isEmpty()) {
            showMessage(emptyMessage());
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void showMessage(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /** Shows the homework list answer of loadWorks. */
    protected void onWorksLoaded(String data) {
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

    /** Shows a failed loadWorks: an answer "[]" is an empty list. */
    protected void onWorksFailed(HttpException error, String msg) {
        if (error == null && "[]".equals(msg)) {
            showWorks(null);
        } else {
            works.clear();
            adapter.notifyDataSetChanged();
            showMessage(error == null ? "数据异常，请刷新重试" : "网络连接失败，请刷新重试");
        }
    }
}
