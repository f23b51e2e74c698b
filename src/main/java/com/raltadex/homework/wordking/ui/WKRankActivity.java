/*
 * Loads a word-king match's ranking for one class and shows it in a fragment, filtered by a part
 * chosen with radio buttons. The class id starts as the first class of the extra and can change
 * through a spinner, which is shown only when there are two or more classes. initData, each class
 * change, and a pull in either direction send a request. Answers land in rankList, which showRank
 * hands to the fragment together with the current rank type. Switching the type re-shows the held
 * list without a request. showRank does nothing until the fragment's list exists, which is why
 * onResume calls it again.
 */
package com.raltadex.homework.wordking.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.homework.wordking.bean.WKClass;
import com.raltadex.homework.wordking.bean.WKRankBean;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Rank list of a word-king match ("matchId") for one of its classes ("classData"), by total or by
 * one of the three parts.
 */
public class WKRankActivity extends BaseActivity {

    private String matchId;
    private ArrayList<WKClass> classData;
    /**
     * Stays "" when no classes were passed, and is sent that way.
     */
    private String classId = "";
    /**
     * 0 is total; 1, 2 and 3 are the three parts, as set by the radio buttons.
     */
    private int rankType = 0;
    /**
     * Cleared and refilled on every answer or error, and handed to the fragment by showRank.
     */
    private final ArrayList<WKRankBean.WKRank> rankList = new ArrayList<WKRankBean.WKRank>();
    private WKRankFragment rankFragment;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_w_k_rank);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initBundleData() {
        matchId = getIntent().getStringExtra("matchId");
        classData = (ArrayList<WKClass>) getIntent().getSerializableExtra("classData");
        if (classData != null && !classData.isEmpty()) {
            // The first class is the default; an id of 12 becomes "12".
            classId = String.valueOf(classData.get(0).id);
        }
    }

    @Override
    public void initWeight() {
        ((TextView) findViewById(R.id.title_textView)).setText(R.string.hw_detail_title_wk_rank);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With a single class there is nothing to choose, so the spinner stays in its layout
        // state.
        if (classData != null && classData.size() > 1) {
            List<String> names = new ArrayList<String>();
            for (WKClass wkClass : classData) {
                names.add(wkClass.name);
            }
            Spinner spinner = (Spinner) findViewById(R.id.sp_wk_rank_class);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setVisibility(View.VISIBLE);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A Spinner also reports its initial selection. Because classId already holds
                    // the first class's id, that first call fails the check below and does not
                    // send a second request.
                    String selected = String.valueOf(classData.get(position).id);
                    if (!selected.equals(classId)) {
                        classId = selected;
                        loadRank();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        ((RadioGroup) findViewById(R.id.rg_wk_rank_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_wk_rank_bianshi) {
                    rankType = 1;
                } else if (checkedId == R.id.rb_wk_rank_tingxie) {
                    rankType = 2;
                } else if (checkedId == R.id.rb_wk_rank_gendu) {
                    rankType = 3;
                } else {
                    // Any other id, including -1 when the group is cleared, means total.
                    rankType = 0;
                }
                // Only re-shows the held list with the new type; no request is sent.
                showRank();
            }
        });

        rankFragment = new WKRankFragment();
        // Both pull directions reload the same full list; no page or offset is sent.
        rankFragment.setPullToRefresListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRank();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRank();
            }
        });
        // commit is asynchronous, so the fragment's list may not exist yet when showRank first
        // runs; hence the null check there.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_wk_rank, rankFragment).commit();
    }

    @Override
    public void initData() {
        loadRank();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRank();
    }

    private void loadRank() {
        ArrayList<String> params = new ArrayList<String>();
        // Positional: match id first, then class id; a missing match id is sent as "".
        params.add(matchId == null ? "" : matchId);
        params.add(classId);
        requestGetNetData(ActionConstants.WordChampion.WORD_CHAMPION_RANK, params);
    }

    private void showRank() {
        if (rankFragment.getRankList() != null) {
            rankFragment.setRankData(rankList, rankType);
            // Ends the pull-to-refresh indicator whether or not the data changed.
            rankFragment.getRankList().onRefreshComplete();
        }
    }

    @Override
    public void onNetSuccess(String action, String data) {
        WKRankBean bean = null;
        try {
            // Malformed JSON leaves bean null, which leads to the failure toast.
            bean = gson.fromJson(data, WKRankBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before the status check so a failed answer shows an empty list instead of the
        // previous class's rows.
        rankList.clear();
        if (bean != null && bean.status == 0) {
            // Status 0 without scoreData shows an empty list without a toast.
            if (bean.scoreData != null) {
                rankList.addAll(bean.scoreData);
            }
        } else {
            ToastUtils.show(this, getString(R.string.hw_detail_rank_failed));
        }
        showRank();
    }

    @Override
    public void onNetError(String action, HttpException error, String msg) {
        // On a network error, the held rows are dropped too, and the empty list is shown.
        rankList.clear();
        ToastUtils.show(this, getString(R.string.hw_detail_rank_failed));
        showRank();
    }
}
