/*
 * Tests of the carry confirm screen, started through carry with both addresses, a carry type and
 * an optional item type. The first test follows the goods sheet and the login prompt. It then
 * clicks confirm after each fix to show the order of the checks, and reads the price from the
 * server before and after adding the car. It ends by leaving through the cancel dialog. The second
 * test opens the price breakdown from the confirm screen and from there the city's pricing
 * standard, reading both lists once laid out.
 */
package com.selnevo.customer.confirm;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.view.activity.order.OrderConfirmForCarrayTakeActivity;
import com.selnevo.customer.view.activity.order.OrderPriceActivity;
import com.selnevo.customer.view.activity.order.OrderPriceRefrenceActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Confirm a carry order (checks, goods sheet, time, car, price, back); price breakdown; city pricing standard. */
public class CarryConfirmTest extends ConfirmSteps {

    /**
     * carry_take_type is always 0 here; the item type extra is omitted when null, so the sheet
     * then opens without a chosen type.
     */
    static OrderConfirmForCarrayTakeActivity carry(OrderAddress from, OrderAddress to, String itemType) {
        Intent i = new Intent(app(), OrderConfirmForCarrayTakeActivity.class).putExtra("location_address", from)
                .putExtra("target_address", to).putExtra("carry_take_type", 0);
        if (itemType != null) i.putExtra("order_item_type", itemType);
        return start(OrderConfirmForCarrayTakeActivity.class, i);
    }

    @Test
    public void carryConfirmChecksInOrderAndPricesFromServer() throws Exception {
        OrderConfirmForCarrayTakeActivity c = carry(new OrderAddress(), new OrderAddress(), null);
        // With empty addresses the price field shows the start-location warning instead of a
        // price.
        assertEquals(c.getString(R.string.warn_need_start_location_1), text(c, R.id.tv_order_confirm_price));

        // The goods sheet opens by itself and wants a type.
        View sheet = dialog(c);
        click(sheet, R.id.tv_choose_weight_and_type_confirm);
        assertEquals("请选择物品类型", lastToast());
        click(sheet, R.id.img_choose_weight_and_type_dialog_close);

        // Confirm while logged out asks to log in; cancelling leaves the screen so the test can
        // log in and go on.
        click(c, R.id.btn_order_confirm_confirm);
        assertTrue(texts(dialog(c)).contains("此功能需要登录才能操作，是否登录？"));
        click(dialog(c), R.id.tv_dialog_cancel);
        login("13711160001");

        click(c, R.id.btn_order_confirm_confirm);
        assertEquals("请在物品中选择物品类型。", lastToast());
        click(c, R.id.tv_order_confirm_weight_ct);
        sheet = dialog(c);
        GridView grid = sheet.findViewById(R.id.grid_choose_weight_and_type);
        // Picks the third grid entry, which the confirm text shows as "美食"; two taps on add then
        // bring the weight to 12 kg.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        click(sheet, R.id.img_weight_add);
        click(sheet, R.id.img_weight_add);
        assertEquals("12公斤", text(sheet, R.id.tv_choose_weight_and_type_weight));
        click(sheet, R.id.tv_choose_weight_and_type_confirm);
        assertEquals("美食 12公斤", text(c, R.id.tv_order_confirm_weight_ct));
        bookTomorrowNoon(c, R.id.tv_order_confirm_time_ct);
        assertTrue(text(c, R.id.tv_order_confirm_time_ct).endsWith(" 12:00"));

        // Each check in the code's order; the pickers fill the rows.
        click(c, R.id.btn_order_confirm_confirm);
        assertEquals(c.getString(R.string.warn_need_start_location_f), lastToast());
        pick(c, c.findViewById(R.id.ll_address_send), 3, tiananmen(""));
        click(c, R.id.btn_order_confirm_confirm);
        assertEquals(c.getString(R.string.warn_need_dest_location), lastToast());
        pick(c, c.findViewById(R.id.ll_address_get), 2, wangfujing(""));
        click(c, R.id.btn_order_confirm_confirm);
        assertEquals("请填写发货联系人电话", lastToast());
        // Picking the same place again, now with a phone, fills the sender phone.
        pick(c, c.findViewById(R.id.ll_address_send), 3, tiananmen("13900000001"));
        click(c, R.id.btn_order_confirm_confirm);
        assertEquals("请填写收货联系人电话", lastToast());
        pick(c, c.findViewById(R.id.ll_address_get), 2, wangfujing("13900000002"));
        // Clicked without idling, so the check sees the price request still in flight.
        c.findViewById(R.id.btn_order_confirm_confirm).performClick();
        assertEquals(c.getString(R.string.warn_need_wait_price_back), lastToast());

        // 1.7 km: start price 12 + 2 kg over 10 kg; the car adds 20.
        waitPrice(c, "￥14.00");
        click(c, R.id.tv_order_confirm_carry_take_car);
        waitPrice(c, "￥34.00");
        click(c, R.id.btn_order_confirm_confirm);
        assertTrue(texts(dialog(c)).contains("确认支付 ￥34.00"));
        // the sheet is closed once its balance has come back
        waitUntil(() -> ((TextView) dialog(c).findViewById(R.id.tv_dialog_payment_balance)).getText().toString().startsWith("余额"));
        click(dialog(c), R.id.img_payment_dialog_close);

        // Back asks before leaving: "继续发单" keeps the screen open and "取消发单" finishes it.
        c.onBackPressed();
        View ask = dialog(c);
        assertTrue(texts(ask).containsAll(java.util.Arrays.asList("是否取消发单？", "取消发单后信息将会被清除")));
        clickText(ask, "继续发单");
        assertFalse(c.isFinishing());
        c.onBackPressed();
        clickText(dialog(c), "取消发单");
        assertTrue(c.isFinishing());
    }

