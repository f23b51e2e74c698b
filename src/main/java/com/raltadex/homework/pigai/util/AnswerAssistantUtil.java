package com.raltadex.homework.pigai.util;

import android.content.Context;

import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.homework.pigai.model.AssistantExamContent;

/**
 * Builds the exam directory on external storage, ending with a slash so file names can be appended
 * directly.
 */
public class AnswerAssistantUtil {
    public static String getExamPath(Context context, AssistantExamContent model) {
        String examBasePath = "";
        // A null model yields the empty string, never a partial path.
        if (model != null) {
            String stuId = "123456";
            String book = "10086";
            String examId = "4253259";
            examBasePath = CommonUtil.getSdpath() + "/velranex/exam/" + stuId + "/" + book + "/" + examId + "/";
        } else examBasePath = "";
        return examBasePath;
    }
}
