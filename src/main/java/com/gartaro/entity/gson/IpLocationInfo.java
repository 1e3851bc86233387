/*
 * Gson holder for a location response with status, info, infocode, province, city, adcode and
 * rectangle, all kept as raw strings with no parsing or checks.
 */
package com.gartaro.entity.gson;

public class IpLocationInfo {

    /**
     * Even status and infocode are strings, so any check on them is a text comparison, and a key
     * missing from the JSON leaves its field null.
     */
    private String status;
    private String info;

    private String infocode;
    private String province;
    private String city;
    private String adcode;
    private String rectangle;

    public String getAdcode() {
        return adcode;
    }

    public String getCity() {
        return city;
    }

    public String getInfo() {
        return info;
    }

    public String getInfocode() {
        return infocode;
    }

    public String getProvince() {
        return province;
    }

    public String getRectangle() {
        return rectangle;
    }

    public String getStatus() {
        return status;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRectangle(String rectangle) {
        this.rectangle = rectangle;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
