/*
 * Starts the module's index screen for each test through the host's openCameraOTGPage, pointed at
 * a freshly started AlbumServer, then checks each screen or dialog reached from it.
 * openIndexScreen builds the activity from the intent the host call started. launch does the same
 * for each screen a tap starts and keeps its controller in launched, so closeIndexScreen can
 * destroy those before the index screen and the server. tap, dialog and launch call host.settle
 * around each action so posted work and layout are done before assertions read views. find and
 * texts walk a view tree depth first over shown views only; OtgScreens reuses both.
 */
package com.cyrelia.camera_otg;

import static com.caldatix.xkqun.host.Host.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldatix.xkqun.host.Host;
import com.cyrelia.camera_otg.common.web.WebActivity;
import com.cyrelia.camera_otg.module.index.CameraOTGActivity;
import com.cyrelia.camera_otg.module.index.CameraOTGFragment;
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel;
import com.cyrelia.camera_otg.module.preview.PhotoObjectActivity;
import com.cyrelia.camera_otg.module.preview.PhotoViewActivity;
import com.cyrelia.camera_otg.module.uploaded.UploadedPGActivity;
import com.cyrelia.framework.base.fragment.TaskProgressFragment;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.AlbumServer;

/**
 * The module's screens, each from its real start: the index screen that openCameraOTGPage opens (with one photo
 * in the album's cache), what its buttons and rows start, and its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOTGScreensTest {
    /**
     * Holds the pictures photoViewerScreen writes; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new server in each test's setup, stopped in closeIndexScreen; its baseUrl is the one the
     * index screen is given.
     */
    private AlbumServer server;
    private Host host;
    /**
     * Destroyed in closeIndexScreen only after every screen in launched.
     */
    private ActivityController<CameraOTGActivity> indexScreen;
    /**
     * Screens in start order, so photoPreviewScreen reaches its first at index 0 and the web test
     * its second at index 1.
     */
    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
    /**
     * The fragment in R.id.container that the taps and the dialog lookups go through.
     */
    private CameraOTGFragment index;

    @Before
    public void openIndexScreen() throws Exception {
        server = new AlbumServer();
        server.start(0);
        host = Host.start(true);
        // One picture in album 7's cache folder, matching the albumId below, named
        // handle$timestamp$name, so the list shows a DSC00001.JPG row for photoPreviewScreen.
        picture(new File(host.app.getFilesDir(), "CameraPhoto/7/original"), "1$1700000000000$DSC00001.JPG", 64, 48, 0);
        // The options travel as one JSON string inside a JSONArray, the argument list
        // openCameraOTGPage is called with.
        JSONObject settings = new JSONObject().fluentPut("token", "t-1").fluentPut("albumId", 7).fluentPut("groupId", 2)
                .fluentPut("baseUrl", server.baseUrl());
        host.call(host.module("CameraOTGModule"), "openCameraOTGPage", new JSONArray(List.of(settings.toJSONString())));
        // The host call only starts an intent, which Robolectric does not run; the test takes it
        // from the app's shadow and setup runs the activity up to resumed.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        indexScreen = Robolectric.buildActivity(CameraOTGActivity.class, started).setup();
        // Gives the screen's posted work time to run before the fragment is looked up.
        host.settle(1000);
        index = (CameraOTGFragment) indexScreen.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Closing the index screen releases what it set up (the camera SDK, compression, uploads). */
    @After
    public void closeIndexScreen() {
        launched.forEach(ActivityController::destroy); // their observers of the app-wide events go with them
        // The index screen goes after the screens it started, and the server last, once no screen
        // is open.
        indexScreen.destroy();
        server.stop();
    }

    @Test
    public void uploadedPhotosScreen() throws Exception {
        tap(index.requireView(), "已上传照片");
        // launch checks that the tap's intent names UploadedPGActivity before building it.
        View screen = launch(UploadedPGActivity.class).getWindow().getDecorView();
        // A positive width shows the screen was laid out, not only created.
        assertTrue(screen.getWidth() > 0);
        // 嘉宾合影 is the group for groupId 2 in the settings; 暂无数据 is the empty list's label.
        assertTrue(texts(screen).containsAll(Arrays.asList("已上传照片", "照片分组：嘉宾合影", "全部", "暂无数据")));
    }

    @Test
    public void photoPreviewScreen() throws Exception {
        tap(index.requireView(), "DSC00001.JPG");
        View screen = launch(PhotoObjectActivity.class).getWindow().getDecorView();
        // 1 / 1 is the position and the count of cached photos, here one.
        assertTrue(texts(screen).containsAll(Arrays.asList("1 / 1", "DSC00001.JPG", "上传")));
        // A drawable on the PhotoView shows the picture itself was loaded, not only the row data.
        assertTrue(find(screen, PhotoView.class).getDrawable() != null);

        launched.get(0).recreate(); // turning the phone
        host.settle(1000);
        // The recreated activity is a new instance, read again through the controller; position
        // and name must survive the recreate.
        assertTrue(texts(launched.get(0).get().getWindow().getDecorView()).containsAll(Arrays.asList("1 / 1", "DSC00001.JPG")));
    }

    @Test
    public void webScreenWithAndWithoutItsLink() throws Exception {
        tap(index.requireView(), "使用教程");
        // peek rather than get: launch below takes this intent off the queue, and the test keeps
        // it to compare its URL extra.
        Intent started = shadowOf(host.app).peekNextStartedActivity();
        WebView web = find(launch(WebActivity.class).getWindow().getDecorView(), WebView.class);
        // WebActivity loads exactly the URL extra it was started with.
        assertEquals(started.getStringExtra("URL"), shadowOf(web).getLastLoadedUrl());
        // Built by hand from a copy of the same intent and kept in launched at index 1, so it is
        // destroyed after the test.
        launched.add(Robolectric.buildActivity(WebActivity.class, new Intent(started).putExtra("URL", "https://tutorial.example/?disableCache=1")).setup());
        web = find(launched.get(1).get().getWindow().getDecorView(), WebView.class);
        // A URL carrying disableCache=1 turns the web view's cache off.
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());

        // With no extras at all the screen shows the 链接无效 toast and finishes during setup.
        Activity noLink = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("链接无效", ShadowToast.getTextOfLatestToast());
        assertTrue(noLink.isFinishing());
    }

    @Test
    public void photoViewerScreen() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Only the paths of the two pictures go into the PHOTOS extra.
            photos.add(picture(tmp.getRoot(), name, 80, 60, 0).getPath());
        }
        Intent intent = new Intent(host.app, PhotoViewActivity.class).putStringArrayListExtra("PHOTOS", photos)
                .putExtra("START_POSITION", 1);
        View screen = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get().getWindow().getDecorView();
        host.settle(500);
        assertTrue(texts(screen).contains("2 / 2"));
        assertTrue(find(screen, PhotoView.class).getDrawable() != null);
    }

    @Test
    public void indexScreenDialogs() throws Exception {
        tap(index.requireView(), "清除缓存");
        // The confirm dialog is dismissed without 确定, so the cache is left as it was.
        assertEquals(Arrays.asList("提示", "确定清除当前相册已缓存的照片吗？", "取消", "确定"), dialog("ConfirmDialogFragment"));
        ((DialogFragment) index.getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment")).dismiss();

        tap(index.requireView(), "照片分组：嘉宾合影");
        List<String> groups = dialog("ChangeGroupDialogFragment");
        assertTrue(groups.containsAll(Arrays.asList("主会场", "嘉宾合影", "待审核")));

        tap(index.requireView(), "上传设置");
        assertTrue(dialog("UploadConfigDialogFragment").containsAll(Arrays.asList("点击上传", "自动上传")));
        DialogFragment config = (DialogFragment) index.getChildFragmentManager().findFragmentByTag("UploadConfigDialogFragment");
        // find returns the first shown SwitchButton in the config dialog.
        find(config.requireView(), com.kyleduo.switchbutton.SwitchButton.class).performClick();
        host.settle(200);
        // The tip dialog is added to the config dialog's own child fragment manager, not the index
        // fragment's.
        DialogFragment message = (DialogFragment) config.getChildFragmentManager().findFragmentByTag("MessageDialogFragment");
        assertTrue(message.requireView().getWidth() > 0);
        // The whole list must match in order: title, message, then button.
        assertEquals(Arrays.asList("重要提示", "修改后请断开并重新连接相机，新的设置才会生效", "我知道了"), texts(message.requireView()));
    }

    /** Progress dialogs shown and dismissed in one go: each of them follows its last call. */
    @Test
    public void progressDialogsInQuickSuccession() throws Exception {
        // No settle between the calls below, so each dialog transaction is still pending when the
        // next call comes.
        CameraOTGViewModel model = index.getViewModel();
        FragmentManager dialogs = index.getChildFragmentManager();
        model.showTaskProgress("a", false);
        model.showTaskProgress("b", false);
        host.settle(200);
        // Two tags show side by side; a second tag does not replace the first.
        assertTrue(dialogs.findFragmentByTag("a") instanceof TaskProgressFragment);
        assertTrue(dialogs.findFragmentByTag("b") instanceof TaskProgressFragment);

        // a is dismissed and shown again before one settle, so it must end shown, while b, only
        // dismissed, must be gone.
        model.dismissTaskProgress("a");
        model.showTaskProgress("a", false);
        model.dismissTaskProgress("b");
        host.settle(200);
        assertTrue(dialogs.findFragmentByTag("a") instanceof TaskProgressFragment);
        assertNull(dialogs.findFragmentByTag("b"));
    }

    /** The texts of the dialog tagged tag that the index screen shows, once it is laid out. */
    private List<String> dialog(String tag) throws InterruptedException {
        // A tag with no dialog gives null from findFragmentByTag, and requireView then throws a
        // NullPointerException.
        host.settle(200);
        View view = index.getChildFragmentManager().findFragmentByTag(tag).requireView();
        assertTrue(tag, view.getWidth() > 0);
        return texts(view);
    }

    /** Launches the screen the app last started, as Android would, and lets it settle. */
    private Activity launch(Class<? extends Activity> type) throws InterruptedException {
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // launched once; the class check fails if a tap started another screen.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started).setup();
        launched.add(screen);
        host.settle(1000);
        return screen.get();
    }

    private void tap(View root, String text) throws InterruptedException {
        host.settle(200);
        // The label is often a child of the clickable row, so the walk climbs parents until one
        // has a click listener; a text no shown TextView has gives null and a
        // NullPointerException.
        View view = find(root, TextView.class, shown -> text.equals(shown.getText().toString()));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(200);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Any shown view of type: the predicate accepts everything.
        return find(view, type, found -> true);
    }

    /** The first shown view of type that which accepts, in view's tree. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> which) {
        // A view is tested before its children, so the result is the first match in depth-first
        // pre-order; isShown also fails for every view under a hidden parent.
        if (type.isInstance(view) && view.isShown() && which.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, and the first non-null result ends the search.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, which);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts a screen shows. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Buttons and other TextView subclasses count too, and the order matches find's, so a
        // dialog's title comes before its message and buttons.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
