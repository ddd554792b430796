/*
 * A plain bean of only int and String fields, so default Java serialization carries the whole
 * address when it is put in an intent. Each region is kept twice, as an id and as display text.
 * Int fields start at 0 until set, so a new address reads as not default.
 */
package com.calderio.doufushop.model;

import java.io.Serializable;

/**
 * One shipping address of the member. Serializable because the address list hands it to the
 * edit screen as the intent extra "edit".
 */
public class AddressModle implements Serializable {

    private int addressId;          //地址ID
    private int areaId;             //区ID
    private int cityId;             //市ID
    /**
     * Each of proviceId, cityId and areaId has a matching *Text field. They are set separately and
     * nothing here keeps an id and its text in step, so code that changes one must set the other.
     */
    private int proviceId;          //省ID
    private int memberId;           //会员ID
    /**
     * Only the value 1 marks the default address, so any other number, including the initial 0, is
     * treated as not default by whatever compares against 1.
     */
    private int isDefault;          //1 默认地址
    private String receiverName;    //收货人
    private String mobPhone;        //手机号
    private String areaInfo;        //详细地址
    private String proviceIdText;   //省
    private String cityIdText;      //市
    private String areaIdText;      //区

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getProviceId() {
        return proviceId;
    }

    public void setProviceId(int proviceId) {
        this.proviceId = proviceId;
    }

    /**
     * memberId can be set but has no getter in this class.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getMobPhone() {
        return mobPhone;
    }

    public void setMobPhone(String mobPhone) {
        this.mobPhone = mobPhone;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getProviceIdText() {
        return proviceIdText;
    }

    public void setProviceIdText(String proviceIdText) {
        this.proviceIdText = proviceIdText;
    }

    public String getCityIdText() {
        return cityIdText;
    }

    public void setCityIdText(String cityIdText) {
        this.cityIdText = cityIdText;
    }

    public String getAreaIdText() {
        return areaIdText;
    }

    public void setAreaIdText(String areaIdText) {
        this.areaIdText = areaIdText;
    }
}
