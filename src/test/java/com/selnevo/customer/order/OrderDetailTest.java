/*
 * Follows an order's detail screen through the states the SERVER moves it into: waiting, taken,
 * picked up, delivered and cancelled. It also covers the progress dialog, the courier profile,
 * rating and opening an IM chat. Each test logs in, makes an order through the OrderSteps helpers,
 * then builds OrderDetailActivity with the order id extra. After each server-side change, back()
 * cycles the screen so the order is loaded again, and a pull on the refresh layout precedes the
 * courier-marker checks. The IM test reads the static state of IMService to see which account
 * logged in and which session opened.
 */
package com.selnevo.customer.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevo.customer.AppContext;
import com.selnevo.customer.R;
import com.selnevo.customer.view.activity.order.OrderDetailActivity;
import com.selnevo.customer.view.activity.order.OrderPriceActivity;
import com.selnevo.customer.view.activity.order.OrderRatingActivity;
import com.selnevo.customer.view.activity.order.WorkerInfoActivity;
import com.selnevo.customer.widget.StarBar;

import com.google.gson.JsonObject;

import imservice.IMService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail per state, progress, courier profile, rating, chat with the courier. */
public class OrderDetailTest extends OrderSteps {

    /**
     * Sets up the detail screen through resume, with the id under the order_detail_id extra.
     */
    private static ActivityController<OrderDetailActivity> detail(int orderId) {
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("order_detail_id", orderId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
    }

    private static String headline(OrderDetailActivity a) {
        return ((TextView) a.findViewById(R.id.tv_order_detail_status)).getText().toString();
    }

    /** Leaves the screen and comes back, as the user does; the order reloads. */
    private static void back(ActivityController<OrderDetailActivity> c) {
        c.pause().stop().restart().start().resume();
    }

    /**
     * Returns null while the map has no courier marker. Otherwise it returns the marker's title,
     * which carries a distance text.
     */
    private static String workerTitle(OrderDetailActivity a) {
        return a.getMWorkerMarker() == null ? null : a.getMWorkerMarker().getTitle();
    }

    @Test
    public void detailFollowsTheOrderThroughEachState() throws Exception {
        login("13717000011");
        int id = paidOrder("13617000031");
        ActivityController<OrderDetailActivity> c = detail(id);
        OrderDetailActivity a = c.get();
        waitUntil(() -> "等待接单".equals(headline(a)));
        assertTrue(texts(a).contains("国贸"));
        assertFalse(a.findViewById(R.id.ll_order_detail_worker).isShown());
        click(a.getWindow().getDecorView(), R.id.ll_order_detail_price);
        Intent price = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPriceActivity.class.getName(), price.getComponent().getClassName());
        // The price row opens the price screen and passes the order's distance, expected as 5.0.
        assertEquals(5.0, price.getDoubleExtra("order_price_distance", 0), 0);

        // Courier 201 takes the order. The screen shows the courier's name and number only after
        // back() reloads it.
        SERVER.takeOrder(id, 201);
        back(c);
        waitUntil(() -> "已接单".equals(headline(a)));
        assertTrue(texts(a).contains("王师傅"));
        assertTrue(texts(a).contains("BJ0201"));
        pull(a.findViewById(R.id.sr_order_detail));
        // While the order is taken, the marker's title measures the distance to the pickup point.
        // After pickup it switches to the delivery point.
        waitUntil(() -> workerTitle(a) != null && workerTitle(a).startsWith("距离发货地点："));
        click(a.getWindow().getDecorView(), R.id.img_order_detail_phone_call);
        assertTrue(texts(dialog(a)).contains("是否拨打13800000201"));
        // Confirming the call dialog starts ACTION_DIAL with the courier's tel: URI, so nothing is
        // dialled without the user.
        click(dialog(a), R.id.tv_dialog_confirm);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000201", dial.getDataString());

        SERVER.pickUp(id);
        back(c);
        waitUntil(() -> "已取货".equals(headline(a)));
        pull(a.findViewById(R.id.sr_order_detail));
        waitUntil(() -> workerTitle(a) != null && workerTitle(a).startsWith("距离收货地点："));

        SERVER.deliver(id);
        back(c);
        // The delivered state is awaited through the binding's status value. After that, no
        // courier marker remains, but the courier's name still appears.
        waitUntil(() -> a.getMBinding().getOrderInfo().getOrderStatus() == 14);
        pull(a.findViewById(R.id.sr_order_detail));
        assertNull(a.getMWorkerMarker());
        assertTrue(texts(a).contains("王师傅"));
    }

