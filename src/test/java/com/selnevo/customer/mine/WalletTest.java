/*
 * Drives the wallet screens against the SERVER shared by the MineTest helpers. It covers top-ups
 * through the payment sheet with WeChat Pay and Alipay, trade records with paging, day headers and
 * badges, each record's detail page, and an empty record list. Each test logs in a phone number,
 * then seeds or reads SERVER's users, orders, trades and payments before starting a screen and
 * waiting for its views. Holding SERVER's monitor lets a test hold back server answers so that it
 * can act on a screen mid-load. The Alipay outcome comes from a static resultStatus field on
 * PayTask, which one test sets by reflection and restores in finally.
 */
package com.selnevo.customer.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.mvp.view.mine.RechargeActivity;
import com.selnevo.customer.mvp.view.mine.TradeDetailActivity;
import com.selnevo.customer.mvp.view.mine.TradeRecordsActivity;
import com.selnevo.customer.view.dialog.PaymentFragmentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top-up, trade records, one record's detail. */
public class WalletTest extends MineTest {

    @Test
    public void topUpFailsUnpaidAndSucceedsWhenAlipayPays() throws Exception {
        String phone = "13700180036";
        long uid = login(phone);
        ActivityController<RechargeActivity> controller;
        RechargeActivity screen;
        synchronized (SERVER) { // the items are still on their way
            // setup() runs the screen through create, start and resume while the server is held,
            // so no amount has loaded yet.
            controller = Robolectric.buildActivity(RechargeActivity.class, new Intent(app(), RechargeActivity.class)).setup();
            screen = controller.get();
            // With no amount loaded, the confirm click must only show a prompt toast.
            screen.findViewById(R.id.btn_recharge_confirm).performClick();
            assertEquals("请选择充值的金额", lastToast());
        }
        assertEquals("充值", text(screen, R.id.toolbar_title));
        RecyclerView items = screen.findViewById(R.id.rv_recharge_list);
        // Three recharge items plus a zero balance formatted to two decimals show that both
        // requests have been answered after the lock was released.
        await(() -> items.getAdapter().getItemCount() == 3 && text(screen, R.id.tv_recharge_balance).equals("0.00"));
        // The tiers are 50 with no bonus, 100 with 10 extra, and 200 with 30 extra.
        assertHas(texts(items), "充50元", "充100元", "送10元", "充200元", "送30元");

        pass(350);
        screen.findViewById(R.id.btn_recharge_confirm).performClick();
        // The confirm click creates mPaymengDialog. The sheet asks for 50.0, the amount of the
        // first tier, because no other tier was picked.
        PaymentFragmentDialog sheet = screen.mPaymengDialog;
        await(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        View view = sheet.getView();
        // The balance payment option is hidden in the sheet for a top-up.
        assertEquals(View.GONE, view.findViewById(R.id.ll_payment_balance).getVisibility());
        assertEquals(app().getString(R.string.title_payment_confirm, 50.0), text(view, R.id.tv_payment_confirm));

        view.findViewById(R.id.tv_payment_confirm).performClick(); // WeChat Pay is preselected
        await(() -> "微信支付出错！".equals(lastToast()));
        // Even the failed WeChat attempt leaves a WXPAY recharge record on the server.
        assertNotNull(payment(uid, "WXPAY"));

        pass(350);
        view.findViewById(R.id.ll_payment_zhifubao).performClick();
        view.findViewById(R.id.tv_payment_confirm).performClick();
        await(() -> "支付失败".equals(lastToast()));
        assertNotNull(payment(uid, "ALIPAY"));
        // The failed Alipay attempt also leaves an ALIPAY record, but the balance stays at 0.0
        // because nothing has notified the server.
        assertEquals(0.0, SERVER.userByPhone(phone).get("balance").getAsDouble(), 0);

        // resultStatus is static, so null is the target. With "9000" the payment reaches the
        // success view. finally puts back "6001" so later payments fail again.
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            pass(350);
            view.findViewById(R.id.tv_payment_confirm).performClick();
            await(() -> view.findViewById(R.id.rv_pay_succeess).getVisibility() == View.VISIBLE);
        } finally {
            status.set(null, "6001");
        }
        // This returns the ALIPAY recharge with the highest id, which is the successful one made
        // just above.
        String tradeNo = payment(uid, "ALIPAY");
        assertTrue(SERVER.payNotify(tradeNo)); // what Alipay tells the backend
        await(() -> sheet.getDialog() == null || !sheet.getDialog().isShowing());
        // The balance moves from 0.0 to 50.0 only after payNotify reports the trade.
        assertEquals(50.0, SERVER.userByPhone(phone).get("balance").getAsDouble(), 0);
        // Cycling pause through resume makes the screen ask for its balance again, which now reads
        // 50.00.
        controller.pause().stop().restart().start().resume();
        await(() -> text(screen, R.id.tv_recharge_balance).equals("50.00"));

        synchronized (SERVER) { // the sheet is closed before its balance answers
            pass(350);
            screen.findViewById(R.id.btn_recharge_confirm).performClick();
            pass(100);
            sheet.getView().findViewById(R.id.img_payment_dialog_close).performClick();
        }
        pass(350);
        screen.findViewById(R.id.btn_recharge_confirm).performClick();
        controller.recreate(); // as on a rotation, with the sheet open
        RecyclerView reloaded = controller.get().findViewById(R.id.rv_recharge_list);
        await(() -> reloaded.getAdapter().getItemCount() == 3); // it asks for its items again
        // dialog(...) returns the payment sheet restored on the new activity. It must keep the
        // top-up setup: no balance option and 50.0.
        View again = dialog(controller.get());
        assertEquals(View.GONE, again.findViewById(R.id.ll_payment_balance).getVisibility());
        assertEquals(app().getString(R.string.title_payment_confirm, 50.0), text(again, R.id.tv_payment_confirm));
        again.findViewById(R.id.tv_payment_confirm).performClick(); // the re-created screen pays through it
        await(() -> "微信支付出错！".equals(lastToast()));
    }

