/*
 * Serializable word-game result: total, right and wrong word counts, with score, times and match
 * id held as strings.
 */
package com.raltadex.homework.wordking.bean;

import java.io.Serializable;

public class ResultMode implements Serializable {
    public String totalScore;
    public int totalWord;
    public int wrongWord;
    public int rightWord;
    public String type;
    public String userTime;
    public String gameTime;
    public String workName;
    public String matchId;
    public String islasthole;
}
