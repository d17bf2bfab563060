/*
 * Holds one city as a Parcelable value (name, city code, ad code and a latitude and longitude) so
 * it can travel in an Intent or Bundle. Parcelling writes three strings then two doubles, and the
 * Parcel constructor reads them back in that same order.
 */
package com.selnevo.customer.widget.citychoose.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city: name, city code, ad code and centre.
 */
public class CityModel implements Parcelable {

    /**
     * The strings start empty, not null, so a model from the no-argument constructor, or one Gson
     * builds from an entry lacking a key, still answers getCode().equals without throwing.
     */
    private String city = "";
    private String code = "";
    private String adcode = "";
    private double lat;
    private double lng;

    public CityModel() {
    }

    /**
     * Reads must mirror writeToParcel field for field; reordering one side alone would put the
     * code into city or swap lat and lng.
     */
    protected CityModel(Parcel in) {
        city = in.readString();
        code = in.readString();
        adcode = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(code);
        dest.writeString(adcode);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
