package com.raltadex.accentz2.model;

/**
 * Stars of the classroom answer clicker: the pupil's and the team's count and maximum.
 */
public class AnswerIntegral {
    private int result;
    private int selfNum;
    private int selfMax;
    private int teamNum;
    private int teamMax;

    public int getResult() {
        return result;
    }

    public int getSelfNum() {
        return selfNum;
    }

    public int getSelfMax() {
        return selfMax;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public int getTeamMax() {
        return teamMax;
    }
}
