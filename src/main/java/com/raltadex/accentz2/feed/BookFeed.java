package com.raltadex.accentz2.feed;

import com.raltadex.accentz2.model.Book;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of books to be saved together.
 */
public class BookFeed {
	private List<Book> books = new ArrayList<Book>();

	public void addBook(Book book) {
		books.add(book);
	}

	public List<Book> getBooks() {
		return books;
	}
}
