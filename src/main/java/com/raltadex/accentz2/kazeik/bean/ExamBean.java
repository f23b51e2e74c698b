/*
 * Serializable exam description that extends PcHomeWork and holds exam identifiers plus an ordered
 * list of question groups, each group holding its list of answer choices. Data nests ExamBean to
 * Group to Choose, and each level's toString prints the next level through the list's own
 * toString.
 */
package com.raltadex.accentz2.kazeik.bean;

import com.raltadex.accentz2.model.PcHomeWork;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamBean extends PcHomeWork implements Serializable {
    private static final long serialVersionUID = 8489570054802856697L;

    public String examId;
    public String examType;
    public String examName;
    public String examBookName;
    /**
     * Has no initializer, so it is null until assigned; toString then prints "null" for it.
     */
    public ArrayList<Group> allGroup;
    public String interType;
    public String selectId;//对话题试题

    @Override
    public String toString() {
        // interType and selectId are left out, and no PcHomeWork fields appear because
        // super.toString is not called.
        return "ExamBean [examId=" + examId + ", examType=" + examType
                + ", examName=" + examName + ", examBookName=" + examBookName
                + ", allGroup=" + allGroup + "]";
    }

    public static class Group implements Serializable {
        private static final long serialVersionUID = 5549704768256368477L;
        public String id;
        public String groupType;//对话题试题
        public ArrayList<Choose> chooseList;

        @Override
        public String toString() {
            return "Group [id=" + id + ", groupType=" + groupType
                    + ", chooseList=" + chooseList + "]";
        }
    }

    public static class Choose implements Serializable {
        private static final long serialVersionUID = 3410247203534962419L;
        /**
         * toString labels this field as id.
         */
        public String choose_id;
        public String showId;
        public String answer;
        public String score;

        @Override
        public String toString() {
            return "Choose [id=" + choose_id + ", showId=" + showId
                    + ", answer=" + answer + ", score=" + score + "]";
        }
    }
}
