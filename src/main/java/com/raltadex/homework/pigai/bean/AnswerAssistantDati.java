package com.raltadex.homework.pigai.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One big question (group) of an answer-assistant answer card: its small questions. */
public class AnswerAssistantDati implements Serializable {
    public String groupName;
    public List<String> xiaotiList = new ArrayList<String>();

    public List<String> getXiaotiList() {
        return xiaotiList;
    }
}
