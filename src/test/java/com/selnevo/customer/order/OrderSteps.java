package com.selnevo.customer.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.AppTest;
import com.selnevo.customer.R;
import com.selnevo.customer.constant.AppConfigKt;
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Steps the order tests share: a login through the app's SMS screen, orders placed on the server, rows and dialogs. */
abstract class OrderSteps extends AppTest {

    /** Logs in through the SMS code screen, the app started as its splash screen leaves it; returns the user's id. */
    static long login(String phone) throws Exception {
        AppContext.Companion.getInstance().setAppStatus(AppConfigKt.getSTATUS_NORMAL());
        ActivityController<LoginAuthCodeActivity> c = Robolectric.buildActivity(LoginAuthCodeActivity.class,
                new Intent(app(), LoginAuthCodeActivity.class).putExtra("login_phone", phone)).setup();
        waitUntil(() -> SERVER.smsCode(phone) != null);
        ((EditText) c.get().findViewById(R.id.gpv_login_auth_code)).setText(SERVER.smsCode(phone));
        waitUntil(() -> AppContext.Companion.getInstance().getLoginUser() != null);
        // Not destroyed: with no screen left the app would cancel the requests the login started.
        c.pause().stop();
        return AppContext.Companion.getInstance().getLoginUser().getId();
    }

    /** Places a WeChat-paid carry order for the logged-in user, as the confirm screen sends it; unpaid. */
    static int order(String targetPhone) throws Exception {
        String[] kv = {"helpType", "HELP_ME_CARRY", "payWay", "WXPAY", "cityCode", "010", "adCode", "110100", "itemType", "FILE",
                "timeType", "1", "weight", "1", "orderDistance", "5", "goodsAddress", "天安门", "goodsAddressBuilding", "东门",
                "goodsAddressLatitude", "39.9087", "goodsAddressLongitude", "116.3975", "goodsContactName", "李四",
                "goodsContactPhone", "13900000000", "targetAddress", "国贸", "targetAddressBuilding", "A座",
                "targetAddressStreet", "建国门外", "targetAddressLatitude", "39.9087", "targetAddressLongitude", "116.4600",
                "targetContactName", "张三", "targetContactPhone", targetPhone};
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(SERVER.baseUrl() + "/order/confirm").post(form.build()).build();
        try (Response r = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(r.body().string()).getAsJsonObject();
            return body.getAsJsonObject("data").getAsJsonObject("orderDetail").get("id").getAsInt();
        }
    }

    /** An order the payment provider has reported paid (status 2, waiting for a courier). */
    static int paidOrder(String targetPhone) throws Exception {
        int id = order(targetPhone);
        SERVER.payNotify(SERVER.orders().get(id).get("tradeNo").getAsString());
        return id;
    }

    /** A paid order a courier has taken, picked up and delivered. */
    static int deliveredOrder(String targetPhone) throws Exception {
        int id = paidOrder(targetPhone);
        SERVER.takeOrder(id, 201);
        SERVER.pickUp(id);
        SERVER.deliver(id);
        return id;
    }

    static int status(int orderId) {
        return SERVER.orders().get(orderId).get("orderStatus").getAsInt();
    }

    /** Measures and lays out the activity as a tall screen would, so lists bind all their rows. */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 20000);
    }

    /** The bound order rows of the list (header, footer and empty views left out). */
    static List<View> rows(Activity a, RecyclerView list) {
        ShadowLooper.idleMainLooper();
        layout(a);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v.findViewById(R.id.tv_item_status) != null) out.add(v);
        }
        return out;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets delayed work of the screen (debounces, load-more delays) come due. */
    static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
