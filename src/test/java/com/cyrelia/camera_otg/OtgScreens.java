package com.cyrelia.camera_otg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldatix.xkqun.host.Host;
import com.cyrelia.camera_otg.http.ApiGo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.AlbumServer;
import stubs.usb.FakeCamera;

/**
 * The photo-live-upload screens as a person uses them: the uni-app host (Host) opens the index screen through
 * CameraOTGModule.openCameraOTGPage with baseUrl = an in-process AlbumServer, whose /cos takes the uploads
 * (cos.endpoint); screens a tap starts are launched as Android would; taps go to the views showing a text.
 * One server serves every test, as one server serves the app (its upload credentials outlive a screen); each
 * test has an album of its own.
 */
public class OtgScreens {
    static {
        // The native graphics runtime looks the java.nio buffer classes up from the first thread that needs them; on a
        // worker thread that was interrupted (a disposed call) the lookup fails and the JVM aborts. Loaded here first.
        CharBuffer.allocate(0);
        ShortBuffer.allocate(0);
        IntBuffer.allocate(0);
        LongBuffer.allocate(0);
        FloatBuffer.allocate(0);
        DoubleBuffer.allocate(0);
    }

    private static AlbumServer shared;
    private static int albums = 7;
    public final AlbumServer server;
    public final int album = albums++;
    public final Host host;
    public FakeCamera camera;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public OtgScreens() throws Exception {
        if (shared == null) {
            shared = new AlbumServer();
            shared.start(0);
        }
        server = shared;
        System.setProperty("cos.endpoint", server.cosEndpoint());
        host = Host.start(true);
    }

    /** The start's screens (HostExample -Dtap): the album server runs apart (AlbumServerMain). */
    public OtgScreens(Host host) {
        this.host = host;
        this.server = null;
    }

    /** The page's openCameraOTGPage (this test's album, group 1); the index screen it starts. */
    public Activity openIndex() throws Exception {
        String options = new JSONObject().fluentPut("token", "t0k").fluentPut("albumId", album).fluentPut("groupId", 1)
                .fluentPut("cosPath", "live/7").fluentPut("baseUrl", server.baseUrl()).toJSONString();
        host.call(host.module("CameraOTGModule"), "openCameraOTGPage", new JSONArray().fluentAdd(options));
        return launch();
    }

