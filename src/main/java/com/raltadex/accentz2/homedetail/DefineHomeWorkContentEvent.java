package com.raltadex.accentz2.homedetail;

/** EventBus event carrying the requirement text of a custom homework item. */
public class DefineHomeWorkContentEvent {

    private String content;

    public DefineHomeWorkContentEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
