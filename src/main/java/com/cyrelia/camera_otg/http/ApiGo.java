/*
 * Process-wide holder for one OkHttp client and one Retrofit instance, plus tracking of RxJava
 * subscriptions. init builds the client and Retrofit. The static create then builds Retrofit
 * services from it and caches them by the interface's simple name until init or destroy clears the
 * cache. tag groups disposables under caller keys inside a shared CompositeDisposable, so
 * cancelTag and cancelAll can dispose them.
 */
package com.cyrelia.camera_otg.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.cyrelia.camera_otg.BuildConfig;
import com.cyrelia.camera_otg.http.adapter.RxJava3CallAdapterFactory;
import com.cyrelia.framework.http.interceptor.LogInterceptor;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class ApiGo {

    private static final int DEFAULT_TIMEOUT = 15;
    private Retrofit mRetrofit;
    private OkHttpClient mClient;
    private String mBaseUrl = "https://api.example";
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Maps each tag to its disposables; every one of them is also held in mDisposable.
     */
    private final HashMap<Object, List<Disposable>> mCall = new HashMap<>(0);

    /**
     * Must run before create(), which uses mRetrofit. An empty or null baseUrl keeps the previous
     * one. Services cached by create() are dropped, so later ones use the new client and baseUrl.
     */
    public void init(@NonNull Context context, String baseUrl) {
        if(!TextUtils.isEmpty(baseUrl)) {
            mBaseUrl = baseUrl;
        }
        // Chucker is added in every build type; connect, read and write each time out after 15
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                //添加超时配置
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS) //连接超时时长x秒
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)    //读数据超时时长x秒
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)   //写数据接超时时长x秒
                .addInterceptor(new ChuckerInterceptor(context))
                .retryOnConnectionFailure(true);
        // Non-release builds also get the TLS-only socket factory and a network log interceptor;
        // release keeps OkHttp's default socket factory.
        if (!BuildConfig.BUILD_TYPE.equals("release")) {
            mClient = SSLCompatibility.enableTlsOnly(builder)
                    .addNetworkInterceptor(new LogInterceptor())
                    .build();
        } else {
            mClient = builder.build();
        }
        // Retrofit实例化
        mRetrofit = new Retrofit.Builder()
                .client(mClient)
                .baseUrl(mBaseUrl)
                // 支持RxJava3
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                // 解析方法
                .addConverterFactory(FastJsonConverterFactory.create())
                .validateEagerly(false)
                // 实例化Retrofit
                .build();
        mServers = null;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    @NonNull
    public Call.Factory getOkHttpClient() {
        return mClient;
    }

    /**
     * 用于取消标记
     */
    public void tag(Disposable disposable, Object tag) {
        // A null disposable or a null tag is ignored. An empty list is replaced by a new one, and
        // a disposable already listed under this tag is not listed twice.
        if (disposable != null && tag != null) {
            List<Disposable> list = mCall.get(tag);
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>(0);
                list.add(disposable);
                mCall.put(tag, list);
            } else if (!list.contains(disposable)) {
                list.add(disposable);
            }
            mDisposable.add(disposable);
        }
    }

    public void cancelTag(Object tag) {
        List<Disposable> list = mCall.get(tag);
        if(list != null) {
            for(Disposable call : list) {
                // CompositeDisposable.remove disposes each disposable as it removes it, so this
                // cancels the tagged work.
                mDisposable.remove(call);
            }
        }
        // For an unknown tag this remove is the only effect.
        mCall.remove(tag);
    }

    public void cancelAll() {
        // clear disposes everything tracked but, unlike dispose, leaves the composite usable for
        // later tag calls.
        mDisposable.clear();
        mCall.clear();
    }

    /**
     * 销毁
     */
    public void destroy() {
        cancelAll();
        // The static service cache is cleared, so create builds fresh services; mRetrofit is kept,
        // so create still works without another init.
        if (mServers != null && !mServers.isEmpty()) {
            mServers.clear();
            mServers = null;
        }
    }

    public static ApiGo getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * 不要随便调用该方法，会越来越大
     */
    private static Map<String, Object> mServers;
    /**
     * The first call for an interface needs init to have run, because it reads
     * getInstance().mRetrofit.
     */
    public static <T> T create(Class<T> server) {
        if (mServers != null && !mServers.isEmpty() && mServers.containsKey(server.getSimpleName())) {
            return (T) mServers.get(server.getSimpleName());
        }
        T t = getInstance().mRetrofit.create(server);
        if (mServers == null) {
            mServers = new HashMap<>();
        }
        mServers.put(server.getSimpleName(), t);
        return t;
    }

    private static class SingleHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class loading
         * makes that creation thread-safe.
         */
        private static final ApiGo INSTANCE = new ApiGo();
    }
}
