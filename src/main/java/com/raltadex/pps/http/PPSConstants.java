package com.raltadex.pps.http;

import android.os.Environment;

/** Storage folders of the photo-say and maths photo uploads (each ends with "/"). */
public class PPSConstants {

    public static final String PATH_PPS_SD =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/kouyu_pps/";
    public static final String PATH_PPS_PIC = PATH_PPS_SD + "pic/";
    public static final String PATH_PPS_RECODE = PATH_PPS_SD + "record/";
    public static final String PATH_MATH_PIC =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/kouyu_math/pic/";
}
