package com.raltadex.test;

/** Host of speaking practice: the paper's name and parts, as SpeakTestActivity shows them. */
public class SpeakExercisesActivity extends SpeakTestActivity {
}
