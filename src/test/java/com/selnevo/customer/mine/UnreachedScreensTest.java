/*
 * Starts screens, dialogs and a fragment directly through the MineTest helpers, then checks what
 * each one shows and does. It covers the about page, the more-services page and the promotion list
 * it opens, the order remark editor, the APK download dialog, the share sheet, the courier picker
 * and the event notice fragment. Most dialog tests get a fresh AboutUsActivity from host() only to
 * use its support fragment manager. The download test registers its file in SERVER's files map
 * while holding SERVER's monitor. The courier test registers a Picked listener on the default
 * EventBus only for the confirm click.
 */
package com.selnevo.customer.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.constant.IntentKeyKt;
import com.selnevo.customer.view.activity.mine.AboutUsActivity;
import com.selnevo.customer.view.activity.mine.MoreOtherActivity;
import com.selnevo.customer.view.activity.mine.PromotionListActivity;
import com.selnevo.customer.view.activity.order.OrderRemarkActivity;
import com.selnevo.customer.view.dialog.DownloadProgressDialog;
import com.selnevo.customer.view.dialog.ShareDialog;
import com.selnevo.customer.view.dialog.WorkerSelectDialog;
import com.selnevo.customer.view.fragment.EventNotifyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens, started here directly. */
public class UnreachedScreensTest extends MineTest {

    /**
     * Each call starts a new AboutUsActivity. The dialog and fragment tests use it only as an
     * owner for a support fragment manager.
     */
    private static AboutUsActivity host() {
        return start(AboutUsActivity.class, new Intent(app(), AboutUsActivity.class));
    }

