/*
 * Shared steps for Robolectric tests of the order confirm screens, built on the parent's start,
 * next, waitUntil, texts, dialog and in-process SERVER. login drives the real phone and code
 * screens. The address builders make fixtures whose buildings, coordinates and contacts match the
 * defaults placeOrder posts, so screen-made and directly posted orders agree. Every click helper
 * idles the main looper after the tap, so posted UI work has run before the test asserts. pick
 * answers a screen's picker through its ShadowActivity, and waitPrice waits on the app's OkHttp
 * dispatcher. Reads of SERVER state lock on SERVER, as the tests that change it also do.
 */
package com.selnevo.customer.confirm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.AppTest;
import com.selnevo.customer.R;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.mvp.view.login.LoginPhoneActivity;
import com.selnevo.customer.view.activity.address.AddressMapActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the order-placing tests share: login, addresses, pickers, dialogs and rows. */
abstract class ConfirmSteps extends AppTest {

    /** Logs in through the phone screen and the SMS code screen. */
    static void login(String phone) throws Exception {
        // The phone screen is started directly, with no prior login, so the code screen it opens
        // is the one the test then reads as next(p).
        Activity p = start(LoginPhoneActivity.class, new Intent(app(), LoginPhoneActivity.class));
        ((EditText) p.findViewById(R.id.et_login_phone)).setText(phone);
        click(p, R.id.btn_login_confirm);
        // The code screen may start only after a server reply, so the test waits for the start
        // instead of reading it at once.
        waitUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        Activity a = next(p);
        // The server records the code only once the SMS request reaches it; reading it earlier
        // would set null.
        waitUntil(() -> SERVER.smsCode(phone) != null);
        ((EditText) a.findViewById(R.id.gpv_login_auth_code)).setText(SERVER.smsCode(phone));
        // No confirm tap follows the code, so entering it must be enough to log in; waiting for a
        // login user keeps later steps from running as a guest.
        waitUntil(() -> AppContext.Companion.getInstance().getLoginUser() != null);
    }

    /**
     * Street line is the building plus a fixed suffix, e.g. "天安门广场" gives "天安门广场路1号".
     */
    static OrderAddress addr(String building, double lat, double lng, String name, String phone) {
        OrderAddress a = new OrderAddress();
        a.setAddressBuilding(building);
        a.setAddressAddress(building + "路1号");
        a.setAddressLatitude(lat);
        a.setAddressLongitude(lng);
        a.setContactName(name);
        a.setContactPhone(phone);
        return a;
    }

    /**
     * Building, coordinates and contact name match the goods side of placeOrder's base form.
     */
    static OrderAddress tiananmen(String phone) {
        return addr("天安门广场", 39.903182, 116.397755, "李四", phone);
    }

    /**
     * Matches the target side of placeOrder's base form, including the contact name 张三.
     */
    static OrderAddress wangfujing(String phone) {
        return addr("王府井百货大楼", 39.914402, 116.410852, "张三", phone);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Fails with a ClassCastException when the id is not a TextView, and with a
     * NullPointerException when the root has no such view.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        // Nothing checks that the view exists; a missing id throws here.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Clicks the view showing this text. */
    static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, parent before children, in child order, so the first view whose whole text
     * equals the given one wins; partial text never matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void pick(Activity a, View row, int titleType, OrderAddress address) {
        // Address rows default to the map picker; the search picker is passed explicitly to the
        // other overload.
        pick(a, row, AddressMapActivity.class, titleType, address);
    }

    /** Taps the row, checks it opened this picker with this title type, and answers with the address as the picker does. */
    static void pick(Activity a, View row, Class<?> picker, int titleType, OrderAddress address) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        // This consumes the for-result record, so a second pick sees only later starts.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker opened", started);
        // Also draining the plain started list keeps a later getNextStartedActivity, such as the
        // confirm screen read after a pick, from returning this picker.
        shadowOf(a).getNextStartedActivity(); // the same start, also kept in the plain list
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // The default -1 makes a missing extra fail the check rather than match.
        assertEquals(titleType, started.intent.getIntExtra("address_title_type", -1));
        // The result goes back on the recorded intent, so the screen's onActivityResult sees the
        // request code it asked with.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("address_map_data", address));
    }

