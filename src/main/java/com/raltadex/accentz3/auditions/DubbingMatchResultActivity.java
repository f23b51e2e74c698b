/*
 * Shows the current student's state in one dubbing match and offers the actions that fit that
 * state. Each onResume sends a match query keyed by matchId. The reply is parsed into matchResult
 * and matchInfo, and refreshMatchStateView then picks the visible buttons and message from
 * matchResult.result. Button clicks either open other screens or send enrolment or lesson-info
 * requests; every reply comes back through onNetSuccess and is routed by its tag string. Any
 * failed request stores its tag so the refresh button can resend it. Handlers that read matchInfo
 * need a query to have succeeded first.
 */
package com.raltadex.accentz3.auditions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.accentz2.kazeik.bean.PeiLessonsJsonResult;
import com.raltadex.accentz3.kazeik.bean.ShuttleItemBean;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.DubbingMatchResult;
import com.raltadex.ycode.ui.VideoPlayerActivity;
import com.raltadex.ycode.ui.WorkshopActivity;
import com.raltadex.ycode.utils.JsonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配音比赛详情页
 */

public class DubbingMatchResultActivity extends BaseActivity implements View.OnClickListener{
    HttpUtils utils;
    /**
     * Read from the "intent_matchId" extra and reused unchanged for every query, including the
     * refresh button and the retry in the failure dialog.
     */
    private String matchId;
    /**
     * Overwritten by every parse attempt, so it can hold a reply whose status was rejected.
     */
    private DubbingMatchResult matchResult=null;
    /**
     * Assigned only when a reply passes the status == 0 and non-null data check; a rejected reply
     * leaves the previous match info in place.
     */
    private DubbingMatchResult.DubbingMatchInfo matchInfo=null;

    ShuttleItemBean.ShuttleItem shuttleBean;
    String className;
    int index;

    private static final int REQUEST_SUCCESS = 100;
    /**
     * The only value refreshMatchStateView tests for; any other argument, including a real result
     * code, takes the success branch.
     */
    private static final int REQUEST_FAIL = -100;

    int matchStatus=-1;


    TextView tv_matchName;
    TextView tv_startDate;
    TextView tv_endDate;
    TextView tv_stateDescription;
    LinearLayout linLayout_stateDescription;
    Button btn_baoming;
    Button btn_performance;
    Button btn_bangdan;
    Button btn_ruwei;
    Button btn_join;
    Button btn_test;
    TextView tv_right;//右上角菜单文字

    RelativeLayout refreshReLayout;//刷新
    Button refreshBtn;

    /**
     * Tag of the most recent failed request, set in onNetError. It stays null until the first
     * error, so a refresh click before then matches no branch and does nothing.
     */
    private String requestTag;

