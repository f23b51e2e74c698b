/*
 * Shows the outcome of a word-recognition practice round and offers the next step. initBundleData
 * reads the round result, the task description and the wrong word ids from the launching intent.
 * initWeight then shows error rate, mastery and score, and compares the result with the task's
 * pass mode and pass line. Based on that comparison it calls setCompleteTaskView, which offers a
 * return to the task list plus a report or the next exercise, or setContinueLearningView, which
 * sends the user back to practice. Leaving goes through onBackPressed, which posts a task-list
 * event on EventBus and may ask for confirmation first.
 */
package com.raltadex.accentz2.word;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.AddWordToBook;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.HwWordFinish;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.DanciUtil;
import com.raltadex.ycode.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import net.sourceforge.simcpux.MyLog;

/**
 * 生词简认识达标结果展示界面
 */
public class WordRecognitionResultActivity extends BaseActivity {

    /**
     * The injector casts each looked-up view to the declared field type, so these types must match
     * the views under these ids in the layout.
     */
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.right_view)
    TextView rightView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.title_line)
    TextView titleLine;
    @InjectView(android.support.design.R.id.top)
    RelativeLayout top;//头部背景

    //动物动画
    @InjectView(R.id.iv_anry_dong)
    ImageView ivAnryDong;
    @InjectView(R.id.fl_anry)
    FrameLayout flAnry;//动物图


    //星星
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
    @InjectView(R.id.ll_tishi)
    LinearLayout lltishi;

    @InjectView(R.id.tv_word_hw2)
    TextView tvWordHw2;
    @InjectView(R.id.tv_word_hw3)
    TextView tvWordHw3;
    @InjectView(R.id.tv_word_hw4)
    TextView tvWordHw4;
    @InjectView(R.id.ll_tv_content)
    LinearLayout llTvContent;
    /**
     * Secondary action button: it is hidden when more practice is needed and becomes a
     * return-to-task-list button when the task is met.
     */
    @InjectView(R.id.prictice_start_leanrn_again)
    Button pricticeStartLeanrnAgain;
    /**
     * Primary action button; setContinueLearningView or setTaskView replaces its listener, and
     * onBackPressed reads its text to decide whether to confirm leaving.
     */
    @InjectView(R.id.btn_word_finins)
    Button btnWordFinins;


    @InjectView(R.id.tv_report)
    TextView tvReport;

    @InjectView(R.id.errorReview_btn)
    Button errorReviewBtn;

    /**
     * Round result from the intent. initWeight reads its rates, score and word counts, setTaskView
     * reads allExercises, and the next-step buttons use its nested CouserTaskMode.
     */
    private HwWordFinish hwWordfinish;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    AlertDialog dialogTrain;
    /**
     * Its passMode and passLine choose the pass rule, and its taskStepId builds the task-list URL.
     */
    private CouserTaskMode wordRecognitionTaskMode; //从生词简任务列表中传来的信息

    /**
     * Only forwarded to AddWordToBook by the error review button; it is null if the intent carried
     * no wordIds extra.
     */
    private String mWrongWordIds; //错词列表
    @Override
    public void initLayout() {
        setContentView(R.layout.wordhwfinish);
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        //接收任务做完传过来的错误单词id集合
        mWrongWordIds = intent.getStringExtra("wordIds");
        // The casts require these extras to be HwWordFinish and CouserTaskMode objects; an extra
        // of any other type throws ClassCastException here.
        hwWordfinish = (HwWordFinish) intent.getSerializableExtra("HwWordFinish");
        wordRecognitionTaskMode = (CouserTaskMode) intent.getSerializableExtra("wordRecognitionTaskMode");
        MyLog.i(getClass().getName(), "传过来的hwWordfinish" + hwWordfinish);
    }


    /**
     * Reads the fields that initBundleData set, so it has to run after that method. Any exception
     * inside the try stops the remaining setup and leaves the later views as the layout defines
     * them.
     */
    @Override
    public void initWeight() {
        try {
            // The right-hand title view and the error review button are hidden here, and nothing
            // in this class shows them again.
            rightView.setVisibility(View.GONE);
            errorReviewBtn.setVisibility(View.GONE);
            titleTextView.setText(this.getString(R.string.wordRecognition));
            titleTextView.setCompoundDrawables(null, null, null, null);
            tvReport.setText(this.getString(R.string.practiceSummary));
            // The hint row and all six star images are made visible whatever the result is.
            lltishi.setVisibility(View.VISIBLE);
            star1.setVisibility(View.VISIBLE);
            start2.setVisibility(View.VISIBLE);
            start3.setVisibility(View.VISIBLE);
            star1Right.setVisibility(View.VISIBLE);
            start2Right.setVisibility(View.VISIBLE);
            start3Right.setVisibility(View.VISIBLE);
            MyLog.i(getClass().getName(), hwWordfinish.toString());
            MyLog.i(getClass().getName(), wordRecognitionTaskMode.toString());
            tvWordHw2.setText("错误率：" + hwWordfinish.errorRate);
            tvWordHw3.setText("掌握度：" + hwWordfinish.mastery);
            tvWordHw4.setText("累计分数：" + hwWordfinish.addScore);
            // Each value's text and the fowllo_result_lv color go through setTextviewColor to
            // Commutil.setBlodTextandblod; adding an empty string turns each value into the String
            // that method takes.
            setTextviewColor(tvWordHw2, hwWordfinish.errorRate + "", getResources().getColor(R.color.fowllo_result_lv));
            setTextviewColor(tvWordHw3, hwWordfinish.mastery + "", getResources().getColor(R.color.fowllo_result_lv));
            setTextviewColor(tvWordHw4, hwWordfinish.addScore + "", getResources().getColor(R.color.fowllo_result_lv));

            //判断本级达标要求的完成模式，1：按背诵次数达标；3：按掌握词数达标；4：按正确率达标
            if (wordRecognitionTaskMode != null && hwWordfinish != null) {
                // Each case first writes the pass standard into completionCriteriaTView, passing
                // passLine as the key and blue4 as the color to StringUtils.setColor4Key, and then
                // picks one of the two button layouts. Any other passMode leaves tvWordHw1 and
                // both buttons as they are.
                switch (wordRecognitionTaskMode.passMode) {
                    case "1":
                        String completeStandardString = this.getString(R.string.wordRecognition_passMode_times_standard, wordRecognitionTaskMode.passLine);
                        completionCriteriaTView.setText(StringUtils.setColor4Key(completeStandardString, wordRecognitionTaskMode.passLine, this.getResources().getColor(R.color.blue4)));

                        // In mode 1 the only path to completion is noPracticeWord 0 together with
                        // completeTimes 0. For example, noPracticeWord 0 with completeTimes 2
                        // shows times_result2 and the continue-learning buttons.
                        int currentTimes = hwWordfinish.completeTimes;
                        if (hwWordfinish.noPracticeWord > 0) {//按背诵次数达标，但还有单词没学：点击再次学习按钮
                            String contentString = this.getString(R.string.wordRecognition_passMode_times_result, currentTimes, hwWordfinish.noPracticeWord);
                            tvWordHw1.setText(StringUtils.setColor4Key(contentString, hwWordfinish.noPracticeWord + "", this.getResources().getColor(R.color.blue4)));

                            setContinueLearningView(hwWordfinish);
                        } else {//全部单词全都掌握
                        	// Runs as soon as no word is left unpractised and before completeTimes
                        	// is checked, so it runs on both the completing path and the continue
                        	// path below.
                        	DanciUtil.removeUUID(this);
                            if (currentTimes == 0) {
                                tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_complete_result));
                                setCompleteTaskView(hwWordfinish);
                            } else {//按背诵次数达标，当前已背诵次数不是0
                                tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_times_result2, currentTimes));
                                setContinueLearningView(hwWordfinish);
                            }

                        }
                        break;
                    case "3":
                        String completeStandardString2 = this.getString(R.string.wordRecognition_passMode_wordCount_standard, wordRecognitionTaskMode.passLine);
                        completionCriteriaTView.setText(StringUtils.setColor4Key(completeStandardString2, wordRecognitionTaskMode.passLine, this.getResources().getColor(R.color.blue4)));
                        // Compares completeWord with the int that StringUtils.toInt returns for
                        // passLine. If that int is 10, completeWord 12 completes the task, while 9
                        // shows wordCount_result with completeWord and noPracticeWord.
                        if (hwWordfinish.completeWord >= StringUtils.toInt(wordRecognitionTaskMode.passLine)) {
                            tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_complete_result));
                            setCompleteTaskView(hwWordfinish);
                            // Unlike mode 1, removeUUID runs here only on the completing path,
                            // after the completed view is set up.
                            DanciUtil.removeUUID(this);
                        } else {
                            tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_wordCount_result, hwWordfinish.completeWord, hwWordfinish.noPracticeWord));
                            setContinueLearningView(hwWordfinish);
                        }
                        break;
                    case "4":
                        // The displayed standard gets a % appended, while setColor4Key below
                        // receives passLine without it as the key.
                        String completeStandardString3 = this.getString(R.string.wordRecognition_passMode_correctRate_standard, wordRecognitionTaskMode.passLine + "%");

                        completionCriteriaTView.setText(StringUtils.setColor4Key(completeStandardString3, wordRecognitionTaskMode.passLine, this.getResources().getColor(R.color.blue4)));
                        // An empty mastery or pass line can't be compared, so the screen falls
                        // back to correctRate_result2 and the continue path.
                        if (TextUtils.isEmpty(hwWordfinish.mastery) || TextUtils.isEmpty(wordRecognitionTaskMode.passLine)) {
                            tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_correctRate_result2));
                            setContinueLearningView(hwWordfinish);
                        } else {
                            // Every % is removed from both values before parsing, so mastery "85%"
                            // and passLine "80" become "85" and "80". A pass line sent with a % is
                            // handled the same way.
                            String completeRate = hwWordfinish.mastery.replace("%", "");
                            String standardRate = wordRecognitionTaskMode.passLine.replace("%", "");
                            // The comparison uses >=, so a rate equal to the line completes the
                            // task.
                            if (StringUtils.toInt(completeRate) >= StringUtils.toInt(standardRate)) {
                                tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_complete_result));
                                setCompleteTaskView(hwWordfinish);
                                DanciUtil.removeUUID(this);
                            } else {
                                if (hwWordfinish.noPracticeWord > 0) {//按正确率达标，但还有单词没学
                                    tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_correctRate_result, hwWordfinish.completeWord, hwWordfinish.noPracticeWord));
                                    setContinueLearningView(hwWordfinish);
                                } else {
                                    // When every word has been practised but the rate is still
                                    // under the line, only the general correctRate_result2 text is
                                    // shown, without word counts.
                                    tvWordHw1.setText(this.getString(R.string.wordRecognition_passMode_correctRate_result2));
                                    setContinueLearningView(hwWordfinish);
                                }
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed; the activity stays open with whatever views were set up
            // before the failure.
            e.printStackTrace();
        }


    }

    /**
     * 不达标就是继续学习按钮
     * pricticeStartLeanrnAgain 隐藏
     * btnWordFinins  继续学习
     * @param hwWordfinish
     */
    private void setContinueLearningView(HwWordFinish hwWordfinish) {
        // Hides the second button and shows btnWordFinins without changing its text; onBackPressed
        // later relies on that text to decide whether to confirm.
        pricticeStartLeanrnAgain.setVisibility(View.GONE);
        btnWordFinins.setVisibility(View.VISIBLE);
        btnWordFinins.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Hands WordDanciHomeWork the jumpFrom marker and the unchanged task object under
                // CouserTaskModeList, then finishes so this screen is not left on the back stack.
                intent.putExtra("jumpFrom","jump_from_recognition_cs_kind");
                intent.putExtra("CouserTaskModeList", wordRecognitionTaskMode);
                intent.setClass(WordRecognitionResultActivity.this, WordDanciHomeWork.class);
                WordRecognitionResultActivity.this.startActivity(intent);
                WordRecognitionResultActivity.this.finish();
            }
        });
        // The anry_word_pj drawable marks a task that is not yet met, and setCompleteTaskView uses
        // anry_word_work for a met one.
        setAnryAnim(R.drawable.anry_word_pj);

    }

    /**
     * 达标的话就是返回任务列表，以及查看报告或下一个练习
     * pricticeStartLeanrnAgain 返回任务列表
     * btnWordFinins  查看报告或下一个练习
     * @param hwWordfinish
     */
    private void setCompleteTaskView(HwWordFinish hwWordfinish) {
        //返回任务列表

        pricticeStartLeanrnAgain.setText(this.getString(R.string.returnToTaskList));
        // Returning to the task list posts a renwuliebiao event carrying the task-list URL and
        // then finishes; if the task object or its taskStepId is missing, the click does nothing.
        pricticeStartLeanrnAgain.setVisibility(View.VISIBLE);
        pricticeStartLeanrnAgain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wordRecognitionTaskMode != null) {
                	//跳到单词简任务列表
                	if(!TextUtils.isEmpty(wordRecognitionTaskMode.taskStepId)){
                		// The URL is the stored school URL, then the stored domain, then
                		// gotoUnitTaskList.action with taskStepId as its only query parameter; for
                		// taskStepId 42 it ends in /gotoUnitTaskList.action?taskStepId=42.
                		String url = AccentZSharedPreferences.getSchoolUrl(WordRecognitionResultActivity.this) + AccentZSharedPreferences.getDomain(WordRecognitionResultActivity.this) + 
                		 "/gotoUnitTaskList.action?taskStepId=" + wordRecognitionTaskMode.taskStepId;
                 		Log.e("WXT","类名===WordRecognitionResultAc===方法名===onClick: ===283");

                 		 // The page is not opened here; the URL goes to any subscriber on the
                 		 // default EventBus that handles the renwuliebiao tag.
                 		 EventBus.getDefault().post(new EventBusMode("renwuliebiao",url));
                        WordRecognitionResultActivity.this.finish();
                	}
                }
            }
        });

        // setTaskView replaces the label and listener of btnWordFinins, so after this call the
        // button reads viewReport or nextExercise.
        setTaskView(hwWordfinish.allExercises);
        setAnryAnim(R.drawable.anry_word_work);

    }

    /**
     * 设置动画
     */
    private void setAnryAnim(int resid) {
        // The resource must be an animation list, because the background is cast to
        // AnimationDrawable; any other drawable throws ClassCastException on the next line.
        ivAnryDong.setBackgroundResource(resid);
        AnimationDrawable anim = (AnimationDrawable) ivAnryDong.getBackground();
        anim.start();
    }


    /**
     * allExercises equal to "1" selects the view-report button; any other value, including null,
     * selects the next-exercise button.
     */
    private void setTaskView(String allExercises) {
        if ("1".equals(allExercises)) {//说明任务列表结束
            btnWordFinins.setText(this.getString(R.string.viewReport));
            btnWordFinins.setVisibility(View.VISIBLE);
            btnWordFinins.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                	if (wordRecognitionTaskMode != null) {
                	//跳到单词简任务列表
                	if(!TextUtils.isEmpty(wordRecognitionTaskMode.taskStepId)){
                		String url = AccentZSharedPreferences.getSchoolUrl(WordRecognitionResultActivity.this) + AccentZSharedPreferences.getDomain(WordRecognitionResultActivity.this) + 
                		 "/gotoUnitTaskList.action?taskStepId=" + wordRecognitionTaskMode.taskStepId;
                 		Log.e("WXT","类名===WordRecognitionResultAc===方法名===onClick: ===324");
                 		
                 		 // Posts the task-list event, opens the report and then finishes; nothing
                 		 // happens if the task object or its taskStepId is missing.
                 		 EventBus.getDefault().post(new EventBusMode("renwuliebiao",url));
                 		 // The report is identified by the unitTestingId of the CouserTaskMode
                 		 // inside hwWordfinish, not by that of wordRecognitionTaskMode.
                 		 DanciUtil.goReport(WordRecognitionResultActivity.this, hwWordfinish.CouserTaskMode.unitTestingId);
                         WordRecognitionResultActivity.this.finish();
                	}
                	}

                }

            });

        } else {
            btnWordFinins.setText(this.getString(R.string.nextExercise));
            btnWordFinins.setVisibility(View.VISIBLE);
            btnWordFinins.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both the result and its nested CouserTaskMode must be present; otherwise the
                    // click is ignored and the screen stays open.
                    if (hwWordfinish != null && hwWordfinish.CouserTaskMode != null) {
                        // DanciUtil.nextMode receives the task object nested in the round result,
                        // not the one from the intent.
                        DanciUtil.nextMode(hwWordfinish.CouserTaskMode, WordRecognitionResultActivity.this);
                        WordRecognitionResultActivity.this.finish();
                    }

                }
            });

        }


    }


    @Override
    public void initData() {

    }


    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException error, String msg) {

    }

    /**
     * Wrapper so the three result labels share a single call to Commutil.setBlodTextandblod.
     */
    private void setTextviewColor(TextView tv, String selectss, int color) {
        Commutil.setBlodTextandblod(tv, selectss, color);
    }

    @OnClick({R.id.back_imgView, R.id.errorReview_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                // The back image behaves exactly like the system back key, including the event
                // post and the possible confirmation dialog.
                onBackPressed();
                break;
            case R.id.errorReview_btn:
                // Opens AddWordToBook and passes the wrong word ids received in the intent under
                // the PricticeResultWordIds key.
                startActivity(new Intent(this, AddWordToBook.class).putExtra("PricticeResultWordIds", mWrongWordIds));
                break;
        }
    }

    /**
     * Posts the renwuliebiao task-list event first, then either asks for confirmation or finishes,
     * so the event is posted even if the user later cancels. Any exception is printed and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
        	
           	// Same URL shape as the two task-list buttons: stored school URL, stored domain, then
           	// taskStepId.
           	String url = AccentZSharedPreferences.getSchoolUrl(this) + AccentZSharedPreferences.getDomain(this) + 
        		 "/gotoUnitTaskList.action?taskStepId=" + wordRecognitionTaskMode.taskStepId;
         		Log.e("WXT","类名===WordRecognitionResultAc===方法名===onBackPressed: 393");
         		
         		 EventBus.getDefault().post(new EventBusMode("renwuliebiao",url));
            //如果是没有达标，需要弹框提示
            if (getString(R.string.continueLearning).equals(btnWordFinins.getText().toString())) {
                // The confirmation appears only when the text of btnWordFinins equals the
                // continueLearning string. setTaskView relabels the button on the completed path,
                // so there back finishes at once, while setContinueLearningView keeps the label
                // from the layout.
                dialogTrain = TopImagDialog.showTwoBtnSetBtnTheme(WordRecognitionResultActivity.this, R.drawable.quit_anry_lan, this.getString(R.string.quilt_tupo_result),
                        this.getString(R.string.ok), R.drawable.round_rectangle_r20, R.color.blue4, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirm closes the dialog before finishing, so the dialog is not
                                // left showing over a finishing activity.
                                dialogTrain.dismiss();
                                finish();
                            }
                        }, this.getString(R.string.cancel), R.drawable.round_rectangle_r20_blue, R.color.white, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog; the screen stays open, though the
                                // task-list event has already been posted.
                                dialogTrain.dismiss();
                            }
                        });

            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
