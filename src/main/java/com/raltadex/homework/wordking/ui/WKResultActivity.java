/*
 * Shows the result of a word challenge round, either dictation or the listening-and-speaking kind,
 * from a ResultMode carried in the launching Intent. BaseActivity's hooks drive it: initLayout
 * sets the layout, initBundleData reads the extra, and initWeight fills the views. initWeight
 * reads resultMode, so initBundleData must already have run. The result type selects one of two
 * panels, and the continue button is hidden on the last level. The back buttons close the screen,
 * while continue opens a confirm dialog that starts the next round and finishes this one.
 */
package com.raltadex.homework.wordking.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.homework.wordking.bean.ResultMode;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

/**
 * 词王听写\听说，闯关结果界面
 */

public class WKResultActivity extends BaseActivity {
    /**
     * Assigned only in initBundleData and then read by initWeight and the dialog's confirm
     * handler. If the extra is absent it stays null, and initWeight throws a NullPointerException.
     */
    private ResultMode resultMode;//成绩，各项数目
    /**
     * Created lazily on the first continue tap and then reused on later taps.
     */
    private Dialog joinDialog;//继续闯关提示框

    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.right_view)
    TextView rightView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.title_line)
    TextView titleLine;
    @InjectView(R.id.top)
    RelativeLayout top;
    @InjectView(R.id.bg_yuan)
    ImageView bgYuan;
    @InjectView(R.id.iv_anry_dong)
    ImageView ivAnryDong;
    @InjectView(R.id.result_totalScore)
    TextView resultTotalScore;//成绩
    @InjectView(R.id.tv_score_instruction)
    TextView tvScoreInstruction;
    @InjectView(R.id.fl_anry)
    FrameLayout flAnry;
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
    @InjectView(R.id.totoal_word)
    TextView totoalWord;//总单词数
    @InjectView(R.id.right_word)
    TextView rightWord;//正确单词
    @InjectView(R.id.wrong_word)
    TextView wrongWord;//错误单词
    @InjectView(R.id.rl_dictation_content)
    RelativeLayout rlDictationContent;
    //闯关时记录的 时间
    @InjectView(R.id.user_time)
    TextView userTime;
    //听说英语单词数量
    @InjectView(R.id.total_danci_tx)
    TextView totalDanciTx;
    //听说正确个数
    @InjectView(R.id.challenge_corect)
    TextView challengeCorect;
    //听说错误个数
    @InjectView(R.id.error_word_tx)
    TextView errorWordTx;
    @InjectView(R.id.rl_wenzi)
    RelativeLayout rlWenzi;
    @InjectView(R.id.view_zw)
    View viewZw;
    @InjectView(R.id.change_result_start_run)
    Button changeResultStartRun;
    @InjectView(R.id.back_yellow)
    Button backYellow;
    @InjectView(R.id.tv_report)
    TextView tvReport;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_w_k_result);
    }

    @Override
    public void initBundleData() {
        // getSerializableExtra returns null when the key is missing, and the cast fails if a
        // different type was stored. Both round kinds use the same key.
        resultMode = (ResultMode) getIntent().getSerializableExtra("KING_UPLOAD_TINGXUE");//听写听说通用
    }

    @Override
    public void initWeight() {
        tvScoreInstruction.setVisibility(View.GONE);
        // Appends the unit to the score, so a score of 85 reads as "85分". The next two calls
        // restyle the score part and the unit part separately, each with its own pixel size.
        resultTotalScore.setText(resultMode.totalScore+"分");
        Commutil.setSomeTextSize(resultTotalScore,resultMode.totalScore, getResources().getDimensionPixelSize(R.dimen.size_20dp));
        Commutil.setSomeTextSize(resultTotalScore,"分", getResources().getDimensionPixelSize(R.dimen.fontSize_13sp));

        // Calling equals on the constant tolerates a null islasthole. Any value other than "1",
        // null included, shows the continue button.
        if ("1".equals(resultMode.islasthole)) {//闯到最后一关了
            changeResultStartRun.setVisibility(View.GONE);//隐藏继续闯关按钮
        } else {
            changeResultStartRun.setVisibility(View.VISIBLE);//显示继续闯关按钮
        }

        // A null type throws here. Any type other than the dictation constant falls into the
        // listening branch.
        if (resultMode.type.equals(Constants.kind_king_tingxie)) {//听写
            rlWenzi.setVisibility(View.GONE);//游戏结果
            rlDictationContent.setVisibility(View.VISIBLE);//听写结果
            titleTextView.setText(getResources().getString(R.string.wk_word_tingxie_title));

            // The label and the count are joined into one string, for example a label plus 20.
            totoalWord.setText(getResources().getString(R.string.wk_total_word) + resultMode.totalWord);
            //颜色进行处理

            Commutil.setSomeTextColor(
                    totoalWord, String.valueOf(resultMode.totalWord), getResources().getColor(R.color.blue4));//总单词数的颜色处理

            rightWord.setText(getResources().getString(R.string.wk_right_word) + resultMode.rightWord);
            wrongWord.setText(getResources().getString(R.string.wk_wrong_word) + resultMode.wrongWord);
            Commutil.setSomeTextColor(
                    rightWord, String.valueOf(resultMode.rightWord), getResources().getColor(R.color.fowllo_result_lv));
            Commutil.setSomeTextColor(
                    wrongWord, String.valueOf(resultMode.wrongWord), getResources().getColor(R.color.fowllo_result_hong));
        } else {//听说
            // This branch shows the same three counts in the other panel and also adds the time
            // recorded for the round.
            rlWenzi.setVisibility(View.VISIBLE);//游戏结果
            rlDictationContent.setVisibility(View.GONE);//听写结果
            titleTextView.setText(getResources().getString(R.string.wk_word_tingxue_title));



            userTime.setText(getResources().getString(R.string.wk_user_time) + resultMode.userTime);
            totalDanciTx.setText(getResources().getString(R.string.wk_total_word) + resultMode.totalWord);
            challengeCorect.setText(getResources().getString(R.string.wk_right_word)+resultMode.rightWord);
            errorWordTx.setText(getResources().getString(R.string.wk_wrong_word)+resultMode.wrongWord);

            Commutil.setSomeTextColor(
                    totalDanciTx, String.valueOf(resultMode.totalWord), getResources().getColor(R.color.blue4));//总单词数的颜色处理
            Commutil.setSomeTextColor(
                    challengeCorect, String.valueOf(resultMode.rightWord), getResources().getColor(R.color.fowllo_result_lv));
            Commutil.setSomeTextColor(
                    errorWordTx, String.valueOf(resultMode.wrongWord), getResources().getColor(R.color.fowllo_result_hong));
        }
    }

    /**
     * These hooks are left empty because the screen makes no network requests.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {

    }

    @OnClick({R.id.back_imgView, R.id.back_yellow, R.id.change_result_start_run})
    public void onClick(View view) {
        // back_yellow falls through to the back_imgView case, so both finish the screen. Other ids
        // are ignored.
        switch (view.getId()) {
            case R.id.back_yellow:
            case R.id.back_imgView:
                finish();
                break;
            case R.id.change_result_start_run:
                showJoinDialog(resultMode.type);
                break;
        }
    }

    /**
     * 继续闯关提示框
     *
     * @param tag 听写或听说
     */
    private void showJoinDialog(String tag) {
        // The dialog is built once. Its handlers read the joinDialog field and resultMode when
        // clicked, not when built.
        if (joinDialog == null) {
            joinDialog = MyDialogUtils.getTwoBtnDialog(this, getString(R.string.champion_join_notice));
            // These casts rely on the dialog layout returned by getTwoBtnDialog having these ids.
            // A missing id yields null, and the setText calls below then fail.
            TextView tvTitle = (TextView) joinDialog.findViewById(R.id.title_tView);
            tvTitle.setText(R.string.prompt);
            Button cancelBt = (Button) joinDialog.findViewById(R.id.left_btn);
            Button confirmBt = (Button) joinDialog.findViewById(R.id.right_btn);
            cancelBt.setText(R.string.champion_join_cancel);
            confirmBt.setText(R.string.champion_join_confirm);
            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinDialog.dismiss();
                }
            });
            confirmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the launch and finish, so its window is not
                    // left attached to the closing activity.
                    joinDialog.dismiss();
                    // resultMode.type is read again here. The dictation round needs only matchId,
                    // while the other kind also takes gameTime and workName.
                    if (resultMode.type.equals(Constants.kind_king_tingxie)) {
                        Commutil.goToWkTingXieAct(WKResultActivity.this, resultMode.matchId);
                    } else {
                        Commutil.goToWkTXAct(WKResultActivity.this, resultMode.matchId
                                , resultMode.gameTime, resultMode.workName);
                    }
                    // Finishing removes this result screen, so leaving the new round does not
                    // return here.
                    finish();
                }
            });
        }
        // Every tap shows the same cached instance, with the listeners it was built with.
        joinDialog.show();
    }
}
