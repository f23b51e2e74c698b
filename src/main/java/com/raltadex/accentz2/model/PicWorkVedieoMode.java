package com.raltadex.accentz2.model;

/**
 * A picture/video homework's chosen files kept between visits (pref picViewhworkJson).
 */
public class PicWorkVedieoMode {
    public String workid;
    public String picUrl;
    public String videwUrl;
    public String picPath;
}
