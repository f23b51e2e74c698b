/*
 * Shows the outcome of one word-list level test and routes the student to the next step. The
 * WordCsModel from the intent decides the labels, the stars, the success or fail animation and the
 * yellow button's text, and doClick later reads that text back to continue a level, retest or open
 * the report. Confirming the grade dialog starts a chain of two requests: getTestIdNew fetches a
 * fresh test id, onNetSuccess then calls saveGrade, and that success calls gotoTest. A token check
 * can stand in front of the yellow button.
 */
package com.raltadex.accentz2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.WordCsModel;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.MediaUtils;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.DensityUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

/**
 * 界面说明
 * <p/>
 * 用于词表测单词之后的结果界面
 */
public class Word_cs_result extends BaseActivity {
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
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
    @InjectView(R.id.changer_suss_btn)
    ImageView changerSussBtn;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.tv_num)
    TextView tvNum;
    @InjectView(R.id.tv_rate)
    TextView tvRate;
    @InjectView(R.id.below_socre)
    TextView belowSocre;
    @InjectView(R.id.btn_yellow)
    Button btnYellow;
    /**
     * Result of the finished level, read from the intent; initWeight and most later steps read its
     * fields, so it must be set before initWeight runs.
     */
    private WordCsModel csResultModel;
    /**
     * Left and right star images for positions 1 to 3, filled in initWeight and indexed by
     * showStar as position minus 1.
     */
    private ImageView stars[];
    private ImageView rightStars[];
    /**
     * Cleared the first time startScoreAmimate plays a sound, so later focus changes replay the
     * animation without the voice.
     */
    private boolean playVoice = true;
    private String wordTHomeworkId;
    @InjectView(R.id.tv_report)
    TextView tvReport;

    @Override
    public void initLayout() {
        setContentView(R.layout.word_cihui_cs_result);
    }

    /**
     * Grade from the intent, 1 when absent; it seeds the grade dialog's preselection and is passed
     * on by gotoTest when a homework id exists.
     */
    private int grade = 1;

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        csResultModel = (WordCsModel) intent.getSerializableExtra("WordCsModel");
        grade = intent.getIntExtra("grade", 1);
        // Null or empty when the test is not homework; gotoTest uses that to decide which grade to
        // send.
        wordTHomeworkId = intent.getStringExtra("wThomeworkId");
    }

    @Override
    public void initWeight() {
        stars = new ImageView[3];
        stars[0] = star1;
        stars[1] = start2;
        stars[2] = start3;
        rightStars = new ImageView[3];
        rightStars[0] = star1Right;
        rightStars[1] = start2Right;
        rightStars[2] = start3Right;
        // Each line is written in full first, then the value part alone is passed, with the level
        // color, to Commutil.setBlodTextandblod together with the view.
        tvScore.setText("本级得分：" + csResultModel.Score + "分");
        tvNum.setText("本级正确数：" + csResultModel.passNum);
        tvRate.setText("本级正确率：" + csResultModel.passRate);
        Commutil.setBlodTextandblod(tvScore, csResultModel.Score + "分", getResources().getColor(R.color.chanlange_lv));
        Commutil.setBlodTextandblod(tvNum, csResultModel.passNum + "", getResources().getColor(R.color.chanlange_lv));
        Commutil.setBlodTextandblod(tvRate, csResultModel.passRate, getResources().getColor(R.color.chanlange_lv));
        // The chosen branch fixes the yellow button text, and doClick acts on that text:
        // test_again retests, go_on_for_word moves up a level, and reporting, set by the other
        // three branches, opens the report. isDorp is checked first, so a drop wins over the pass
        // flags.
        if (csResultModel.isDorp == 1) {
            this.lowLevelTest();
        } else {      //刷新本级
            if (csResultModel.isLastNum == 1) {     //已经是最低级过关
                lowLevelSucuss();
            } else if (csResultModel.isPass.equals("1") && csResultModel.isLastNum != 1) {  //普通高级刷新
                if (csResultModel.allPass.equals("1")) {    //本试卷全部过关
                    allTestSucuss();
                } else {    //本级过关
                    HighLevelTest();      //跳转高一级
                }
            } else {
                highLevelFail();
            }
        }
        // Levels 1 to 9 take a numeral from numChs at index levelId minus 1, e.g. levelId 3 gives
        // 三; any other level, such as 10 or 0, is shown as digits.
        String numChs[] = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二",};
        if (1 <= csResultModel.levelId && csResultModel.levelId <= 9) {
            titleTextView.setText(numChs[csResultModel.levelId - 1] + "级词表测试结果");
        } else {
            titleTextView.setText(csResultModel.levelId + "级词表测试结果");
        }
    }

    /**
     * Used when the student drops a level; the test_again label makes the button call gotoTest.
     */
    private void lowLevelTest() {
        belowSocre.setText(getResources().getString(R.string.word_cs_jieshu_fail_retry));
        btnYellow.setText(getResources().getString(R.string.test_again));
    }

    /**
     * 普级高级刷新
     */
    private void HighLevelTest() {
        belowSocre.setText(getResources().getString(R.string.word_cs_jieshu_sucuess));
        // Only this branch sets go_on_for_word, the label for which doClick opens the next level
        // with grade 1.
        btnYellow.setText(getResources().getString(R.string.go_on_for_word));
    }


    /**
     * 低级刷新获得最后一班这显示的布局
     */
    private void lowLevelSucuss() {
        belowSocre.setText(getResources().getString(R.string.word_cs_jieshu_sucuess));
        btnYellow.setText(getResources().getString(R.string.reporting));
    }

    /**
     * 所有题全过关
     */
    private void allTestSucuss() {
        belowSocre.setText(getResources().getString(R.string.word_cs_jieshu_sucuess_all));
        btnYellow.setText(getResources().getString(R.string.reporting));
    }

    /**
     * 高级刷新重新测试的布局
     */
    private void highLevelFail() {
        belowSocre.setText(getResources().getString(R.string.word_cs_jieshu_fail));
        btnYellow.setText(getResources().getString(R.string.reporting));
    }


    /**
     * Runs on every gain and every loss of focus, so the stars and the frame animation start again
     * each time, for example after a dialog closes; playVoice keeps the sound to once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        startScoreAmimate();
    }

    /**
     * Reveals star pair i, 1 to 3, after 100 + 100 × (4 − i) ms: i = 3 shows after 200 ms, i = 2
     * after 300 ms, i = 1 after 400 ms, so the stars appear from the third to the first.
     */
    private void showStar(final int i) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stars[i - 1].setVisibility(View.VISIBLE);
                rightStars[i - 1].setVisibility(View.VISIBLE);
            }
        }, 100 + 100 * (4 - i));
    }

    private void startScoreAmimate() {
        // Success look when isLastNum is 1 or isPass is "1", with all three star pairs revealed.
        if (csResultModel.isLastNum == 1 || (csResultModel.isPass.equals("1") && csResultModel.isLastNum != 1)) {
            ivAnryDong.setBackgroundResource(R.drawable.anry_word_cs_sucuss);
            showStar(1);
            showStar(2);
            showStar(3);
            changerSussBtn.setBackgroundResource(R.drawable.word_cs_sucess);
            tvReport.setBackgroundResource(R.drawable.result_report);
            if (playVoice) {
                playVoice = false;
                MediaUtils.playVoiceNotice(this, R.raw.cs_pass_notice);
            }
        } else {
            ivAnryDong.setBackgroundResource(R.drawable.anry_word_cs_fail);
            // On failure only the third pair is revealed, after both images are switched to the
            // gray star.
            stars[2].setBackgroundResource(R.drawable.start1_gray);
            rightStars[2].setBackgroundResource(R.drawable.start1_gray);
            showStar(3);
            changerSussBtn.setBackgroundResource(R.drawable.word_cs_fail);
            tvReport.setBackgroundResource(R.drawable.tiaozhan_fail);
            if (playVoice) {
                playVoice = false;
                MediaUtils.playVoiceNotice(this, R.raw.cs_fail_notice);
            }
        }
        // The cast requires the background set just above to be an AnimationDrawable, so both
        // anry_word_cs drawables must be animation lists.
        AnimationDrawable anim = (AnimationDrawable) ivAnryDong.getBackground();
        anim.start();
    }

    @Override
    public void initData() {
    }

    /**
     * Handles the two steps of the retest chain. For findAssessmentInitV2, status 0 stores testId
     * and goes on to saveGrade; for saveAssessmentGrade, status 0 goes to gotoTest. A non-zero
     * status or unparsable JSON goes to onNetError with the same tag.
     */
    @Override
    public void onNetSuccess(String tag, String result) {
        if ("findAssessmentInitV2".equals(tag)) {
            boolean isSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.optInt("status");

                if (status == 0) {
                    isSuccess = true;
                    // optLong gives 0 when testId is missing, which makes saveGrade and gotoTest
                    // fall back to csResultModel.testId.
                    mTestId = jsonObject.optLong("testId");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                ShowDialogUtil.closeProgress();
                saveGrade();
            } else {
                onNetError(tag, null, null);
            }
        } else if (tag.equals("saveAssessmentGrade")) {
            boolean isSuccess = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.optInt("status");
                if (status == 0) {
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isSuccess) {
                ShowDialogUtil.closeProgress();
                gotoTest();
            } else {
                onNetError(tag, null, null);
            }
        }
    }

    @Override
    public void onNetError(String tag, HttpException error, String errorMessage) {
        ShowDialogUtil.closeProgress();
        if ("saveAssessmentGrade".equals(tag)) {
            String errorMsg;
            if (NetworkUtils.checkNetworkConnection(this)) {
                errorMsg = "获取数据失败，请重试";
            } else {
                errorMsg = "获取数据失败，请检查您的网络环境后重试";
            }
            ToastUtils.show(this, errorMsg);
        }
    }

    private AlertDialog gradeDialog, selectGradeDialog;
    /**
     * Grade labels for grades 1 to 12; selectItem is a 0-based index into them and is sent as
     * selectItem + 1.
     */
    private String[] items = {"一年级", "二年级", "三年级", "四年级",
            "五年级", "六年级", "七年级", "八年级",
            "九年级", "十年级", "十一年级", "十二年级",};
    private int selectItem = 0;
    /**
     * 0 means no fresh test id has been fetched; while it is 0 the id from csResultModel is used
     * instead.
     */
    private Long mTestId = 0L;

    /**
     * Builds the grade confirmation dialog on the first call and reuses it afterwards, showing it
     * again only when hidden; Sure starts getTestIdNew, and the dialog stays up until gotoTest
     * dismisses it.
     */
    public void showSelectGradeDialog() {
        if (selectGradeDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_word_2min_test_select_grade, null);
            ImageView ivSelectGradeTop = (ImageView) view.findViewById(R.id.iv_dialog_select_grade_top);
            RelativeLayout rlSelectGrade = (RelativeLayout) view.findViewById(R.id.rl_dialog_select_grade);
            Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_select_grade_cancel);
            Button btnSure = (Button) view.findViewById(R.id.btn_dialog_select_grade_sure);
            final TextView tvSelectGrade = (TextView) view.findViewById(R.id.tv_dialog_select_grade);
            // Preselects one grade below the incoming one: grade 5 sets selectItem 3 and shows
            // 四年级, while grades 1 and 2 show the first item and leave selectItem unchanged.
            if (grade <= 2) {
                tvSelectGrade.setText(items[0]);
            } else {
                selectItem = grade - 2;
                tvSelectGrade.setText(items[grade - 2]);
            }
            rlSelectGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGradeDialog(tvSelectGrade);
                }
            });
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            selectGradeDialog = alertDialogBuilder.create();
            // The dialog is shown before setContentView so the custom view replaces the content
            // the AlertDialog builds on its first show.
            selectGradeDialog.show();
            // Width is 5/6 of the screen and the top image keeps a 298:170 ratio, e.g. a 1080 px
            // screen gives a 900 px dialog and a 513 px image.
            int dialogWidth = 5 * DensityUtil.getScreenWidth(this) / 6;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSelectGradeTop.getLayoutParams();
            layoutParams.height = dialogWidth * 170 / 298;
            ivSelectGradeTop.setLayoutParams(layoutParams);
            selectGradeDialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            selectGradeDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            // Neither outside taps nor back close it; only Cancel or gotoTest do.
            selectGradeDialog.setCanceledOnTouchOutside(false);
            selectGradeDialog.setCancelable(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGradeDialog.dismiss();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTestIdNew();
                }
            });
        }
        if (!selectGradeDialog.isShowing()) {
            selectGradeDialog.show();
        }
    }

    /**
     * The single-choice list is created once with selectItem checked; picking a grade stores its
     * index, updates the label passed in and closes the list.
     */
    private void showGradeDialog(final TextView tvSelectGrade) {
        if (gradeDialog == null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog)
                    .setTitle("选择年级")
                    .setSingleChoiceItems(items, selectItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectItem = which;
                            tvSelectGrade.setText(items[which]);
                            dialog.dismiss();

                        }
                    });
            gradeDialog = alertDialog.create();
            gradeDialog.show();
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            gradeDialog.getWindow().setBackgroundDrawable(d);
            gradeDialog.setCanceledOnTouchOutside(true);
            gradeDialog.setCancelable(true);
        }
        if (!gradeDialog.isShowing()) {
            gradeDialog.show();
        }
    }

    //上传年级
    public void saveGrade() {
        // Parameters are added as student id, test id, grade number; the grade is selectItem + 1,
        // so the first item sends 1.
        LinkedList<String> list = new LinkedList<String>();
        list.add(AccentZSharedPreferences.getStuId(this));
        if(mTestId != 0){
            list.add(String.valueOf(mTestId));
        }else{
            list.add(csResultModel.testId);
        }
        list.add(selectItem + 1 + "");
        ShowDialogUtil.showProressNotCancel(this, "数据加载中...", false);
        requestGetNetData("saveAssessmentGrade", list, false);
    }

    /**
     * 获取最新的testId
     */
    public void getTestIdNew() {
        LinkedList<String> list = new LinkedList<String>();
        list.add(AccentZSharedPreferences.getStuId(this));
        ShowDialogUtil.showProressNotCancel(this, "数据加载中...", false);
        requestGetNetData("findAssessmentInitV2", list, false);
    }

    /**
     * Starts WordDanciHomeWork for a new test and finishes this screen. Outside homework the grade
     * picked in the dialog is sent, e.g. selectItem 3 sends 4; with a homework id the incoming
     * grade is kept. From the test_again button selectItem is still 0 unless the dialog was used,
     * so 1 is sent.
     */
    private void gotoTest() {
        Intent intent = new Intent();

        intent.putExtra("jumpFrom", "jump_from_cihui_cs_kind");
        if(mTestId != 0){
            intent.putExtra("testId", String.valueOf(mTestId));
        }else{
            intent.putExtra("testId",csResultModel.testId );
        }
        if (TextUtils.isEmpty(wordTHomeworkId)) {
            intent.putExtra("grade", selectItem + 1);
        } else {
            intent.putExtra("grade", grade);
        }
        intent.putExtra("wThomeworkId", wordTHomeworkId);
        MyLog.e("wxt","穿进去的grade是"+grade);
        intent.setClass(this, WordDanciHomeWork.class);
        startActivity(intent);
        // The dialog is dismissed before finish so its window is not left attached to a finished
        // activity.
        if(selectGradeDialog != null && selectGradeDialog.isShowing()){
            selectGradeDialog.dismiss();
        }
        finish();
    }

    /**
     * Back closes the screen; the yellow button first passes through the token check.
     */
    @OnClick({R.id.back_imgView, R.id.btn_yellow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.btn_yellow:
                checkLoginUserToken(this, R.id.btn_yellow);
                break;
        }
    }

    /**
     * When getIs24K is false the action runs at once; otherwise GetPushMessageTask checks the
     * stored student id and push code under a progress dialog, a true result shows the conflict
     * dialog and drops the action, and false lets it run.
     */
    private void checkLoginUserToken(Activity activity, final int doId) {
        boolean is24K = AccentZSharedPreferences.getIs24K(this);
        if(!is24K){
            doClick(doId);
            return;
        }
        String deviceId = AccentZSharedPreferences.getPushMessageCode(activity);
		ShowDialogUtil.showProressNotCancel(activity, "加载中", false);
		new GetPushMessageTask(activity, AccentZSharedPreferences.getStuId(activity), deviceId, new GetPushMessageTask.OnCheckUserTokenListener() {
			@Override
			public void onCheckUserTokenResult(boolean result) {
				ShowDialogUtil.closeProgress();
				if(result){
					CommonUtil.showConflictDialog(Word_cs_result.this);
				}else{
					doClick(doId);
				}
			}
		}).execute();
    }

    /**
     * Picks the action from the label initWeight put on the button, so those labels and these
     * comparisons must stay in step; any other label, namely reporting, opens the report for
     * csResultModel.testId.
     */
    private void doClick(int doId){
        switch (doId) {
            case R.id.btn_yellow:
                Intent intent = new Intent();
                String text = btnYellow.getText().toString();
                if (getString(R.string.go_on_for_word).equals(text)) {//跳转高一级
                    intent.putExtra("jumpFrom", "jump_from_cihui_cs_kind");
                    intent.putExtra("testId", csResultModel.testId);
                    intent.putExtra("grade", 1);
                    intent.putExtra("wThomeworkId", wordTHomeworkId);
                    intent.setClass(this, WordDanciHomeWork.class);
                } else if (getString(R.string.test_again).equals(text)) {//再测一次
                    // gotoTest starts the next screen and finishes this one itself, hence the
                    // return.
                    gotoTest();
                    return;
                } else {//结束测试,生成报告
                    intent.putExtra("reportId", csResultModel.testId);
                    intent.setClass(this, VocabularyTestReportAcitivity.class);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

}
