/*
 * Holds one album folder: its directory, a display name derived from it, its first image, an image
 * count and the images' Uris.
 */
package com.raltadex.accentz2.kazeik.bean;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * An album folder: its directory, first image and the images in it.
 */
public class ImageFloder {
	private String dir;
	private Uri firstImageUri;
	private List<Uri> imagePathList = new ArrayList<Uri>();
	public String firstImagePath;
	public String name;
	public int count;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
		// The name is the text after the last slash. "/sdcard/DCIM/Camera" gives "Camera", a path
		// with no slash gives the whole string, a trailing slash gives "", and a null dir throws
		// NullPointerException.
		int lastIndexOf = dir.lastIndexOf("/");
		this.name = dir.substring(lastIndexOf + 1);
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public void setFirstImageUri(Uri firstImageUri) {
		this.firstImageUri = firstImageUri;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<Uri> getImagePathList() {
		return imagePathList;
	}

	public void setImagePathList(List<Uri> imagePathList) {
		this.imagePathList = imagePathList;
	}
}