    @Test
    public void priceBreakdownAndCityPricingStandard() throws Exception {
        // With the item type preset, the sheet's confirm needs no choice; with no extra weight the
        // price is the start price 12, and 32 with the car.
        OrderConfirmForCarrayTakeActivity c = carry(tiananmen("13900000001"), wangfujing("13900000002"), "FILE");
        click(dialog(c), R.id.tv_choose_weight_and_type_confirm);
        bookTomorrowNoon(c, R.id.tv_order_confirm_time_ct);
        waitPrice(c, "￥12.00");
        click(c, R.id.tv_order_confirm_carry_take_car);
        waitPrice(c, "￥32.00");

        click(c, R.id.ll_order_price);
        // The breakdown screen is started from the intent the tap sent, which this call consumes.
        Intent next = org.robolectric.Shadows.shadowOf(c).getNextStartedActivity();
        assertEquals(OrderPriceActivity.class.getName(), next.getComponent().getClassName());
        OrderPriceActivity price = start(OrderPriceActivity.class, next);
        layout(price);
        List<String> rows = texts(price.findViewById(R.id.rv_order_price));
        // The breakdown rows read as label and amount pairs: start price 12, car 20.
        assertEquals(java.util.Arrays.asList("起步价", "￥12.00", "小车配送", "￥20.00"), rows);

        click(price, R.id.tv_order_price_right);
        OrderPriceRefrenceActivity standard = (OrderPriceRefrenceActivity) next(price);
        assertEquals("计价标准·北京市", text(standard, R.id.tv_header_title));
        // Laid out again on every poll, so rows that load after the screen opens are read.
        waitUntil(() -> {
            layout(standard);
            return texts(standard.findViewById(R.id.rv_order_price_refrence)).contains("帮我办");
        });
        List<String> table = texts(standard.findViewById(R.id.rv_order_price_refrence));
        assertTrue(table.containsAll(java.util.Arrays.asList("帮我送", "起步价（3公里内）", "12元", "2元/公里", "每增加30分钟")));
    }
}
