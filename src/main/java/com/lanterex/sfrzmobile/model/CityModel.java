/*
 * Middle level of a province, city and district tree: ProvinceModel holds CityModel entries, and
 * each of those holds DistrictModel entries.
 */
package com.lanterex.sfrzmobile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 市：名称、区划编码和下属区县
 */
public class CityModel {
    private String name;
    private String zipcode;
    /**
     * Starts as an empty list, so the no-arg constructor gives a non-null list; the other
     * constructor and the setter store the given reference, null included.
     */
    private List<DistrictModel> districtList = new ArrayList<>();

    public CityModel() {
    }

    public CityModel(String name, String zipcode, List<DistrictModel> districtList) {
        this.name = name;
        this.zipcode = zipcode;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        // Nested districts print through their own toString.
        return "CityModel [name=" + name + ", zipcode=" + zipcode + ", districtList=" + districtList + "]";
    }
}
