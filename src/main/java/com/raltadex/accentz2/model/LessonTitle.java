/*
 * Ordered list of Lesson objects filled through addLesson. Each getter reads one field of the
 * lesson at a given list position. The list is created empty in the constructor, and getLessLists
 * returns that same list, so changes made through it are seen by every getter.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonTitle implements Serializable {
	private static final long serialVersionUID = -7060210544600467482L;// 版本ID
	public List<Lesson> titles;
	
	
	public LessonTitle(){
		titles=new ArrayList<Lesson>();
	}
	
	public void addLesson(Lesson less){
		titles.add(less);
	}
	
	
	/**
	 * The long argument is a list position, not a lesson id. It is narrowed to int and must lie in
	 * 0 to getCount()-1, or List.get throws IndexOutOfBoundsException. The getters below work the
	 * same way.
	 */
	public String getTitle(long id){
		return titles.get((int) id).name;
	}
	

	public List<Lesson> getLessLists(){
		return titles;
	}
	
	public long getLogId(long id){
		return titles.get((int) id).logid;
	}
	
	public long getUploadId(long id){
		return titles.get((int) id).uploadid;
	}
	
	public long getWebId(long id){
		return titles.get((int) id).webid;
	}
	
	/**状态 1 可跟读。2可听读。*/
	public String getDownLoad(long id){
		return titles.get((int) id).download;
	}
	
	public String getDownLoad2(long id){
		return titles.get((int) id).download2;
	}
	public int getIsReadPen(long id){
		return titles.get((int) id).isReadPen;
	}
	
	public String getfileDication(long id){
		return titles.get((int) id).fieldDistinction;
	}
	
	public Lesson getLesson(int position){
		return  titles.get(position);
	}
	
	public int getCount(){
		return titles.size();
	}
}
