/*
 * Lists the listening and speaking mock tests for the current student. onResume and the right
 * title button both call getMockInfo, which empties the adapter and requests
 * "getExamDefinedHomeworkListV2" with the domain and student id. onNetSuccess resets the local
 * mock homework table, parses a MockBean and shows its list. When the list is missing or empty it
 * shows the alert panel instead. onItemEvent opens OnlineMockActivity for the chosen entry.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.adapter.MockAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.LinkedList;

public class OnlineMockListActivity extends BaseActivity {

    @InjectView(R.id.ls_view)
    ListView lsListView;
    MockAdapter adapter;
    /**
     * Last parsed response. onItemEvent indexes into its list, so a tap needs a successful load
     * first.
     */
    MockBean bean;
    @InjectView(R.id.title_textView)
    TextView tv_title;
    @InjectView(R.id.vs_alert)
    RelativeLayout vsAlert;

    @Override
    public void initBundleData() {
    }

    @Override
    public void initWeight() {
        tv_title.setText("听说测评");
        adapter = new MockAdapter(this);
        lsListView.setAdapter(adapter);
        // The white rounded drawable is used as a 40-pixel gap between rows.
        lsListView.setDividerHeight(40);
        lsListView.setDivider(getResources().getDrawable(R.drawable.corner_all_white));
    }

    @OnClick({R.id.back_imgView, R.id.right_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.right_view:
                // Hides the alert panel before refetching. The list becomes visible again only on
                // success.
                vsAlert.setVisibility(View.GONE);
                getMockInfo();
                break;
        }

    }

    private void getMockInfo() {
        Utils.Loge(getClass(), "模考 -----  ");
        // Empties the list so that stale rows are not shown while the request is pending.
        adapter.setListData(new ArrayList());
        LinkedList<String> body = new LinkedList<String>();
        // The request body is ordered: domain first, then student id.
        body.add(AccentZSharedPreferences.getDomain(OnlineMockListActivity.this));
        body.add(AccentZSharedPreferences.getStuId(this));
        requestGetNetData("getExamDefinedHomeworkListV2", body);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMockInfo();
    }

    /**
     * i indexes bean.examDefinedHomeworkList, the same list handed to the adapter, so adapter
     * positions and indexes match.
     */
    public void onItemEvent(int i) {
        Intent intt = new Intent(this, OnlineMockActivity.class);
        intt.putExtra("mock", bean.examDefinedHomeworkList.get(i));
        startActivity(intt);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_mock_list);
    }

    /**
     * Swaps the list for the alert panel and shows msg under a fixed title.
     */
    private void initError(String msg) {

        TextView tv_alertBody = (TextView) this.findViewById(R.id.tv_alertBody);
        TextView tv_alertTitle = (TextView) this.findViewById(R.id.tv_alertTitle);
        tv_alertTitle.setText("提示");
        tv_alertBody.setText(msg);
        lsListView.setVisibility(View.GONE);
        vsAlert.setVisibility(View.VISIBLE);

    }


    @Override
    public void onNetSuccess(String tag, String result) {
        if (tag.equals("getExamDefinedHomeworkListV2")) {
            // The local mock homework table is reset before parsing, even when the response turns
            // out empty.
            DbManage.getInstance(OnlineMockListActivity.this).resetMockHomeWork();
            bean = Commutil.useJsonReader(result, MockBean.class);
            // A null bean, a null list and an empty list all lead to the same expired-test
            // message.
            if (bean != null && bean.examDefinedHomeworkList != null && !bean.examDefinedHomeworkList.isEmpty()) {
                adapter.setListData(bean.examDefinedHomeworkList);
                lsListView.setVisibility(View.VISIBLE);
                vsAlert.setVisibility(View.GONE);
            } else {
                initError("最新听说测评已过期，当前没有新的听说测评");
            }
        }
    }

    @Override
    public void onNetError(String tag, HttpException exception, String mag) {
        // A failed list request shows the alert panel. Failures for any other tag only show a
        // toast.
        if (tag.equals("getExamDefinedHomeworkListV2"))
            initError("获取听说测评列表失败，请尝试刷新");
        else
            ToastUtils.show(OnlineMockListActivity.this, "获取听说测评状态失败，请重试");
    }


}
