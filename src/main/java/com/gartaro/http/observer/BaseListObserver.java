package com.gartaro.http.observer;

import java.util.List;

/**
 * BaseObserver for list replies (ApiListResult): the unwrapped list goes to onSuccess.
 */
public abstract class BaseListObserver<T> extends BaseObserver<List<T>> {
}
