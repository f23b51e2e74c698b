/*
 * Response holding a status and a list of match records, each with a name and id, type strings,
 * start and end times as text, its classes and a word list name.
 */
package com.raltadex.homework.wordking.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WKRecordBean implements Serializable {
    public int status;
    public ArrayList<WKRecord> data;

    public class WKRecord implements Serializable {
        public String matchName;
        public long matchID;
        public String types;
        public String orgIdAndType;
        public String startTime;
        public String endTime;
        public ArrayList<WKClass> classIdAndName;
        public String wordListName;
    }
}
