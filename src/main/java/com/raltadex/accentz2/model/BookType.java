package com.raltadex.accentz2.model;

/**
 * A publisher filter entry of the book store: type id and publisher name.
 */
public class BookType {
	public String id;
	public String publisher;
}
