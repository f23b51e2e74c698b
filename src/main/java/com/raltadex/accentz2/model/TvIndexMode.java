/*
 * Serializable pair of int start and end indexes, both zero until set.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * TV书籍上传模型
 * */
public class TvIndexMode implements Serializable {
	public int startIndex;
	public int endIndex;
}
