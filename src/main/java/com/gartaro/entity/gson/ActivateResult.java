/*
 * Mutable record with a getter and a setter for each field, so device code can build it and update
 * it as the activation changes.
 */
package com.gartaro.entity.gson;

/**
 * The activation kept on the device (ActivationStore): type, code entered, remaining period in seconds and product code name.
 */
public class ActivateResult {
    /**
     * The allowed type values are set by callers; nothing here limits them.
     */
    private int activateType;
    private String code;
    /**
     * The field is camel case while product_code_name keeps the reply's snake case, and both are
     * read and set through their own accessors.
     */
    private long periodValidity;
    private String product_code_name;

    public int getActivateType() {
        return activateType;
    }

    public void setActivateType(int activateType) {
        this.activateType = activateType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getPeriodValidity() {
        return periodValidity;
    }

    public void setPeriodValidity(long periodValidity) {
        this.periodValidity = periodValidity;
    }

    public String getProduct_code_name() {
        return product_code_name;
    }

    public void setProduct_code_name(String product_code_name) {
        this.product_code_name = product_code_name;
    }
}
