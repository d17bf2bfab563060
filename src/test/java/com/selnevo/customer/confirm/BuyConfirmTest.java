/*
 * Tests of the buy confirm screen, each started with an OrderInfoHelpBuy extra. The first test
 * books a time and prices a nearby buy at the start price. It then switches to a named buy address
 * and shows the server's range message in the price field. It also swaps the price URL for an
 * unreachable one to reach the retry dialog, and ends at the payment dialog once the remark check
 * passes. The second test checks that confirm asks, in turn, for the buy address, the receive
 * address and a returned price.
 */
package com.selnevo.customer.confirm;

import android.content.Intent;
import android.widget.EditText;

import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.model.SupplyItemType;
import com.selnevo.customer.model.order.OrderInfoHelpBuy;
import com.selnevo.customer.view.activity.address.AddressSearchActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForBuyActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirm a buy order: nearby and named buy address, the server's 313 in the price field, the retry dialog, checks. */
public class BuyConfirmTest extends ConfirmSteps {

    @Test
    public void buyConfirmPricesNearbyAndTargetAndHandlesPriceFailures() throws Exception {
        OrderInfoHelpBuy info = new OrderInfoHelpBuy(new SupplyItemType("COFFEE", "咖啡", 0, R.mipmap.icon_coffee_sel, false),
                "两杯拿铁", 2, null);
        // The receive address is set before start, so booking a time is enough for the first
        // price.
        info.setTargetAddress(wangfujing("13900000002"));
        OrderConfirmForBuyActivity b = start(OrderConfirmForBuyActivity.class,
                new Intent(app(), OrderConfirmForBuyActivity.class).putExtra("info_help_to_buy", info));
        bookTomorrowNoon(b, R.id.tv_order_confirm_time);
        // Nearby: the fixed 3 km, no route; start price 10.
        waitPrice(b, "￥10.00");

        click(b, R.id.tv_order_confirm_buy_address_type_1);
        // Choosing a named buy address with none picked puts the start-location warning where the
        // price would be.
        assertEquals(b.getString(R.string.warn_need_start_location), text(b, R.id.tv_order_confirm_price));
        // Too far for the city's buy service: the server's code 313 message shows in the price field.
        pick(b, b.findViewById(R.id.ll_order_info_buy_address), AddressSearchActivity.class, 1, addr("密云水库", 40.5, 116.9, "", ""));
        waitPrice(b, "超出服务范围，最远20公里");
        pick(b, b.findViewById(R.id.ll_order_info_buy_address), 1, addr("北京站", 39.902842, 116.427097, "", ""));
        waitPrice(b, "￥10.00");

        // Any other failure (here the network) offers a retry.
        String priceUrl = ApiKt.getAPI_GET_ORDER_PRICE();
        try {
            ApiKt.setAPI_GET_ORDER_PRICE(unreachable("/order/price"));
            click(b, R.id.tv_order_confirm_buy_car);
            waitPrice(b, "获取价钱失败");
            assertTrue(texts(dialog(b)).contains("获取价钱失败，是否重新获取"));
        } finally {
            ApiKt.setAPI_GET_ORDER_PRICE(priceUrl);
        }
        clickText(dialog(b), "是");
        // Retrying with the car chosen gives 30: the start price 10 plus 20 for the car.
        waitPrice(b, "￥30.00");

        // Login happens on the open screen; the remark check runs only on confirm.
        login("13711160002");
        ((EditText) b.findViewById(R.id.et_order_confirm_buy_remark)).setText("");
        click(b, R.id.btn_order_confirm_confirm);
        assertEquals(b.getString(R.string.hint_order_info_description), lastToast());
        ((EditText) b.findViewById(R.id.et_order_confirm_buy_remark)).setText("三杯拿铁");
        click(b, R.id.btn_order_confirm_confirm);
        // With every check passed, confirm opens the payment dialog carrying the current price.
        assertTrue(texts(dialog(b)).contains("确认支付 ￥30.00"));
    }

    @Test
    public void buyConfirmNeedsTheReceiveAddress() throws Exception {
        login("13711160003");
        OrderInfoHelpBuy info = new OrderInfoHelpBuy(new SupplyItemType("ANY", "随意购", 0, R.mipmap.icon_syg_sel, false),
                "一盒药", 1, null);
        OrderConfirmForBuyActivity b = start(OrderConfirmForBuyActivity.class,
                new Intent(app(), OrderConfirmForBuyActivity.class).putExtra("info_help_to_buy", info));
        // Lets the start-up work finish so the first confirm fails on the buy address alone.
        settle();
        click(b, R.id.btn_order_confirm_confirm);
        assertEquals(b.getString(R.string.warn_need_order_info_goodsaddress), lastToast());
        pick(b, b.findViewById(R.id.ll_order_info_buy_address), AddressSearchActivity.class, 1, addr("北京站", 39.902842, 116.427097, "", ""));
        // With a buy address but no receive address, the price field asks for the destination.
        assertEquals(b.getString(R.string.warn_need_dest_location), text(b, R.id.tv_order_confirm_price));
        click(b, R.id.btn_order_confirm_confirm);
        assertEquals(b.getString(R.string.hint_order_confirm_select_dest_address), lastToast());
        pick(b, b.findViewById(R.id.ll_order_info_receive_address), AddressSearchActivity.class, 2, wangfujing("13900000002"));
        // Clicked without idling the looper, so the check runs while the price request is still
        // pending.
        b.findViewById(R.id.btn_order_confirm_confirm).performClick();
        assertEquals(b.getString(R.string.warn_need_wait_price_back), lastToast());
    }
}
