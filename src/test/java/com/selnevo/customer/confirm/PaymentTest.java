/*
 * Tests paying a new help order from the payment sheet with balance, WeChat Pay and Alipay.
 * sheetOpen opens a ¥30.00 order's sheet, pay taps its confirm button after the sheet's tap delay,
 * and waitDetailOpens checks that the newest server order's detail opened and the confirm screen
 * finished. Order results are read back from SERVER through order and lastOrderId. The Alipay
 * result comes from a static field of PayTask, changed only inside a try/finally.
 */
package com.selnevo.customer.confirm;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selnevo.customer.R;
import com.selnevo.customer.view.activity.order.OrderConfirmForHelpActivity;
import com.selnevo.customer.view.activity.order.OrderDetailActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay a new order: balance from the server, balance pay, WeChat Pay and Alipay through their stand-ins. */
public class PaymentTest extends ConfirmSteps {

    /** A priced help order (¥30.00) with the payment sheet open. */
    private static OrderConfirmForHelpActivity sheetOpen() throws Exception {
        // A 60-minute help order, priced at ¥30.00 as HelpConfirmTest's rule gives.
        OrderConfirmForHelpActivity h = HelpConfirmTest.help(60);
        bookTomorrowNoon(h, R.id.tv_order_confirm_time_help);
        waitPrice(h, "￥30.00");
        click(h, R.id.btn_order_confirm_confirm);
        return h;
    }

    private static void pay(OrderConfirmForHelpActivity h) throws Exception {
        Thread.sleep(350); // the sheet takes one tap per 300 ms
        click(dialog(h), R.id.tv_payment_confirm);
    }

    private static void waitDetailOpens(OrderConfirmForHelpActivity h) throws Exception {
        // The detail opens only after the server answers the payment.
        waitUntil(() -> shadowOf(h).peekNextStartedActivity() != null);
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail must be for the order the server made last.
        assertEquals(lastOrderId(), next.getIntExtra("order_detail_id", -1));
        assertTrue(h.isFinishing());
    }

    @Test
    public void balancePayPaysTheOrderOnTheServerAndOpensItsDetail() throws Exception {
        String phone = "13711160005";
        login(phone);
        synchronized (SERVER) {
            // Set under the lock so the server never reads a half-changed user; 100 − 30 leaves
            // the 70 checked at the end.
            SERVER.userByPhone(phone).addProperty("balance", 100.0);
        }
        OrderConfirmForHelpActivity h = sheetOpen();
        View sheet = dialog(h);
        waitUntil(() -> text(sheet, R.id.tv_dialog_payment_balance).equals("余额：￥100.00"));
        // With enough balance, balance is selected when the sheet opens.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.img_payment_dialog_balance_sel).getVisibility());
        assertEquals("确认支付 ￥30.00", text(sheet, R.id.tv_payment_confirm));
        click(sheet, R.id.ll_payment_balance);
        pay(h);
        waitDetailOpens(h);
        JsonObject o = order(lastOrderId());
        // Expected server record after a balance payment: status 2 and payWay BALANCE_PAY.
        assertEquals(2, o.get("orderStatus").getAsInt());
        assertEquals("BALANCE_PAY", o.get("payWay").getAsString());
        assertEquals(30.0, o.get("actualPay").getAsDouble(), 0);
        synchronized (SERVER) {
            assertEquals(70.0, SERVER.userByPhone(phone).get("balance").getAsDouble(), 0);
        }
    }

    @Test
    public void unpaidWeChatPayAndAlipayCancelTheNewOrder() throws Exception {
        login("13711160006");
        OrderConfirmForHelpActivity h = sheetOpen();
        View sheet = dialog(h);
        // A balance of 0 cannot pay ¥30: the row shows its hint and cannot be chosen.
        waitUntil(() -> text(sheet, R.id.tv_dialog_payment_balance).equals("余额：￥0.00"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_dialog_payment_balance_hint).getVisibility());
        // The tap must not select balance; the next order's WXPAY proves the selection stayed on
        // WeChat Pay.
        click(sheet, R.id.ll_payment_balance);

        int before = lastOrderId();
        pay(h);
        // Each payment attempt creates a new order, so the test waits for a new highest id.
        waitUntil(() -> lastOrderId() != before);
        int wx = lastOrderId();
        waitUntil(() -> "微信支付出错！".equals(lastToast()));
        // The unpaid order ends in status 20 on the server.
        waitUntil(() -> order(wx).get("orderStatus").getAsInt() == 20);
        assertEquals("WXPAY", order(wx).get("payWay").getAsString());
        // The sheet stays open with the same amount, so another way can be tried.
        assertEquals("确认支付 ￥30.00", text(sheet, R.id.tv_payment_confirm));

        click(sheet, R.id.ll_payment_zhifubao);
        pay(h);
        waitUntil(() -> lastOrderId() != wx);
        int ali = lastOrderId();
        waitUntil(() -> "支付失败".equals(lastToast()));
        waitUntil(() -> order(ali).get("orderStatus").getAsInt() == 20);
        assertEquals("ALIPAY", order(ali).get("payWay").getAsString());
    }

    @Test
    public void paidAlipayOpensTheOrderDetail() throws Exception {
        login("13711160007");
        OrderConfirmForHelpActivity h = sheetOpen();
        click(dialog(h), R.id.ll_payment_zhifubao);
        // A static field, so set with null as the target; the finally puts back "6001" even if
        // paying or waiting fails, so later tests see the same value.
        Field status = com.alipay.sdk.app.PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            pay(h);
            waitDetailOpens(h);
        } finally {
            status.set(null, "6001");
        }
        assertEquals("ALIPAY", order(lastOrderId()).get("payWay").getAsString());
    }
}
