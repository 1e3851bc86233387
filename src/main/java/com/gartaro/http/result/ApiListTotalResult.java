/*
 * Adds the server's total count to a list envelope.
 */
package com.gartaro.http.result;

/**
 * A list envelope with the total count beside it: {code, msg, data: [..], total}.
 */
public class ApiListTotalResult<T> extends ApiListResult<T> {

    /**
     * Set only by deserialization; stays 0 when the reply has no total.
     */
    private int total;

    public int getTotal() {
        return total;
    }
}
