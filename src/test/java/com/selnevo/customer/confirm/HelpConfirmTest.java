/*
 * Tests the confirm screen for a "帮我办" order started with a fixed hospital address and remark.
 * help passes the expected duration in minutes; 0 leaves it unchosen, so the price field shows a
 * prompt and confirming only toasts. The test then picks a time and a duration, waits for the
 * duration's price, checks that an empty remark blocks confirming, and ends with the payment sheet
 * showing the price.
 */
package com.selnevo.customer.confirm;

import android.content.Intent;
import android.widget.EditText;

import com.selnevo.customer.R;
import com.selnevo.customer.model.eventbus.OrderInfoHelp;
import com.selnevo.customer.view.activity.order.OrderConfirmForHelpActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirm a "帮我办" order: duration, its price, the checks. */
public class HelpConfirmTest extends ConfirmSteps {

    /**
     * Minutes go in info_help_expected_time; PaymentTest reuses this with 60.
     */
    static OrderConfirmForHelpActivity help(int minutes) {
        Intent i = new Intent(app(), OrderConfirmForHelpActivity.class)
                .putExtra("info_help_help", new OrderInfoHelp(addr("协和医院", 39.9124, 116.4169, "王五", "13900000003"), "排队挂号"))
                .putExtra("info_help_expected_time", minutes);
        return start(OrderConfirmForHelpActivity.class, i);
    }

    @Test
    public void helpConfirmNeedsContentAndDurationAndPricesTheDuration() throws Exception {
        login("13711160004");
        OrderConfirmForHelpActivity h = help(0);
        // Lets startup work finish before the price field is read.
        settle();
        assertEquals("请选择帮办时长", text(h, R.id.tv_order_confirm_price));
        click(h, R.id.btn_order_confirm_confirm);
        assertEquals("请选择帮办时长", lastToast());

        bookTomorrowNoon(h, R.id.tv_order_confirm_time_help);
        click(h, R.id.tv_order_confirm_use_time_help);
        ((com.contrarywind.view.WheelView) h.findViewById(R.id.options1)).setCurrentItem(2);
        click(h, R.id.tv_picker_confirm);
        // By the rule stated below, 120 minutes costs ¥30 for the first hour plus 2 × ¥10, the
        // ¥50.00 awaited next.
        assertEquals("120分钟", text(h, R.id.tv_order_confirm_use_time_help));
        // 60 minutes for 30, then 10 for each further half hour.
        waitPrice(h, "￥50.00");

        ((EditText) h.findViewById(R.id.et_order_confirm_buy_remark)).setText("");
        // The remark is cleared first so the content check, not the duration one, is the toast
        // seen.
        click(h, R.id.btn_order_confirm_confirm);
        assertEquals("请输入帮办内容", lastToast());
        ((EditText) h.findViewById(R.id.et_order_confirm_buy_remark)).setText("取化验单");
        click(h, R.id.btn_order_confirm_confirm);
        // With content and duration set, confirming opens the payment sheet for the priced amount.
        assertTrue(texts(dialog(h)).contains("确认支付 ￥50.00"));
    }
}