    /** The trade number of the user's newest recharge by that pay way. */
    private static String payment(long uid, String payWay) {
        String newest = null;
        // id starts at -1 so the first matching record always wins. If nothing matches, null is
        // returned.
        int id = -1;
        // The payments map is scanned under SERVER's monitor, the same lock the tests hold around
        // server state.
        synchronized (SERVER) {
            for (java.util.Map.Entry<String, JsonObject> e : SERVER.payments().entrySet()) {
                JsonObject p = e.getValue();
                // Only recharges by this user with this pay way are kept, and the highest id wins.
                // The map key is the trade number.
                if (p.get("kind").getAsString().equals("recharge") && p.get("userId").getAsLong() == uid
                        && p.get("payWay").getAsString().equals(payWay) && p.get("id").getAsInt() > id) {
                    id = p.get("id").getAsInt();
                    newest = e.getKey();
                }
            }
        }
        return newest;
    }

    @Test
    public void tradeRecordsPageWithDayHeadersBadgesAndDetailPerType() throws Exception {
        String phone = "13700180037";
        long uid = login(phone);
        // Noon today in the system zone: subtracting whole days gives distinct earlier dates, and
        // adding one minute stays on today.
        long today = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long day = 86400000L;
        synchronized (SERVER) {
            // A balance of 110.0 is expected below as "110.00".
            SERVER.userByPhone(phone).addProperty("balance", 110.0);
            // This hidden order supplies the help type and remark shown on the detail pages of the
            // two trades that carry number N18001.
            SERVER.orders().put(918001, json("id", 918001, "orderNo", "N18001", "customerId", uid, "workerId", 0,
                    "hidden", true, "orderStatus", 20, "payWay", "BALANCE_PAY", "helpType", "HELP_ME_BUY", "remark", "少放辣"));
            // Listed newest first: the last added comes first.
            for (int i = 12; i >= 4; i--) {
                // Nine recharges, ids 912 down to 904, dated 12 to 4 days back. They are added
                // first, so they are listed after the three added below.
                SERVER.trades().add(trade(900 + i, uid, "RECHARGE", "WXPAY", "微信支付", 50, true, "R180" + i, "充值50元", today - i * day, "充值"));
            }
            // A recharge with empty pay way and type text, dated one day back. Its badge is "？"
            // and its pay way shows the description.
            SERVER.trades().add(trade(903, uid, "RECHARGE", "", "", 100, true, "R18003", "后台充值", today - day, ""));
            // amount is 23.5 but positive is false, so the row's price is expected to read -23.50.
            SERVER.trades().add(trade(902, uid, "PAY", "BALANCE_PAY", "余额支付", 23.5, false, "N18001", "帮我买订单支付", today, "支出"));
            SERVER.trades().add(trade(901, uid, "REFUND", "BALANCE_PAY", "余额支付", 23.5, true, "N18001", "订单取消退款", today + 60000, "退款"));
        }
        TradeRecordsActivity screen = start(TradeRecordsActivity.class, new Intent(app(), TradeRecordsActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_amount_list);
        // The first page holds at least 10 rows. The 12 seeded trades therefore need a second
        // page.
        await(() -> screen.mListAdapter.getData().size() >= 10);
        assertEquals("110.00", text(screen, R.id.tv_amount_list_balance));
        SwipeRefreshLayout refresh = screen.findViewById(R.id.sr_amount_list);
        failNextPageThenRetryAndPull(list, refresh, ApiKt::setAPI_TRADE_RECORDS, ApiKt.getAPI_TRADE_RECORDS());
        await(() -> atEnd(list).contains("没有更多数据了"));
        // All 12 trades are loaded: nine recharges plus the refund, the payment and the
        // back-office recharge.
        assertEquals(12, screen.mListAdapter.getData().size());
        list.scrollToPosition(0);
        // Row 3 must be laid out before the loops below read rows 0 to 3 through their view
        // holders.
        await(() -> list.findViewHolderForAdapterPosition(3) != null);

        // price, number line, badge, badge colour, day header shown
        Object[][] rows = {
                {"23.50", "订单编号：N18001", "退", R.drawable.bg_red_corner, true},
                {"-23.50", "订单编号：N18001", "支", R.drawable.bg_gradient_corner2, false},
                {"100.00", "交易单号：R18003", "？", R.drawable.bg_green_corner, true}};
        // Rows 0 to 2 are trades 901, 902 and 903. 901 and 902 share today, so only row 0 shows a
        // day header. 903 is a day earlier and shows its own.
        for (int i = 0; i < rows.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(rows[i][0], text(row, R.id.tv_item_price));
            assertEquals(rows[i][1], text(row, R.id.tv_item_orderno));
            assertEquals(rows[i][2], text(row, R.id.tv_item_letter));
            assertEquals(rows[i][3], shadowOf(row.findViewById(R.id.tv_item_letter).getBackground()).getCreatedFromResId());
            assertEquals(rows[i][4], row.findViewById(R.id.ll_item_date).getVisibility() == View.VISIBLE);
        }

        // detail: number title, pay way line, order type, remark
        String[][] details = {{"订单编号", "余额支付", "帮我买", "少放辣"}, {"订单编号", "余额支付", "帮我买", "少放辣"},
                {"交易单号", "后台充值", "", ""}, {"交易单号", "微信支付", "", ""}};
        // Rows 0 and 1 point at order N18001. Rows 2 and 3 are recharges 903 and 904, whose pages
        // show serial numbers T18903 and T18904.
        for (int i = 0; i < details.length; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity detail = next(screen);
            assertEquals(TradeDetailActivity.class, detail.getClass());
            assertEquals("交易明细", text(detail, R.id.tv_header_title));
            String[] d = details[i];
            // The detail loads asynchronously. The pay way line is the value awaited before the
            // other fields are read.
            await(() -> text(detail, R.id.tv_trade_detail_payway).equals(d[1]));
            assertEquals(d[0], text(detail, R.id.tv_trade_detail_order_title));
            assertEquals(d[2], text(detail, R.id.tv_trade_detail_order_type));
            assertEquals(d[3], text(detail, R.id.tv_trade_detail_order_remark));
            assertTrue(texts(detail).contains(i < 2 ? "N18001" : i == 2 ? "T18903" : "T18904"));
            detail.findViewById(R.id.img_header_back).performClick();
            assertTrue(detail.isFinishing());
        }
        pullFails(refresh, ApiKt::setAPI_TRADE_RECORDS, ApiKt.getAPI_TRADE_RECORDS());
    }

    @Test
    public void tradeRecordsEmpty() throws Exception {
        login("13700180038");
        TradeRecordsActivity screen = start(TradeRecordsActivity.class, new Intent(app(), TradeRecordsActivity.class));
        await(() -> texts(screen).contains("暂无交易记录"));
        assertTrue(screen.mListAdapter.getData().isEmpty());
    }

    private static JsonObject trade(int id, long uid, String type, String payWay, String payWayText, double amount,
                                    boolean positive, String orderNo, String description, long time, String typeText) {
        return json("id", id, "serialNo", "T18" + id, "orderNo", orderNo, "payWay", payWay, "payWayText", payWayText,
                "tradeType", type, "amount", amount, "description", description, "createTime", time,
                "tradeTypeText", typeText, "positive", positive, "userId", uid);
    }
}