    /**
     * The screen the last tap started, launched as Android would. OkHttp's dispatcher takes each call under its
     * lock: holding it until the screen is drawn keeps the album server's answers behind the first frame, as on a
     * phone (an answer before it has the list load its next page at once).
     */
    public Activity launch() throws Exception {
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        ActivityController<? extends Activity> screen;
        synchronized (((OkHttpClient) ApiGo.getInstance().getOkHttpClient()).dispatcher()) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        }
        screens.add(screen);
        host.settle(100);
        return screen.get();
    }

    /**
     * The start's -Dtap steps, ';' between them: the screen a call started is launched, then each step runs in turn
     * (a text: its view is tapped once it shows; #name: the view with that id; scroll: the list to its end; swipe:
     * the pager a page on; shot=FILE: the camera takes FILE as a new shot; detach: the camera is unplugged; *N after
     * a step: N times); a screen a step starts takes over.
     */
    public void run(String steps, long pause) throws Exception {
        launch();
        host.settle(pause);
        for (String step : steps.split(";")) {
            String[] repeat = step.split("\\*");
            for (int n = repeat.length > 1 ? Integer.parseInt(repeat[1]) : 1; n > 0; n--) {
                step(repeat[0].trim());
                host.settle(pause);
                if (shadowOf(host.app).peekNextStartedActivity() != null) {
                    launch();
                }
            }
        }
    }

    /** The texts the newest screen, its dialogs and popups show (and the page a web view loaded). */
    public List<String> shown() {
        List<String> shown = new ArrayList<>();
        roots().forEach(root -> shown.addAll(CameraOTGScreensTest.texts(root)));
        WebView web = screen().findViewById(R.id.webview);
        if (web != null) {
            shown.add(shadowOf(web).getLastLoadedUrl());
        }
        return shown;
    }

    private void step(String step) throws Exception {
        if (step.equals("scroll")) {
            ((RecyclerView) screen().findViewById(R.id.rv_list)).scrollBy(0, 100000);
        } else if (step.equals("swipe")) {
            ViewPager2 pages = screen().findViewById(R.id.page_view);
            pages.setCurrentItem(pages.getCurrentItem() + 1, false);
        } else if (step.startsWith("shot=")) {
            FakeCamera.current().addShot(new File(step.substring(5)));
        } else if (step.equals("detach")) {
            FakeCamera.current().detach();
        } else if (step.startsWith("#")) {
            int id = screen().getResources().getIdentifier(step.substring(1), "id", host.app.getPackageName());
            until(() -> roots().stream().anyMatch(root -> root.findViewById(id) != null));
            tap(roots().stream().filter(root -> root.findViewById(id) != null).findFirst().get().findViewById(id));
        } else {
            until(() -> find(step) != null);
            tap(step);
        }
    }

    /** A removable card in the phone (mounted), whose DCIM folder is in volume. */
    public static void mount(Context context, File volume) {
        ShadowStorageManager storage = Shadow.extract(context.getSystemService(StorageManager.class));
        storage.addStorageVolume(new StorageVolumeBuilder("public:179,1", volume, "SD", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsRemovable(true).setFsUuid("ABCD-1234").build());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(volume)));
    }

    /** Closes the screens (newest first), unplugs the camera. */
    public void close() throws Exception {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        if (camera != null && FakeCamera.current() == camera) {
            camera.detach();
        }
        host.settle(100);
    }

    /** What the album's page has recorded: photos sent as {fileName, handleId, ...} to one group. */
    public void record(int groupId, JSONArray photos) throws IOException {
        FormBody form = new FormBody.Builder().add("token", "t0k").add("timestamp", "1").add("sign", "-")
                .add("id", "" + album).add("groupId", "" + groupId).add("uploadSource", "2")
                .add("photos", photos.toJSONString()).build();
        try (Response ignored = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/album-service/albumPhoto/addAlbumPhoto").post(form).build()).execute()) {
        }
    }

    /** Photos P0.JPG..P(n-1).JPG recorded in a group (P(n-1) newest). */
    public void record(int groupId, int n) throws IOException {
        JSONArray photos = new JSONArray();
        for (int i = 0; i < n; i++) {
            photos.add(new JSONObject().fluentPut("fileName", "P" + i + ".JPG").fluentPut("url", server.cosEndpoint() + "/p" + i)
                    .fluentPut("captureTime", "2024:05:01 10:00:00").fluentPut("handleId", 100 + i));
        }
        record(groupId, photos);
    }

    /** The newest screen still open. */
    public Activity screen() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get();
            }
        }
        return null;
    }

    /** The view showing exactly text: on the screen or in a dialog one of its fragments shows. */
    public View find(String text) {
        for (View root : roots()) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the view showing text (on the screen, its dialogs or popups). */
    public void tap(String text) throws InterruptedException {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        tap(view);
    }

    /** A tap on view: the nearest clickable view under the finger gets it. */
    public void tap(View view) throws InterruptedException {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                host.settle(100);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(100);
    }

    /** The row of the screen's list that shows text, or null. */
    public View row(String text) {
        RecyclerView list = screen().findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of a TextView by id on the screen. */
    public String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    /** Runs the main looper until condition holds (at most 20 s, else fails with what the screen shows). */
    public boolean until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen shows " + shown());
            }
            host.settle(20);
        }
        return true;
    }

    /** The album's cache folder (files named handle$timestamp$name). */
    public File cache() {
        return new File(host.app.getFilesDir(), "CameraPhoto/" + album + "/original");
    }

    /** The windows of the newest screen: its dialogs and popups (newest first), then the screen itself. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root == screen().getWindow().getDecorView()) {
                roots.clear();
            }
            roots.add(0, root);
        }
        return roots;
    }

    /** The view under view showing exactly text, or null. */
    public static View find(View view, String text) {
        return CameraOTGScreensTest.find(view, TextView.class, shown -> text.contentEquals(shown.getText()));
    }
}
