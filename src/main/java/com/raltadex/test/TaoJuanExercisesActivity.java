package com.raltadex.test;

/** Host of set-paper listening practice: the paper's name and parts, as SpeakTestActivity shows them. */
public class TaoJuanExercisesActivity extends SpeakTestActivity {
}
