/*
 * Leaf of the region tree: a district's name and code, with no children.
 */
package com.lanterex.sfrzmobile.model;

/**
 * 区县：名称和区划编码
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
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

    @Override
    public String toString() {
        // This text appears inside a city's printout when the city prints its district list.
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }
}
