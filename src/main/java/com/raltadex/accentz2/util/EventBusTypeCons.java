package com.raltadex.accentz2.util;

/** Type names of the EventBusMode events posted across screens. */
public class EventBusTypeCons {

    public static final String CloseVipDialog = "CloseVipDialog";
}
