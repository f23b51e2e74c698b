package com.raltadex.accentz2.model;

import java.io.Serializable;

public class FileItemBean implements Serializable{

	/**
	 * 读书分享
	 */
	private static final long serialVersionUID = 3794170308962297286L;
	
	/**
	 * Holds the name without its extension. The extension is carried by fileType.
	 */
	public String name;					//文件名字(后缀名都不算)
	public String path;					//文件路径
	public int fileType;                //文件类型（0：word  1:pdf  2:png  3:jpeg  4:gif 5:bmp 6:raw 7:tiff  ）
    /**
     * Starts unselected, and its meaning follows the ListView order.
     */
    public boolean isChoose = false; // 按ListView的顺序判断文件是否被选中
    
    /**
     * 用来给在线阅读的文档用
     */
    public String Uri; // 阅读文档需要的

}
