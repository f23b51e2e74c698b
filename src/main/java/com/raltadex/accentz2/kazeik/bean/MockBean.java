/*
 * Serializable response holding a status code and the list of mock exam entries, each a flat
 * MockItemBean made only of string fields for id, name, times, content, counts and mode.
 */
package com.raltadex.accentz2.kazeik.bean;

import java.io.Serializable;
import java.util.List;

public class MockBean implements Serializable {

    private static final long serialVersionUID = 4145126376820657370L;

    public int status;
    public List<MockItemBean> examDefinedHomeworkList;

    public static class MockItemBean implements Serializable {
        private static final long serialVersionUID = -1323437022300058613L;

        public String id;
        public String examDefinedName;
        public String startTime;
        public String endtime;
        public String content;
        public String dayNumberMark;
        public String createtime;
        public String workMode;
        /**
         * Counts are kept as strings, so callers must parse them before doing arithmetic.
         */
        public String compNum;
        public String totalNumber;
    }
}
