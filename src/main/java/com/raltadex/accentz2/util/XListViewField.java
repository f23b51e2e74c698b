package com.raltadex.accentz2.util;

/**
 * State shared by the notepad word list and its rows: whether the list is in edit (multi-select) mode.
 */
public class XListViewField {
    public static boolean isEdt = false;
}
