/*
 * Turns each ApiResult the stream emits into onSuccess or onFail, and maps the stream's own end
 * into onFinish. onSuccess and onFail end nothing themselves: onFinish fires once, from onComplete
 * after a normal end or from onError after onException.
 */
package com.gartaro.http.observer;

import com.gartaro.http.result.ApiResult;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Unwraps an ApiResult: a success code hands its data to onSuccess, any other code goes to
 * onFail(code, msg), and a network or parse failure to onException. onStart comes first and
 * onFinish last.
 */
public abstract class BaseObserver<T> implements Observer<ApiResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        // Runs at subscription, before any item arrives, so setup in onStart precedes every other
        // callback.
        onStart();
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (result.isSuccess()) {
            // Data is passed as it stands and may be null even on success.
            onSuccess(result.getData());
        } else {
            onFail(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onException(e);
        // Ordered after onException so that cleanup in onFinish follows the error handling.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onStart();

    public abstract void onSuccess(T data);

    public abstract void onFail(String code, String msg);

    public abstract void onException(Throwable e);

    public abstract void onFinish();
}
