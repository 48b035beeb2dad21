/*
 * Runs callbacks on the Android main thread after a delay or at a fixed rate, ties each
 * subscription to a lifecycle owner, and keeps its Disposable under a caller-chosen tag in one
 * static map. cancelTag and cancelAll use that map to stop timers early, and a one-shot timer also
 * cancels its own tag when it completes or fails. Periodic timers keep firing until they are
 * cancelled by tag, cancelled all together, or ended with the owner's lifecycle.
 */
package com.camera.photo.utils;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * rx定时器工具类
 */

public class RxTimerUtil {
    /**
     * Shared by every timer; putting the same tag again replaces the earlier Disposable, so
     * cancelTag can then reach only the newest subscription for that tag.
     */
    private static Map<String, Disposable> mDisposables = new HashMap<>();

    /**
     * milliseconds毫秒后执行next操作
     *
     * @param milliseconds 毫秒
     * @param next         下一步操作
     * @param tag          订阅标记
     */
    public static void timer(LifecycleOwner lifecycleOwner, long milliseconds, final String tag, final IRxNext next) {
        // Emits 0 once after the delay, so next.doNext receives 0 a single time.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new Observer<Long>() {
            public void onSubscribe(Disposable disposable) {
                mDisposables.put(tag, disposable);
            }

            public void onNext(Long number) {
                if (next != null) {
                    next.doNext(number);
                }
            }

            public void onComplete() {
                // Runs after the single emission and disposes the subscription through its tag.
                cancelTag(tag);
            }

            public void onError(Throwable e) {
                cancelTag(tag);
            }
        });

    }

    /**
     * 每隔milliseconds毫秒后执行next操作
     *
     * @param milliseconds 毫秒数
     * @param next         下一步操作
     * @param tag          订阅标记
     */
    public static void interval(LifecycleOwner lifecycleOwner, long milliseconds, final String tag, final IRxNext next) {
        // The first emission comes after one full period: with 1000 ms, doNext gets 0 at 1 s, 1 at
        // 2 s, and so on.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new Observer<Long>() {
            public void onSubscribe(Disposable disposable) {
                mDisposables.put(tag, disposable);
            }

            public void onNext(Long number) {
                if (next != null) {
                    next.doNext(number);
                }
            }

            public void onComplete() {
            }

            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 每隔milliseconds毫秒后执行next操作，在此之前先延迟initialDelayMilliseconds毫秒后执行next操作
     *
     * @param milliseconds 轮询毫秒数
     * @param next         下一步操作
     * @param tag          订阅标记
     */
    public static void interval(LifecycleOwner lifecycleOwner, long initialDelayMilliseconds, long milliseconds, final String tag, final IRxNext next) {
        // The first tick waits initialDelayMilliseconds instead of a full period: with 0 and 500,
        // the numbers 0, 1 and 2 arrive at 0, 500 and 1000 ms.
        Observable.interval(initialDelayMilliseconds, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new Observer<Long>() {
            public void onSubscribe(Disposable disposable) {
                mDisposables.put(tag, disposable);
            }

            public void onNext(Long number) {
                if (next != null) {
                    next.doNext(number);
                }
            }

            public void onComplete() {
            }

            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 取消订阅
     *
     * @param tag
     */
    public static void cancelTag(String tag) {
        // An unknown tag or an already disposed one does nothing; the entry stays in the map after
        // disposal.
        if (mDisposables.get(tag) != null && !mDisposables.get(tag).isDisposed()) {
            mDisposables.get(tag).dispose();
        }
    }

    /**
     * 取消全部订阅
     */
    public static void cancelAll() {
        for (Disposable disposable : mDisposables.values()) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * 每个定时执行的操作，number则为第几次发送
     */
    public interface IRxNext {
        void doNext(long number);
    }
}
