package com.raltadex.accentz2.register.bean;

/**
 * The registration answer: result (1 registered, 0 name taken, -1 failed), the new pupil id and the switches.
 */
public class RegisterBean {
    public int result;
    public String studentId;
    public String vocabularySwitch;
    public String ppsSwitch;
    public int imSwitch;
    public String allShareSwitch;
    public String moodSwitch;
    public String commSwitch;
    public String eduSwitch;
    public String hideSwitch;
    public String dubbingSwitch;

    public String getStudentId() {
        return studentId;
    }
}
