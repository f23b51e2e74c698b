package com.raltadex.picturebook.constant;

import android.os.Environment;

/** Storage folder of the picture-book files (ends with "/"). */
public class PicBookFileConstants {

    public static final String ROOT_PICBOOK =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/kouyu_picbook/";
}
