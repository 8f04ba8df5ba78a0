/*
 * Plain public-field holder for one advert record: an integer picture id, the picture as a byte
 * array, a link address and title, and a creation time as a long. The constructor stores the array
 * reference as given.
 */
package com.lanterex.sfrzmobile.bean;

public class AdvertBean {
    public int  picid;
    public byte[] picbase64;
    public String linkurl;
    public String linktitle;
    public long createtime;

    public AdvertBean() { }

    public AdvertBean(int picid, byte[] picbase64, String linkurl, String linktitle, long createtime) {
        this.picid = picid;
        this.picbase64 = picbase64;
        this.linkurl = linkurl;
        this.linktitle = linktitle;
        this.createtime = createtime;
    }
}
