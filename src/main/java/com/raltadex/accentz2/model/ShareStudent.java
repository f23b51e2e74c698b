package com.raltadex.accentz2.model;

/**
 * A classmate in a choose list: name and whether the box is ticked.
 */
public class ShareStudent {
    public String uid;
    public String name;
    public boolean isChecked;
}
