package com.gartaro.http.observer;

import com.gartaro.http.result.ApiListResult;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * BaseObserver for list replies: the unwrapped list goes to onSuccess.
 */
public abstract class BaseListObserver<T> implements Observer<ApiListResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(ApiListResult<T> result) {
        if (result.isSuccess()) {
            onSuccess(result.getData());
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

    public abstract void onSuccess(List<T> data);

    public abstract void onFail(String code, String msg);

    public abstract void onException(Throwable e);

    public abstract void onFinish();
}
