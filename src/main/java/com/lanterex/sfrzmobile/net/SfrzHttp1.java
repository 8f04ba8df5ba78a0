package com.lanterex.sfrzmobile.net;

/**
 * 人像比对与身份证识别接口，同SfrzHttp：返回服务器的JSON文本，失败返回"exception"
 */
public class SfrzHttp1 {

    //人脸照片与身份证照片比对
    public static String postCompare(String facePic, String idcardFacePic, String uuid, String idcard) {
        return SfrzHttp.post("postCompare", "facePic", facePic, "idcardFacePic", idcardFacePic,
                "uuid", uuid, "idcard", idcard);
    }

    //身份证识别
    public static String postSfzocr(String idcardPic) {
        return SfrzHttp.post("postSfzocr", "idcardPic", idcardPic);
    }
}
