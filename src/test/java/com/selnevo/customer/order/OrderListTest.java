/*
 * Robolectric tests of the order list screen and the order search screen, run as a logged-in user
 * against the test server. Each test places orders through OrderSteps, moves them on through
 * SERVER, starts the screen and polls with waitUntil until the rows show the expected state. The
 * two helpers reach a tab's RecyclerView through the activity's fragment list and read each bound
 * row's status text in screen order. This lets a tab be compared as one string such as "[已完成, 待接单,
 * 待付款]". Within a test, later checks depend on the server and screen state the earlier steps
 * leave.
 */
package com.selnevo.customer.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevo.customer.AppManager;
import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.mvp.view.fragment.OrderListFragment;
import com.selnevo.customer.mvp.view.mine.OrderListActivity;
import com.selnevo.customer.view.activity.mine.OrderSearchActivity;
import com.selnevo.customer.view.activity.order.OrderRatingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (tabs, paging, refresh, rate / cancel / delete) and the search by recipient phone. */
public class OrderListTest extends OrderSteps {

    /**
     * Picks the fragment at position tab of the activity's fragment list and returns its order
     * RecyclerView.
     */
    private static RecyclerView list(OrderListActivity a, int tab) {
        return ((OrderListFragment) a.getMFragments().get(tab)).getRvOrderList();
    }

    /**
     * rows() idles the main looper and lays the screen out tall first, so every row is bound and
     * the result follows the order on screen.
     */
    private static List<String> statuses(OrderListActivity a, int tab) {
        List<String> out = new ArrayList<>();
        for (View row : rows(a, list(a, tab))) out.add(((TextView) row.findViewById(R.id.tv_item_status)).getText().toString());
        return out;
    }

    @Test
    public void tabsFilterByStatusAndRowsRateCancelAndDelete() throws Exception {
        login("13717000001");
        int unpaid = order("13617000001");
        int waiting = paidOrder("13617000002");
        int done = paidOrder("13617000003");
        // Taking, picking up and delivering the order brings done to its completed status, the
        // same steps as deliveredOrder.
        SERVER.takeOrder(done, 201);
        SERVER.pickUp(done);
        SERVER.deliver(done);

        OrderListActivity a = start(OrderListActivity.class, new Intent(app(), OrderListActivity.class));
        waitUntil(() -> statuses(a, 0).size() == 3);
        // Rows come newest first: done was placed last and unpaid first, so they sit at the two
        // ends.
        assertEquals("[已完成, 待接单, 待付款]", statuses(a, 0).toString());
        waitUntil(() -> statuses(a, 1).size() == 1);
        assertEquals("[待接单]", statuses(a, 1).toString());
        assertEquals(0, statuses(a, 2).size());
        // No order is cancelled yet, so this text is found outside the order rows.
        assertTrue(texts(a).contains("已取消"));

        // Row 0 is the completed order; its comment button starts the rating screen with the order
        // id under "order_rating_order_id".
        click(rows(a, list(a, 0)).get(0), R.id.tv_item_comment);
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderRatingActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(done, rate.getIntExtra("order_rating_order_id", 0));

        // Row 1 is the waiting order; cancelling first asks in a dialog, and only the confirm
        // button sends the request.
        click(rows(a, list(a, 0)).get(1), R.id.tv_item_cancel_order);
        assertTrue(texts(dialog(a)).contains("提示"));
        click(dialog(a), R.id.tv_dialog_confirm);
        waitUntil(() -> "订单取消成功".equals(lastToast()));
        // The server now holds status 20, and the row stays in the all-orders tab with its new
        // status instead of being removed.
        assertEquals(20, status(waiting));
        assertEquals("[已完成, 已取消, 待付款]", statuses(a, 0).toString());

        // Deleting the completed order sets its hidden flag on the server rather than its status,
        // and the list drops from 3 rows to 2.
        click(rows(a, list(a, 0)).get(0), R.id.tv_item_delete_order);
        assertTrue(texts(dialog(a)).contains("确定要删除这张订单吗？"));
        click(dialog(a), R.id.tv_dialog_confirm);
        waitUntil(() -> statuses(a, 0).size() == 2);
        assertTrue(SERVER.orders().get(done).get("hidden").getAsBoolean());
        assertEquals(1, status(unpaid));
    }