    @Override
    public void initBundleData() {
        matchId=getIntent().getStringExtra("intent_matchId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume rather than once in initData means the state is re-read after
        // the user returns from enrolment, dubbing or list screens.
        getMatchResult(matchId);
    }

    /**
     * 解析比赛状态信息
     * @param matchResultJson
     */
    private void parseMatchResult(String matchResultJson) {
        try {
            // An empty body goes straight to the retry dialog without any attempt to parse it.
            if (TextUtils.isEmpty(matchResultJson)){
                showMatchResultFailDialog();
            }else {
                JsonUtils jsonUtils = JsonUtils.getInstance();
                matchResult = jsonUtils.getObject(matchResultJson, DubbingMatchResult.class);
                // A reply counts as usable only if it parsed, carries data, and has status 0.
                // Anything else, for example status 1 with data present, shows the dialog.
                if (matchResult != null && matchResult.data != null && matchResult.status == 0) {
                    matchInfo = matchResult.data;
                } else {
                    showMatchResultFailDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_dubbing_matchresult);
        ((AccentZApplication) getApplication()).addAuditions(this);
    }

    @Override
    public void initWeight() {
        utils=new HttpUtils();
        TextView tv_title = (TextView) findViewById(R.id.tv_title_text);
        tv_title.setText(getResources().getString(R.string.audition_match));
        findViewById(R.id.home_sm).setOnClickListener(this);//返回
        tv_right= (TextView) findViewById(R.id.tv_right);//右上方菜单文字
        tv_right.setOnClickListener(this);
        // Hidden until a result code that allows the top-right contestants shortcut makes it
        // visible.
        tv_right.setVisibility(View.INVISIBLE);

        tv_matchName= (TextView)findViewById(R.id.dubbingMatch_Name_tv);
        tv_startDate= (TextView)findViewById(R.id.dubbingMatch_startDate_tv);
        tv_endDate= (TextView)findViewById(R.id.dubbingMatch_endDate_tv);
        tv_stateDescription= (TextView)findViewById(R.id.dubbingMatch_stateDescription_tv);
        linLayout_stateDescription=(LinearLayout)findViewById(R.id.dubbingMatch_stateDescription_linLayout);

        btn_baoming= (Button) findViewById(R.id.dubbingMatch_baoming);
        btn_performance= (Button) findViewById(R.id.dubbingMatch_performance);
        btn_bangdan= (Button) findViewById(R.id.dubbingMatch_bangdan);

        btn_ruwei= (Button) findViewById(R.id.dubbingMatch_ruwei);
        btn_join= (Button) findViewById(R.id.dubbingMatch_join);
        btn_test= (Button) findViewById(R.id.dubbingMatch_test);

        refreshReLayout = (RelativeLayout) findViewById(R.id.rl_reflash);
        refreshBtn = (Button) findViewById(R.id.refresh_btn);

        //点击事件
        btn_baoming.setOnClickListener(this);
        btn_performance.setOnClickListener(this);
        btn_bangdan.setOnClickListener(this);
        btn_ruwei.setOnClickListener(this);
        btn_join.setOnClickListener(this);
        btn_test.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
    }

    /**
     * Takes either REQUEST_FAIL, which only reveals the refresh layout, or a match result code. On
     * the success path it dereferences matchResult and matchInfo, so both must be set;
     * onNetSuccess checks this before calling. A code that no branch lists leaves every button as
     * it was, but the name and dates are still filled in. Code 0 does not touch the description
     * block.
     */
    private void refreshMatchStateView(int result){
        //网络异常,显示刷新按钮

        if (REQUEST_FAIL==result){
            refreshReLayout.setVisibility(View.VISIBLE);

        }else {
            refreshReLayout.setVisibility(View.GONE);
            //查询是否报名
            if(matchResult.result==0){
                tv_right.setVisibility(View.INVISIBLE);
                btn_baoming.setVisibility(View.VISIBLE);
                btn_performance.setVisibility(View.GONE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);

            }else if (matchResult.result==1){
                tv_right.setVisibility(View.INVISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.VISIBLE);
                tv_stateDescription.setText("比赛尚未开始，请耐心等待。");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            }else if (matchResult.result==2) {
                // Match is open: both the formal join and the practice button are shown, and the
                // description block is hidden because there is nothing to explain.
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                //*参赛**正式参赛
                btn_join.setVisibility(View.VISIBLE);
                //* *试一试**参赛并试练
                btn_test.setVisibility(View.VISIBLE);

                linLayout_stateDescription.setVisibility(View.GONE);

            }else if (matchResult.result==-2) {
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                //*成绩*参赛成绩
                btn_performance.setVisibility(View.VISIBLE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                //试一试**参赛并试练
                btn_test.setVisibility(View.VISIBLE);
                tv_stateDescription.setText("你今日已参赛，现无比赛可用。");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            }else if (matchResult.result==3) {
                // Attempts are used up, so results are the only action.
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                //*成绩*参赛成绩
                btn_performance.setVisibility(View.VISIBLE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);
                //[成绩]可以,提示当期比赛可参赛次数已用完,请等候比赛结束
                tv_stateDescription.setText("参赛次数已用完，请等待比赛结束！");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            }else if (matchResult.result==4) {
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);
                tv_stateDescription.setText("海选比赛已结束，请耐心等待发榜。");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            }else if (matchResult.result==11) {
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                //试一试**参赛并试练
                btn_test.setVisibility(View.VISIBLE);
                tv_stateDescription.setText("今天没有比赛可以参加。");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            } else if (matchResult.result==9) {
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                //[排行]显示
                btn_bangdan.setVisibility(View.VISIBLE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);
                tv_stateDescription.setText("海选比赛已结束，现在可以查看榜单。");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            } else if (matchResult.result==5) {
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                //[排行]隐藏
                btn_bangdan.setVisibility(View.GONE);
                //[入围晋级]显示
                btn_ruwei.setVisibility(View.VISIBLE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);
                tv_stateDescription.setText("恭喜您进入了下一轮比赛，现在可以查看入围名单。");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            } else if (matchResult.result==-5) {
                tv_right.setVisibility(View.VISIBLE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                //[排行]隐藏
                btn_bangdan.setVisibility(View.GONE);
                //[入围晋级]显示
                btn_ruwei.setVisibility(View.VISIBLE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);
                tv_stateDescription.setText("很遗憾您没有入围下一轮比赛，下回要努力了哦！");
                linLayout_stateDescription.setVisibility(View.VISIBLE);

            }else if (matchResult.result==-6) {
                // GONE rather than INVISIBLE, so the shortcut also gives up its layout space in
                // this state.
                tv_right.setVisibility(View.GONE);
                btn_baoming.setVisibility(View.GONE);
                btn_performance.setVisibility(View.GONE);
                btn_bangdan.setVisibility(View.GONE);
                btn_ruwei.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_test.setVisibility(View.GONE);

                tv_stateDescription.setText("您没有进入本轮比赛！");
                linLayout_stateDescription.setVisibility(View.VISIBLE);
            }

            // Runs for every non-failure code, including ones no branch above handles.
            tv_matchName.setText(matchInfo.matchName);
            tv_startDate.setText("开始时间："+matchInfo.startTime);
            tv_endDate.setText("结束时间："+matchInfo.endTime);


        }

    }


    @Override
    public void onNetSuccess(String tag, String result) {
       // Enrolment reply. Only status "1" re-queries the match, so the view moves on from the
       // enroll state. The other listed statuses just show a toast. An unlisted status, an empty
       // status or non-JSON text does nothing visible.
       if (tag.equals("matchEnrollPy")){
           try {
               JSONObject resultJson = new JSONObject(result);
               String status = resultJson.optString("status");
               if (!TextUtils.isEmpty(status)) {
                   if (status.equals("1")) {
                       ToastUtils.show(this, "报名成功");
                       getMatchResult(matchId);
                   } else if (status.equals("2")) {
                       ToastUtils.show(this, "你所在的年级不在本次海选比赛范围内");
                   } else if (status.equals("-99")) {
                       ToastUtils.show(this, "服务器异常(状态值:-99)");
                   }
               }
           }catch (JSONException e){
               e.printStackTrace();
           }
       }else if (tag.equals("matchQueryMatchForPhonePy")){
           // parseMatchResult shows its own dialog on rejection. The guard below repeats its
           // acceptance test, so the view is redrawn only from an accepted reply.
           parseMatchResult(result);

           // 解析失败时已弹出提示框，不刷新界面
           if (!TextUtils.isEmpty(result) && matchResult != null && matchResult.data != null
                   && matchResult.status == 0 && matchInfo != null) {
               refreshMatchStateView(matchResult.result);
           }
       }else if ("showDubbingInfo".equals(tag)) {
           // Lesson info requested by the join button. Success opens the video player configured
           // for match dubbing.
           PeiLessonsJsonResult lessons = gson.fromJson(result, PeiLessonsJsonResult.class);
           if (lessons == null || lessons.data == null) {
               ToastUtils.show(DubbingMatchResultActivity.this, "获取比赛信息失败，请检查网络。");
           }else{
               // Stores 4 under the "dubbingType" preference before launching, so it is in place
               // when the player starts.
               AccentZSharedPreferences.setIntValue(DubbingMatchResultActivity.this, "dubbingType", 4);

               Intent intent = new Intent(DubbingMatchResultActivity.this, VideoPlayerActivity.class);

               intent.putExtra("videourl", lessons.data.flv);
               // Only the image URL has its spaces encoded, for example "a b.jpg" becomes
               // "a%20b.jpg"; the other URLs are passed as received.
               intent.putExtra("imgurl", lessons.data.imgUrl.replaceAll(" ", "%20"));
               intent.putExtra("xmlurl", lessons.data.urlPath);
               intent.putExtra("cname", lessons.data.cname);
               intent.putExtra("wavurl", lessons.data.wavNospeak);
               // Joins the book id and lesson id with an underscore, for example bookId 12 and id
               // 345 give "12_345".
               intent.putExtra("bookId_id", lessons.data.bookId + "_" + lessons.data.id);
               intent.putExtra("intent_dubbingRole", "2");
               // The role ids and match id come from matchInfo, which join could only reach after
               // a successful match query.
               intent.putExtra("intent_roleId", matchInfo.actorIds);
               intent.putExtra("intent_matchId", matchInfo.dubbingMatchId);
               startActivity(intent);
           }
      }else if("showEntriesAudForPhone".equals(tag)){

        }
    }


    /**
     * Every failed request takes this path, whatever its tag. It remembers the tag, shows the
     * refresh layout and shows a generic network toast.
     */
    @Override
    public void onNetError(String tag, HttpException exception, String message) {
        requestTag = tag;
        refreshMatchStateView(REQUEST_FAIL);
        ToastUtils.show(this, getString(R.string.network_anomalies));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //参赛成绩（右上方)
            case R.id.tv_right:
            //performance
            case R.id.dubbingMatch_performance:
                Intent performanceIntent=new Intent(this,DubbingMatchContestantsActivity.class);
                performanceIntent.putExtra("intent_matchId",matchInfo.dubbingMatchId);
                performanceIntent.putExtra("intent_contestantSum",matchInfo.count);
                startActivity(performanceIntent);
                break;
            //返回
            case R.id.home_sm:
                finish();
                break;
            //站内报名
            case R.id.dubbingMatch_baoming:
                baoMingDubbingMatch();
                break;
            //bangdan
            case R.id.dubbingMatch_bangdan: //排行榜
                // The leaderboard and shortlist cases open the same list screen. They differ only
                // in the "intent_button" value passed with it.
                Intent baoMingIntent=new Intent(this,DubbingMatchCrunchiesListActivity.class);
                baoMingIntent.putExtra("intent_matchId",matchInfo.dubbingMatchId);
                baoMingIntent.putExtra("intent_matchName",matchInfo.matchName);
                baoMingIntent.putExtra("intent_button","dubbingMatch_bangdan");
                startActivity(baoMingIntent);
                break;
            //ruwei
            case R.id.dubbingMatch_ruwei: //入围榜单
                Intent ruweiIntent=new Intent(this,DubbingMatchCrunchiesListActivity.class);
                ruweiIntent.putExtra("intent_matchId",matchInfo.dubbingMatchId);
                ruweiIntent.putExtra("intent_matchName",matchInfo.matchName);
                ruweiIntent.putExtra("intent_button","dubbingMatch_ruwei");
                startActivity(ruweiIntent);
                break;
            //dubbingMatch_join
            case R.id.dubbingMatch_join:
                // Does not open the player directly. It requests lesson info, and the
                // "showDubbingInfo" reply in onNetSuccess starts the player.
                getFilmDubbing_videoInfo(matchInfo.dubbingInfoId);
                break;
            //dubbingMatch_test
            case R.id.dubbingMatch_test:
            // Practice opens the workshop screen with no extras and does not depend on match
            // state.
            Intent intent = new Intent(DubbingMatchResultActivity.this, WorkshopActivity.class);
            startActivity(intent);
            break;

            case R.id.refresh_btn:
                // Resends whichever request failed last. The refresh layout is hidden again only
                // when a later match query succeeds and redraws the view.
                if ("matchEnrollPy".equals(requestTag)) {
                    baoMingDubbingMatch();
                } else if ("matchQueryMatchForPhonePy".equals(requestTag)) {
                    getMatchResult(matchId);
                } else if ("showDubbingInfo".equals(requestTag)){
                    getFilmDubbing_videoInfo(matchInfo.dubbingInfoId);
                }
                break;
        }
    }

    /**
     * 如无法获取初始状态，则弹出提示框
     */
    private void showMatchResultFailDialog() {
        // Not cancellable by choice: one button finishes the activity, and the other re-sends the
        // query. That query can bring the dialog up again if it fails once more.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("获取比赛状态失败，请重新尝试！");
        builder.setPositiveButton("稍后获取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("立即获取", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getMatchResult(matchId);
            }
        });
        builder.show();
    }

    //获取比赛信息
    private void getMatchResult(String matchId){
        // The values are positional: student id, school id, then match id. requestHttp2 sends them
        // under the tag that onNetSuccess and the refresh button use for routing.
        LinkedList<String> values = new LinkedList<>();
        values.add(AccentZSharedPreferences.getStuId(this));
        values.add(AccentZSharedPreferences.getSchoolId(this));
        values.add(matchId);
        requestHttp2("matchQueryMatchForPhonePy", values, false);
    }

    //参赛获取配音信息
    private void getFilmDubbing_videoInfo(String dubInfoId) {
        LinkedList<String> values = new LinkedList<>();
        values.add(dubInfoId);
        requestHttp2("showDubbingInfo", values, false);
    }

    // 报名配音比赛
    private void baoMingDubbingMatch() {
        LinkedList<String> values = new LinkedList<>();
        values.add(AccentZSharedPreferences.getStuId(this));
        values.add(AccentZSharedPreferences.getSchoolId(this));
        // Uses the id from the loaded match info rather than the matchId field, so enrolment needs
        // a query to have succeeded first.
        values.add(matchInfo.dubbingMatchId);
        requestHttp2("matchEnrollPy", values, false);
    }

}
