package com.raltadex.renji.model;

/** A man-machine dialogue lesson: its id and the title shown for it. */
public class RenjiLesson {
    private long id;
    private String dialogTitle;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
}
