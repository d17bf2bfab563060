/*
 * Robolectric tests of order pushes and the service-phone cancel notice. SERVER.takeOrder and
 * SERVER.cancelOrder return the payload the server would push. push() then broadcasts it inside
 * the app's package, as the push service would, and idles the main looper so the receiver and any
 * dialog it raises are in place before the test reads them. Most tests then check the dialog's
 * texts and which screen its buttons start.
 */
package com.selnevo.customer.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnevo.customer.AppManager;
import com.selnevo.customer.R;
import com.selnevo.customer.mvp.view.mine.OrderListActivity;
import com.selnevo.customer.view.activity.order.OrderDetailActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order pushes through the receiver and the cancel notice with the service-phone dialog. */
public class OrderPushTest extends OrderSteps {

    /** Delivers the server's payload as the push service broadcasts it. */
    private static void push(String action, String payload) {
        // The payload rides under JPushInterface.EXTRA_EXTRA, the extra that carries custom push
        // data. Limiting the intent to the app's package keeps other receivers out.
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, payload));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Push dialogs appear on whichever screen is in front, so the order list serves only as some
     * screen.
     */
    private static OrderListActivity anyScreen() {
        return start(OrderListActivity.class, new Intent(app(), OrderListActivity.class));
    }

    private static void assertOpensDetail(Intent intent, int orderId) {
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing id fails against any real order id.
        assertEquals(orderId, intent.getIntExtra("order_detail_id", 0));
    }

    @Test
    public void takePushRaisesTheAcceptDialogOnTheScreenInFront() throws Exception {
        login("13717000021");
        int id = paidOrder("13617000041");
        OrderListActivity a = anyScreen();
        // Delivered as a custom message rather than a notification; the accept dialog still comes
        // up over the screen.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, SERVER.takeOrder(id, 201));
        List<String> texts = texts(dialog(a));
        assertTrue(texts.contains("订单通知"));
        assertTrue(texts.contains("已有跑男接受您的订单了哦~"));
        // The dialog's cancel-side button opens the order's detail screen.
        click(dialog(a), R.id.tv_dialog_cancel);
        assertOpensDetail(shadowOf(a).getNextStartedActivity(), id);
    }

    @Test
    public void detailRefreshesOnPushesForItsOrderAndShowsTheCancelNotice() throws Exception {
        login("13717000022");
        int id = paidOrder("13617000042");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("order_detail_id", id)).setup().get();
        TextView headline = a.findViewById(R.id.tv_order_detail_status);
        // Before any push, a paid order's detail headline shows the waiting text.
        waitUntil(() -> "等待接单".equals(headline.getText().toString()));

        // A notification for the open order refreshes the detail in place: headline, courier name
        // and, once loaded, the courier marker.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, SERVER.takeOrder(id, 201));
        assertTrue(texts(dialog(a)).contains("已有跑男接受您的订单了哦~"));
        assertEquals("已接单", headline.getText().toString());
        assertTrue(texts(a).contains("王师傅"));
        // The marker appears only after later work, hence the wait rather than a direct check.
        waitUntil(() -> a.getMWorkerMarker() != null);

        // Cancel type 99 gives the service-side notice, which shows the remark and switches the
        // headline to cancelled.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, SERVER.cancelOrder(id, 99, "天气原因"));
        List<String> notice = texts(dialog(a));
        assertTrue(notice.contains("客服后台取消"));
        assertTrue(notice.contains("您的订单已被取消"));
        assertTrue(notice.contains("天气原因"));
        assertEquals("已取消", headline.getText().toString());

        // Tapping the info area and then confirming starts ACTION_DIAL, which opens the dialer
        // with the service number and does not place a call.
        click(dialog(a), R.id.ll_dialog_info);
        click(dialog(a), R.id.tv_dialog_confirm);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123-4567890", dial.getDataString());
    }

    @Test
    public void cancelNoticeTextsFollowTheCancelTypeAndItsCancelSideOpensTheOrder() throws Exception {
        login("13717000023");
        int auto = paidOrder("13617000043");
        int byUser = paidOrder("13617000044");
        OrderListActivity a = anyScreen();

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, SERVER.cancelOrder(auto, 9, ""));
        View notice = dialog(a);
        assertTrue(texts(notice).contains("无人接单，系统自动取消"));
        assertTrue(texts(notice).contains("您的订单暂时无跑男接单，已自动取消"));
        // An empty remark hides the remark line of the notice.
        assertEquals(View.GONE, notice.findViewById(R.id.tv_dialog_cancel_remark).getVisibility());
        click(notice, R.id.tv_dialog_cancel);
        assertOpensDetail(shadowOf(a).getNextStartedActivity(), auto);

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, SERVER.cancelOrder(byUser, 20, "改天再送"));
        notice = dialog(a);
        assertTrue(texts(notice).contains("用户来电取消"));
        assertTrue(texts(notice).contains("改天再送"));
        // Type 20 shows the user-call texts and none of the auto-cancel wording.
        assertTrue(!texts(notice).contains("您的订单暂时无跑男接单，已自动取消"));
        a.recreate(); // as on a rotation, with the notice showing
        ShadowLooper.idleMainLooper();
        // After recreation the notice is read from the new top activity, so it must be shown again
        // there with the same remark.
        notice = dialog((OrderListActivity) AppManager.Companion.getInstance().getTopActivity());
        assertTrue(texts(notice).contains("改天再送"));
        click(notice, R.id.tv_dialog_confirm);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void tappedNotificationOpensTheDetailAndTheRegistrationIdIsSent() throws Exception {
        // The registration-id broadcast makes the app send the id to the server, where it is
        // stored as the user's clientId.
        long userId = login("13717000024");
        app().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-13717000024"));
        waitUntil(() -> SERVER.users().get(userId).has("clientId"));
        assertEquals("reg-13717000024", SERVER.users().get(userId).get("clientId").getAsString());

        int id = paidOrder("13617000045");
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(app(), OrderListActivity.class)).setup();
        // Paused, the activity is no longer in front; tapping the notification still starts the
        // detail screen for the pushed order.
        c.pause();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, SERVER.takeOrder(id, 202));
        assertOpensDetail(shadowOf(c.get()).getNextStartedActivity(), id);
    }
}
