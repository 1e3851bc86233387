/*
 * Turns each incoming signal into a delayed resubscription signal up to maxRetries times, then
 * stops signalling; the counter is never reset, as in RetryOnThrowable.
 */
package app.net.api;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public class RetryWithDelay implements Function<Observable<?>, ObservableSource<?>> {
    public final int maxRetries;
    public final int delayMillis;
    public int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.retryCount = 0;
    }

    @Override
    public ObservableSource<?> apply(Observable<?> attempts) {
        return attempts.flatMap(o -> {
            retryCount++;
            if (retryCount <= maxRetries) {
                // 使用 Lambda 延迟返回
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            // Past the limit, an empty Observable emits nothing, so no further resubscription is
            // triggered. Unlike RetryOnThrowable, no error is raised here.
            return Observable.empty();
        });
    }
}
