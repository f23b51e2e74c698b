package com.raltadex.homework.longtime.bean;

import android.net.Uri;

/**
 * A picture found on the device: its file path and content uri.
 */
public class ImageInfo {
	public String path;
	public Uri uri;
}