    @Test
    public void pullOnATabWhoseOrdersMovedOnShowsNoOrders() throws Exception {
        login("13717000004");
        int waiting = paidOrder("13617000004");
        OrderListActivity a = start(OrderListActivity.class, new Intent(app(), OrderListActivity.class));
        waitUntil(() -> statuses(a, 1).size() == 1);
        SERVER.takeOrder(waiting, 201);
        pull(((OrderListFragment) a.getMFragments().get(1)).getRefreshLayout());
        waitUntil(() -> statuses(a, 1).isEmpty());
        // A refresh that returns no orders for the tab shows the empty text instead of leaving the
        // old row.
        assertTrue(texts(list(a, 1)).contains("暂无订单"));

        a.recreate(); // as on a rotation: the re-created tab keeps its filter
        ShadowLooper.idleMainLooper();
        // The old reference a belongs to the destroyed instance, so the new one is taken from
        // AppManager's top activity.
        OrderListActivity again = (OrderListActivity) AppManager.Companion.getInstance().getTopActivity();
        // The page is looked up by the tag FragmentPagerAdapter gives position 1 of the pager, so
        // the check reads the fragment the system restored.
        RecyclerView tab = ((OrderListFragment) again.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_order_list + ":1")).getRvOrderList();
        waitUntil(() -> texts(tab).contains("暂无订单"));
    }

    @Test
    public void listLoadsTheNextPageAndRefreshesOnPull() throws Exception {
        login("13717000002");
        // Eleven orders is one more than the first page, which shows 10 rows; the eleventh can
        // only come from loading the next page.
        for (int i = 0; i < 11; i++) order("13617000010");
        OrderListActivity a = start(OrderListActivity.class, new Intent(app(), OrderListActivity.class));
        waitUntil(() -> statuses(a, 0).size() >= 10);
        OrderListFragment tab = (OrderListFragment) a.getMFragments().get(0);
        failNextPageThenRetryAndPull(tab.getRvOrderList(), tab.getRefreshLayout(), ApiKt::setAPI_ORDER_LIST, ApiKt.getAPI_ORDER_LIST());
        waitUntil(() -> {
            // Advancing the clock by 50 ms on each poll lets the delayed load-more come due.
            later(50);
            return statuses(a, 0).size() == 11;
        });

        paidOrder("13617000011");
        pull(tab.getRefreshLayout());
        // Twelve orders now exist, but a pull reloads only the first page: 10 rows, led by the
        // newest order, the paid one waiting for a courier.
        waitUntil(() -> statuses(a, 0).size() == 10 && statuses(a, 0).get(0).equals("待接单"));
        pullFails(tab.getRefreshLayout(), ApiKt::setAPI_ORDER_LIST, ApiKt.getAPI_ORDER_LIST());
    }

    @Test
    public void searchAsksFromThreeCharactersAndShowsTheRecipient() throws Exception {
        login("13717000003");
        order("15817000001");
        order("15817000002");
        order("13617000020");
        OrderSearchActivity a = start(OrderSearchActivity.class, new Intent(app(), OrderSearchActivity.class));
        EditText box = a.findViewById(R.id.et_order_search);
        RecyclerView list = a.findViewById(R.id.rv_order_list);

        // Two characters are below the three needed, so no search runs even after the 600 ms delay
        // passes.
        box.setText("15");
        later(600);
        settle();
        assertEquals(0, rows(a, list).size());

        box.setText("1581700000");
        // The hint hides as soon as the box has text, before any search is sent.
        assertEquals(View.GONE, a.findViewById(R.id.ll_order_search_hint).getVisibility());
        later(600);
        // "1581700000" matches both 158 recipients but not 13617000020, so 2 rows.
        waitUntil(() -> rows(a, list).size() == 2);
        assertTrue(texts(a).contains("15817000002(张三)"));
        // Rows in the search results keep their cancel button hidden.
        assertEquals(View.GONE, rows(a, list).get(0).findViewById(R.id.tv_item_cancel_order).getVisibility());

        synchronized (SERVER) { // while the next search is on its way, the old rows are gone
            box.setText("136");
            later(600);
            assertEquals(0, rows(a, list).size());
        }
        waitUntil(() -> rows(a, list).size() == 1);

        // Emptying the box shows the hint again but keeps the rows of the last search.
        box.setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_search_hint).getVisibility());
        box.setText("158"); // deleted again at once: no search runs
        box.setText("");
        later(600);
        settle();
        // The single row left is the one the "136" search found.
        assertEquals(1, rows(a, list).size());
    }
}
