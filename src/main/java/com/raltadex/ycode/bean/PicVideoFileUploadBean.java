package com.raltadex.ycode.bean;

import java.io.Serializable;

/** One local file of a picture/video homework and, once uploaded, its address on the media server. */
public class PicVideoFileUploadBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String filePath;
    public String fileName;
    public String fileUrl;
    public boolean uploaded;
}
