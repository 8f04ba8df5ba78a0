/*
 * Builds a province → city → district tree from a SAX event stream of nested province, city and
 * district elements, each carrying name and zipcode attributes. startElement creates a model for
 * the opening tag and parks it in the matching field. endElement attaches that model to its parent
 * and clears the field, so the nesting order in the XML decides what links to what. The finished
 * list is read through getDataList after parsing.
 */
package com.lanterex.sfrzmobile.utils;

import com.lanterex.sfrzmobile.model.CityModel;
import com.lanterex.sfrzmobile.model.DistrictModel;
import com.lanterex.sfrzmobile.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX解析省市区数据（assets/province_data.xml）：
 * &lt;root&gt;&lt;province name zipcode&gt;&lt;city name zipcode&gt;&lt;district name zipcode/&gt;…
 */
public class ProvinceXMLParser extends DefaultHandler {

    //解析结果
    private final List<ProvinceModel> provinceList = new ArrayList<>();
    /**
     * These fields hold the element currently open at each level and are null between elements of
     * that level.
     */
    private ProvinceModel provinceModel;
    private CityModel cityModel;
    private DistrictModel districtModel;

    /**
     * Returns the live list itself, not a copy, so a later parse with the same handler empties it
     * through startDocument.
     */
    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startDocument() throws SAXException {
        // Clearing here lets one handler instance be reused for several parses without mixing
        // their results.
        provinceList.clear();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        String tag = tagName(localName, qName);
        if (tag.equals("province")) {
            provinceModel = new ProvinceModel();
            provinceModel.setName(attributes.getValue("name"));
            provinceModel.setZipcode(attributes.getValue("zipcode"));
            provinceModel.setCityList(new ArrayList<>());
        } else if (tag.equals("city")) {
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue("name"));
            cityModel.setZipcode(attributes.getValue("zipcode"));
            cityModel.setDistrictList(new ArrayList<>());
        } else if (tag.equals("district")) {
            districtModel = new DistrictModel();
            districtModel.setName(attributes.getValue("name"));
            districtModel.setZipcode(attributes.getValue("zipcode"));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = tagName(localName, qName);
        if (tag.equals("district")) {
            // A district that closes while no city is open is dropped rather than attached.
            if (cityModel != null && districtModel != null) {
                cityModel.getDistrictList().add(districtModel);
            }
            districtModel = null;
        } else if (tag.equals("city")) {
            if (provinceModel != null && cityModel != null) {
                provinceModel.getCityList().add(cityModel);
            }
            cityModel = null;
        } else if (tag.equals("province")) {
            if (provinceModel != null) {
                provinceList.add(provinceModel);
            }
            provinceModel = null;
        }
    }

    /**
     * 未开启命名空间时localName为空，标签名在qName中
     */
    private static String tagName(String localName, String qName) {
        // Example: without namespace support a city tag arrives with localName "" and qName
        // "city", giving "city". With both null the result is "", so no branch in the callers
        // matches.
        return (localName == null || localName.isEmpty()) ? (qName == null ? "" : qName) : localName;
    }
}
