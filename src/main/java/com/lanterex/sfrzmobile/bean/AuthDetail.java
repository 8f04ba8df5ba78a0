/*
 * Holds one authentication task's details as seven strings, and lets the object pass between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Prices and
 * flags are kept as strings, with no parsing.
 */
package com.lanterex.sfrzmobile.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthDetail implements Parcelable{

    private String idenid;
    private String taskname;
    private String price;
    private String taskprice;
    private String ispay;
    private String failtimes;
    private String isneedpay;

    public String getIdenid() {
        return idenid;
    }

    public void setIdenid(String idenid) {
        this.idenid = idenid;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getPrice() {
        return price;
    }

    public String getTaskprice() {
        return taskprice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTaskprice(String taskprice) {
        this.taskprice = taskprice;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getFailtimes() {
        return failtimes;
    }

    public void setFailtimes(String failtimes) {
        this.failtimes = failtimes;
    }

    public String getIsneedpay() {
        return isneedpay;
    }

    public void setIsneedpay(String isneedpay) {
        this.isneedpay = isneedpay;
    }

    @Override
    public String toString() {
        // This prints isneedpay before failtimes, which differs from the parcel order; that is
        // harmless because the text is only for display.
        return "AuthDetail{" +
                "idenid='" + idenid + '\'' +
                ", taskname='" + taskname + '\'' +
                ", price='" + price + '\'' +
                ", taskprice='" + taskprice + '\'' +
                ", ispay='" + ispay + '\'' +
                ", isneedpay='" + isneedpay + '\'' +
                ", failtimes='" + failtimes + '\'' +
                '}';
    }


    /**
     * Leaves every field null; Parcel writes and reads null strings, so an empty object still
     * round-trips.
     */
    public AuthDetail() {

    }

    /**
     * The reads must match writeToParcel one for one. Because every field is a string, swapping
     * two reads still compiles, but it silently puts values into the wrong fields.
     */
    protected AuthDetail(Parcel in) {
        idenid = in.readString();
        taskname = in.readString();
        price = in.readString();
        taskprice = in.readString();
        ispay = in.readString();
        failtimes = in.readString();
        isneedpay = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Creator<AuthDetail> CREATOR = new Creator<AuthDetail>() {
        @Override
        public AuthDetail createFromParcel(Parcel in) {
            return new AuthDetail(in);
        }

        @Override
        public AuthDetail[] newArray(int size) {
            // Returns an array of nulls of the requested size; Android fills the array when it
            // unparcels a list or array of these objects.
            return new AuthDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order idenid, taskname, price, taskprice, ispay,
        // failtimes, isneedpay. A field added here must also be read in the same position in the
        // Parcel constructor.
        dest.writeString(idenid);
        dest.writeString(taskname);
        dest.writeString(price);
        dest.writeString(taskprice);
        dest.writeString(ispay);
        dest.writeString(failtimes);
        dest.writeString(isneedpay);
    }
}
