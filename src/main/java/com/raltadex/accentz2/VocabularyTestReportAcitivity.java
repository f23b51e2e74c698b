/*
 * Shows one vocabulary test report. It requests the report for the stored student id and the
 * "reportId" intent extra, then fills the header texts, the detail list and the rating from the
 * response. The tag "findAssessmentReport" links the request in getLastWeekTopList to the matching
 * case in onNetSuccess. Every failure path opens a notice dialog whose retry button sends the
 * request again. initPage relies on the maps filled in initBundleData and on reportResponse set by
 * onNetSuccess. It computes two results: a pass percentage against a school-stage word target, and
 * a rating band from the ratio to a per-grade target.
 */
package com.raltadex.accentz2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.adapter.VocabularyTestReportStatueListAdapter;
import com.raltadex.accentz2.data.result.HttpUtil;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.UserInfoUtil;
import com.raltadex.accentz2.view.CircularImage;
import com.raltadex.accentz2.view.FullyLinearLayoutManager;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.bean.VocabularyTestReportResponse;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.simcpux.MyLog;

public class VocabularyTestReportAcitivity extends BaseActivity {
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.tv_vtr_school)
    TextView tvVTRSchool;
    @InjectView(R.id.tv_vtr_grade)
    TextView tvVTRGrade;
    @InjectView(R.id.tv_vtr_level_num)
    TextView tvVTRNum;
    @InjectView(R.id.tv_vtr_pe)
    TextView tvVTRPe;
    @InjectView(R.id.tv_vtr_bz)
    TextView tvVTRBz;
    @InjectView(R.id.tv_vtr_pj)
    TextView tvVTRPj;
    @InjectView(R.id.iv_vtr_help)
    ImageView ivVTRHelp;
    @InjectView(R.id.iv_vtr_head)
    CircularImage ivVTRHead;
    @InjectView(R.id.vocabularyTestReport_statuList_recView)
    RecyclerView vocabularyTestReportStatuListRecView;
    @InjectView(R.id.ll_shuoming)
    LinearLayout ll_shuoming;
    @InjectView(R.id.jiedushuoming)
    TextView jiedushuoming;
    @InjectView(R.id.tv_english_pj)
    TextView tv_english_pj;
    @InjectView(R.id.practiceTime)
    TextView practiceTime;
    /**
     * Maps the Chinese grade names "一年级" through "十二年级" to the strings "1" through "12". initPage
     * parses the result as the grade number.
     */
    private Map<String, String> gradeDictionary;
    private RecyclerView.Adapter mAdapter;
    private VocabularyTestReportResponse reportResponse;
    /**
     * Pass-standard labels for the primary, junior and senior school stages. They are indexed 0, 1
     * and 2 by the grade ranges in initPage, and the word counts in the labels match the totals
     * used there.
     */
    String[] bzList = {"小学课标（800词）合格标准", "初中课标（1800词）合格标准", "高中课标（3200词）合格标准"};


    /**
     * Per-grade target vocabulary for grades 1 to 12. initPage divides the tested vocabulary by
     * this target to choose the rating band.
     */
    Map<Integer, Integer> gradeMap=new HashMap<Integer, Integer>();
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_vocabulary_test_report);
    }

    @Override
    public void initBundleData() {
        // Both maps must be filled before onNetSuccess calls initPage, because a missing key there
        // leads to an exception.
        gradeDictionary = new HashMap<>();
        gradeDictionary.put("一年级", "1");
        gradeDictionary.put("二年级", "2");
        gradeDictionary.put("三年级", "3");
        gradeDictionary.put("四年级", "4");
        gradeDictionary.put("五年级", "5");
        gradeDictionary.put("六年级", "6");
        gradeDictionary.put("七年级", "7");
        gradeDictionary.put("八年级", "8");
        gradeDictionary.put("九年级", "9");
        gradeDictionary.put("十年级", "10");
        gradeDictionary.put("十一年级", "11");
        gradeDictionary.put("十二年级", "12");
        gradeMap.put(1,110);
        gradeMap.put(2,220);
        gradeMap.put(3,330);
        gradeMap.put(4,450);
        gradeMap.put(5,680);
        gradeMap.put(6,820);
        gradeMap.put(7,1080);
        gradeMap.put(8,1340);
        gradeMap.put(9,1600);
        gradeMap.put(10,2200);
        gradeMap.put(11,2800);
        gradeMap.put(12,3300);
    }

    @Override
    public void initWeight() {
        titleTextView.setText(null);
        GlideUtils.loadImage(GlideUtils.getRequestManagerBycxt(this), UserInfoUtil.getMyHeadURL(this), ivVTRHead,
                R.drawable.ic_home_head_circle, R.drawable.ic_home_head_circle);
        vocabularyTestReportStatuListRecView.setLayoutManager(new FullyLinearLayoutManager(this));
        vocabularyTestReportStatuListRecView.setNestedScrollingEnabled(false);
        // setFlags replaces all paint flags with the underline flag, which also clears
        // anti-aliasing. That is why anti-aliasing is switched back on in the next line.
        jiedushuoming.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        jiedushuoming.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void initData() {
        // The report request is sent before the click listeners are attached. The response is only
        // handled later, so the order does not matter.
        getLastWeekTopList();
        ll_shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击显示图片

                MyDialogUtils.showPicDialog(VocabularyTestReportAcitivity.this);
            }
        });
        jiedushuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转 加载html说明
                Intent intent = new Intent(VocabularyTestReportAcitivity.this, MyWebActivity.class);
                // The help link opens a web page whose address comes from ActionConstants and is
                // passed under the "intent_url" extra.
                intent.putExtra("intent_url", ActionConstants.cihui_test_shuoming);
                startActivity(intent);
            }
        });
    }


    /**
     * Fills the pass-standard text, the coverage percentage and the two rating labels. It must
     * only run after reportResponse holds a successful response.
     */
    public void initPage() {
        String gradeName = reportResponse.getGradeName();
        String grade = gradeDictionary.get(gradeName);
        int cihuiL = reportResponse.getMyVocabulary();
        String  passLevel;
        int totalCihui;
        // If the grade name is not in gradeDictionary, grade is null and parseInt throws. The
        // catch in onNetSuccess then shows the error dialog.
        int gradeI = Integer.parseInt(grade);
        // Grades 1-6 use the 800-word target and grades 7-9 use the 1800-word target. Every other
        // value falls to the 3200-word target, though the dictionary only yields 10 to 12 here.
        if (gradeI >= 1 && gradeI <=6) {
            passLevel = bzList[0];
            totalCihui = 800;
        } else if (gradeI >= 7 && gradeI <= 9) {
            passLevel = bzList[1];
            totalCihui = 1800;
        } else {
            passLevel = bzList[2];
            totalCihui =3200;
        }
        tvVTRBz.setText(passLevel);
        // Coverage as a percentage of the stage target. For example, 640 words in grade 5 gives
        // 640 / 800 * 100 = 80.0, shown as "80.0%".
        float cihuiRate = ((float) reportResponse.getMyVocabulary() / (float) totalCihui )* 100;
        MyLog.e("wxt", "==cihuiRate=" + cihuiRate);
        // This format uses the device's default locale, so the decimal separator in the shown
        // percentage can differ between devices.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        //格式化小数
        String cihuiRate1 = decimalFormat.format(cihuiRate);
        MyLog.e("wxt", "=保留一位小数=cihuiRate=" + cihuiRate1);
        tvVTRPe.setText(cihuiRate1+"%");
        String showLevel="";
        String  englishLevel="";
        // gradeI is always a key from 1 to 12 here, so the lookup and unboxing find a value.
        int gradecihuil=gradeMap.get(gradeI);
        if (!(gradecihuil==0)) {
            //词汇量与本年级标准词汇量之比
            float gradeLevelGood = (float)cihuiL /(float)  gradecihuil;
            // Locale.US forces "." as the decimal separator, so the BigDecimal constructor below
            // can parse the formatted string on any device locale.
            DecimalFormat decimalFormat1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            //格式化小数
            String gradeLevelGoodRate = decimalFormat1.format(gradeLevelGood);
            // The ratio is rounded to two decimals before it is compared, using DecimalFormat's
            // default half-even rounding. For example, 1.649 becomes "1.65" and lands in the top
            // band.
            BigDecimal gradeLevelGoodRateCoefficient = new BigDecimal(gradeLevelGoodRate);
            MyLog.e("wxt", "gradeLevelGoodRate="+gradeLevelGoodRateCoefficient.toPlainString());
            // The bands are checked from highest to lowest, each with an inclusive lower bound.
            // For example, 640 words in grade 5 gives 640 / 680 = 0.941, formatted as "0.94",
            // which falls in the 0.9-1 "Average" band. Any value below 0.5 ends in the final else.
            if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.65")) >= 0) {
                showLevel="卓越";
                englishLevel="(Outstanding)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.5")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.65")) < 0) {
                showLevel="惊艳";
                englishLevel="(Impressive)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.4")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.5")) < 0) {
                showLevel="优秀";
                englishLevel="(Excellent)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.3")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.4")) < 0) {
                englishLevel="(Very Good)";
                showLevel="优良";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.15")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.3")) < 0) {
                showLevel="良好";
                englishLevel="(Good)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1.15")) < 0) {
                showLevel="中上";
                englishLevel="(Above Average)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.9"))>= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("1")) < 0) {
                showLevel="一般";
                englishLevel="(Average)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.8")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.9")) < 0) {
                showLevel="待提高";
                englishLevel="(Needs Improvement)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.7")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.8")) < 0) {
                showLevel="较差";
                englishLevel="(Poor)";
            } else if (gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.5")) >= 0 && gradeLevelGoodRateCoefficient.compareTo(new BigDecimal("0.7")) < 0) {
                showLevel="极低";
                englishLevel="(Extremely Low)";
            } else {
                showLevel="超级低";
                englishLevel="(Seriously Low)";
            }
        }
        // If the branch above is skipped, both labels stay empty strings.
        tvVTRPj.setText(showLevel);
        tv_english_pj.setText(englishLevel);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        switch (tag) {
            case "findAssessmentReport":
                try {
                    // gson is presumably a field of BaseActivity. A malformed JSON body throws and
                    // is caught below, showing the same error dialog as a non-"0" status.
                    reportResponse = gson.fromJson(result, VocabularyTestReportResponse.class);
                    // Only status "0" counts as success. Any other status, or a null result from
                    // Gson, opens the retry dialog.
                    if (reportResponse != null && "0".equals(reportResponse.getStatus())) {
                        tvVTRSchool.setText("姓名：" + AccentZSharedPreferences.getUserName(this));
                        tvVTRGrade.setText("所选年级：" + reportResponse.getGradeName());
                        practiceTime.setText("测试时间："+reportResponse.getPracticeTime());
                        tvVTRNum.setText(String.valueOf(reportResponse.getMyVocabulary()));
                        // The adapter is set only when details are present. With an empty or
                        // missing list, the RecyclerView keeps whatever adapter it had before.
                        if (reportResponse.getTestDetails() != null && reportResponse.getTestDetails().size() > 0) {
                            mAdapter = new VocabularyTestReportStatueListAdapter(reportResponse.getTestDetails());
                            vocabularyTestReportStatuListRecView.setAdapter(mAdapter);
                        }
                        // initPage runs last, after the header texts are set. An exception inside
                        // it still leaves those texts shown, and the dialog opens on top.
                        initPage();
                    } else
                        showNoticeDialog(getString(R.string.vocabularyTestReport_getDataError));
                } catch (Exception e) {
                    e.printStackTrace();
                    showNoticeDialog(getString(R.string.vocabularyTestReport_getDataError));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onNetError(String tag, HttpException exception, String error) {
        // Network errors are not reported by tag. Any failed request on this screen shows the same
        // retry dialog.
        showNoticeDialog(getString(R.string.vocabularyTestReport_getDataError));
    }


    @OnClick(R.id.back_imgView)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 获取词汇测试报告
     */
    private void getLastWeekTopList() {
        // With no connection, nothing is sent, and the dialog's retry button checks the connection
        // again.
        if (!HttpUtil.checkNetworkConnectionState(this)) {
            showNoticeDialog(getString(R.string.vocabularyTestReport_networkError));
        } else {
            LinkedList<String> lis = new LinkedList<>();
            lis.add(AccentZSharedPreferences.getStuId(this));
            // The parameters are the stored student id followed by the report id extra from the
            // launching intent, in that order.
            lis.add(getIntent().getStringExtra("reportId"));
            requestGetNetData("findAssessmentReport", lis);
        }
    }

    /**
     * Builds the two-button notice used for all failures. The left button only dismisses, and the
     * right button dismisses and then repeats the report request.
     */
    private void showNoticeDialog(String noticeString) {
        final Dialog dialog = MyDialogUtils.getTwoBtnDialog(this, noticeString);
        TextView titleView = (TextView) dialog.findViewById(R.id.title_tView);
        titleView.setText(getResources().getString(R.string.notice));
        TextView contentView = (TextView) dialog.findViewById(R.id.content_tView);
        contentView.setGravity(Gravity.CENTER);
        Button leftBtn = (Button) dialog.findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
        // The right button is relabelled as retry. Each retry can open a new dialog if the request
        // fails again.
        rightBtn.setText(getString(R.string.retry));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getLastWeekTopList();
            }
        });
        dialog.show();
    }
}