    @Test
    public void aboutUs() {
        AboutUsActivity screen = host();
        assertEquals("关于我们", text(screen, R.id.toolbar_title));
        assertTrue(texts(screen).contains("跑腿服务"));
        // The toolbar's left button must finish the screen, and isFinishing turns true once
        // finish() has been called.
        screen.findViewById(R.id.ib_toolbar_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreServicesOpensPromotionList() throws Exception {
        MoreOtherActivity screen = start(MoreOtherActivity.class, new Intent(app(), MoreOtherActivity.class));
        assertEquals("更多服务/奖励", text(screen, R.id.toolbar_title));
        screen.findViewById(R.id.ll_more_other_coupon).performClick();
        Activity promotions = next(screen);
        assertEquals(PromotionListActivity.class, promotions.getClass());
        assertEquals("选择可用优惠", text(promotions, R.id.tv_header_title));
        assertEquals("使用说明", text(promotions, R.id.tv_header_subtitle));
        RecyclerView list = promotions.findViewById(R.id.rv_promotion_list);
        // The list fills asynchronously, so the test waits for four child rows: one header row
        // plus the three promotion rows counted below.
        await(() -> list.getChildCount() == 4);
        List<String> rows = texts(list);
        assertEquals("优惠活动", rows.get(0));
        assertEquals(3, Collections.frequency(rows, "限时优惠活动"));
        promotions.findViewById(R.id.img_header_back).performClick();
        assertTrue(promotions.isFinishing());
    }

    @Test
    public void orderRemarkCountsCapsAndReturnsText() throws Exception {
        // The current remark comes in under the remark key. The screen must preload it and show
        // its length against the 100-character cap.
        Intent intent = new Intent(app(), OrderRemarkActivity.class).putExtra(IntentKeyKt.getKEY_ORDER_REMARK(), "放门口");
        OrderRemarkActivity screen = start(OrderRemarkActivity.class, intent);
        EditText field = screen.findViewById(R.id.et_order_remark);
        // Both the text and the counter are awaited, because "3/100" is the length of the
        // three-character preset remark.
        await(() -> field.getText().toString().equals("放门口") && text(screen, R.id.tv_order_remark_count).equals("3/100"));
        // Setting 120 characters checks the cap: the field keeps only 100, and the counter reads
        // 100/100.
        field.setText(String.join("", Collections.nCopies(120, "好")));
        assertEquals(100, field.getText().length());
        assertEquals("100/100", text(screen, R.id.tv_order_remark_count));
        // Replacing the text with a six-character remark brings the counter back to 6/100.
        field.setText("下午三点后送");
        assertEquals("6/100", text(screen, R.id.tv_order_remark_count));
        screen.findViewById(R.id.tv_order_remark_confirm).performClick();
        assertTrue(screen.isFinishing());
        // Confirm must finish with RESULT_OK and return the edited text under the same key it
        // arrived on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("下午三点后送", shadowOf(screen).getResultIntent().getStringExtra(IntentKeyKt.getKEY_ORDER_REMARK()));
    }

    @Test
    public void downloadShowsProgressThenInstalls() throws Exception {
        // A fixed seed makes the 300,000 bytes reproducible. The same array is compared with the
        // saved file at the end.
        byte[] apk = new byte[300_000];
        new Random(18).nextBytes(apk);
        synchronized (SERVER) {
            // The key is the path relative to the file host. The URL set below appends that same
            // path, so the request resolves to these bytes.
            SERVER.files().put("app/customer-18.apk", apk);
        }
        AboutUsActivity host = host();
        DownloadProgressDialog dialog = DownloadProgressDialog.Companion.getInstance();
        dialog.show(host.getSupportFragmentManager(), null);
        // The dialog's view exists only after the show transaction runs, so the test waits before
        // reading the title, which starts at 0%.
        await(() -> dialog.getView() != null);
        assertEquals("正在下载0%", text(dialog.getView(), R.id.tv_dialog_title));

        dialog.setMDownloadURL(ApiKt.getHOST_FILE_PATH() + "app/customer-18.apk");
        dialog.setMDownloadFilePath(Environment.getExternalStorageDirectory().getPath());
        dialog.startDownload();
        // A started install activity is the sign that the download has finished. Progress and
        // title are checked only after it appears.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(100, dialog.mProgressBar.getProgress());
        assertEquals("正在下载100%", dialog.tvDownloadPercent.getText().toString());
        // Once the install starts, the dialog is either gone or no longer showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());

        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.selnevo.customer.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content URI's path starts with /download/. Stripping that prefix maps it back to a
        // file under external storage, whose bytes must equal the served APK.
        File file = new File(Environment.getExternalStorageDirectory(), install.getData().getPath().replaceFirst("^/download/", ""));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // After the installer is launched, the app kills its own process. ShadowProcess records
        // the kill for this pid instead of ending the test.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void shareSheetRunsCallersActions() throws Exception {
        // calls[0] counts the first action and calls[1] the second. An array lets the lambdas
        // change the counts.
        int[] calls = new int[2];
        ShareDialog sheet = ShareDialog.Companion.getInstance(() -> {
            calls[0]++;
            return Unit.INSTANCE;
        }, () -> {
            calls[1]++;
            return Unit.INSTANCE;
        });
        sheet.show(host().getSupportFragmentManager(), null);
        await(() -> sheet.getView() != null);
        View view = sheet.getView();
        assertHas(texts(view), "微信好友", "朋友圈", "取消");
        view.findViewById(R.id.ll_share_dialog_friend).performClick();
        view.findViewById(R.id.ll_share_dialog_moment).performClick();
        view.findViewById(R.id.ll_share_dialog_moment).performClick();
        // One friend click and two moment clicks give {1, 2}. Each click runs only its own action,
        // and the sheet stays open until cancel.
        assertArrayEquals(new int[]{1, 2}, calls);
        assertTrue(sheet.getDialog().isShowing());
        view.findViewById(R.id.tv_share_dialog_cancel).performClick();
        await(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    /** Receives what the courier sheet posts. */
    public static class Picked {
        /**
         * Stays null until a workerModel is posted while this instance is registered. It then
         * holds the latest one.
         */
        WorkerSelectDialog.workerModel worker;

        @Subscribe
        public void on(WorkerSelectDialog.workerModel worker) {
            this.worker = worker;
        }
    }

    @Test
    public void courierSheetPostsChosenCourier() throws Exception {
        WorkerSelectDialog sheet = WorkerSelectDialog.Companion.getInstance();
        sheet.show(host().getSupportFragmentManager(), null);
        // The sheet's list fills asynchronously, so the test waits for its view and three courier
        // rows.
        await(() -> sheet.getView() != null && sheet.rvWorker.getChildCount() == 3);
        assertHas(texts(sheet.rvWorker), "陈师傅", "13800000001", "梁师傅", "13800000002", "张师傅", "13800000003");
        sheet.rvWorker.getChildAt(1).performClick();
        // Clicking row 1 must move the check mark from row 0 to row 1. Each mark is read through
        // selected().
        await(() -> selected(sheet, 1) && !selected(sheet, 0));
        Picked picked = new Picked();
        // The listener is registered only around the confirm click, and finally unregisters it
        // even if the click throws.
        EventBus.getDefault().register(picked);
        try {
            sheet.tvConfirm.performClick();
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        // Row 1 is the second courier, so the posted model carries that row's name and phone.
        assertEquals("梁师傅", picked.worker.getWorkerName());
        assertEquals("13800000002", picked.worker.getWorkerPhone());
        await(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    private static boolean selected(WorkerSelectDialog sheet, int row) {
        // getChildAt returns null for a row that is not laid out, so this throws
        // NullPointerException instead of returning false.
        ImageView mark = sheet.rvWorker.getChildAt(row).findViewById(R.id.img_item_select);
        // A row counts as chosen when its image's shadow records icon_select_sel as the resource
        // it was created from.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.icon_select_sel;
    }

    @Test
    public void eventNoticeListFillsTenPlaceholders() {
        EventNotifyFragment fragment = new EventNotifyFragment();
        // commitNow attaches the fragment synchronously, so its view and fields can be read on the
        // next line.
        host().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment fills its data list with ten empty strings on its own.
        assertEquals(Collections.nCopies(10, ""), fragment.getMDataList());
        // The list field must be bound to the view with id rv_order_list, even though it holds no
        // adapter and the refresh layout is idle.
        assertEquals(fragment.getView().findViewById(R.id.rv_order_list), fragment.rvEventNotifyList);
        assertNull(fragment.rvEventNotifyList.getAdapter());
        assertFalse(fragment.refreshLayout.isRefreshing());
    }
}
