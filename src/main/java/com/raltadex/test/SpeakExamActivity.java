package com.raltadex.test;

/**
 * The timed speaking exam outside answer-card mode: AnswerCardSpeakExamActivity's exam (prompts, timed
 * recording of each item, zip, upload, score kept), without the answer card; it ends when its time is up.
 */
public class SpeakExamActivity extends AnswerCardSpeakExamActivity {
    {
        hasAnswerCard = false;
    }
}
