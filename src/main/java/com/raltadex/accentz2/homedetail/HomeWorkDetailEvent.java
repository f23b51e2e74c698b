package com.raltadex.accentz2.homedetail;

import com.raltadex.accentz2.model.HomeworkInfo;

/** EventBus event posted when a synchronous homework item of the detail list is tapped. */
public class HomeWorkDetailEvent {

    private String type;
    private HomeworkInfo info;

    public HomeWorkDetailEvent(String type, HomeworkInfo info) {
        this.type = type;
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public HomeworkInfo getInfo() {
        return info;
    }
}
