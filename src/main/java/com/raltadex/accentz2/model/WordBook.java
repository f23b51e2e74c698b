/*
 * Plain record of a word book: id, name, type and a read-pen flag.
 */
package com.raltadex.accentz2.model;

public class WordBook {
	public long bookId;
	public String bookName;
	public int bookType;
	public int isReadPen;//0：不是点读书   1:点读书
}
