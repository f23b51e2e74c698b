/*
 * Shows the student's picture-book homework list and reloads it from the server each time the
 * screen resumes or the top-right icon is tapped. getPicBookWorks sends the
 * "getPictureHomeworkList" request with the stored domain and student id, and the outcome is
 * handled in onNetSuccess or onNetError. A parsed reply either fills the shared adapter or swaps
 * in a fresh empty adapter. Empty or unparseable replies and network errors go through
 * getDataFail, which replaces the list with the vsAlert error panel when the device is offline.
 */
package com.raltadex.accentz2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.raltadex.accentz2.adapter.PicBookWorkAdapter;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

public class PicBookWorkActivity extends BaseActivity {

    @InjectView(R.id.back_imgView)
    ImageView home_sm;
    @InjectView(R.id.title_textView)
    TextView tv_title;
    @InjectView(R.id.right_view)
    ImageView upload_lessons;
    @InjectView(R.id.lv_data)
    PullToRefreshListView lvData;
    @InjectView(R.id.vs_alert)
    RelativeLayout vsAlert;
    @InjectView(R.id.tv_alertTitle)
    TextView tv_alertTitle;
    /**
     * Used only to post the delayed refresh completion from the pull listener.
     */
    private Handler handler;
    /**
     * Replaced by a new empty instance whenever the server reports no work, so stale rows
     * disappear; otherwise this same instance receives setList.
     */
    private PicBookWorkAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.item_work_renji);
    }

    @Override
    public void initBundleData() {
    }

    @Override
    public void initWeight() {
        handler = new Handler();
        tv_title.setText(getResources().getString(R.string.title_picbook_work));
        lvData.setVisibility(View.VISIBLE);
        adapter = new PicBookWorkAdapter(this);
        lvData.setAdapter(adapter);
        // Pulling is disabled, so the refresh listener below is registered but reloads come from
        // onResume and the right-hand icon.
        lvData.setMode(PullToRefreshBase.Mode.DISABLED);
        lvData.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                if (!checkNetWork()) {
                    // When offline, the refresh is ended 100 ms later through the handler instead
                    // of inside this callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvData.onRefreshComplete();
                        }
                    }, 100);
                    return;
                }
                getPicBookWorks();// 去服务器请求数据
            }
        });
        //返回
        home_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand icon serves as a manual reload button on this screen.
        upload_lessons.setVisibility(View.VISIBLE);
        upload_lessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * Returns false and shows a toast when NetworkUtils reports a negative state; any other value
     * counts as connected.
     */
    public boolean checkNetWork() {
        boolean netState1 = true;
        if (NetworkUtils.getNetWorkState(this) < 0) {
            ToastUtils.show(this, getResources().getString(R.string.error_network_tishi1));
            netState1 = false;
        }
        return netState1;
    }

    @Override
    public void initData() {
    }

    /**
     * Runs each time the activity comes to the foreground, so the list is fetched again after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        getPicBookWorks();
    }

    @Override
    public void onNetSuccess(String requestid, String result) {
        // Any earlier error panel is hidden and the list shown before parsing, so every reply that
        // reaches here restores the list view.
        vsAlert.setVisibility(View.GONE);
        lvData.setVisibility(View.VISIBLE);
        lvData.onRefreshComplete();
        // Despite its name, noWork means the reply was handled; it stays false when result is
        // empty, parses to null or throws, and that sends the flow to getDataFail.
        boolean noWork = false;
        try {
            MyLog.e("wxt", result);
            if (!TextUtils.isEmpty(result)) {
                GetPicBookWorksResponse response = gson.fromJson(result, GetPicBookWorksResponse.class);
                if (response != null) {
                    // Trace: result "0" takes the empty branch; any other result with a null list
                    // falls to the else branch; a non-null empty list also shows the no-work
                    // message; only a non-empty list reaches setList. When result is not "0", the
                    // outer test guarantees HomeWorkList is non-null, so size() cannot throw here.
                    if ("0".equals(response.result) || response.HomeWorkList != null) {
                        if ("0".equals(response.result) || response.HomeWorkList.size() == 0) {
                            adapter = new PicBookWorkAdapter(this);
                            lvData.setAdapter(adapter);
                            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.text_work_none));
                        } else {
                            adapter.setList(response.HomeWorkList);
                        }
                        noWork = true;
                    } else {
                        //没有数据
                        adapter = new PicBookWorkAdapter(this);
                        lvData.setAdapter(adapter);
                        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.text_work_none));
                        noWork = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!noWork) {
            getDataFail();
        }
    }

    @Override
    public void onNetError(String requestid, HttpException e, String result) {
        lvData.onRefreshComplete();
        getDataFail();
    }

    /**
     * Offline, checkNetWork shows its own toast first and then the error panel replaces the list;
     * online, only a toast is shown and the list stays visible.
     */
    private void getDataFail() {
        String errormsg = getResources().getString(R.string.get_failed_please_check);
        if (!checkNetWork()) {
            showErrorLayout(errormsg);
        } else {
            ToastUtils.show(getApplicationContext(), errormsg);
        }
    }

    /**
     * Shows the message both as a toast and in the alert panel, and hides the list until the next
     * successful reply.
     */
    private void showErrorLayout(String errormsg) {
        Toast.makeText(getApplicationContext(), errormsg, Toast.LENGTH_SHORT).show();
        tv_alertTitle.setText(errormsg);
        tv_alertTitle.setVisibility(View.VISIBLE);
        vsAlert.setVisibility(View.VISIBLE);
        lvData.setVisibility(View.GONE);
    }

    private void getPicBookWorks() {
        // With no connection, nothing is sent and the error panel is shown directly.
        if (NetworkUtils.checkNetworkConnection(PicBookWorkActivity.this)) {
            // Parameters are positional: the domain first, then the student id.
            LinkedList<String> params = new LinkedList<>();
            params.add(AccentZSharedPreferences.getDomain(this));
            params.add(AccentZSharedPreferences.getStuId(this));
            requestGetNetData("getPictureHomeworkList", params);
        } else {
            String errormsg = getResources().getString(R.string.network_anomalies);
            showErrorLayout(errormsg);
        }
    }
}
