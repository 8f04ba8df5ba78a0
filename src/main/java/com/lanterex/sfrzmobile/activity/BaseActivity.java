package com.lanterex.sfrzmobile.activity;

import android.content.res.AssetManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanterex.sfrzmobile.model.CityModel;
import com.lanterex.sfrzmobile.model.DistrictModel;
import com.lanterex.sfrzmobile.model.ProvinceModel;
import com.lanterex.sfrzmobile.utils.ProvinceXMLParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Base of the screens that need the administrative areas (省/市/区县). initProvinceXML reads
 * assets/province_data.xml and fills the name and zip code tables below, which the subclass hands
 * to the picker and uses to turn a picked or located name into an area id.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 所有省
     */
    protected String[] mProvinceDatas = new String[0];
    /**
     * key - 省名 value - 市名
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市名 value - 区县名
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /**
     * key - 区县名 value - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    /**
     * key - 省名 value - 省级邮编
     */
    protected Map<String, String> mProvinceZipcodeMap = new HashMap<String, String>();
    /**
     * key - 市名 value - 市级邮编
     */
    protected Map<String, String> mCitiesZipcodeMap = new HashMap<String, String>();

    /**
     * 解析省市区的XML数据
     * Returns the parsed provinces, or an empty list when the asset can't be read or parsed (the
     * tables then stay empty), so callers can always iterate the result.
     */
    protected List<ProvinceModel> initProvinceXML() {
        List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            ProvinceXMLParser handler = new ProvinceXMLParser();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            if (handler.getDataList() != null) {
                provinceList = handler.getDataList();
            }
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                ProvinceModel provinceModel = provinceList.get(i);
                mProvinceDatas[i] = provinceModel.getName();
                mProvinceZipcodeMap.put(provinceModel.getName(), provinceModel.getZipcode());
                List<CityModel> cityList = provinceModel.getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    CityModel cityModel = cityList.get(j);
                    cityNames[j] = cityModel.getName();
                    mCitiesZipcodeMap.put(cityModel.getName(), cityModel.getZipcode());
                    List<DistrictModel> districtList = cityModel.getDistrictList();
                    String[] distrinctNames = new String[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = districtList.get(k);
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(districtModel.getName(), districtModel.getZipcode());
                        distrinctNames[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityModel.getName(), distrinctNames);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceModel.getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return provinceList;
    }
}
