/*
 * Read-only pair of an integer id and a display string, both filled only when a reply is parsed.
 */
package com.gartaro.entity.gson;

/**
 * A question bank: its id and the company name shown for it.
 */
public class QuestionNameInfo {
    private int id;
    private String companyName;

    public int getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }
}
