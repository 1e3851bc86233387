package com.gartaro.http.result;

import java.util.List;

/**
 * Envelope whose data is a list: {code, msg, data: [..]}.
 */
public class ApiListResult<T> extends ApiResult<List<T>> {
}
