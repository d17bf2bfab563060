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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45 "再来一单" on the detail of an order of each type opens the matching confirm screen filled from it. */
public class ReorderTest extends ConfirmSteps {

    /** Opens the order's detail screen, taps "再来一单" and returns the intent of the screen it opens. */
    private static Intent reorder(int orderId) throws Exception {
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent(app(), OrderDetailActivity.class).putExtra("order_detail_id", orderId));
        String orderNo = order(orderId).get("orderNo").getAsString();
        waitUntil(() -> texts(d).contains(orderNo));
        clickText(d.findViewById(R.id.ll_order_detail_action), "再来一单");
        Intent next = shadowOf(d).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        return next;
    }

    @Test
    public void orderAgainFromEachTypeOpensItsConfirmScreenFilled() throws Exception {
        login("13711160010");
        int buy = placeOrder("helpType", "HELP_ME_BUY", "payWay", "WXPAY", "itemType", "COFFEE", "buyAddressType", "1",
                "remark", "两杯拿铁", "orderService", "保温箱配送,小车配送", "selectCarDelivery", "1");
        int carry = placeOrder("helpType", "HELP_ME_CARRY", "payWay", "WXPAY", "itemType", "FILE", "weight", "12", "remark", "合同");
        int take = placeOrder("helpType", "HELP_ME_TAKE", "payWay", "WXPAY", "itemType", "FLOWER", "remark", "一束花");
        int any = placeOrder("helpType", "HELP_ME_ANY", "payWay", "WXPAY", "expectedTime", "90", "remark", "排队挂号");

        Intent i = reorder(buy);
        assertEquals(OrderConfirmForBuyActivity.class.getName(), i.getComponent().getClassName());
        OrderInfoHelpBuy b = (OrderInfoHelpBuy) i.getSerializableExtra("info_help_to_buy");
        assertEquals("COFFEE", b.getItemType().getValue());
        assertEquals("两杯拿铁", b.getRemark());
        assertEquals(1, b.getBuyAddressType());
        assertEquals("天安门广场", b.getGoodsAddress().getAddressBuilding());
        assertEquals("13900000002", b.getTargetAddress().getContactPhone());
        assertTrue(i.getBooleanExtra("order_service_need", false) && i.getBooleanExtra("order_service_need_car", false));
        OrderConfirmForBuyActivity buyScreen = start(OrderConfirmForBuyActivity.class, i);
        assertTrue(texts(buyScreen).containsAll(java.util.Arrays.asList("两杯拿铁", "天安门广场", "王府井百货大楼")));

        i = reorder(carry);
        assertEquals(OrderConfirmForCarrayTakeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("carry_take_type", -1));
        assertEquals("天安门广场", ((OrderAddress) i.getSerializableExtra("location_address")).getAddressBuilding());
        assertEquals("王府井百货大楼", ((OrderAddress) i.getSerializableExtra("target_address")).getAddressBuilding());
        OrderConfirmForCarrayTakeActivity carryScreen = start(OrderConfirmForCarrayTakeActivity.class, i);
        assertEquals("文件 12公斤", text(carryScreen, R.id.tv_order_confirm_weight_ct));
        assertTrue(texts(carryScreen).contains("合同"));

        // A take order comes back with its pickup and destination swapped into the screen's roles.
        i = reorder(take);
        assertEquals(OrderConfirmForCarrayTakeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("carry_take_type", -1));
        assertEquals("王府井百货大楼", ((OrderAddress) i.getSerializableExtra("location_address")).getAddressBuilding());
        assertEquals("天安门广场", ((OrderAddress) i.getSerializableExtra("target_address")).getAddressBuilding());
        OrderConfirmForCarrayTakeActivity takeScreen = start(OrderConfirmForCarrayTakeActivity.class, i);
        assertEquals("鲜花 10公斤", text(takeScreen, R.id.tv_order_confirm_weight_ct));

        i = reorder(any);
        assertEquals(OrderConfirmForHelpActivity.class.getName(), i.getComponent().getClassName());
        OrderInfoHelp h = (OrderInfoHelp) i.getSerializableExtra("info_help_help");
        assertEquals("排队挂号", h.getRemark());
        assertEquals(90, i.getIntExtra("info_help_expected_time", -1));
        OrderConfirmForHelpActivity helpScreen = start(OrderConfirmForHelpActivity.class, i);
        assertEquals("90分钟", text(helpScreen, R.id.tv_order_confirm_use_time_help));
    }
}
