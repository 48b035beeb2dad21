/*
 * Drives the uploaded-photos list and its preview through OtgScreens: each test records photos,
 * opens the list via openList, then scrolls, taps rows or menus and polls with s.until for the
 * expected rows and labels. openList sets list, so rows() and row() work only after it has run;
 * each test gets a fresh OtgScreens, closed in tearDown.
 */
package com.cyrelia.camera_otg.module.uploaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelia.camera_otg.OtgScreens;
import com.cyrelia.camera_otg.R;
import com.cyrelia.framework.adapter.AbsListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The uploaded list (index screen, 已上传照片) and its preview, tapped as a person would, against the album server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadedPGFlowsTest {
    private OtgScreens s;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        s = new OtgScreens();
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /**
     * Waits for the index to show its group label before tapping; s.launch() then gives the screen
     * the tap opened, whose rv_list becomes list.
     */
    private void openList() throws Exception {
        s.openIndex();
        assertTrue(s.until(() -> s.find("照片分组：主会场") != null));
        s.tap("已上传照片");
        list = s.launch().findViewById(R.id.rv_list);
    }

    /**
     * Counts data rows only, from getDataItemCount, so a state row after them is not counted.
     */
    private int rows() {
        return ((AbsListAdapter) list.getAdapter()).getDataItemCount();
    }

    @Test
    public void pagesOf20LoadAsTheListIsScrolledToItsEnd() throws Exception {
        // 45 photos in pages of 20 give 20, then 40, then 45 rows; P44.JPG comes first and P0.JPG
        // last.
        s.record(1, 45);
        openList();
        assertTrue(s.until(() -> rows() == 20 && s.row("P44.JPG") != null));
        list.scrollBy(0, 100000);
        assertTrue(s.until(() -> rows() == 40));
        list.scrollBy(0, 100000);
        assertTrue(s.until(() -> rows() == 45));
        assertTrue(s.until(() -> {
            list.scrollBy(0, 100000);
            return s.row("P0.JPG") != null;
        }));
    }

    @Test
    public void aRowOpensThePreviewWhosePagesLoadMoreNearTheEnd() throws Exception {
        s.record(1, 45);
        openList();
        assertTrue(s.until(() -> rows() == 20 && s.find("P44.JPG") != null));
        s.tap("P44.JPG");
        ViewPager2 pages = s.launch().findViewById(R.id.page_view);
        assertNotNull(s.find("1 / 20"));
        // Paging to index 14 shows "15 / 40", so the next 20 photos load before the first 20 pages
        // run out.
        for (int page = 1; page <= 14; page++) {
            pages.setCurrentItem(page, false);
            s.host.settle(20);
        }
        assertTrue(s.until(() -> s.find("15 / 40") != null));
        pages.beginFakeDrag(); // a swipe past the pages there were
        pages.fakeDragBy(-6.5f * pages.getWidth());
        pages.endFakeDrag();
        // Holds once the drag lands past index 19, the end of the first 20 pages.
        assertTrue(s.until(() -> pages.getCurrentItem() > 19 && s.find(pages.getCurrentItem() + 1 + " / 40") != null));
    }

    @Test
    public void filterMenuAndGroupChange() throws Exception {
        // With the server's first photo at open state 1, the two filters split the three rows into
        // one and two.
        s.record(1, 3);
        s.server.setOpenState(s.server.photos(s.album).get(0).getString("id"), 1);
        openList();
        assertTrue(s.until(() -> rows() == 3));
        s.tap("全部");
        s.tap("未公开");
        assertTrue(s.until(() -> rows() == 1 && s.row("P0.JPG") != null));
        s.tap("未公开");
        s.tap("已公开");
        assertTrue(s.until(() -> rows() == 2 && s.row("P2.JPG") != null));

        s.record(2, 1);
        s.tap("照片分组：主会场");
        s.tap("嘉宾合影");
        assertTrue(s.until(() -> rows() == 1 && s.find("照片分组：嘉宾合影") != null));
    }

    @Test
    public void emptyListShowsTheEmptyRowAndAServerErrorTheErrorRowWithRetry() throws Exception {
        // The failed first request shows the error row; its retry finds no photos and shows the
        // empty row.
        s.server.failNext("/album-service/albumPhoto/getCameraUploadPhotoNewList", 1);
        openList();
        assertTrue(s.until(() -> row(0) == com.cyrelia.framework.R.layout.item_network_state_error));
        s.tap(((ViewGroup) list.getChildAt(0)).getChildAt(0));
        assertTrue(s.until(() -> row(0) == R.layout.item_network_state_empty));
        assertEquals(0, rows());
        assertNotNull(s.find("暂无数据"));
    }

    /** The layout of the list's row at position. */
    private int row(int position) {
        // Gives 0 while no row exists at position, so early polls do not throw.
        return list.getAdapter().getItemCount() > position ? list.getAdapter().getItemViewType(position) : 0;
    }
}
