package com.caldatix.xkqun.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import io.dcloud.feature.uniapp.AbsSDKInstance;
import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the uni-app host's part under Robolectric: the app start with the hooks that
 * assets/dcloud_uniplugins.json registers, a plain Activity as the page, the SDK instance on it,
 * modules created by their registered names, calls with JSON arguments, and the callback payloads.
 */
public class Host {
    public final Application app;
    public Activity page;
    public AbsSDKInstance instance;
    public final List<Object> payloads = new CopyOnWriteArrayList<>();
    private final JSONArray plugins;

    private Host(boolean permissions) throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (permissions) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        try (InputStream in = app.getAssets().open("dcloud_uniplugins.json")) {
            plugins = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("nativePlugins");
        }
    }

    /** App start: every registered hook's onCreate, then the page. */
    public static Host start(boolean permissions) throws Exception {
        Host host = new Host(permissions);
        for (Object entry : host.plugins) {
            String hook = ((JSONObject) entry).getString("hooksClass");
            if (hook != null && !hook.isEmpty()) {
                ((UniAppHookProxy) Class.forName(hook).getDeclaredConstructor().newInstance()).onCreate(host.app);
            }
        }
        host.page = Robolectric.buildActivity(Activity.class).setup().get();
        host.instance = new AbsSDKInstance(host.page);
        return host;
    }

    /** The module registered under name, as the host creates it. */
    public UniModule module(String name) throws Exception {
        for (Object entry : plugins) {
            for (Object p : ((JSONObject) entry).getJSONArray("plugins")) {
                JSONObject plugin = (JSONObject) p;
                if ("module".equals(plugin.getString("type")) && name.equals(plugin.getString("name"))) {
                    UniModule module = (UniModule) Class.forName(plugin.getString("class")).getDeclaredConstructor().newInstance();
                    module.mUniSDKInstance = instance;
                    return module;
                }
            }
        }
        throw new IllegalArgumentException("no module registered as " + name);
    }

    /**
     * Calls target's public method by name. args hold the arguments other than callbacks, in
     * order; each UniJSCallback parameter gets a callback that records its payloads. A Bitmap
     * parameter takes an image file's path.
     */
    public Object call(Object target, String method, JSONArray args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(method)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            long callbacks = java.util.Arrays.stream(types).filter(t -> t == UniJSCallback.class).count();
            if (types.length - callbacks != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            int a = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == UniJSCallback.class) {
                    values[i] = new Recorder();
                } else if (types[i] == Bitmap.class) {
                    values[i] = BitmapFactory.decodeFile(args.getString(a++));
                } else {
                    values[i] = TypeUtils.cast(args.get(a++), m.getGenericParameterTypes()[i], null);
                }
            }
            return m.invoke(target, values);
        }
        throw new NoSuchMethodException(method + " with " + args.size() + " arguments");
    }

    /** Runs the main looper until count payloads have come or timeoutMs passed; the payloads. */
    public List<Object> await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (payloads.size() < count && System.currentTimeMillis() < end) {
            settle(20);
        }
        return payloads;
    }

    /** Runs the main looper for ms. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** The last payload as a JSON object. */
    public JSONObject last() {
        return (JSONObject) JSON.toJSON(payloads.get(payloads.size() - 1));
    }

    /** Writes a solid picture (JPEG, or PNG by its name) with the given file time. */
    public static File picture(File dir, String name, int width, int height, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    private class Recorder implements UniJSCallback {
        @Override
        public void invoke(Object data) {
            payloads.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            payloads.add(data);
        }
    }
}
