package com.raltadex.homework.pigai.model;

import com.raltadex.homework.pigai.bean.AnswerAssistantDati;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The answer-assistant exam of a homework: its id, its book and the groups of its answer card. */
public class AssistantExamContent implements Serializable {
    public String examId;
    public String homeworkId;
    public String bookId;
    public List<AnswerAssistantDati> groups = new ArrayList<AnswerAssistantDati>();
}
