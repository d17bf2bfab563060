package com.selnevo.customer.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * greenDAO entity: an address saved on the server (HOME, COMPANY or COMMON), cached locally.
 */
@Entity
public class AddressBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private int userId;
    private String type = "";
    private String city = "";
    private String address = "";
    private String street = "";
    private String building = "";
    private double longitude;
    private double latitude;
    private String unitId = "";
    private String contactName = "";
    private String contactPhone = "";

    @Generated
    public AddressBean(Long id, int userId, String type, String city, String address, String street, String building, double longitude, double latitude, String unitId, String contactName, String contactPhone) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.city = city;
        this.address = address;
        this.street = street;
        this.building = building;
        this.longitude = longitude;
        this.latitude = latitude;
        this.unitId = unitId;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
    }

    @Generated
    public AddressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuilding() {
        return this.building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getContactName() {
        return this.contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return this.contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }
}
