/*
 * Tests the message notification list and the share poster page against the test SERVER. The
 * notification tests log in through MineTest.login and seed rows for that user under the SERVER
 * lock. They then check row content, paging with a failed page, the empty state, and that
 * recreating the activity leaves one list fragment. The share test holds the SERVER lock while
 * starting, so the poster is still loading. It then checks the loaded poster, the WeChat buttons
 * without WeChat, saving to external storage with a media-scan broadcast, and cancel.
 */
package com.selnevo.customer.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.view.activity.mine.MessageNotificationActivity;
import com.selnevo.customer.view.activity.mine.ShareAppActivity;
import com.selnevo.customer.view.fragment.OrderNotifyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message notifications, share poster. */
public class NotifyShareTest extends MineTest {

    @Test
    public void notificationsPageAndShowTitleTimeContent() throws Exception {
        long uid = login("13700180046");
        // Row i is created at time + i milliseconds, so row 12 is the newest, and its time is
        // formatted from time + 12.
        long time = System.currentTimeMillis() - 3600000L;
        addNotifications(uid, 12, time);
        MessageNotificationActivity screen = start(MessageNotificationActivity.class, new Intent(app(), MessageNotificationActivity.class));
        assertEquals("消息通知", text(screen, R.id.toolbar_title));
        RecyclerView list = screen.findViewById(R.id.rv_order_list);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_order_list);
        // Waits for more than ten rows. The first row is the newest, notification 12, and shows
        // exactly three texts: title, content and time.
        await(() -> list.getAdapter().getItemCount() > 10);
        List<String> first = texts(list.getChildAt(0));
        assertEquals(3, first.size());
        assertTrue(first.contains("订单通知12"));
        assertTrue(first.contains("订单N18012：跑男已接单"));
        assertTrue(first.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time + 12))));

        // The helper gets the notification API's setter and current URL, so it can make one page
        // request fail and then restore the URL.
        failNextPageThenRetryAndPull(list, refresh, ApiKt::setAPI_NOTIFY_LIST, ApiKt.getAPI_NOTIFY_LIST());
        await(() -> atEnd(list).contains("没有更多数据了"));
        // Twelve rows plus the end line.
        assertEquals(13, list.getAdapter().getItemCount()); // 12 rows and the end line
        assertTrue(texts(list).contains("订单通知1"));
        pullFails(refresh, ApiKt::setAPI_NOTIFY_LIST, ApiKt.getAPI_NOTIFY_LIST());
    }

    @Test
    public void notificationsEmpty() throws Exception {
        long uid = login("13700180047");
        addNotifications(uid, 1, System.currentTimeMillis());
        MessageNotificationActivity screen = start(MessageNotificationActivity.class, new Intent(app(), MessageNotificationActivity.class));
        await(() -> texts(screen).contains("订单通知1"));
        // The rows are removed under the SERVER lock, the same lock seeding takes.
        synchronized (SERVER) {
            SERVER.notifications().removeIf(n -> n.get("userId").getAsLong() == uid);
        }
        // A pull refresh now gets an empty list, so the old row goes and the empty hint shows.
        pull(screen.findViewById(R.id.refresh_order_list));
        await(() -> texts(screen).contains("暂无消息"));
        assertFalse(texts(screen).contains("订单通知1"));
    }

    @Test
    public void notificationsKeepOneListWhenRecreated() throws Exception {
        // Eleven rows are seeded so that the list needs a next page.
        addNotifications(login("13700180048"), 11, System.currentTimeMillis());
        ActivityController<MessageNotificationActivity> c =
                Robolectric.buildActivity(MessageNotificationActivity.class, new Intent(app(), MessageNotificationActivity.class)).setup();
        RecyclerView list = c.get().findViewById(R.id.rv_order_list);
        await(() -> list.getAdapter().getItemCount() > 10);
        atEnd(list); // the end asks for the next page 300 ms later, after the list is gone
        // 100 ms into the 300 ms delay, the activity is recreated, so the delayed page request
        // fires only after the old list is gone.
        idleFor(100);
        c.recreate();
        await(() -> texts(c.get()).contains("订单通知11"));
        // Waits past the delayed request in real time while the looper idles, then checks that it
        // did not add a second OrderNotifyFragment.
        pass(400);
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderNotifyFragment).count());
    }

    private static void addNotifications(long uid, int count, long time) {
        synchronized (SERVER) {
            for (int i = 1; i <= count; i++) {
                // Ids are 918000 + uid × 100 + i, distinct per user for i below 100. For example,
                // uid 5 and i 3 give 918503. createTime rises with i, so a higher i is newer.
                SERVER.notifications().add(json("id", 918000 + uid * 100 + i, "title", "订单通知" + i, "content", "订单N180" + i + "：跑男已接单",
                        "status", 0, "orderId", 0, "userId", uid, "createTime", time + i));
            }
        }
    }

    @Test
    public void sharePosterLoadsSavesAndNeedsWeChat() throws Exception {
        ShareAppActivity screen;
        synchronized (SERVER) { // the picture is still on its way
            screen = start(ShareAppActivity.class, new Intent(app(), ShareAppActivity.class));
            // Saving before the picture arrives only shows the please-wait toast.
            assertTrue(texts(screen).contains("图片加载中…"));
            screen.findViewById(R.id.ll_share_save_locate).performClick();
            assertEquals("请等待图片加载完成后再尝试", lastToast());
        }
        // Once loaded, the image shows, the hint is hidden, the bitmap is 540 pixels wide and the
        // background takes the blue colour.
        await(() -> screen.findViewById(R.id.img_share_pic).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_share_hint).getVisibility());
        assertEquals(540, screen.getMImageBitmap().getWidth());
        assertEquals(ContextCompat.getColor(app(), R.color.blue),
                ((ColorDrawable) screen.findViewById(R.id.rl_share_app_bg).getBackground()).getColor());

        // WeChat reports itself missing by default, so both share buttons show the install toast.
        screen.findViewById(R.id.ll_share_wx).performClick();
        assertEquals("请先安装微信。", lastToast());
        screen.findViewById(R.id.tv_share_detail).performClick();
        assertEquals("此功能未完成。。。", lastToast());
        screen.findViewById(R.id.ll_share_pyq).performClick();
        assertEquals("请先安装微信。", lastToast());

        // Empties the jspt folder under external storage before saving, so old files are gone.
        File dir = new File(System.getenv("EXTERNAL_STORAGE"), "jspt");
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        screen.findViewById(R.id.ll_share_save_locate).performClick();
        String prefix = "图片已保存在" + System.getenv("EXTERNAL_STORAGE") + "/jspt/jspt_";
        // The toast gives the saved path, jspt_ followed by a name ending in .jpg. Cutting off the
        // toast's prefix gives the file, which must not be empty.
        assertTrue(lastToast(), lastToast().startsWith(prefix) && lastToast().endsWith(".jpg"));
        File saved = new File(lastToast().substring("图片已保存在".length()));
        assertTrue(saved.length() > 0);
        // The newest broadcast asks the media scanner to scan exactly that file.
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());

        // Cancel finishes the page.
        screen.findViewById(R.id.tv_share_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
