package com.gartaro.http.observer;

import com.gartaro.http.result.ApiListTotalResult;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * BaseObserver for paged list replies: the list and the total go to onSuccess.
 */
public abstract class BaseListTotalObserver<T> implements Observer<ApiListTotalResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(ApiListTotalResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData(), result.getTotal());
        } else {
            onFail(result.getCode(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onException(e);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onStart();

    public abstract void onSuccess(List<T> data, int total);

    public abstract void onFail(String code, String msg);

    public abstract void onException(Throwable e);

    public abstract void onFinish();
}
