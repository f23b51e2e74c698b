package com.raltadex.test;

/** Host of an exam taken with its video: the paper's name and parts, as SpeakTestActivity shows them. */
public class VideoExamActivity extends SpeakTestActivity {
}
