/*
 * Read-only holder for a school and its region. Nothing in the class sets its private fields,
 * which only getters expose, so values arrive through deserialization or reflection.
 */
package com.raltadex.accentz2.data.result;

import java.io.Serializable;

/**
 * A school (domain) with its server and the province, city and district it is in.
 */
public class School implements Serializable {
    /**
     * A fixed id keeps serialized School objects readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String url;
    private String name;
    private String provinceName;
    private int provinceId;
    private String cityName;
    private int cityId;
    private String districtName;
    private int districtId;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getDistrictId() {
        return districtId;
    }
}
