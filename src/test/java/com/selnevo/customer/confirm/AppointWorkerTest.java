/*
 * Opens the courier appointing screen twice and checks the AppointWorker it returns under
 * "appointed_worker". A paid order taken by courier 201 comes first, so the first screen lists a
 * courier to tap. The second screen checks an empty phone, an unknown number and a known one, and
 * finishes only on the last.
 */
package com.selnevo.customer.confirm;

import android.content.Intent;
import android.widget.EditText;

import com.selnevo.customer.R;
import com.selnevo.customer.model.AppointWorker;
import com.selnevo.customer.view.activity.order.AppointWorkerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The courier appointing screen, started directly: history couriers and the lookup by phone. */
public class AppointWorkerTest extends ConfirmSteps {

    /**
     * Asserts finish and RESULT_OK before reading the courier, which comes back as a Serializable
     * extra.
     */
    private static AppointWorker returned(AppointWorkerActivity a) {
        assertTrue(a.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (AppointWorker) shadowOf(a).getResultIntent().getSerializableExtra("appointed_worker");
    }

    @Test
    public void historyCourierOrOneLookedUpByPhoneIsReturned() throws Exception {
        login("13711160011");
        int id = placeOrder("helpType", "HELP_ME_CARRY", "payWay", "WXPAY", "itemType", "FILE");
        // Paying through the server's notify and letting courier 201 take the order gives the list
        // below a courier to show.
        SERVER.payNotify(order(id).get("tradeNo").getAsString());
        SERVER.takeOrder(id, 201);

        AppointWorkerActivity a = start(AppointWorkerActivity.class, new Intent(app(), AppointWorkerActivity.class));
        assertEquals("指定跑男", text(a, R.id.toolbar_title));
        waitUntil(() -> shows(a, "王师傅"));
        row(a, R.id.rv_appoint_worker, "王师傅").performClick();
        AppointWorker w = returned(a);
        // The result carries the courier's mobile and real name rather than the title shown in the
        // row.
        assertEquals("13800000201", w.getMobile());
        assertEquals("王小明", w.getRealName());

        AppointWorkerActivity b = start(AppointWorkerActivity.class, new Intent(app(), AppointWorkerActivity.class));
        click(b, R.id.tv_appointed_worker_confirm);
        assertEquals("请输入跑男电话号码", lastToast());
        EditText phone = b.findViewById(R.id.et_appointed_worker_mobile);
        phone.setText("13800000999");
        click(b, R.id.tv_appointed_worker_confirm);
        // An unknown number fails after the server lookup, so the toast is awaited and the screen
        // stays open.
        waitUntil(() -> "未找到该跑男".equals(lastToast()));
        assertFalse(b.isFinishing());
        phone.setText("13800000202");
        click(b, R.id.tv_appointed_worker_confirm);
        // A known number finishes only after the lookup returns, so this waits instead of
        // asserting at once.
        waitUntil(b::isFinishing);
        assertEquals("李大力", returned(b).getRealName());
    }
}
