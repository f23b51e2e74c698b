/*
 * Serializable holder of the values a detection page stores or shows, all kept as strings.
 */
package com.velranex.cihuiplus.model;

import java.io.Serializable;

/**检测页需要存储/显示的数据*/
public class DetectMode implements Serializable{
    public String lessonid;
    public String packageId;
    public String unitId;
    public String roundCount;
    public String status;
    public String newPackageId;//新的课程包id
}
