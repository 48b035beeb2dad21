/*
 * Extends Observable with helpers that subscribe on the IO scheduler and register the resulting
 * Disposable with ApiGo under a tag. doHttp delivers results on the Android main thread, while
 * doIO keeps them on IO threads.
 */
package com.cyrelia.camera_otg.http

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *  简化Rxjava的链式调用
 */
abstract class ObservableCall<T : Any> : Observable<T>() {

    /**
     * 网络请求
     */
    open fun doHttp(
        tag: Any? = null,
        onNext: Consumer<in T> = Consumer {},
        onError: Consumer<in Throwable> = Consumer {},
        onComplete: Action = Action {}
    ) {
        // On error, onComplete runs before onError, so completion cleanup also runs on failure;
        // the disposable is handed to ApiGo.tag with the given tag.
        ApiGo.getInstance().tag(
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    onNext,
                    { onComplete.run(); onError.accept(it) },
                    onComplete
                ),
            tag
        )
    }

    companion object {
        /**
         * Static-style shortcut that forwards to the instance doHttp with the default no-op
         * onComplete.
         */
        fun <T : Any> doHttp(call: ObservableCall<T>, tag: Any?, onNext: Consumer<in T>, onError: Consumer<in Throwable>) =
            call.doHttp(tag, onNext, onError)
    }

    /**
     * IO操作
     */
    open fun doIO(
        tag: Any? = null,
        onNext: Consumer<in T> = Consumer {},
        onError: Consumer<in Throwable> = Consumer {},
        onComplete: Action = Action {}
    ) {
        ApiGo.getInstance().tag(
            subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    onNext,
                    { onComplete.run(); onError.accept(it) },
                    onComplete
                ),
            tag
        )
    }
}
