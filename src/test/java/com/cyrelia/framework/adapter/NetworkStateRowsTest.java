/*
 * Opens UploadedPGActivity against an AlbumServer whose first list request fails, then sets
 * resources on the fragment's UploadedPGViewModel to check which state row the list adapter shows.
 * With no data it shows the error, empty or loading row alone; after data rows it shows
 * more-loading or more-error; on success it shows none. The MMKV token, the ApiGo base and the
 * failure are all set before setup, since setup sends the first list request. awaitRow and
 * awaitCount poll with Host.settle.
 */
package com.cyrelia.framework.adapter;

import static org.junit.Assert.assertEquals;
import static com.cyrelia.camera_otg.CameraOTGScreensTest.find;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatix.xkqun.host.Host;
import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.databinding.ItemNetworkStateEmptyBinding;
import com.cyrelia.camera_otg.databinding.ItemUploadedPhotoListBinding;
import com.cyrelia.camera_otg.http.ApiGo;
import com.cyrelia.camera_otg.module.uploaded.UploadedPGActivity;
import com.cyrelia.camera_otg.module.uploaded.UploadedPGFragment;
import com.cyrelia.camera_otg.module.uploaded.UploadedPGViewModel;
import com.cyrelia.camera_otg.module.vo.ItemPhotoList;
import com.cyrelia.camera_otg.vo.PhotoVo;
import com.cyrelia.framework.databinding.ItemNetworkStateErrorBinding;
import com.cyrelia.framework.databinding.ItemNetworkStateLoadingBinding;
import com.cyrelia.framework.databinding.ItemNetworkStateMoreErrorBinding;
import com.cyrelia.framework.databinding.ItemNetworkStateMoreLoadingBinding;
import com.cyrelia.framework.vo.UIItem;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.server.AlbumServer;

/** The state row the list adapter adds after the rows of the uploaded-photos list. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateRowsTest {
    /**
     * The list endpoint, used to make its next request fail.
     */
    private static final String LIST = "/album-service/albumPhoto/getCameraUploadPhotoNewList";
    private AlbumServer server;
    private UploadedPGViewModel viewModel;
    private RecyclerView list;
    private ActivityController<UploadedPGActivity> screen;

    @Before
    public void openUploadedList() throws Exception {
        server = new AlbumServer();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("token", "t-1");
        ApiGo.getInstance().init(RuntimeEnvironment.getApplication(), server.start(0));
        server.failNext(LIST, 1);
        screen = Robolectric.buildActivity(UploadedPGActivity.class).setup();
        UploadedPGActivity activity = screen.get();
        // The list fragment sits in R.id.container; its view model and its first RecyclerView are
        // what the tests drive.
        UploadedPGFragment fragment = (UploadedPGFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        viewModel = fragment.getViewModel();
        list = find(fragment.requireView(), RecyclerView.class, any -> true);
    }

    @After
    public void stopServer() {
        screen.destroy(); // its observers of the app-wide events go with it
        server.stop();
    }

    @Test
    public void rowsWithoutData() throws Exception {
        // the first page fails: the error row; its retry loads again and the server has no photos: the empty row
        View error = awaitRow(0, ItemNetworkStateErrorBinding.class).getRoot();
        find(error, View.class, View::hasOnClickListeners).performClick();
        View empty = awaitRow(0, ItemNetworkStateEmptyBinding.class).getRoot();
        assertEquals("暂无数据", find(empty, TextView.class, any -> true).getText().toString());
        // LOADING with no items leaves the loading row as the only row, so the adapter count is 1.
        viewModel.setListResource(Status.LOADING, Collections.emptyList(), "");
        awaitRow(0, ItemNetworkStateLoadingBinding.class);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void rowsAfterData() throws Exception {
        awaitRow(0, ItemNetworkStateErrorBinding.class);
        List<UIItem> photos = Arrays.asList(photo("1"), photo("2"));
        // Two photos while LOADING give photo rows at 0 and 1 and the more-loading row at 2.
        viewModel.setListResource(Status.LOADING, photos, "");
        awaitRow(2, ItemNetworkStateMoreLoadingBinding.class);
        awaitRow(0, ItemUploadedPhotoListBinding.class);

        // ERROR with null items keeps the two photo rows and turns row 2 into the more-error row.
        viewModel.setListResource(Status.ERROR, null, "网络异常");
        View moreError = awaitRow(2, ItemNetworkStateMoreErrorBinding.class).getRoot();
        find(moreError, View.class, View::hasOnClickListeners).performClick();
        // the retry reloads the first page, which the server answers with no photos
        awaitRow(0, ItemNetworkStateEmptyBinding.class);

        // SUCCESS with the two photos leaves exactly two rows and no state row, and the list still
        // has a single item decoration.
        viewModel.setListResource(Status.SUCCESS, photos, "");
        awaitCount(2);
        assertEquals(1, list.getItemDecorationCount());
    }

    /**
     * A photo row with the given id and the file name "IMG_<id>.JPG".
     */
    private static ItemPhotoList photo(String id) {
        PhotoVo vo = new PhotoVo();
        vo.setId(id);
        vo.setFileName("IMG_" + id + ".JPG");
        return new ItemPhotoList(false, vo);
    }

    private void awaitCount(int count) throws InterruptedException {
        // Polls up to 250 times at 20 ms until both the adapter count and the laid-out children
        // equal count; the assert after it reports a timeout through the child count.
        for (int i = 0; i < 250 && (list.getAdapter().getItemCount() != count || list.getChildCount() != count); i++) {
            Host.settle(20);
        }
        assertEquals(count, list.getChildCount());
    }

    /** The binding of the row at position once it is of type (within 5 s). */
    private ViewDataBinding awaitRow(int position, Class<? extends ViewDataBinding> type) throws InterruptedException {
        // Each poll looks up the holder bound at position, which is null until that row is laid
        // out, and returns its binding once it is of type; every holder is taken to be a
        // DataBindingVH. After 250 polls, about 5 s, it fails naming the position and the type.
        for (int i = 0; i < 250; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && type.isInstance(((DataBindingVH<?>) holder).getBinding())) {
                return ((DataBindingVH<?>) holder).getBinding();
            }
            Host.settle(20);
        }
        throw new AssertionError("row " + position + " is not " + type.getSimpleName());
    }
}
