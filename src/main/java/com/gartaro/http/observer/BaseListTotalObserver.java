/*
 * Extends BaseObserver's flow to paged replies. onNext records the total before passing the result
 * on, and the final onSuccess(List) forwards the list with that total to the two-argument form
 * that subclasses implement.
 */
package com.gartaro.http.observer;

import com.gartaro.http.result.ApiListTotalResult;
import com.gartaro.http.result.ApiResult;

import java.util.List;

/**
 * BaseObserver for paged list replies (ApiListTotalResult): the list and the total go to onSuccess.
 */
public abstract class BaseListTotalObserver<T> extends BaseObserver<List<T>> {

    private int total;

    @Override
    public void onNext(ApiResult<List<T>> result) {
        // Every result reaching this observer must be an ApiListTotalResult, or the cast throws.
        // The total is stored before super.onNext runs, so it is in place if that call reaches
        // onSuccess.
        total = ((ApiListTotalResult<T>) result).getTotal();
        super.onNext(result);
    }

    @Override
    public final void onSuccess(List<T> data) {
        onSuccess(data, total);
    }

    public abstract void onSuccess(List<T> data, int total);
}