    /** Books tomorrow 12:00 with the shared time picker (so no night fee whenever the test runs). */
    static void bookTomorrowNoon(Activity a, int timeRow) {
        // Opens the picker, whose wheels the next lines set by index: the second day entry and the
        // thirteenth hour entry, which the picker shows as tomorrow and 12:00.
        click(a, timeRow);
        ((WheelView) a.findViewById(R.id.options1)).setCurrentItem(1);
        ((WheelView) a.findViewById(R.id.options2)).setCurrentItem(12);
        click(a, R.id.tv_picker_confirm);
    }

    /** Waits until no price request is in flight and the price shows, so no late answer replaces it after. */
    static void waitPrice(Activity c, String price) throws Exception {
        // The same client the app sends its requests through, so its counts cover price requests.
        okhttp3.Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> {
            // Any running or queued call means a price answer may still arrive, so the check fails
            // and is tried again.
            if (requests.runningCallsCount() + requests.queuedCallsCount() > 0) return false;
            // Runs the main-thread callbacks of finished replies before the text is read.
            ShadowLooper.idleMainLooper();
            return text(c, R.id.tv_order_confirm_price).equals(price);
        });
    }

    /** Lays out the activity as a tall screen, so lists bind their rows. */
    static void layout(Activity a) {
        ShadowLooper.idleMainLooper();
        View d = a.getWindow().getDecorView();
        // An exact 720 × 20000 px size lets lists bind rows down to 20000 px; rows below that stay
        // unbound and invisible to row and shows.
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 20000);
    }

    static boolean shows(Activity a, String text) {
        layout(a);
        return texts(a).contains(text);
    }

    static View row(Activity a, int listId, String text) {
        layout(a);
        RecyclerView list = a.findViewById(listId);
        // Only attached children are searched, which is why layout runs first; the first row
        // containing the text is returned.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Creates an order for the logged-in user as a confirm screen sends it. */
    static int placeOrder(String... fields) throws Exception {
        // Posts the form straight to the server, skipping the screens, with the logged-in user the
        // client carries.
        FormBody.Builder form = new FormBody.Builder();
        // Flattened key-value pairs, keys at even indexes; the values match tiananmen and
        // wangfujing.
        String[] base = {"cityCode", "010", "adCode", "110100", "timeType", "1", "orderDistance", "1.7",
                "goodsAddressBuilding", "天安门广场", "goodsAddressLatitude", "39.903182", "goodsAddressLongitude", "116.397755",
                "goodsContactPhone", "13900000001", "targetAddressBuilding", "王府井百货大楼", "targetAddressLatitude", "39.914402",
                "targetAddressLongitude", "116.410852", "targetContactName", "张三", "targetContactPhone", "13900000002"};
        for (int i = 0; i < base.length; i += 2) form.add(base[i], base[i + 1]);
        // Caller fields follow the base, as key-value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated base key is added a second time.
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url(SERVER.baseUrl() + "/order/confirm").post(form.build()).build();
        // Runs synchronously on the test thread; try-with-resources closes the response even when
        // parsing fails.
        try (Response r = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Expects the reply shape {data: {orderDetail: {id}}}.
            return body.getAsJsonObject("data").getAsJsonObject("orderDetail").get("id").getAsInt();
        }
    }

    static JsonObject order(int id) {
        synchronized (SERVER) {
            // The deep copy is a snapshot the server cannot change under the test; an unknown id
            // throws a NullPointerException.
            return SERVER.orders().get(id).deepCopy();
        }
    }

    /** The order the server made last. */
    static int lastOrderId() {
        synchronized (SERVER) {
            int last = 0;
            // Takes the highest id as the newest order; with no orders the result is 0.
            for (int id : SERVER.orders().keySet()) last = Math.max(last, id);
            return last;
        }
    }
}
