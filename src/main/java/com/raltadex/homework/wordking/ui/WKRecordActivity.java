/*
 * Shows the current class's match history records in a pull-to-refresh list and opens the ranking
 * screen for a chosen match. initData sends the findW2mAlminghtyMatch request with the class id
 * prefix. onNetSuccess parses the reply into wkRecordBean and refreshes the adapter, and
 * onNetError reports failure. Pulling down repeats the request. The inner WKRecordAdapter reads
 * the shared wkRecordBean directly, so replacing that field and calling notifyDataSetChanged is
 * what updates the rows.
 */
package com.raltadex.homework.wordking.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.homework.wordking.bean.WKRecordBean;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velranex.etesttool.util.MyLog;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

public class WKRecordActivity extends BaseActivity
{
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.right_imgView)
    ImageView rightImgView;
    @InjectView(R.id.right_tView)
    TextView rightTView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.title_line)
    TextView titleLine;
    @InjectView(R.id.follow_title_s)
    RelativeLayout followTitleS;
    @InjectView(R.id.top)
    RelativeLayout top;
    @InjectView(R.id.rl_word_king_record_bg)
    RelativeLayout rlWordKingRecordBg;
    @InjectView(R.id.lv_word_king_record)
    PullToRefreshListView lvWordKingRecord;
    /**
     * Holds the latest successful reply. It stays null until the first one arrives, and getCount
     * treats null as an empty list.
     */
    private WKRecordBean wkRecordBean;
    /**
     * Created in initWeight and kept so that onNetSuccess can notify it.
     */
    private WKRecordAdapter mAdapter;

    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_word_king_record);
    }

    @Override
    public void initBundleData()
    {
    }

    @Override
    public void initWeight()
    {
        // Needs the injected views. The adapter starts with zero rows because wkRecordBean is
        // still null.
        titleTextView.setText(getResources().getString(R.string.title_wk_record));
        mAdapter = new WKRecordAdapter();
        lvWordKingRecord.setAdapter(mAdapter);
        lvWordKingRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Pull-down refresh re-runs the full request, including the progress dialog that
                // cannot be cancelled.
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {

            }
        });
    }

    @Override
    public void initData()
    {
        // onNetSuccess or onNetError closes this dialog.
        ShowDialogUtil.showProressNotCancel(this, "加载中...", false);
        LinkedList<String> mArrayList = new LinkedList<String>();
        String requestTag = "findW2mAlminghtyMatch";
        // The request carries one parameter, the part of the stored class id before the first '-';
        // for example "123-4" gives "123". A null id, or one whose split yields no parts, sends an
        // empty string instead.
        String classID = AccentZSharedPreferences.getClassId(this);
        if (classID != null)
        {
            String[] split = classID.split("-");
            if (split != null && split.length > 0)
            {
                mArrayList.add(split[0]);
            } else
            {
                mArrayList.add("");
            }
        } else
        {
            mArrayList.add("");
        }
        // The tag passed here is the one onNetSuccess checks before parsing.
        requestGetNetData(requestTag, mArrayList);
    }

    @Override
    public void onNetSuccess(String requestTag, String returnMsg)
    {
        ShowDialogUtil.closeProgress();
        // isSuccess stays false for any other tag, a null body, a non-zero status or a parse
        // exception, and each of those cases ends in onNetError with null arguments.
        boolean isSuccess = false;
        try
        {
            if ("findW2mAlminghtyMatch".equals(requestTag))
            {
                if (null != returnMsg)
                {
                    MyLog.e("wordking","getrecord:"+returnMsg);
                    WKRecordBean bean = gson.fromJson(returnMsg, WKRecordBean.class);
                    // Only status 0 counts as success. The bean replaces the old data before the
                    // adapter is notified, so getCount and getView read the new list.
                    if (bean != null && bean.status == 0)
                    {
                        isSuccess = true;
                        wkRecordBean = bean;
                        mAdapter.notifyDataSetChanged();
                        // The empty-state background is shown, with a toast, when data is null or
                        // empty; otherwise it is hidden.
                        if(wkRecordBean.data != null && wkRecordBean.data.size() != 0)
                        {
                            rlWordKingRecordBg.setVisibility(View.GONE);
                        }else
                        {
                            rlWordKingRecordBg.setVisibility(View.VISIBLE);
                            ToastUtils.show(getApplicationContext(),"暂无历史记录!");
                        }
                        // Stops the pull-to-refresh indicator; onNetError does the same on the
                        // failure path.
                        lvWordKingRecord.onRefreshComplete();
                    }
                }
            }
        } catch (Exception e)
        {
            // Resets isSuccess even if it was already set, so an exception thrown after the status
            // check still reports an error.
            isSuccess = false;
        }
        if (!isSuccess)
        {
            onNetError(requestTag, null, null);
        }
    }

    @Override
    public void onNetError(String requestTag, HttpException arg0, String msg)
    {
        // Closes the dialog and ends the refresh state so that a failed pull-down does not leave
        // the indicator spinning. arg0 and msg are not read.
        ShowDialogUtil.closeProgress();
        ToastUtils.show(getApplicationContext(),getResources().getString(R.string.network_error));
        lvWordKingRecord.onRefreshComplete();
    }
    @OnClick({R.id.back_imgView})
    public void onViewClick(View view)
    {
        // Only back_imgView is bound to this handler, through the @OnClick annotation and its
        // injector.
        switch (view.getId())
        {
            case R.id.back_imgView:
                onBackPressed();
                break;
        }
    }

    class WKRecordAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // A null bean or null data counts as zero rows, which also keeps getView from running
            // before the first reply.
            return (wkRecordBean != null && wkRecordBean.data != null) ? wkRecordBean.data.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // getCount reads the same list, so position is within range for the current data.
            final WKRecordBean.WKRecord wkRecord = wkRecordBean.data.get(position);
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in the tag, so injection runs once per
            // inflated row, not once per bind.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_list_word_king_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvWkRecordDate.setText(wkRecord.startTime + "至" + wkRecord.endTime);
            holder.tvWkRecordName.setText(wkRecord.matchName);
            holder.tvWkRecordMode.setText(wkRecord.types);
            // Both branches set visibility because a recycled row that was at position 0 would
            // otherwise keep bg_1 and bg_2 visible at another position.
            if(position == 0)
            {
                holder.bg_1.setVisibility(View.VISIBLE);
                holder.bg_2.setVisibility(View.VISIBLE);
            }else
            {
                holder.bg_1.setVisibility(View.GONE);
                holder.bg_2.setVisibility(View.GONE);
            }
            // The listener is set again on every bind so it captures this row's wkRecord; a
            // recycled view would otherwise open the previous match.
            holder.tvWkRecordToRank.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(WKRecordActivity.this, WKRankActivity.class);
                    // matchID is turned into a string by concatenation with an empty string before
                    // being put in the intent.
                    intent.putExtra("matchId",wkRecord.matchID+"");
                    intent.putExtra("classData",wkRecord.classIdAndName);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views. The constructor injects them from the inflated row through the
         * holder's ButterKnife injector.
         */
        class ViewHolder
        {
            @InjectView(R.id.tv_wk_record_date)
            TextView tvWkRecordDate;
            @InjectView(R.id.tv_wk_record_to_rank)
            TextView tvWkRecordToRank;
            @InjectView(R.id.tv_wk_record_name)
            TextView tvWkRecordName;
            @InjectView(R.id.tv_wk_record_mode)
            TextView tvWkRecordMode;
            @InjectView(R.id.bg_1)
            RelativeLayout bg_1;
            @InjectView(R.id.bg_2)
            TextView bg_2;
            ViewHolder(View view)
            {
                ButterKnife.inject(this, view);
            }
        }
    }
}
