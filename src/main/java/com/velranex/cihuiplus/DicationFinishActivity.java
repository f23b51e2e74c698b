/*
 * Shows the outcome of a dictation round from the DicationUpload passed in the intent: a score
 * badge, a face animation with stars, word totals, and buttons to go home, start again, or retry a
 * failed server call. initBundleData must store dicUpload before initWeight and initData run,
 * because both dereference it. initData sends the finishReviewNotepadV2 request, and its success
 * or failure reaches refreshUI. refreshUI switches errorReviewBtn between a hidden errorReview
 * label and a visible reUpload label, and that label is the shared state that onBackPressed and
 * onViewClicked read to decide whether leaving is blocked.
 */
package com.velranex.cihuiplus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.NotepadWordActivityT;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.DanciUtil;
import com.velranex.cihuiplus.model.DicationUpload;
import com.lidroid.xutils.exception.HttpException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each annotated field is filled by the generated injector from the layout id named in its
 * annotation.
 */
public class DicationFinishActivity extends BaseActivity {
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
    TextView resultTotalScore;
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
    @InjectView(R.id.tv_word_hw1)
    TextView tvWordHw1;
    @InjectView(R.id.completionCriteria_tView)
    TextView completionCriteriaTView;
    @InjectView(R.id.ll_tishi)
    LinearLayout llTishi;
    @InjectView(R.id.tv_word_hw2)
    TextView tvWordHw2;
    @InjectView(R.id.tv_word_hw3)
    TextView tvWordHw3;
    @InjectView(R.id.tv_word_hw4)
    TextView tvWordHw4;
    @InjectView(R.id.ll_tv_content)
    LinearLayout llTvContent;
    @InjectView(R.id.prictice_start_leanrn_again)
    Button pricticeStartLeanrnAgain;
    @InjectView(R.id.errorReview_btn)
    Button errorReviewBtn;
    @InjectView(R.id.btn_word_finins)
    Button btnWordFinins;
    @InjectView(R.id.tv_report)
    TextView tvReport;

