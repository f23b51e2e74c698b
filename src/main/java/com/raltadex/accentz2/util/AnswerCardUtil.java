/*
 * startScaning checks that the homework carries an exam id, sends the domain, pupil id, exam id,
 * interaction type and homework id as a getAnswerCardExam request, and parses the answer with
 * parseExam. A progress dialog covers the request and is closed on both the success and the error
 * path. The parsed exam reaches the calling activity through AnswerCardCallback, together with the
 * homework it was requested for.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.kazeik.bean.ExamBean;
import com.raltadex.accentz2.model.PcHomeWork;

import java.util.ArrayList;

/** Fetches the answer-card layout of an exam before a paper answer card is scanned. */
public class AnswerCardUtil {

    /**
     * The activity passed to startScaning has to implement this to receive the exam; otherwise the
     * parsed result is dropped.
     */
    public interface AnswerCardCallback {
        void setExam(ExamBean exam, PcHomeWork pcHomeWork);
    }

    private static final String ACTION_ANSWER_CARD = "getAnswerCardExam";

    /**
     * The answer's exam layout. ExamBean declares examId and interType again over the PcHomeWork
     * fields of the same names; the JSON fills ExamBean's own.
     */
    private static ExamBean parseExam(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson refuses a class whose hierarchy declares two fields with the same JSON name, so
            // the superclass copies are excluded and only ExamBean's own examId and interType are
            // filled.
            Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass() == PcHomeWork.class
                            && ("examId".equals(f.getName()) || "interType".equals(f.getName()));
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();
            // Malformed JSON or a type mismatch throws, which ends in null, and the caller reports
            // that as a failed fetch.
            return gson.fromJson(json, ExamBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void startScaning(final Activity activity, final PcHomeWork pcHomeWork) {
        // A null homework or an empty exam id stops here, before any request is sent or any dialog
        // is shown.
        if (pcHomeWork == null || TextUtils.isEmpty(pcHomeWork.examId)) {
            Toast.makeText(activity, "请输入试卷编号", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(activity));
        params.add(AccentZSharedPreferences.getStuId(activity));
        params.add(pcHomeWork.examId);
        // A missing interaction type or homework id is sent as an empty string rather than null,
        // so all five entries are always present.
        params.add(pcHomeWork.interType == null ? "" : pcHomeWork.interType);
        params.add(pcHomeWork.id == null ? "" : pcHomeWork.id);
        ShowDialogUtil.showProress(activity, "数据加载中..");
        new MyHttpUtil(activity).requestGetNetData(ACTION_ANSWER_CARD, params, false, new MyHttpUtil.RequestNetDataListener() {
            @Override
            public void onNetSuccess(String tag, String result) {
                ShowDialogUtil.closeProgress();
                ExamBean exam = parseExam(result);
                if (exam == null) {
                    Toast.makeText(activity, "获取试卷信息失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An answer without its own exam id takes the one the request was made with, so
                // the callback always gets a non-empty exam id.
                if (TextUtils.isEmpty(exam.examId)) {
                    exam.examId = pcHomeWork.examId;
                }
                // The answer can arrive after the activity has started finishing, or for an
                // activity that takes no callback; in both cases nothing is delivered.
                if (activity instanceof AnswerCardCallback && !activity.isFinishing()) {
                    ((AnswerCardCallback) activity).setExam(exam, pcHomeWork);
                }
            }

            @Override
            public void onNetError(String tag, HttpException error, String msg) {
                // The dialog is closed on this path too, so a failed request does not leave it
                // showing.
                ShowDialogUtil.closeProgress();
                Toast.makeText(activity, "获取试卷信息失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
