/*
 * Shared helpers for the address tests, built on the SERVER, waiting, toast and text helpers
 * inherited from AppTest. Every activity is started through open, which keeps its
 * ActivityController in a list; openNext, deliver and controller look activities up there, and
 * closeActivities tears them down in reverse start order after each test. The seeding helpers
 * write JSON records straight into the server's order and address maps under the server's monitor,
 * while history stores a row through the app's DAO session. The view helpers read texts, find edit
 * fields by hint and lay out RecyclerViews so their rows exist before they are read.
 */
package com.selnevo.customer.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.AppTest;
import com.selnevo.customer.R;
import com.selnevo.customer.model.CommonAddressBean;
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity;
import com.selnevo.customer.util.DaoHelpUnitsKt;
import com.selnevo.customer.view.activity.address.AddressMapActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the address tests: login through the SMS screen, activities torn down after each test, rows, fields. */
public abstract class AddressTestBase extends AppTest {

    /**
     * Controllers of every activity started through open, kept in start order.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** Starts the activity and keeps its controller, so that it leaves the EventBus when the test ends. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup drives the activity through creation to a visible resumed state; idling the main
        // looper then runs posted work, so the returned activity is ready to check.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** Starts the activity the given one asked for last, as the system would. */
    protected Activity openNext(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each started activity can be opened this
        // way only once; null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The class is resolved from the intent's component name, so this needs an explicit
        // intent.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Hands an intent to an open activity (singleTop / REORDER_TO_FRONT delivery). */
    protected void deliver(Activity to, Intent intent) {
        // Works only for activities started through open, because controller throws for any other.
        controller(to).newIntent(intent);
        ShadowLooper.idleMainLooper();
    }

    protected ActivityController<? extends Activity> controller(Activity a) {
        // Matches by identity, since the same class may be open twice, as in AppointWorkerTest.
        for (ActivityController<? extends Activity> c : controllers) if (c.get() == a) return c;
        throw new AssertionError("not opened here");
    }

    /** Picks in the contacts the icon opens a contact with the name and no stored number. */
    protected static void pickContactWithoutPhone(Activity a, int icon, String name) {
        // Granted before the click that starts the contact picker, whose result is faked below.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(a, icon);
        // The contact URI answers with the given name and _id "7", and the phone query returns no
        // rows, so the screen finds a name with no number.
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("display_name", "_id"));
        row.setResults(new Object[][]{{name, "7"}});
        RoboCursor phones = new RoboCursor();
        phones.setColumnNames(Arrays.asList("data1"));
        phones.setResults(new Object[0][]);
        shadowOf(a.getContentResolver()).setCursor(contact, row);
        shadowOf(a.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
        // Feeds the intent the icon started for a result back as a successful pick of that
        // contact; it needs the click to have started an activity for result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(contact));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeActivities() {
        // Reversing destroys later activities before the ones that started them; an activity the
        // test already finished may throw, which is ignored.
        Collections.reverse(controllers);
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (Throwable ignored) {
                // already gone
            }
        }
        // Runs callbacks posted during teardown before the next test begins.
        ShadowLooper.idleMainLooper();
    }

    /** Logs in with an SMS code through LoginAuthCodeActivity; returns the server's user id. */
    protected long login(String phone) throws Exception {
        LoginAuthCodeActivity a = open(LoginAuthCodeActivity.class,
                new Intent(app(), LoginAuthCodeActivity.class).putExtra("login_phone", phone));
        // The test server issues a code for the phone asynchronously; it is typed into the code
        // field once it exists.
        waitUntil(() -> SERVER.smsCode(phone) != null);
        ((TextView) a.findViewById(R.id.gpv_login_auth_code)).setText(SERVER.smsCode(phone));
        // Login counts as done once the app holds a logged-in user; the id is then read from the
        // server's record for that phone.
        waitUntil(() -> AppContext.Companion.getInstance().getLoginUser() != null);
        return SERVER.userByPhone(phone).get("id").getAsLong();
    }

    /** A past order of the user whose destination the phone lookup finds. */
    protected static void serverOrder(long uid, int id, String phone, String building, String address, String street,
                                      double lat, double lng, String name) {
        // Only the target fields vary between seeded orders; customer, worker, status and hidden
        // flag are fixed, and the current time is the creation time.
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", "T" + id);
        o.addProperty("customerId", uid);
        o.addProperty("workerId", 0);
        o.addProperty("orderStatus", 40);
        o.addProperty("hidden", true);
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("targetAddress", address);
        o.addProperty("targetAddressBuilding", building);
        o.addProperty("targetAddressStreet", street);
        o.addProperty("targetAddressLatitude", lat);
        o.addProperty("targetAddressLongitude", lng);
        o.addProperty("targetContactName", name);
        o.addProperty("targetContactPhone", phone);
        // Put under SERVER's monitor, the same one serverAddressOf reads under; reusing an id
        // replaces the earlier order.
        synchronized (SERVER) {
            SERVER.orders().put(id, o);
        }
    }