    /**
     * Left and right star images are grouped so that showStar can address them by a 1-based index.
     * They are filled in initWeight, so showStar must not run before that.
     */
    private ImageView[] stars;
    private ImageView[] rightStars;
    private DicationUpload dicUpload;
    /**
     * Copied into taskMode.againNext when the user starts again. Because it is public and static,
     * a change made anywhere in the process is seen by every instance.
     */
    public static int wantAgain = 1;
    /**
     * Guards startScoreAmimate so that a later focus gain, such as after a dialog closes, does not
     * replay the face animation and star reveal.
     */
    private boolean scoreAnimated = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.dictation_finish_act);
    }

    @Override
    public void initBundleData() {
        // This is null if the extra is missing, and initWeight would then fail on its first
        // dicUpload access.
        dicUpload = (DicationUpload) getIntent().getSerializableExtra("finish_dication");

    }

    /**
     * Chooses the face drawable and the stars by score. For example, 80 gives the crying face and
     * only star 3, while 100 or more gives the smiling face and all three stars.
     */
    private void startScoreAmimate () {
        if (dicUpload.totalScore < 100) {
            ivAnryDong.setBackgroundResource(R.drawable.anry_cry);
            showStar(3);
            tvWordHw1.setText(getResources().getString(R.string.review_bad));

        } else if (dicUpload.totalScore >= 100 ){
            ivAnryDong.setBackgroundResource(R.drawable.anry_smile);
            showStar(1);
            showStar(2);
            showStar(3);
            tvWordHw1.setText(getResources().getString(R.string.review_good));
        }
        // The cast requires both face drawables to be frame animations; any other drawable type
        // throws a ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) ivAnryDong.getBackground();
        anim.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !scoreAnimated) {
            scoreAnimated = true;
            startScoreAmimate();
        }
    }

    /**
     * Reveals both images of star index (1 to 3) after a delay that shrinks as the index grows:
     * index 3 waits 200 ms, index 2 waits 300 ms and index 1 waits 400 ms, so stars appear in the
     * order 3, 2, 1. The Handler uses the calling thread's looper, which is the main thread when
     * called from onWindowFocusChanged, so the runnable may touch views.
     */
    private void showStar(final int index) {
        //延迟依次显示星星
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    stars[index - 1].setVisibility(View.VISIBLE);
                    rightStars[index-1].setVisibility(View.VISIBLE);
            }
        }, (4 - index) * 100 + 100);
    }

    @Override
    public void initWeight() {
        tvReport.setText(getResources().getString(R.string.review_result));
        titleTextView.setText(getResources().getString(R.string.review_smart));
        // Index i holds star i+1, which matches the index - 1 lookup in showStar.
        stars = new ImageView[3];
        stars[0] = star1;
        stars[1] = start2;
        stars[2] = start3;

        rightStars = new ImageView[3];
        rightStars[0] = star1Right;
        rightStars[1] = start2Right;
        rightStars[2] = start3Right;

        tvScoreInstruction.setVisibility(View.GONE);
        bgYuan.setBackgroundResource(R.drawable.result_yuan);
        // Every score of 5 or less displays as 5: a score of 0 shows "5分", while 73 shows "73分".
        if (dicUpload.totalScore <= 5){
            resultTotalScore.setText(String.valueOf("5")+"分");
            Commutil.setSomeTextSize(resultTotalScore,"5",getResources().getDimensionPixelSize(R.dimen.fontSize_22sp));
        }else{
            resultTotalScore.setText(String.valueOf(dicUpload.totalScore)+"分");
            Commutil.setSomeTextSize(resultTotalScore,String.valueOf(dicUpload.totalScore),getResources().getDimensionPixelSize(R.dimen.fontSize_22sp));
        }
        // The unit character is passed with the 13sp size, after the number part was passed with
        // 22sp.
        Commutil.setSomeTextSize(resultTotalScore,"分",getResources().getDimensionPixelSize(R.dimen.fontSize_13sp));
        // Each line is a label followed by a count, and the count text is then recolored: blue4
        // for the total, fowllo_result_lv for right words and red2 for wrong words.
        tvWordHw2.setText(getResources().getString(R.string.review_total_word) + dicUpload.totalWord);
        tvWordHw3.setText(getResources().getString(R.string.review_right_word) + dicUpload.rightWord);
        tvWordHw4.setText(getResources().getString(R.string.review_error_word) + dicUpload.errorWord);
        Commutil.setSomeTextColor(tvWordHw2,String.valueOf(dicUpload.totalWord),getResources().getColor(R.color.blue4));
        Commutil.setSomeTextColor(tvWordHw3,String.valueOf(dicUpload.rightWord),getResources().getColor(R.color.fowllo_result_lv));
        Commutil.setSomeTextColor(tvWordHw4,String.valueOf(dicUpload.errorWord),getResources().getColor(R.color.red2));
        // The retry button starts hidden whatever errorWord is; only a failed call passing through
        // refreshUI makes it visible.
        if (dicUpload.errorWord > 0){
            errorReviewBtn.setVisibility(View.GONE);
        }else {
            errorReviewBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // Sends the finish request as soon as setup is done; the answer comes back in onNetSuccess
        // or onNetError.
        removeWord();
    }

    /**
     * Argument order is fixed, because recordScoreTask reads these values as params[0] through
     * params[7] in exactly this sequence, from totalScore to wrongist.
     */
    private void upLoadResult() {
        new recordScoreTask().execute(String.valueOf(dicUpload.totalScore),String.valueOf(dicUpload.newBookId), String.valueOf(dicUpload.newLessonId),
                String.valueOf(dicUpload.chNumT),String.valueOf(dicUpload.dicRight),String.valueOf(dicUpload.dicBad),dicUpload.time,dicUpload.wrongist);
    }

    private void removeWord() {
        // Request arguments are positional: the student id first, then the reviewed word ids, then
        // the wrong word ids.
        LinkedList<String> lis = new LinkedList<>();
        lis.add(AccentZSharedPreferences.getStuId(DicationFinishActivity.this));
        lis.add(dicUpload.wordIds);
        lis.add(dicUpload.wrongIds);

        // This tag is the key that onNetSuccess and onNetError compare against; both ignore
        // responses carrying any other tag.
        requestGetNetData("finishReviewNotepadV2", lis);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        if ("finishReviewNotepadV2".equals(tag)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("status");
                // Only a status of "1" counts as success. Any other value, a missing status
                // (optString yields an empty string) or unparsable JSON all lead to
                // refreshUI(false).
                if ("1".equals(status)) {
                    refreshUI(true);
                } else {
                    refreshUI(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                refreshUI(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible button whose text is not errorReview means the last upload failed and the
        // button now shows reUpload. In that state, a user for whom getIsTester returns "0" may
        // still leave, while anyone else gets the warning dialog and stays.
        if (errorReviewBtn.getVisibility() != View.GONE  && !errorReviewBtn.getText().equals(getResources().getString(R.string.errorReview))) {
            if ("0".equals(AccentZSharedPreferences.getIsTester(this))){
                // A reviewkind of 2 opens NotepadWordActivityT before finishing; any other kind
                // just closes this screen.
                if (dicUpload.taskMode.reviewkind ==2){
                    startActivity(new Intent(this, NotepadWordActivityT.class));
                }
                finish();
            }else{
                showDialogNoUpload();
            }

        } else {
            if (dicUpload.taskMode.reviewkind ==2){
                startActivity(new Intent(this, NotepadWordActivityT.class));
            }
            finish();
        }
    }

    private void showDialogNoUpload() {
        // The dialog is kept in dialoga so that its own button handler can dismiss it and then
        // drop the reference.
        dialoga = TopImagDialog.ShowOneBtnDialog(DicationFinishActivity.this, R.drawable.bg_dialog_pay_top,
                R.string.quit_review_ts, R.string.queding,R.drawable.half_round_rectangle_middle_blue_r18, getResources().getColor(R.color.white), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialoga.dismiss();
                        dialoga = null;
                    }
                }, null, 8, "");
    }

    private AlertDialog dialoga;

    @Override
    public void onNetError(String tag, HttpException exception, String msg) {
        // A network error for the finish request is treated the same as a rejected response.
        if ("finishReviewNotepadV2".equals(tag)) {
            refreshUI(false);
        }
    }

    @OnClick({R.id.back_imgView, R.id.btn_word_finins, R.id.prictice_start_leanrn_again, R.id.errorReview_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            // Goes to the home screen and closes this one regardless of upload state.
            case R.id.btn_word_finins:
                startActivity(new Intent(this,com.raltadex.accentz2.HomeActivity.class));
                finish();
                break;
            case R.id.prictice_start_leanrn_again:
                // Uses the same failed-upload check as onBackPressed, but without the getIsTester
                // exception, so starting again is blocked while the button shows reUpload.
                if (errorReviewBtn.getVisibility() != View.GONE  && !errorReviewBtn.getText().equals(getResources().getString(R.string.errorReview))) {
                    showDialogNoUpload();
                } else {
                    // Copies wantAgain into the task's againNext before DanciUtil starts dictation
                    // again with the same taskMode object.
                    dicUpload.taskMode.againNext = wantAgain;
                    DanciUtil.gotoDication(dicUpload.taskMode, this);
                    finish();
                }

                break;
            case R.id.errorReview_btn:
                // The label picks the action: errorReview opens the wrong words for this task, and
                // any other text, such as reUpload after a failure, resends the finish request.
                if (errorReviewBtn.getText().equals(getResources().getString(R.string.errorReview))) {
                    Commutil.gotoDictationWrongForhd(this, dicUpload.wrongIds, dicUpload.taskMode.taskId);

                } else {
                    removeWord();
                }
                break;
        }
    }

    /**
     * recordScoreTask calls this from inside doInBackground's HTTP call, so the view changes are
     * posted to the UI thread rather than applied on the caller's thread.
     */
    private void refreshUI(final boolean flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success hides the button and gives it the errorReview label, while failure shows
                // it with the reUpload label and a toast. These labels are what the back and
                // start-again checks compare against.
                if (flag) {
                    if (dicUpload.errorWord > 0){
                        errorReviewBtn.setVisibility(View.GONE);
                    }else {
                        errorReviewBtn.setVisibility(View.GONE);
                    }

                    errorReviewBtn.setText(getResources().getString(R.string.errorReview));
                } else {
                    errorReviewBtn.setVisibility(View.VISIBLE);
                    ToastUtils.show(DicationFinishActivity.this, getResources().getString(R.string.error_network_tishi1));
                    errorReviewBtn.setText(getResources().getString(R.string.reUpload));
                }

            }
        });

    }
    /**
     * Uploads the round's score off the main thread. It builds one signed message from fixed
     * leading fields, stored account values, the eight execute arguments, the task id and
     * wrongist2. The message is posted as msg, and the server's result is mapped to refreshUI;
     * doInBackground returns null and nothing else runs on completion.
     */
    private class recordScoreTask extends AsyncTask<String, Void, Void> {

        private String serverUrl;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {

            try {
                CommHttpClientUtil httpUtil = new CommHttpClientUtil();
                HashMap<String, String> postdata = new HashMap<String, String>();
                String base64Str = CommonUtil.createSendInfoSign(DicationFinishActivity.this,
                        new String[]{
                                "42",
                                String.valueOf(AccentZSharedPreferences
                                        .getVersioncode(DicationFinishActivity.this)),
                                "102",
                                AccentZSharedPreferences
                                        .getMacAddress(DicationFinishActivity.this),
                                "23h2", "2fd1", "listenUnitScoreV2",
                                AccentZSharedPreferences
                                        .getSchoolId(DicationFinishActivity.this),
                                AccentZSharedPreferences
                                        .getUserName(DicationFinishActivity.this),
                                AccentZSharedPreferences
                                        .getUserPwd(DicationFinishActivity.this),
                                AccentZSharedPreferences
                                        .getStuId(DicationFinishActivity.this),
                                params[0], params[1], params[2],
                                params[3], params[4], params[5],
                                params[6], params[7], dicUpload.taskMode.taskId, dicUpload.wrongist2
                        });

                postdata.put("msg", base64Str);
                // Without a stored school URL a default endpoint is used. Otherwise the path is
                // appended directly, so the stored URL must end with a slash.
                if (AccentZSharedPreferences.getSchoolUrl(DicationFinishActivity.this) == null) {
                    serverUrl = "http://estore.example/webinterface/webcall2.action";
                } else {
                    serverUrl = AccentZSharedPreferences.getSchoolUrl(DicationFinishActivity.this)
                            + "webinterface/webcall2.action";
                }
                httpUtil.makeHTTPRequest(serverUrl, postdata, null,
                        new CommHttpClientUtil.OnResponseReceivedListener() {

                            @Override
                            @SuppressLint("SimpleDateFormat")
                            public void onResponseReceived(final String response,
                                                           int requestID) {
                                String result_upload = "";
                                // A null response does nothing at all, so the button keeps its
                                // previous state.
                                if (response != null) {
                                    try {
                                        JSONObject jUploadScoreAll = new JSONObject(
                                                CommonUtil
                                                        .getRealJson(response));

                                        result_upload = jUploadScoreAll
                                                .optString("result");
                                        String scoreupdate = result_upload;

                                        // Unlike onNetSuccess, two result codes count as success
                                        // here: "1" and "2".
                                        if (scoreupdate.equals("1")
                                                || scoreupdate.equals("2")) {
                                            refreshUI(true);

                                        } else {
                                            refreshUI(false);
                                        }

                                    } catch (JSONException e) {
                                        refreshUI(false);
                                    }

                                }
                            }
                        }, 1);

            } catch (IOException e) {
                // An IOException during the request counts as a failed upload.
                refreshUI(false);
                e.printStackTrace();
            }
            return null;
        }

    }
}
