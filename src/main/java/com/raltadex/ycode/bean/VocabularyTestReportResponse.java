/*
 * Plain data holder for a vocabulary test report: one field per report value, with a getter and
 * setter pair for each, plus a nested type for per-level rows kept in a list. It extends
 * MyJsonResult, so it also carries whatever that class holds. No method does any checking or
 * conversion; each setter stores its argument as given.
 */
package com.raltadex.ycode.bean;

import java.util.List;

public class VocabularyTestReportResponse extends MyJsonResult{

    /**
     * Kept as a String exactly as received; nothing here parses or formats it.
     */
    private String practiceTime;
    /**
     * An int field, so it reads 0 until a setter assigns a value.
     */
    private int myVocabulary;
    private String grade;
    private String gradeName;
    /**
     * Null until setTestDetails is called. The getter returns the same list reference the setter
     * stored, so changes made through either one are shared.
     */
    private List<TestDetailsBean> testDetails;

    public String getPracticeTime() {
        return practiceTime;
    }

    public void setPracticeTime(String practiceTime) {
        this.practiceTime = practiceTime;
    }

    public int getMyVocabulary() {
        return myVocabulary;
    }

    public void setMyVocabulary(int myVocabulary) {
        this.myVocabulary = myVocabulary;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<TestDetailsBean> getTestDetails() {
        return testDetails;
    }

    public void setTestDetails(List<TestDetailsBean> testDetails) {
        this.testDetails = testDetails;
    }

    /**
     * One row of the report's detail list. Its int fields default to 0 when unset, and its String
     * fields default to null.
     */
    public static class TestDetailsBean {

        /**
         * Held as text rather than a number, so any arithmetic on it needs parsing first.
         */
        private String correctRate;
        private int level;
        private int levelVocabulary;
        private int score;
        private int standard;
        private String lessonName;
        private int evaluate;

        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public int getLevelVocabulary() {
            return levelVocabulary;
        }

        public void setLevelVocabulary(int levelVocabulary) {
            this.levelVocabulary = levelVocabulary;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public int getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(int evaluate) {
            this.evaluate = evaluate;
        }
    }
}
