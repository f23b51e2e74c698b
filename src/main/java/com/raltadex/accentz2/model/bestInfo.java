/*
 * Serializable score entry: user name, head URL, score, time and a list of audio URLs.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

public class bestInfo  implements Serializable{
	public  String headUrl;
	public  String score;
	public  String time;
	public  String userName;
	public List<String> audioUrl;
	
}