    @Test
    public void cancelFromTheDetailClosesItAndTheCancelledOrderShowsNoCourier() throws Exception {
        login("13717000012");
        int id = paidOrder("13617000032");
        OrderDetailActivity a = detail(id).get();
        waitUntil(() -> "等待接单".equals(headline(a)));
        click(a.getWindow().getDecorView(), R.id.tv_order_detail_cancel);
        click(dialog(a), R.id.tv_dialog_confirm);
        waitUntil(() -> "订单取消成功".equals(lastToast()));
        assertTrue(a.isFinishing());
        // After the cancel, the server holds status 20. A new detail screen headlines the order as
        // cancelled and hides both the cancel button and the finish section.
        assertEquals(20, status(id));

        OrderDetailActivity again = detail(id).get();
        waitUntil(() -> "已取消".equals(headline(again)));
        assertEquals(View.GONE, again.findViewById(R.id.tv_order_detail_cancel).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_order_detail_finish).getVisibility());
    }

    @Test
    public void progressShowsTheTrackNewestFirst() throws Exception {
        login("13717000013");
        int id = paidOrder("13617000033");
        SERVER.takeOrder(id, 202);
        OrderDetailActivity a = detail(id).get();
        waitUntil(() -> "已接单".equals(headline(a)));
        click(a.getWindow().getDecorView(), R.id.ll_order_detail_flow);
        waitUntil(() -> texts(dialog(a)).contains("跑男已接单"));
        View flow = dialog(a);
        layout(a);
        // Texts are compared by position: the newest track entry comes before the payment entry,
        // and the payment entry before the submission entry.
        assertTrue(texts(flow).indexOf("跑男已接单") < texts(flow).indexOf("订单支付成功，等待跑男接单"));
        assertTrue(texts(flow).indexOf("订单支付成功，等待跑男接单") < texts(flow).indexOf("订单已提交，等待支付"));
    }

    @Test
    public void progressOfADeliveredOrderRebindsItsMapAndOutlivesARecreate() throws Exception {
        login("13717000017");
        int id = deliveredOrder("13617000037");
        ActivityController<OrderDetailActivity> c = detail(id);
        waitUntil(() -> c.get().getMBinding().getOrderInfo() != null);
        click(c.get().getWindow().getDecorView(), R.id.ll_order_detail_flow);
        waitUntil(() -> texts(dialog(c.get())).contains("订单已完成。"));
        ((RecyclerView) dialog(c.get()).findViewById(R.id.rv_order_flow)).getAdapter().notifyDataSetChanged();
        // The flow list is rebound before the recreate. The restored dialog must still show the
        // finished entry.
        later(100);
        c.recreate(); // as on a rotation, with the progress showing
        waitUntil(() -> texts(dialog(c.get())).contains("订单已完成。"));
    }

    @Test
    public void courierProfileComesFromTheServer() throws Exception {
        login("13717000014");
        int id = paidOrder("13617000034");
        SERVER.takeOrder(id, 203);
        OrderDetailActivity a = detail(id).get();
        waitUntil(() -> "已接单".equals(headline(a)));
        click(a.getWindow().getDecorView(), R.id.ll_order_detail_worker);
        // next(a) yields the profile screen the courier row opened. Its details come from the
        // server for courier 203.
        WorkerInfoActivity w = (WorkerInfoActivity) next(a);
        waitUntil(() -> texts(w).contains("赵快跑"));
        assertTrue(texts(w).toString(), texts(w).contains("跑男详情"));
        assertTrue(texts(w).toString().contains("BJ0203"));
    }

    @Test
    public void ratingNeedsStarsThenTheServerHoldsIt() throws Exception {
        login("13717000015");
        int id = deliveredOrder("13617000035");
        OrderDetailActivity a = detail(id).get();
        waitUntil(() -> a.getMBinding().getOrderInfo() != null);
        click(a.getWindow().getDecorView(), R.id.tv_order_detail_rating);
        OrderRatingActivity r = (OrderRatingActivity) next(a);
        waitUntil(() -> texts(r).contains("准时送达"));
        assertTrue(texts(r).contains("王师傅"));

        // Confirming with no stars only shows a prompt toast, and the screen stays open.
        click(r.getWindow().getDecorView(), R.id.tv_order_rating_confirm);
        assertEquals("请选择评价星数", lastToast());

        layout(r);
        ((StarBar) r.findViewById(R.id.star_bar)).setStarMark(4f);
        // Setting four stars changes the rating's label text.
        assertTrue(texts(r).contains("满意"));
        ((ViewGroup) r.findViewById(R.id.gridView)).getChildAt(1).performClick();
        ((EditText) r.findViewById(R.id.edit_order_rating_comment)).setText("很快");
        // The second grid item picks a single tag, so the stored labels array below holds exactly
        // that one entry.
        click(r.getWindow().getDecorView(), R.id.tv_order_rating_confirm);
        waitUntil(() -> "评价成功".equals(lastToast()));
        assertTrue(r.isFinishing());
        // The newest rating is last in the server's list. The order itself is then marked with
        // commented = 1.
        JsonObject rating = SERVER.ratings().get(SERVER.ratings().size() - 1);
        assertEquals(id, rating.get("orderId").getAsInt());
        assertEquals(4, rating.get("star").getAsInt());
        assertEquals("很快", rating.get("comment").getAsString());
        assertEquals("[\"态度很好\"]", rating.get("labels").toString());
        assertEquals(1, SERVER.orders().get(id).get("commented").getAsInt());
    }

    @Test
    public void chatLogsInWithTheUsersImAccountAndOpensTheCouriersSession() throws Exception {
        long userId = login("13717000016");
        int id = paidOrder("13617000036");
        SERVER.takeOrder(id, 202);
        OrderDetailActivity a = detail(id).get();
        waitUntil(() -> "已接单".equals(headline(a)));
        // getMIMInfo may throw before the IM info has arrived, so a RuntimeException counts as not
        // ready yet.
        waitUntil(() -> {
            try {
                return AppContext.Companion.getInstance().getMIMInfo() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        // sessions grows by one for each opened chat. Counting before the click puts this test's
        // session at index opened.
        int opened = IMService.sessions.size();
        click(a.getWindow().getDecorView(), R.id.img_order_detail_im);
        waitUntil(() -> IMService.sessions.size() == opened + 1);
        // The IM account is "im" plus the user id. The session opened is "im" plus the courier id,
        // 202.
        assertEquals("im" + userId, IMService.account);
        assertEquals(SERVER.users().get(userId).get("imToken").getAsString(), IMService.token);
        assertEquals("im202", IMService.sessions.get(opened));
        assertFalse(IMService.token.isEmpty());
    }
}
