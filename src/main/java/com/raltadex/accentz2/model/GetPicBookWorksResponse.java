/*
 * Holds the reply's result text and a list of homework entries, each naming a lesson, with its
 * free and grey flags kept as strings.
 */
package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.List;

/** Reply of getPictureHomeworkList: the student's picture-book homework. */
public class GetPicBookWorksResponse {
    public String result;
    public List<HomeWorkBean> HomeWorkList;

    /**
     * The entries are Serializable, but the enclosing reply is not.
     */
    public static class HomeWorkBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String homeworkid;
        public String lessonId;
        public String lessonName;
        public String isFree;
        public String greyMarker;
    }
}
