/*
 * Top of the region tree; each province holds its cities, and each city holds its districts.
 */
package com.lanterex.sfrzmobile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省：名称、区划编码和下属市
 */
public class ProvinceModel {
    private String name;
    private String zipcode;
    /**
     * Starts as an empty list, so the no-arg constructor gives a non-null list; the setter and the
     * other constructor store whatever reference they are given.
     */
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel() {
    }

    public ProvinceModel(String name, String zipcode, List<CityModel> cityList) {
        this.name = name;
        this.zipcode = zipcode;
        this.cityList = cityList;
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

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        // Printing a province prints every city and district beneath it, so the text grows with
        // the whole subtree.
        return "ProvinceModel [name=" + name + ", zipcode=" + zipcode + ", cityList=" + cityList + "]";
    }
}
