/*
 * Shows the result of a word practice round from intent extras: time used, correct over total, the
 * wrong count and its percentage on a circular bar, and the stored error rate of the last ten
 * practices. Parts of three labels are recolored after their text is set. The header's
 * error-review link opens AddWordToBook with the wrong word ids. "Learn again" and "run again"
 * both pass through checkLoginUserToken, which may first ask a server task whether the user is
 * logged in elsewhere. Only after that check does doClick start the next screen and finish this
 * one. Page timing is reported to Umeng analytics on resume and pause.
 */
package com.raltadex.accentz2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.view.MyProgressBar;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;
import com.umeng.analytics.MobclickAgent;

public class Prictice_result_activity extends RaltadexBaseActivity implements View.OnClickListener {
    private Context mContext;

    private MyProgressBar cl_result_total_circle_process_value;
    private TextView mPricticeTime;
    private ImageView mBack;
    private TextView mPricticeCorrect;
    private TextView mTenTimesFalse;
    private Button prictice_start_leanrn_again;
    private Button prictice_start_run_again;

    /**
     * Read from preferences in findView and forwarded unchanged to WordDanciHomeWork.
     */
    private boolean isOpenSpeak=false;
    private String mCountTimes;
    private int mCountWords;
    private int mOtherWords;
    private int mCountRightWords;
    private int mCountWrongWords;
    private Button mCuoWuHuiGuBtn;
    private TextView right_view;
    private String mWrongWordIds;
    private TextView bt_false_rate;
    /**
     * This count and maxStudyTimes come from int extras (default 0) and are forwarded unchanged to
     * CountExerciseActivity.
     */
    private int finishStudyTimes=0;
    private int maxStudyTimes=0;// 最大练习次数
    private TextView false_shuzi;
    private TextView tv_total_shuzi;
    /**
     * Stays 0 when the "noWords" extra is missing or not a number; see the catch in initData.
     */
    private int noWords=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.prictice_result_activity);
        // findView must run first, because initData writes into the views it looks up and reads
        // preferences through the mContext it sets.
        findView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 在Resume中添加统计代码
         */
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 在onPause中添加统计代码
         */
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private TextView tv_title;

    private void findView() {
        mContext = this;
        tv_title = (TextView) findViewById(R.id.title_textView);
        right_view = (TextView) findViewById(R.id.right_view);
        // Header title is the word book name and the lesson name joined by "-".
        String name2 = Commutil.getWordBookName(getApplicationContext())
                + "-" + Commutil.getWordLessonName(getApplicationContext());
        tv_title.setText(name2);
        right_view.setText("错误回顾");
        right_view.setVisibility(View.VISIBLE);
        right_view.setOnClickListener(this);
        cl_result_total_circle_process_value = (MyProgressBar) findViewById(R.id.result_total_circle_process_value);
        mPricticeTime = (TextView) findViewById(R.id.tv_prictice_time);
        mPricticeTime = (TextView) findViewById(R.id.tv_prictice_time);
        mPricticeCorrect = (TextView) findViewById(R.id.tv_prictice_correct);
        mTenTimesFalse = (TextView) findViewById(R.id.tv_ten_times_false);
        false_shuzi=(TextView) findViewById(R.id.false_shuzi);
        tv_total_shuzi=(TextView) findViewById(R.id.tv_total_shuzi);
        prictice_start_leanrn_again = (Button) findViewById(R.id.prictice_start_leanrn_again);
        bt_false_rate = (TextView) findViewById(R.id.bt_false_rate);
        prictice_start_run_again = (Button) findViewById(R.id.prictice_start_run_again);
        mBack = (ImageView) findViewById(R.id.back_imgView);
        isOpenSpeak= AccentZSharedPreferences.isOpenSpeak(mContext);
        prictice_start_leanrn_again.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // This button does not use the shared onClick switch, but it goes through the same login
        // check with its own id.
        prictice_start_run_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLoginUserToken(Prictice_result_activity.this,R.id.prictice_start_run_again);
            }
        });
    }

    /**
     * "时间：" is three characters, so the range 3..length colors the whole time value after the
     * label.
     */
    private void setPricticeTimeColor() {
        //时间：之后的部分标红，从位置3到末尾
        String strJiaowu = mPricticeTime.getText().toString().trim();
        int showStrJiaowu = 3;
        int fromlen=strJiaowu.length();
        Commutil.setSomeTextColorToRed(mPricticeTime, strJiaowu,showStrJiaowu,fromlen,getResources().getColor(R.color.colorTextHome2));
    }
    /**
     * Colors only the correct count: for "正确：30/36", start 3 and end indexOf("/") = 5 cover "30".
     * The "/" is always present because initData builds the text with it.
     */
    private void setPricticeCorrectColor() {
        //正确：30/36 所在位置3-5
        String strJiaowu = mPricticeCorrect.getText().toString().trim();
        int showStrJiaowu = 3;
        int fromlen=strJiaowu.indexOf("/");
        Commutil.setSomeTextColorToRed(mPricticeCorrect, strJiaowu,showStrJiaowu,fromlen,getResources().getColor(R.color.colorTextHome2));
    }

    /**
     * The label before the value, "最近10次练习错误率：", is eleven characters, so the range 11..length
     * colors the percentage and its "%".
     */
    private void setTenTimesFalseColor() {
        //最近10次练习错误率：30% 所在位置11-14
        String strJiaowu =mTenTimesFalse.getText().toString().trim();
        int showStrJiaowu = 11;
        int fromlen=strJiaowu.length();
        Commutil.setSomeTextColorToRed(mTenTimesFalse, strJiaowu,showStrJiaowu,fromlen,getResources().getColor(R.color.colorTextHome2));
    }

    private void initData() {
        Intent it = this.getIntent();
        mWrongWordIds = it.getStringExtra("wordIds");
        // The "error", "useTime", "totalCoutnt" and "mTypeRightCount" extras must be present
        // numeric strings. Unlike noWords, a bad value here is not caught and onCreate fails.
        mCountWrongWords =Integer.valueOf(it.getStringExtra("error"));
        mCountTimes = Commutil.msecToSec(it.getStringExtra("useTime"));
        mCountWords = Integer.valueOf(it.getStringExtra("totalCoutnt"));
        mOtherWords = Integer.valueOf(it.getStringExtra("mTypeRightCount"));
        finishStudyTimes=getIntent().getIntExtra("finishStudyTimes", 0);
        maxStudyTimes=getIntent().getIntExtra("maxStudyTimes", 0);
        try {
            noWords=Integer.parseInt(getIntent().getStringExtra("noWords"));
        } catch (Exception e) {
            noWords=0;
            e.printStackTrace();
        }

        // Correct is derived from total minus wrong: total 36 and 6 wrong gives 30, shown as
        // "正确：30/36".
        mCountRightWords =mCountWords -mCountWrongWords;
        mPricticeTime.setText("时间：" + mCountTimes);
        mPricticeCorrect.setText("正确：" + mCountRightWords +"/"+mCountWords);
        mTenTimesFalse.setText("最近10次练习错误率：" + AccentZSharedPreferences.getLastTenScorePer(mContext) + "%");
        false_shuzi.setText(String.valueOf(mCountWrongWords));
        tv_total_shuzi.setText("总："+mCountWords);
        // Zero total skips the percentage call and shows 0%. Otherwise the text before "%" from
        // getMyBaifenbi must parse as an integer; "17%" gives progress 17.
        if (mCountWords!=0){
            String myBaifenbi = CommonUtil.getMyBaifenbi(mCountWrongWords, mCountWords);
            bt_false_rate.setText(myBaifenbi);
            cl_result_total_circle_process_value.setProgress(Integer.valueOf(
                    myBaifenbi.substring(0,myBaifenbi.indexOf("%"))));
        }else {
            bt_false_rate.setText("0%");
            cl_result_total_circle_process_value.setProgress(0);
        }


        // The coloring must come after the setText calls above, since each color helper reads the
        // label's current text.
        setPricticeTimeColor();
        setPricticeCorrectColor();
        setTenTimesFalseColor();

    }

    /**
     * Handles the back icon, the error-review link and "learn again"; "run again" has its own
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            // 错误回顾进加入本子
            case R.id.right_view:
                startActivity(new Intent(this, AddWordToBook.class).putExtra("PricticeResultWordIds", mWrongWordIds));
                break;
            case R.id.prictice_start_leanrn_again:
                checkLoginUserToken(this,R.id.prictice_start_leanrn_again);
                break;
            default:
                break;
        }
    }

    /**
     * When the is24K flag is off, the action runs at once. Otherwise a non-cancelable progress
     * dialog covers the GetPushMessageTask run with the student id and push device code. The
     * callback closes the dialog, then shows the conflict dialog if another login exists, or runs
     * the action.
     */
    private void checkLoginUserToken(final Activity act, final int doId){
        boolean is24K=AccentZSharedPreferences.getIs24K(Prictice_result_activity.this);
        if (is24K){
            String deviceId= AccentZSharedPreferences.getPushMessageCode(act);
            ShowDialogUtil.showProressNotCancel(act, "加载中", false);
            new GetPushMessageTask(act,AccentZSharedPreferences.getStuId(act),deviceId,
                    new GetPushMessageTask.OnCheckUserTokenListener() {
                        @Override
                        public void onCheckUserTokenResult(boolean isExistDiffLogin) {
                            ShowDialogUtil.closeProgress();
                            if (isExistDiffLogin){
                                CommonUtil.showConflictDialog(Prictice_result_activity.this);
                            }else {
                                doClick(doId);
                            }
                        }
                    }).execute();
        }else {
            doClick(doId);
        }
    }

    /**
     * Starts the next screen for the given button id and finishes this one; an unknown id does
     * nothing.
     */
    private void doClick(int doId){
        switch (doId) {
            case R.id.prictice_start_leanrn_again:
                Intent it = new Intent();
                it.setClass(this, WordDanciHomeWork.class);
                it.putExtra("jumpFrom", "from_Two_miniute_word");
                // Addition runs before concatenation, left to right: 36 + 4 + "" yields "40", not
                // "364".
                it.putExtra("mCountWords", mCountWords + mOtherWords + "");
                it.putExtra("isOpenSpeak", isOpenSpeak);
                // noWords arrived as a string extra but is forwarded as an int.
                it.putExtra("noWords",noWords);
                this.startActivity(it);
                finish();
                break;
            case R.id.prictice_start_run_again:
                Intent mIntent=new Intent();
                mIntent.setClass(this,CountExerciseActivity.class);
                mIntent.putExtra("finishStudyTimes", finishStudyTimes);
                mIntent.putExtra("maxStudyTimes", maxStudyTimes);
                this.startActivity(mIntent);
                finish();
                break;
            default:
                break;
        }
    }

}
