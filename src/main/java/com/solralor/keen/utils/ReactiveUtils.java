/*
 * Joins an observable with a timer, so its result is held back until a minimum delay has passed.
 */
package com.solralor.keen.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Helpers for RxJava observables.
 */
public class ReactiveUtils {

    private ReactiveUtils() {
    }

    /**
     * Passes on the source's items and completion, but not before the given number of
     * milliseconds has passed since subscription, so a progress state stays visible at least that
     * long. An error is passed on at once.
     */
    public static <T> Observable<T> waitOnce(Observable<T> source, long milliseconds) {
        // zip pairs the source's first item with the timer's single tick and emits it at whichever
        // comes later. With 500 ms, for example, an item arriving at 100 ms goes out at 500 ms,
        // and one arriving at 800 ms goes out at 800 ms.
        return Observable.zip(source, Observable.timer(milliseconds, TimeUnit.MILLISECONDS),
                new BiFunction<T, Long, T>() {
                    @Override
                    public T apply(T item, Long tick) {
                        return item;
                    }
                });
    }
}
