/*
 * Response wrapper pairing a status code with a list of picture entries.
 */
package com.velranex.cihuiplus.model;

import java.util.ArrayList;

public class MicroCourseWorkPicResult {

    public int status;
    public ArrayList<MicroCourseWorkPicModle> result;
}
