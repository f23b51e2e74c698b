package com.raltadex.homework.pigai.util;

import android.content.Context;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.homework.pigai.model.AssistantExamContent;

/**
 * Builds the exam directory on external storage (the pupil's, the paper's book and exam, where the
 * homework's paper is downloaded), ending with a slash so file names can be appended directly.
 */
public class AnswerAssistantUtil {
    public static String getExamPath(Context context, AssistantExamContent model) {
        String examBasePath = "";
        // A null model yields the empty string, never a partial path.
        if (model != null) {
            String stuId = AccentZSharedPreferences.getStuId(context);
            String book = model.bookId;
            String examId = model.examId;
            examBasePath = CommonUtil.getSdpath() + "/velranex/exam/" + stuId + "/" + book + "/" + examId + "/";
        } else examBasePath = "";
        return examBasePath;
    }
}
