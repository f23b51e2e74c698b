package com.raltadex.homework.longtime.bean;

import android.net.Uri;

/**
 * A video found on the device.
 */
public class VideoInfo {
	public String name;
	public String data;
	public long durantion;
	public long size;
	public Uri videoUri;
}
