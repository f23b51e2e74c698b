package com.raltadex.kouyu.penlinker;

/**
 * One link element of a pen page (what {@link PenLinkPageData} keeps per page address). Nothing
 * reads its fields yet.
 */
public class PenLinkElement {
}
