package com.raltadex.homework.pigai.bean;

/** Told when an answer of the answer card changes: the question's index and whether it is now answered. */
public interface OnCompleteChangeListener {
    void OnCompleteChange(int index, boolean complete);
}
