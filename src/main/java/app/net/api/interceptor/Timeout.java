/*
 * Runtime-retained, method-only annotation carrying one integer, so code that inspects a method
 * reflectively can pick a timeout for that single call.
 */
package app.net.api.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives an ApiService method its own connect, read and write timeout, in seconds (ApiInterceptor applies it).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Timeout {
    int timeout();
}
