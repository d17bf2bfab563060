/*
 * Tests coupon and promotion lists reached from a carry confirm screen and from the user's own
 * page, plus the expired-coupon list. giveCoupon seeds extra coupons in SERVER by copying the
 * user's existing one, here one not yet started and one that expires about 1.5 s into the test.
 * The confirm screen's request is replayed by starting the list from the recorded intent and
 * handing the list's result intent back. Prices are read with waitPrice after each change, so a
 * late reply cannot overwrite the checked value.
 */
package com.selnevo.customer.confirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.R;
import com.selnevo.customer.mvp.view.mine.MineActivity;
import com.selnevo.customer.mvp.view.mine.OutDateCouponActivity;
import com.selnevo.customer.view.activity.order.ChoosePromotionActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForCarrayTakeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a coupon or promotion and "my coupons"; expired coupons. */
public class DiscountTest extends ConfirmSteps {

    /** A further coupon the back office gives the logged-in user (made like the user's 减3元 one), valid from start to expire. */
    private static void giveCoupon(int row, String title, long start, long expire) {
        // Locks SERVER because the server reads the coupon list on its own threads.
        synchronized (SERVER) {
            long user = AppContext.Companion.getInstance().getLoginUser().getId();
            // Iterates a copy, since adding to the list being walked would throw
            // ConcurrentModificationException.
            for (JsonObject c : new java.util.ArrayList<>(SERVER.coupons())) {
                // Only the logged-in user's rows with couponId 11 serve as templates; if none
                // exist, no coupon is added.
                if (c.get("userId").getAsLong() != user || c.get("couponId").getAsInt() != 11) continue;
                JsonObject n = c.deepCopy();
                // The row number serves as both the record id and the coupon id, so each call
                // needs a fresh one.
                n.addProperty("id", row);
                n.addProperty("couponId", row);
                n.addProperty("couponTitle", title);
                n.addProperty("count", 1);
                n.addProperty("startDate", start);
                n.addProperty("expireDate", expire);
                SERVER.coupons().add(n);
            }
        }
    }

    private static void tapLeavesOpen(Activity list, String title) {
        // Tapping a coupon that cannot be used must leave the list open, unlike a usable one.
        row(list, R.id.rv_choose_promotion_list, title).performClick();
        assertFalse(title, list.isFinishing());
    }

    @Test
    public void chooseCouponByItsRulesAndThePriceIsComputedAgain() throws Exception {
        login("13711160008");
        long now = System.currentTimeMillis();
        // Starts a day from now and runs ten days, so it lists as 未开始.
        giveCoupon(900101, "周末立减券", now + 86400000L, now + 10 * 86400000L);
        // Valid when listed, but later waited out so a tap after expiry can be checked.
        long soon = now + 1500;
        giveCoupon(900102, "限时立减券", now - 86400000L, soon);

        OrderConfirmForCarrayTakeActivity c = CarryConfirmTest.carry(tiananmen("13900000001"), wangfujing("13900000002"), "FILE");
        click(dialog(c), R.id.tv_choose_weight_and_type_confirm);
        bookTomorrowNoon(c, R.id.tv_order_confirm_time_ct);
        // ¥12.00 is the price all coupon arithmetic below starts from.
        waitPrice(c, "￥12.00");
        assertEquals("可用优惠", text(c, R.id.tv_order_confirm_promotion_ct));

        click(c, R.id.tv_order_confirm_promotion_ct);
        ShadowActivity.IntentForResult asked = shadowOf(c).getNextStartedActivityForResult();
        // 2 is the discount_use_for this carry screen sends; the order price travels with it.
        assertEquals(2, asked.intent.getIntExtra("discount_use_for", -1));
        assertEquals(12.0, asked.intent.getDoubleExtra("order_price", -1), 0);
        ChoosePromotionActivity list = start(ChoosePromotionActivity.class, asked.intent);
        waitUntil(() -> shows(list, "限时立减券"));
        // A 满30 coupon cannot apply to a ¥12.00 order, so its row shows 不可用.
        assertTrue(texts(row(list, R.id.rv_choose_promotion_list, "帮我送满30减8元券")).contains("不可用"));
        assertTrue(texts(row(list, R.id.rv_choose_promotion_list, "周末立减券")).contains("未开始"));
        // The user holds two of this coupon, shown as one row with its count.
        assertTrue(texts(row(list, R.id.rv_choose_promotion_list, "新人立减3元券")).containsAll(Arrays.asList("(2张)", "减3元")));

        tapLeavesOpen(list, "帮我送满30减8元券");
        tapLeavesOpen(list, "周末立减券");
        while (System.currentTimeMillis() <= soon) Thread.sleep(50);
        // Tapped after its expiry time passed, the once-valid coupon no longer closes the list.
        tapLeavesOpen(list, "限时立减券");
        // A usable coupon finishes the list with its choice as the result.
        row(list, R.id.rv_choose_promotion_list, "新人立减3元券").performClick();
        assertTrue(list.isFinishing());

        shadowOf(c).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("新人立减3元券", text(c, R.id.tv_order_confirm_promotion_ct));
        // 12 − 3 = 9 once the chosen coupon reprices the order.
        waitPrice(c, "￥9.00");
        // The icon clears the choice.
        click(c, R.id.img_order_confirm_promotion_ct);
        assertEquals("可用优惠", text(c, R.id.tv_order_confirm_promotion_ct));
        waitPrice(c, "￥12.00");
    }

    @Test
    public void myCouponsOnlyShowAndExpiredCouponsHaveTheirOwnList() throws Exception {
        login("13711160009");
        MineActivity mine = start(MineActivity.class, new Intent(app(), MineActivity.class));
        click(mine, R.id.ll_mine_coupon);
        ChoosePromotionActivity list = (ChoosePromotionActivity) next(mine);
        waitUntil(() -> shows(list, "新人立减3元券"));
        View threshold = row(list, R.id.rv_choose_promotion_list, "帮我送满30减8元券");
        // With no order price here, the 满30 coupon is not marked unusable.
        assertFalse(texts(threshold).contains("不可用"));
        // From the user's page the list only shows coupons, so tapping one leaves it open.
        tapLeavesOpen(list, "新人立减3元券");
        // Expired coupons are kept out of the main list.
        assertFalse(texts(list).contains("春节立减5元券"));

        click(list, R.id.tv_choose_promotion_outdate);
        OutDateCouponActivity expired = (OutDateCouponActivity) next(list);
        assertEquals("已过期优惠券", text(expired, R.id.tv_header_title));
        waitUntil(() -> shows(expired, "春节立减5元券"));
        View old = row(expired, R.id.rv_outdate_coupon_list, "春节立减5元券");
        assertTrue(texts(old).containsAll(Arrays.asList("已过期", "(1张)")));
        // The expired list binds exactly one row.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) expired.findViewById(R.id.rv_outdate_coupon_list)).getChildCount());
    }
}
