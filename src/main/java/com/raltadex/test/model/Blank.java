/*
 * Data holder for one fill-in item, whose answer text lives in info. It carries group labels and a
 * directory string, and it can store a text-change listener. Setting info does not notify that
 * listener, so any code that wants the callback must call it itself.
 */
package com.raltadex.test.model;

import java.io.Serializable;

public class Blank extends BaseQuestion implements Serializable {

	private static final long serialVersionUID = -6898821437362861350L;
	public String id;
	public String title;
	public String info="";
	public String groupName="";
	public String groupDec="";
	public String groupDec1="";
	public String dir="";
	/**
	 * Starts true; nothing in this class reads or changes it.
	 */
	public boolean editAble=true;

	public Blank () {
	}

	public Blank (String id, String title) {
		this.id = id;
		this.title = title;
	}
	
	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "Blank{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", info='" + info + '\'' +
				'}';
	}
	/**
	 * Only stored and returned here; it is not serialized with the item because the interface is
	 * not Serializable, so a deserialized item keeps whatever the field holds then.
	 */
	private TextChangeListener listener;

	/**
	 * 设置文本变化监听
	 */
	public void setTextChangeListener(TextChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取监听
	 */
	public TextChangeListener getTextChangeListener() {
		return listener;
	}
	/**
	 * The callback receives the new answer text.
	 */
	public interface TextChangeListener {

		void textChange(String info);
	}
}
