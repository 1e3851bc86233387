/*
 * Read-only holder: the private fields have no setters, so they are filled only when the reply is
 * parsed.
 */
package com.gartaro.entity.gson;

/**
 * Reply of the device activation: the product code name and the validity period in seconds (0 or less: permanent).
 */
public class ActivateInfo {
    private String product_code_name;
    private long period_validity;

    public String getProduct_code_name() {
        return product_code_name;
    }

    public long getPeriod_validity() {
        return period_validity;
    }
}
