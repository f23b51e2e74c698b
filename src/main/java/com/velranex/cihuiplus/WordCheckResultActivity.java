/*
 * Shows the result of a word-check round and sends the learner to the next step. initBundleData
 * reads a DetectMode and an HwWordFinish from the launching intent. initWeight depends on those
 * fields to fill the three text lines and choose the visible buttons from allOver, testState and
 * reviseState. From there, the next step is one of three: reopen the check screen, post a report
 * or review URL over EventBus, or send a "getNewRoundId" request whose reply in onNetSuccess opens
 * the new round. Each path finishes this activity once it has moved on.
 */
package com.velranex.cihuiplus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.HwWordFinish;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.velranex.cihuiplus.model.DetectMode;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

public class WordCheckResultActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.right_view)
    TextView rightView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.iv_anry_dong)
    ImageView ivAnryDong;
    @InjectView(R.id.star_1)
    ImageView star1;
    @InjectView(R.id.star_1_right)
    ImageView star1Right;
    @InjectView(R.id.start_2)
    ImageView start2;
    @InjectView(R.id.start_2_right)
    ImageView start2Right;
    @InjectView(R.id.start_3)
    ImageView start3;
    @InjectView(R.id.start_3_right)
    ImageView start3Right;
    @InjectView(R.id.tv_word_hw1)
    TextView tvWordHw1;
    @InjectView(R.id.completionCriteria_tView)
    TextView completionCriteriaTView;
    @InjectView(R.id.tv_word_hw3)
    TextView tvWordHw3;
    @InjectView(R.id.prictice_start_leanrn_again)
    Button continueBtn;
    @InjectView(R.id.btn_word_finins)
    Button btnWordFinins;
    @InjectView(R.id.tv_report)
    TextView tvReport;
    /**
     * Supplies packageId, newPackageId and unitId to the report URL, the review URL, the new-round
     * request body and the continue path.
     */
    DetectMode detectMode;
    /**
     * Its flags choose the branch in setResultView, and its counts fill the text lines.
     */
    HwWordFinish wordCheckUploadResult;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_word_check_result);
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        // The extra keys "detectmode" and "uploadResult" must match the ones the launching screen
        // puts in the intent.
        detectMode = (DetectMode) intent.getSerializableExtra("detectmode");
        wordCheckUploadResult = (HwWordFinish) intent.getExtras().getSerializable("uploadResult");
    }

    @Override
    public void initWeight() {
        titleTextView.setText(R.string.fast_check);
        // All six star images are shown on every result, whatever the counts or error rate.
        star1.setVisibility(View.VISIBLE);
        start2.setVisibility(View.VISIBLE);
        start3.setVisibility(View.VISIBLE);
        star1Right.setVisibility(View.VISIBLE);
        start2Right.setVisibility(View.VISIBLE);
        start3Right.setVisibility(View.VISIBLE);

        setResultView();
    }

    /**
     * 界面赋值
     */
    private void setResultView() {
        // allOver is tested before testState, so an allOver of 0 shows the course-finished layout
        // even when testState or reviseState hold other values.
        if (wordCheckUploadResult.allOver == 0) {   //课程结束
            tvWordHw1.setText("太棒了，你已完成本次课程~");
            setline02Text(wordCheckUploadResult.completeWord, wordCheckUploadResult.noGraspWord);
            tvWordHw3.setText("这次课程共检测" + wordCheckUploadResult.totalNoGraspWord
                    + "个未掌握单词，共完成个性复习关卡" + wordCheckUploadResult.totalReviseMission + "关，复习报告已生成，快来看一下吧~ ");
            continueBtn.setVisibility(View.GONE);
            btnWordFinins.setVisibility(View.VISIBLE);
            btnWordFinins.setText(R.string.view_review_report);
            btnWordFinins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //前往复习报告
                    gotoReport();
                }
            });
        } else {
            //检查是否完成
            if (wordCheckUploadResult.testState == 1) { //本轮未完成
                // Only this branch writes the performance line through setline01Text; the other
                // branches set tvWordHw1 directly or not at all.
                setline01Text(wordCheckUploadResult.completeWord, wordCheckUploadResult.errorRate);
                setline02Text(wordCheckUploadResult.completeWord, wordCheckUploadResult.noGraspWord);
                // The cutoff counts the course-wide total. For example, a totalNoGraspWord of 20
                // passes 20 to setline03Text and shows both buttons, with btnWordFinins leading to
                // review; a total of 12 passes this round's noGraspWord and shows only continue.
                if (wordCheckUploadResult.totalNoGraspWord < 15) {    //未掌握单词不足15
                    setline03Text(wordCheckUploadResult.noGraspWord);
                    continueBtn.setVisibility(View.VISIBLE);
                    btnWordFinins.setVisibility(View.GONE);
                } else {  //未掌握单词超过15
                    setline03Text(wordCheckUploadResult.totalNoGraspWord);
                    continueBtn.setVisibility(View.VISIBLE);
                    btnWordFinins.setVisibility(View.VISIBLE);
                    btnWordFinins.setText(R.string.start_personalized_review);
                    btnWordFinins.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //前往个性化复习
                            gotoPersonReview();
                        }
                    });
                }
            } else if (wordCheckUploadResult.testState == 0) {    //本轮已完成
                // A testState other than 0 or 1 matches neither branch, so the lines and buttons
                // keep whatever the layout defines.
                tvWordHw1.setText("恭喜你，你已完成本轮检测！");
                setline02Text(wordCheckUploadResult.completeWord, wordCheckUploadResult.noGraspWord);
                // A reviseState of 1 sends the learner to review first. Any other value offers the
                // new round.
                if (wordCheckUploadResult.reviseState == 1) {   //复习未完成
                    tvWordHw3.setText("本轮复习还未完成哦，复习完成后即可开始新一轮的检测");
                    continueBtn.setVisibility(View.GONE);
                    btnWordFinins.setVisibility(View.VISIBLE);
                    btnWordFinins.setText(R.string.start_personalized_review);
                    btnWordFinins.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //前往个性化复习
                            gotoPersonReview();
                        }
                    });
                } else {  //检测、复习均完成
                    tvWordHw3.setText("本轮检测和复习都已完成，开始新一轮的检测吧~");
                    continueBtn.setVisibility(View.GONE);
                    btnWordFinins.setVisibility(View.VISIBLE);
                    btnWordFinins.setText(R.string.start_new_round_testing);
                    btnWordFinins.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //前往新一轮的检测
                            startNewRound();
                        }
                    });
                }
            }

        }
    }

    private void gotoReport() {
        // For example, a packageId of 7 and a unitId of 3 give
        // ".../gotoCourseReport.action?packageId=7&unitId=3" after the school URL and domain. The
        // values are appended without encoding.
        String gotourl = "gotoCourseReport.action";
        gotourl += "?packageId=" + detectMode.packageId + "&unitId=" + detectMode.unitId;
        String s = AccentZSharedPreferences.getSchoolUrl(this) + AccentZSharedPreferences.getDomain(this) + "/" + gotourl;
        // The URL is only posted under "enter_new_action" for an EventBus subscriber to open; this
        // activity then closes.
        EventBus.getDefault().post(new EventBusMode("enter_new_action", s));
        finish();
    }

    private void gotoPersonReview() {
        // Review uses newPackageId alone, with no unitId, so it opens the package prepared for
        // this round.
        String s = AccentZSharedPreferences.getSchoolUrl(this) + AccentZSharedPreferences.getDomain(this) + "/gotoCourseTesting.action?packageId=" + detectMode.newPackageId;
        EventBus.getDefault().post(new EventBusMode("enter_new_action", s));
        finish();
    }

    /**
     * Nothing loads at start. The only network call here comes from startNewRound.
     */
    @Override
    public void initData() {

    }


    @Override
    public void onNetSuccess(String tag, String result) {
        // Only the reply to the request tagged in startNewRound is handled; other tags are
        // ignored.
        if ("getNewRoundId".equals(tag)) {
            Log.e("WXT", "类名===" + WordCheckResultActivity.class.getSimpleName()+"==="  + "方法名===" + "onNetSuccess: " + "==" + result);
            DetectMode detectModenew = Commutil.useJsonReader(result, DetectMode.class);
            // Success needs both a parsed object and a status of "0". The new DetectMode, not the
            // old one, then opens the check screen; otherwise a toast appears and the learner
            // stays here.
            if (detectModenew != null && "0".equals(detectModenew.status)) {    //获取新一轮的packageId成功
                Commutil.gotoDetectAct(this, detectModenew);
                finish();
            } else {
                ToastUtils.show(this, getResources().getString(R.string.error_network_tishi1));
            }
        }
    }

    @Override
    public void onNetError(String tag, HttpException exception, String msg) {
        // The same message as a bad status, so a failed request also leaves the learner here to
        // try again.
        if ("getNewRoundId".equals(tag)) {
            ToastUtils.show(this, getResources().getString(R.string.error_network_tishi1));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The background is reset on every focus change, gaining or losing, so the animation
        // restarts each time. Starting it here instead of at setup means the view is attached to a
        // window by then. The cast requires anry_word_pj to be an animation-list drawable.
        ivAnryDong.setBackgroundResource(R.drawable.anry_word_pj);
        AnimationDrawable anim = (AnimationDrawable) ivAnryDong.getBackground();
        anim.start();
        super.onWindowFocusChanged(hasFocus);
    }


    private void startNewRound() {
        // Entries are matched by position, in this order: student id, old package id, new package
        // id, unit id.
        LinkedList<String> body = new LinkedList<>();
        body.add(AccentZSharedPreferences.getStuId(this));//0	student_id
        body.add(detectMode.packageId);//1	old_package_id
        body.add(detectMode.newPackageId);//2	new_package_id
        body.add(detectMode.unitId);//3	unit_id
        // The reply comes back through onNetSuccess or onNetError under this same tag.
        requestGetNetData("getNewRoundId", body);//	获取新一轮的packageId
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause are keyed by the same class name, so each
        // visible period is logged as one page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.back_imgView, R.id.prictice_start_leanrn_again})
    @Override
    public void onClick(View v) {
        // Only back and continue reach this method; btnWordFinins has its own listeners.
        switch (v.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.prictice_start_leanrn_again://检测还会继续
                // Continue reopens the check screen with the unchanged detectMode, so the learner
                // goes on with the same round.
                Commutil.gotoDetectAct(this, detectMode);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @param completeWord 这次检测的单词
     * @param errorRate    错误率
     */
    public void setline01Text(int completeWord, String errorRate) {
        // Under 10 checked words, only speed is commented on and errorRate is never parsed.
        if (completeWord < 10) {
            tvWordHw1.setText("速度相对较慢呢，加快一下吧");
        } else {
            // The "%" is removed before parsing, so "25%" becomes 25. Only whole-number percents
            // parse.
            int errorRateFloat = Integer.parseInt(errorRate.replace("%", ""));
            // The bands are 0, 1–9, 10–29, 30–49 and 50 and above. For example, 25 gets the "还不错"
            // message.
            if (errorRateFloat == 0) {
                tvWordHw1.setText("太棒啦，这次检测的单词全都认识呢~");
            } else if (errorRateFloat < 10) {
                tvWordHw1.setText("这次表现得非常棒,继续保持哦~");
            } else if (errorRateFloat < 30) {
                tvWordHw1.setText("这次表现得还不错呢~");
            } else if (errorRateFloat < 50) {
                tvWordHw1.setText("这次有一部分词还未掌握，要加油了哦~");
            } else {
                tvWordHw1.setText("看来有不少词还未掌握呢，要努力了哦~");
            }
        }
    }

    public void setline02Text(int completeWord, int noGraspWord) {
        // Zero unmastered words selects a wording without the second count.
        if (noGraspWord == 0) {
            completionCriteriaTView.setText("这次检测" + completeWord + "词，没有发现未掌握单词");
        } else {
            completionCriteriaTView.setText("这次已检测" + completeWord + "词，其中" + noGraspWord + "词未掌握");
        }
    }

    public void setline03Text(int noGraspWord) {
        // This 15 matches the cutoff in setResultView. Below it the message promises review
        // stages; at 15 or more it reports them as ready.
        if (noGraspWord < 15) {
            tvWordHw3.setText("当检测出未掌握的词超过15词后，我会智能生成复习关卡任务，继续检测吧~");
        } else {
            tvWordHw3.setText("目前共检测出" + noGraspWord + "个未掌握单词，已为你生成个性化复习关卡任务，快去复习吧~");
        }
    }
}
