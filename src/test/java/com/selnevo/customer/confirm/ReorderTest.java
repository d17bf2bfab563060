/*
 * Tests "再来一单" on the detail screen for each order type. placeOrder creates buy, carry, take and
 * help orders straight on the server; reorder opens each detail, waits for its order number, taps
 * the button and checks which confirm screen is started. The started intent's extras are checked,
 * then the confirm screen is started from it to check the filled-in fields.
 */
package com.selnevo.customer.confirm;

import android.content.Intent;

import com.selnevo.customer.R;
import com.selnevo.customer.model.eventbus.OrderInfoHelp;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.model.order.OrderInfoHelpBuy;
import com.selnevo.customer.view.activity.order.OrderConfirmForBuyActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForCarrayTakeActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForHelpActivity;
import com.selnevo.customer.view.activity.order.OrderDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "再来一单" on the detail of an order of each type opens the matching confirm screen filled from it. */
public class ReorderTest extends ConfirmSteps {

    /** Opens the order's detail screen, taps "再来一单" and returns the intent of the screen it opens. */
    private static Intent reorder(int orderId, Class<?> screen) throws Exception {
        // Opens the detail for the given id, as the screens do through order_detail_id.
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent(app(), OrderDetailActivity.class).putExtra("order_detail_id", orderId));
        String orderNo = order(orderId).get("orderNo").getAsString();
        // Waits until the detail has loaded and shows the order number before tapping.
        waitUntil(() -> texts(d).contains(orderNo));
        // Searches only the action bar for the button text.
        clickText(d.findViewById(R.id.ll_order_detail_action), "再来一单");
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void orderAgainFromEachTypeOpensItsConfirmScreenFilled() throws Exception {
        login("13711160010");
        // Buy address type 1 with two services and the car option; other fields come from
        // placeOrder's base.
        int buy = placeOrder("helpType", "HELP_ME_BUY", "payWay", "WXPAY", "itemType", "COFFEE", "buyAddressType", "1",
                "remark", "两杯拿铁", "orderService", "保温箱配送,小车配送", "selectCarDelivery", "1");
        int carry = placeOrder("helpType", "HELP_ME_CARRY", "payWay", "WXPAY", "itemType", "FILE", "weight", "12", "remark", "合同");
        int take = placeOrder("helpType", "HELP_ME_TAKE", "payWay", "WXPAY", "itemType", "FLOWER", "weight", "10");
        // A help order with a 90-minute duration.
        int any = placeOrder("helpType", "HELP_ME_ANY", "payWay", "WXPAY", "expectedTime", "90", "remark", "排队挂号");

        Intent i = reorder(buy, OrderConfirmForBuyActivity.class);
        OrderInfoHelpBuy b = (OrderInfoHelpBuy) i.getSerializableExtra("info_help_to_buy");
        // The goods address and target phone come from placeOrder's base form.
        assertEquals(Arrays.asList("COFFEE", "两杯拿铁", 1, "天安门广场", "13900000002"), Arrays.asList(b.getItemType().getValue(),
                b.getRemark(), b.getBuyAddressType(), b.getGoodsAddress().getAddressBuilding(), b.getTargetAddress().getContactPhone()));
        // Both service flags must come back set.
        assertTrue(i.getBooleanExtra("order_service_need", false) && i.getBooleanExtra("order_service_need_car", false));
        // The buy confirm screen started from the intent shows the remark and both addresses.
        assertTrue(texts(start(OrderConfirmForBuyActivity.class, i)).containsAll(Arrays.asList("两杯拿铁", "天安门广场", "王府井百货大楼")));

        i = reorder(carry, OrderConfirmForCarrayTakeActivity.class);
        assertEquals(0, i.getIntExtra("carry_take_type", -1));
        assertEquals("天安门广场", ((OrderAddress) i.getSerializableExtra("location_address")).getAddressBuilding());
        OrderConfirmForCarrayTakeActivity carryScreen = start(OrderConfirmForCarrayTakeActivity.class, i);
        // FILE with weight 12 shows as "文件 12公斤".
        assertEquals("文件 12公斤", text(carryScreen, R.id.tv_order_confirm_weight_ct));
        assertTrue(texts(carryScreen).containsAll(Arrays.asList("合同", "王府井百货大楼")));

        // A take order comes back with its pickup and destination swapped into the screen's roles.
        i = reorder(take, OrderConfirmForCarrayTakeActivity.class);
        // 2 is the carry_take_type of a take order.
        assertEquals(2, i.getIntExtra("carry_take_type", -1));
        assertEquals("王府井百货大楼", ((OrderAddress) i.getSerializableExtra("location_address")).getAddressBuilding());
        assertEquals("天安门广场", ((OrderAddress) i.getSerializableExtra("target_address")).getAddressBuilding());
        assertEquals("鲜花 10公斤", text(start(OrderConfirmForCarrayTakeActivity.class, i), R.id.tv_order_confirm_weight_ct));

        i = reorder(any, OrderConfirmForHelpActivity.class);
        assertEquals("排队挂号", ((OrderInfoHelp) i.getSerializableExtra("info_help_help")).getRemark());
        // The 90 minutes return as the screen's duration.
        assertEquals("90分钟", text(start(OrderConfirmForHelpActivity.class, i), R.id.tv_order_confirm_use_time_help));
    }
}
