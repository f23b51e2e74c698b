/*
 * Runs the screen shown before a vocabulary test: on each resume it asks the server for the
 * student's assessment state and shows one of two bottom bars, depending on whether an assessment
 * id came back. A layout listener keeps a connector view aligned with whichever area last moved. A
 * click flows through onViewClick, then an optional token check in checkLoginUserToken, then
 * doClick. A homework run first asks the server whether the homework is complete, and a free run
 * may require picking and saving a grade before WordDanciHomeWork opens. Replies reach
 * onNetSuccess keyed by request tag, and failures of all three tags land in onNetError.
 */
package com.raltadex.accentz2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.DensityUtil;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Field;
import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

public class Word2MinTestPreActivity extends BaseActivity {
    /**
     * Intent extra keys read in initBundleData for the homework id and grade; gotoTest writes the
     * same homework-id key, as a literal, for the next screen.
     */
    public static final String wordTestHomeworkId = "wThomeworkId";
    public static final String wordTestGrade = "wTgrade";
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.right_view)
    TextView rightView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.title_line)
    TextView titleLine;
    @InjectView(android.support.design.R.id.top)
    RelativeLayout top;
    @InjectView(R.id.rl_word_2min_connect)
    RelativeLayout rlWord2MinConnect;
    @InjectView(R.id.rl_word_test_content)
    RelativeLayout rlWordTestContent;
    @InjectView(R.id.rl_word_2min_test_bottom)
    RelativeLayout rlWord2Bottom;
    @InjectView(R.id.btn_word_2min_test)
    Button btnWord2minTest;
    @InjectView(R.id.rl_word_2min_test_bottom_1)
    RelativeLayout rlWord2Bottom1;
    @InjectView(R.id.btn_word_2min_test_1)
    Button btnWord2minTest1;
    @InjectView(R.id.btn_word_2min_report)
    Button btnWord2minReport;
    private Dialog checkCompleteDialog;

    private AlertDialog selectGradeDialog;
    private AlertDialog gradeDialog;
    /**
     * Filled from the findAssessmentInitV2 reply; mAssessmentId also picks the bottom bar and
     * becomes the reportId in gotoReport.
     */
    private long mTestId;
    private int mShowGrade;
    private long mAssessmentId;
    private String homeWordhomeworkId;
    private String homeWorkgrade;
    private int mGrade;
    /**
     * The last measured content height and bottom-bar screen top; the layout listener compares
     * against them so it moves the connector only when one has changed.
     */
    private int contentHeight;
    private int bottomLayoutTop;
    private Dialog netErrorDialog;
    private ViewTreeObserver.OnGlobalLayoutListener glListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Re-position the connector view whenever the bottom bar or the content area moves/resizes
            int[] location = new int[2];
            rlWord2Bottom.getLocationOnScreen(location);
            final int tTop = location[1];
            int[] contentLocation = new int[2];
            rlWordTestContent.getLocationOnScreen(contentLocation);
            final int tTop1 = contentLocation[1];
            final int cHeight = rlWordTestContent.getHeight();
            // First case: the bottom bar's screen top changed and is non-zero (it reads zero
            // before layout). The connector is then centred 5dp above that top, measured below the
            // status bar. For example, with a bar top of 1200, connector height 60, 5dp as 15 px
            // and a status bar of 75: 1200 − 30 − 15 − 75 = 1080.
            if (bottomLayoutTop != tTop && tTop != 0) {
                bottomLayoutTop = tTop;
                contentHeight = cHeight;
                MyLog.e("wxt", "top:" + tTop);
                MyLog.e("wxt", "height:" + rlWord2MinConnect.getHeight());
                MyLog.e("wxt", "barheight:" + getStatusBarHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlWord2MinConnect.getLayoutParams();
                layoutParams.topMargin = tTop - rlWord2MinConnect.getHeight() / 2 - DensityUtil.dip2px(getApplicationContext(), 5) - getStatusBarHeight();
                rlWord2MinConnect.setLayoutParams(layoutParams);
            } else if (contentHeight != cHeight && cHeight != 0) {
                // Second case: only the content height changed. The connector is centred 5dp below
                // the content's bottom edge, e.g. content top 300, height 800: 300 + 800 − 30 + 15
                // − 75 = 1010. Both stored values are refreshed, so the relayout caused by
                // setLayoutParams finds no change and does not move the view again.
                bottomLayoutTop = tTop;
                contentHeight = cHeight;
                MyLog.e("wxt", "top1:" + tTop1);
                MyLog.e("wxt", "height:" + rlWord2MinConnect.getHeight());
                MyLog.e("wxt", "barheight:" + getStatusBarHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlWord2MinConnect.getLayoutParams();
                layoutParams.topMargin = tTop1 + cHeight - rlWord2MinConnect.getHeight() / 2 + DensityUtil.dip2px(getApplicationContext(), 5) - getStatusBarHeight();
                rlWord2MinConnect.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Twelve grade labels: index i stands for grade i + 1, so selectItem 0..11 is sent as grades
     * 1..12, and a server grade n is shown as items[n − 1].
     */
    private String[] items = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "十年级", "十一年级", "十二年级"};
    /**
     * Index of the chosen grade; it starts at the first grade and is seeded from mGrade when the
     * select dialog is first built.
     */
    private int selectItem = 0;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_word_2min_test_pre);
    }

    @Override
    public void initBundleData() {
        homeWordhomeworkId = getIntent().getStringExtra(wordTestHomeworkId);
        homeWorkgrade = getIntent().getStringExtra(wordTestGrade);
    }

    @Override
    public void initWeight() {
        titleTextView.setText(getResources().getString(R.string.title_word_2min_test));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so only one copy is attached
        // while the screen is visible.
        top.getViewTreeObserver().addOnGlobalLayoutListener(glListener);
        // Refetches on each resume, so the bar choice reflects any test or report finished on
        // another screen.
        getWordTestInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        top.getViewTreeObserver().removeGlobalOnLayoutListener(glListener);
    }

    /**
     * Resolves the platform's internal status_bar_height dimension through reflection and converts
     * it to pixels; any exception along the way yields 75 px instead.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            result = 75;
        }
        return result;
    }

    @Override
    public void initData() {

    }

    /**
     * Body order is student id, homework id, grade, with an absent value sent as an empty string
     * to keep the positions fixed. The progress dialog opened here is closed by onNetSuccess or
     * onNetError.
     */
    private void getWordTestInfo() {
        LinkedList<String> list = new LinkedList<>();
        list.add(AccentZSharedPreferences.getStuId(this));
        if (TextUtils.isEmpty(homeWordhomeworkId)) {
            list.add("");
        } else {
            list.add(homeWordhomeworkId);
        }
        if (TextUtils.isEmpty(homeWorkgrade)) {
            list.add("");
        } else {
            list.add(homeWorkgrade);
        }
        ShowDialogUtil.showProressNotCancel(this, "数据加载中...", false);
        requestGetNetData("findAssessmentInitV2", list, false);
    }

    /**
     * Sends student id, test id and the grade. Java evaluates selectItem + 1 before the string
     * concatenation, so index 2 sends "3", not "21".
     */
    public void saveGrade() {
        LinkedList<String> list = new LinkedList<>();
        list.add(AccentZSharedPreferences.getStuId(this));
        list.add(mTestId + "");
        list.add(selectItem + 1 + "");
        ShowDialogUtil.showProressNotCancel(this, "数据加载中...", false);
        requestGetNetData("saveAssessmentGrade", list, false);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        MyLog.e("wxt", tag + "---" + result);
        boolean updateUISuccess = false;
        // An empty body is handled exactly like a network failure of the same request.
        if(TextUtils.isEmpty(result)){
            onNetError(tag, null, null);
        }else{
            if ("findAssessmentInitV2".equals(tag)) {
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt and optLong return 0 for absent keys, so a reply without "status"
                    // counts as success, and missing fields read as 0.
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        mShowGrade = jsonObject.optInt("showGrade");
                        mGrade = jsonObject.optInt("grade");
                        mTestId = jsonObject.optLong("testId");
                        mAssessmentId = jsonObject.optLong("assessmentId");

                        updateUISuccess = true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                
                // On success, an mAssessmentId of zero shows rlWord2Bottom1; any other value shows
                // rlWord2Bottom. A parse failure or non-zero status goes to onNetError, which
                // offers retry or leave.
                if(updateUISuccess){
                    ShowDialogUtil.closeProgress();
                    if (mAssessmentId == 0) {
                        rlWord2Bottom.setVisibility(View.GONE);
                        rlWord2Bottom1.setVisibility(View.VISIBLE);
                    } else {
                        rlWord2Bottom.setVisibility(View.VISIBLE);
                        rlWord2Bottom1.setVisibility(View.GONE);
                    }
                }else{
                    onNetError(tag, null, null);
                }
            } else if ("saveAssessmentGrade".equals(tag)) {
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == 0) { //修改年级成功
                        updateUISuccess = true;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                
                if(updateUISuccess){
                    ShowDialogUtil.closeProgress();
                    // After the grade is saved, the test opens as a non-homework run, which also
                    // closes the grade dialog.
                    gotoTest(false);
                }else{
                    onNetError(tag, null, null);
                }
            } else if ("findVocabularyHomeWorkNum".equals(tag)) {
                try{
                    JSONObject jsonObject  = new JSONObject(result);
                    // A result of 0 starts a homework run. A result of 1 asks for confirmation,
                    // whose continue button starts a non-homework run. A result of −1 only shows
                    // msg. Any other value, or an unparsable body, is treated as a failure.
                    int num = jsonObject.optInt("result");
                    String msg = jsonObject.optString("msg","");
                    updateUISuccess = true;
                    ShowDialogUtil.closeProgress();
                    if (num == 0) {
                        doTest(true);
                    } else if (num == 1) {
                        showCheckCompleteDialog(msg);
                    } else if(num == -1){
                        ToastUtils.show(getApplicationContext(),msg);
                    }else{
                        updateUISuccess = false;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                
                if(!updateUISuccess){
                    onNetError(tag, null, null);
                }
            }
                
        }
    }
    @Override
    public void onNetError(String tag, HttpException error, String msg) {
        // Closes any open progress dialog first. The message then depends on whether NetworkUtils
        // reports a connection.
        ShowDialogUtil.closeProgress();
        if ("findAssessmentInitV2".equals(tag)) {
            String string = "";
            if(NetworkUtils.checkNetworkConnection(this)){
                string = "获取数据失败，请重试";
            }else{
                string = "获取数据失败，请检查您的网络环境后重试";
            }
            // Only the initial fetch gets a dialog: the left button closes the activity and the
            // right one repeats the fetch. The other two tags only show a toast.
            showNetErrorDialog(string, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netErrorDialog.dismiss();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netErrorDialog.dismiss();
                    getWordTestInfo();
                }
            });
        } else if ("saveAssessmentGrade".equals(tag)) {
            String string = "";
            if(NetworkUtils.checkNetworkConnection(this)){
                string = "获取数据失败，请重试";
            }else{
                string = "获取数据失败，请检查您的网络环境后重试";
            }
            ToastUtils.show(this,string);
        } else if ("findVocabularyHomeWorkNum".equals(tag)) {
            String string = "";
            if(NetworkUtils.checkNetworkConnection(this)){
                string = "获取数据失败，请重试";
            }else{
                string = "网络异常，请检查网络后重试";
            }
            ToastUtils.show(this,string);
        }
    }

    /**
     * An unparsable or null homeWorkgrade leaves grade at 1, since Integer.parseInt throws
     * NumberFormatException for both. A non-empty grade string is sent as parsed ("3" gives 3,
     * "abc" gives 1). An empty one sends selectItem + 1 instead.
     */
    private void gotoTest(boolean isHomework) {
        Intent intent = new Intent();
        int grade = 1;
        try{
            grade = Integer.parseInt(homeWorkgrade);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        intent.putExtra("jumpFrom", "jump_from_cihui_cs_kind");
        intent.putExtra("testId", mTestId + "");
        if (TextUtils.isEmpty(homeWorkgrade)) {
            intent.putExtra("grade", selectItem + 1);
        } else {
            intent.putExtra("grade", grade);
        }
        // The homework id travels only for a homework run; otherwise an empty string is sent under
        // the same key.
        if (isHomework) {
            intent.putExtra("wThomeworkId", homeWordhomeworkId);
        } else {
            intent.putExtra("wThomeworkId", "");
        }
        intent.setClass(Word2MinTestPreActivity.this, WordDanciHomeWork.class);
        startActivity(intent);

        // Reached from saveGrade through the grade dialog, which is closed here once the test
        // screen has been started.
        if (selectGradeDialog != null && selectGradeDialog.isShowing()) {
            selectGradeDialog.dismiss();
        }

    }

    /**
     * Opens the report screen for the assessment id received in the init reply.
     */
    private void gotoReport() {
        Intent intent = new Intent();
        intent.putExtra("reportId", mAssessmentId + "");
        intent.setClass(Word2MinTestPreActivity.this, VocabularyTestReportAcitivity.class);
        startActivity(intent);
    }

    private void showNetErrorDialog(String noticeString,final View.OnClickListener leftListener,final View.OnClickListener righListener){
        // The dialog is built once. The listeners from the first call stay in place, and later
        // calls update the message and show it again.
        if(netErrorDialog == null){
            netErrorDialog  = MyDialogUtils.getTwoBtnDialog(this, noticeString);
            TextView titleView = (TextView) netErrorDialog.findViewById(R.id.title_tView);
            titleView.setText(getResources().getString(R.string.notice));
            TextView contentView = (TextView) netErrorDialog.findViewById(R.id.content_tView);
            contentView.setGravity(Gravity.CENTER);
            Button leftBtn = (Button) netErrorDialog.findViewById(R.id.left_btn);
            leftBtn.setOnClickListener(leftListener);
            TextView rightBtn = (TextView) netErrorDialog.findViewById(R.id.right_btn);
            rightBtn.setText(getString(R.string.retry));
            rightBtn.setOnClickListener(righListener);
            netErrorDialog.setCancelable(false);
            netErrorDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) netErrorDialog.findViewById(R.id.content_tView)).setText(noticeString);
        if(!netErrorDialog.isShowing()){
            netErrorDialog.show();
        }
    }

    /**
     * Built once. The message is applied only on that first build, so later calls show the dialog
     * again with its original text. Continue starts a non-homework run; cancel only closes it.
     */
    private void showCheckCompleteDialog(String noticeString){
        if(checkCompleteDialog==null){
            checkCompleteDialog  = MyDialogUtils.getTwoBtnDialog(this, noticeString);
            TextView titleView = (TextView) checkCompleteDialog.findViewById(R.id.title_tView);
            titleView.setText(getResources().getString(R.string.notice));
            TextView contentView = (TextView) checkCompleteDialog.findViewById(R.id.content_tView);
            contentView.setGravity(Gravity.CENTER);
            Button leftBtn = (Button) checkCompleteDialog.findViewById(R.id.left_btn);
            leftBtn.setText(getResources().getString(R.string.cancel));
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkCompleteDialog.dismiss();
                }
            });
            TextView rightBtn = (TextView) checkCompleteDialog.findViewById(R.id.right_btn);
            rightBtn.setText(getString(R.string.btn_picbook_continue));
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkCompleteDialog.dismiss();
                    doTest(false);
                }
            });
            checkCompleteDialog.setCancelable(false);
            checkCompleteDialog.setCanceledOnTouchOutside(false);
        }
        if(!checkCompleteDialog.isShowing()){
            checkCompleteDialog.show();
        }
    }

    @OnClick({R.id.back_imgView, R.id.btn_word_2min_test_1, R.id.btn_word_2min_test, R.id.btn_word_2min_report})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.btn_word_2min_test:
            case R.id.btn_word_2min_test_1:
                checkLoginUserToken(this, R.id.btn_word_2min_test_1);
                break;
            case R.id.btn_word_2min_report:
                checkLoginUserToken(this, R.id.btn_word_2min_report);
                break;
        }
    }

    /**
     * With a homework id, the server is first asked whether the homework is complete; without one,
     * doTest runs at once.
     */
    private void doClick(int doId) {
        switch (doId) {
            case R.id.btn_word_2min_test:
            case R.id.btn_word_2min_test_1:
                if (!TextUtils.isEmpty(homeWordhomeworkId)) {
                    checkComplete();
                } else {
                    doTest(true);
                }
                break;
            case R.id.btn_word_2min_report:
                gotoReportList();
                break;
        }
    }

    private void doTest(boolean isHomework) {
        // The grade picker appears only without a homework id, and only when the server gave no
        // grade (0) or asked for the grade to be shown (showGrade 1). For example, mGrade 0 with
        // no homework id opens the picker, while any homework id always goes straight to the test.
        if ((mGrade == 0 || mShowGrade == 1) && TextUtils.isEmpty(homeWordhomeworkId)) {   //弹出年级提醒框
            showSelectGradeDialog();
        } else {
            gotoTest(isHomework);
        }
    }

    /**
     * Opens the in-app web screen on the report list action, passed as a relative path under
     * intent_content.
     */
    private void gotoReportList() {
        Intent intent = new Intent();
        intent.putExtra("intent_content", "getAllReportList.action");
        intent.setClass(this, MyWebActivity.class);
        startActivity(intent);
    }

    /**
     * Sends student id and homework id; the reply is routed to onNetSuccess under the
     * findVocabularyHomeWorkNum tag.
     */
    private void checkComplete() {
        LinkedList<String> body = new LinkedList<>();
        body.add(AccentZSharedPreferences.getStuId(this));
        body.add(homeWordhomeworkId);
        requestGetNetData103("findVocabularyHomeWorkNum", body, true);
    }

    /**
     * When the stored getIs24K flag is false, the click is handled at once. Otherwise
     * GetPushMessageTask checks the student id against the stored push code. A true result shows
     * the conflict dialog and drops the click; false handles it.
     */
    private void checkLoginUserToken(Activity activity, final int doId) {
        boolean is24K = AccentZSharedPreferences.getIs24K(this);
        if (!is24K) {
            doClick(doId);
        } else {
            String deviceId = AccentZSharedPreferences.getPushMessageCode(activity);
            ShowDialogUtil.showProressNotCancel(activity, "加载中", false);
            new GetPushMessageTask(activity, AccentZSharedPreferences.getStuId(activity), deviceId, new GetPushMessageTask.OnCheckUserTokenListener() {
                @Override
                public void onCheckUserTokenResult(boolean result) {
                    ShowDialogUtil.closeProgress();
                    if (result) {
                        CommonUtil.showConflictDialog(Word2MinTestPreActivity.this);
                    } else {
                        doClick(doId);
                    }
                }
            }).execute();
        }
    }

    /**
     * 显示选择年级界面
     */
    public void showSelectGradeDialog() {
        // Built once: the label and selectItem are seeded from mGrade at that moment, and a
        // non-positive grade shows the first label with selectItem left as it was.
        if (selectGradeDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_word_2min_test_select_grade, null);
            ImageView ivSelectGradeTop = (ImageView) view.findViewById(R.id.iv_dialog_select_grade_top);
            final RelativeLayout rlSelectGrade = (RelativeLayout) view.findViewById(R.id.rl_dialog_select_grade);
            Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_select_grade_cancel);
            Button btnSure = (Button) view.findViewById(R.id.btn_dialog_select_grade_sure);
            final TextView tvSelectGrade = (TextView) view.findViewById(R.id.tv_dialog_select_grade);
            if (mGrade <= 0) {
                tvSelectGrade.setText("一年级");
            } else {
                selectItem = mGrade - 1;
                tvSelectGrade.setText(items[mGrade - 1]);
            }

            rlSelectGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGradeDialog(tvSelectGrade);
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            selectGradeDialog = builder.create();
            // show() comes before setContentView because an AlertDialog installs its own content
            // the first time it is shown, which would replace a view set earlier.
            selectGradeDialog.show();

            int screenWidth = DensityUtil.getScreenWidth(this);
            // The dialog takes five sixths of the screen width, and the top image keeps a 170:298
            // height-to-width ratio. For example, a 1080 px screen gives a 900 px dialog and a 900
            // × 170 / 298 = 513 px image.
            int dialogWidth = screenWidth * 5 / 6;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSelectGradeTop.getLayoutParams();
            layoutParams.height = dialogWidth * 170 / 298;
            ivSelectGradeTop.setLayoutParams(layoutParams);

            selectGradeDialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            selectGradeDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
            selectGradeDialog.setCanceledOnTouchOutside(false);
            selectGradeDialog.setCancelable(false);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGradeDialog.dismiss();
                }
            });
            // The dialog stays open while the grade is saved; gotoTest closes it only after a
            // successful save, so a failed save leaves it up with a toast.
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveGrade();//保存所选的年级
                }
            });
        }
        if (!selectGradeDialog.isShowing()) {
            selectGradeDialog.show();
        }
    }

    /**
     * 显示选择年级对话框
     *
     * @param tvSelectGrade
     */
    private void showGradeDialog(final TextView tvSelectGrade) {
        // Built once, with selectItem as the initially checked row; later openings keep whatever
        // row the list last had checked. A pick updates selectItem and the label in the select
        // dialog, then closes the list.
        if (gradeDialog == null) {
            gradeDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog).setTitle("选择年级")
                    .setSingleChoiceItems(items, selectItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectItem = which;
                            tvSelectGrade.setText(items[which]);
                            dialog.dismiss();
                        }
                    }).create();

            gradeDialog.show();

            // A colour of 0 is fully transparent, so only the list content is drawn. Unlike the
            // select dialog, this one can be dismissed by touching outside or pressing back.
            gradeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            gradeDialog.setCanceledOnTouchOutside(true);
            gradeDialog.setCancelable(true);
        }
        if (!gradeDialog.isShowing()) {
            gradeDialog.show();
        }
    }
}
