package com.caldatix.xkqun.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.caldatix.xkqun.host.Host;
import com.cyrelia.camera_otg.OtgScreens;

import stubs.media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubs.usb.FakeCamera;

/**
 * The start: does the uni-app host's part once and prints what the module answers. Surefire's
 * default includes skip it; run it with
 * mvn -q test -Dtest=HostExample -Dmodule=NAME -Dmethod=NAME -Dargs='[...]'
 * -Dmodule: a module's registered name, or the class name of a plain class with getInstance().
 * -Dmethod: one method, or several separated by commas; with several, -Dargs is an array of their
 * argument arrays. Arguments leave out the callbacks, which are added and print what they get.
 * -Dpermissions=false: the app holds none of its permissions. -Dmedia=DIR: the pictures and
 * videos of DIR stand in the phone's media store. -Dpause=MS: the wait after each call (default 100).
 * -Dwait=MS: how long to wait for callbacks (default 5000).
 * -Dcamera=DIR -Dvendor=0x054C|0x04B0|0x04A9: a USB camera (Sony/Nikon/Canon, default Sony) with DIR's JPEG files
 * as its card is plugged in before the calls. -Dshot=FILE: after the calls, FILE is copied onto the card as a new
 * shot (with its event). -Ddetach=true: then the camera is unplugged.
 * -Dscreenshot=PATH: the screen a call started is launched as Android would, left to settle, and a PNG of it
 * written to PATH.
 * -Dtap='A;B;...': before -Dshot/-Ddetach, the screen a call started is launched and tapped as a person taps (see
 * OtgScreens.run); -Dscreenshot then shows the screen the taps ended on. -Dcard=DIR: a removable card whose
 * DCIM folder is in DIR is in the phone. -Dcos.endpoint=URL: where the object-storage uploads go.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        Host host = Host.start(!"false".equals(System.getProperty("permissions")));
        if (System.getProperty("media") != null) {
            MediaStoreProvider.install(new File(System.getProperty("media")));
        }
        FakeCamera camera = System.getProperty("camera") == null ? null : FakeCamera.attach(host.app,
                new File(System.getProperty("camera")), Integer.decode(System.getProperty("vendor", "0x054C")));
        if (System.getProperty("card") != null) {
            OtgScreens.mount(host.app, new File(System.getProperty("card")));
        }
        String name = System.getProperty("module", "DcpGalleryModule");
        Object target = name.contains(".")
                ? Class.forName(name).getMethod("getInstance").invoke(null)
                : host.module(name);
        String[] methods = System.getProperty("method", "checkPermission").split(",");
        JSONArray args = JSON.parseArray(System.getProperty("args", "[]"));
        long wait = Long.parseLong(System.getProperty("wait", "5000"));
        long pause = Long.parseLong(System.getProperty("pause", "100"));
        for (int i = 0; i < methods.length; i++) {
            JSONArray a = methods.length == 1 ? args : args.getJSONArray(i);
            Object value = host.call(target, methods[i].trim(), a);
            if (value != null) {
                System.out.println(methods[i].trim() + " returned " + JSON.toJSONString(value));
            }
            host.settle(pause);
        }
        OtgScreens screens = System.getProperty("tap") == null ? null : new OtgScreens(host);
        if (screens != null) {
            screens.run(System.getProperty("tap"), pause);
        }
        if (camera != null && System.getProperty("shot") != null) {
            host.settle(wait);
            camera.addShot(new File(System.getProperty("shot")));
        }
        if (camera != null && "true".equals(System.getProperty("detach"))) {
            host.settle(wait);
            camera.detach();
        }
        host.await(Integer.MAX_VALUE, wait);
        for (Object payload : host.payloads) {
            System.out.println("callback " + JSON.toJSONString(payload));
        }
        Intent started = shadowOf(host.app).getNextStartedActivity();
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null && (started != null || screens != null)) {
            Activity shown = screens != null ? screens.screen() : Robolectric.buildActivity(Class.forName(
                    started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            View screen = shown.getWindow().getDecorView();
            host.settle(2000);
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + shown.getLocalClassName() + " -> " + screenshot);
        }
        if (screens != null) {
            System.out.println(screens.screen().getLocalClassName() + " shows " + screens.shown());
        }
    }
}
