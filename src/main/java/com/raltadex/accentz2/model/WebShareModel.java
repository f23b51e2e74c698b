package com.raltadex.accentz2.model;

/**
 * A share request from a web page: what to share and where.
 */
public class WebShareModel {
	public String type;
	public String urlId;
	public String shareurl;
	public String imgurl;
	public String sharetitle;
	public String sharecontent;
	public int shareType;
}
