/*
 * Retry policy shaped for retryWhen: each upstream error waits delayMillis and then resubscribes,
 * until maxRetries is used up.
 */
package app.net.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class RetryOnThrowable implements Function<Observable<? extends Throwable>, Observable<?>> {
    public final int maxRetries;
    public final int delayMillis;
    /**
     * Counts errors over the instance's whole life and is never reset, so one instance shared
     * across subscriptions spends a single budget.
     */
    public int retryCount;

    public RetryOnThrowable(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            retryCount++;
            // With maxRetries 2, errors one and two each wait delayMillis and resubscribe; the
            // third error is passed downstream.
            if (retryCount <= maxRetries) {
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