    /** A saved address of the user on the server. */
    protected static void serverAddress(long uid, long id, String type, String building, String address, double lat,
                                        double lng, String name, String phone) {
        // Every seeded address has city "010" and an empty street, and its unitId is "U" plus the
        // id, so id 5 gives "U5".
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("userId", uid);
        a.addProperty("type", type);
        a.addProperty("city", "010");
        a.addProperty("address", address);
        a.addProperty("building", building);
        a.addProperty("street", "");
        a.addProperty("longitude", lng);
        a.addProperty("latitude", lat);
        a.addProperty("unitId", "U" + id);
        a.addProperty("contactName", name);
        a.addProperty("contactPhone", phone);
        synchronized (SERVER) {
            SERVER.addresses().put(id, a);
        }
    }

    /**
     * Returns the first address of the user whose building matches exactly, or null; which one
     * comes first follows the map's value order.
     */
    protected static JsonObject serverAddressOf(long uid, String building) {
        synchronized (SERVER) {
            for (JsonObject a : SERVER.addresses().values()) {
                if (a.get("userId").getAsLong() == uid && a.get("building").getAsString().equals(building)) return a;
            }
        }
        return null;
    }

    /** A local history address, stored as the order screens store one. */
    protected static CommonAddressBean history(String building, String address, double lat, double lng, String unitId) {
        // History rows always carry an empty street and empty contact fields; addCommonAddress
        // gets both DAOs, and its return value is what the caller receives.
        CommonAddressBean b = new CommonAddressBean();
        b.setCity("010");
        b.setBuilding(building);
        b.setAddress(address);
        b.setStreet("");
        b.setLatitude(lat);
        b.setLongitude(lng);
        b.setUnitId(unitId);
        b.setContactName("");
        b.setContactPhone("");
        b.setCreatedTime(System.currentTimeMillis());
        AppContext app = AppContext.Companion.getInstance();
        return DaoHelpUnitsKt.addCommonAddress(app.getDaoSession().getCommonAddressBeanDao(),
                app.getDaoSession().getAddressBeanDao(), b);
    }

    /** Pans the map of the picker to the point and waits for the pin's reverse geocode. */
    protected static void pan(AddressMapActivity m, double lat, double lng, String expectBuilding) throws Exception {
        // Waits for the picker's ignore flag to clear before moving the camera, then for the
        // building text to equal the expectation; an empty expectation waits for an empty
        // building.
        waitUntil(() -> !m.getMIgnoreMapMove());
        ((MapView) m.findViewById(R.id.map_address_map)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        waitUntil(() -> expectBuilding.equals(text(m, R.id.tv_address_map_building)));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets work the handler posted run before the caller asserts.
     */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The edit field under root with the given hint. */
    protected static EditText field(View root, String hint) {
        // Depth-first over the view tree, returning the first EditText in child order whose hint
        // matches; a null hint compares as the string "null".
        if (root instanceof EditText && hint.equals(String.valueOf(((EditText) root).getHint()))) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = field(((ViewGroup) root).getChildAt(i), hint);
                if (e != null) return e;
            }
        }
        return null;
    }

    protected static EditText field(Activity a, String hint) {
        return field(a.getWindow().getDecorView(), hint);
    }

    /** The texts of each row the list shows, row by row. */
    protected static List<List<String>> rows(RecyclerView rv) {
        // A RecyclerView has no children until laid out, so it is measured and laid out at 1080 by
        // 4000 px; only rows that fit that height are read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /** The row whose texts hold the text. */
    protected static View row(RecyclerView rv, String text) {
        List<List<String>> rows = rows(rv);
        // A list index equals a child index because both come from the same layout pass.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return rv.getChildAt(i);
        throw new AssertionError(text + " not among " + rows);
    }

    /** The first texts of the rows (title of each). */
    protected static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Rows without any text are skipped, so the titles can be fewer than the rows.
        for (List<String> r : rows(rv)) if (!r.isEmpty()) out.add(r.get(0));
        return out;
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F shown(FragmentActivity a, Class<F> cls) {
        // Only fragments that already have a view count, so one that has been added but not yet
        // created gives null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) return (F) f;
        return null;
    }

    /** Waits past the 300 ms click throttle of RxView.clicks before clicking. */
    protected static void throttledClick(Activity a, int id) throws Exception {
        // 350 ms clears the 300 ms window with 50 ms to spare.
        Thread.sleep(350);
        click(a, id);
    }

    /**
     * Only the latest toast is compared; earlier ones are not checked.
     */
    protected static void assertToast(String expected) {
        assertEquals(expected, lastToast());
    }
}
