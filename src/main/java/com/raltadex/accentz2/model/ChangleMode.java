package com.raltadex.accentz2.model;

import java.io.Serializable;

/**
 * Marks the book store as opened to pick course content (intent extra "ChangleMode").
 */
public class ChangleMode implements Serializable {

	private static final long serialVersionUID = 1L;
}
