package com.raltadex.test;

/** Host of the timed speaking exam: the paper's name and parts, as SpeakTestActivity shows them. */
public class SpeakExamActivity extends SpeakTestActivity {
}
