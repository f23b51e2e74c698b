/*
 * Serializable holder of one homework item's text fields and an int work type, left unset by the
 * constructor.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;

public class SyncDefineHomeWork implements Serializable{
	public String content,bookName,lessonName,greyMarker,readbookName,videoUrl,homeworkType,homeworkId;
	public int workType;
	public SyncDefineHomeWork(){
		
	}
}
