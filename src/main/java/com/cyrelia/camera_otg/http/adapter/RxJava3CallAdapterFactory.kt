/*
 * Lets Retrofit methods return ObservableCall<T>: get reports T as the response type, and adapt
 * wraps each Call so that every subscription runs a clone synchronously on the subscribing thread.
 * Disposing cancels that clone.
 */
package com.cyrelia.camera_otg.http.adapter

import com.cyrelia.camera_otg.http.ObservableCall
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 让Retrofit接口返回ObservableCall：订阅时执行请求，成功发出响应体，失败发出HttpException或异常。
 */
class RxJava3CallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null lets Retrofit try its other factories for any other return type.
        if (getRawType(returnType) != ObservableCall::class.java) return null
        // A raw ObservableCall with no type argument fails this cast.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, ObservableCall<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): ObservableCall<Any> = object : ObservableCall<Any>() {
                override fun subscribeActual(observer: Observer<in Any>) {
                    // A Retrofit Call runs only once, so cloning lets the same ObservableCall be
                    // subscribed again.
                    val request = call.clone()
                    val disposable = Disposable.fromAction { request.cancel() }
                    observer.onSubscribe(disposable)
                    try {
                        val response = request.execute()
                        if (disposable.isDisposed) return
                        val body = response.body()
                        // A successful response with an empty body, for example a 204, is reported
                        // as HttpException.
                        if (response.isSuccessful && body != null) {
                            observer.onNext(body)
                            observer.onComplete()
                        } else observer.onError(HttpException(response))
                    } catch (e: Exception) {
                        // After disposal nothing is delivered, including the exception that cancel
                        // causes.
                        if (!disposable.isDisposed) observer.onError(e)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun create() = RxJava3CallAdapterFactory()
    }
}
