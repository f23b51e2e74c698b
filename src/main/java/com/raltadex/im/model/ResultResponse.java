package com.raltadex.im.model;

/**
 * A plain {"result": ...} answer.
 */
public class ResultResponse {
	private String result;

	public String getResult() {
		return result;
	}
}
