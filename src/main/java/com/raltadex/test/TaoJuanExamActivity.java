package com.raltadex.test;

/** Host of a set-paper listening exam: the paper's name and parts, as SpeakTestActivity shows them. */
public class TaoJuanExamActivity extends SpeakTestActivity {
}
