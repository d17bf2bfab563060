/*
 * Covers process start through to home: the Beijing default before any location fix, the splash
 * choosing the guide or home, guide paging, location uploads tied to a logged-in user, and a
 * broadcast receiver. A test sets the reported location through the "amap.location" system
 * property, which HomeSteps clears after each test. Uploads are read back from the shared server
 * and filtered by account. startProcessAgain builds a second application object over the same
 * stored data, to check what a restart restores.
 */
package com.selnevo.customer.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.R;
import com.selnevo.customer.view.activity.MainActivity;
import com.selnevo.customer.view.activity.UserGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start-up, splash, guide, location upload, WeChat register receiver. */
public class StartTest extends HomeSteps {
    private static final String PHONE_RESTORE = "13913130001";
    private static final String PHONE_UPLOAD = "13913130002";

    @Test
    public void startUpUsesBeijingFirstThenRestoresStoredUserAndLocation() throws Exception {
        // Before any location fix, the app context already holds Beijing's coordinates, city code
        // and ad code.
        AMapLocation first = appContext().getMCurLocation();
        assertNull(appContext().getLoginUser());
        assertEquals(39.904989, first.getLatitude(), 1e-9);
        assertEquals(116.405285, first.getLongitude(), 1e-9);
        assertEquals("010", first.getCityCode());
        assertEquals("110100", first.getAdCode());
        assertEquals("北京市", appContext().getMCurCityModel().getCity());

        // Comma-separated latitude, longitude, city, city code, ad code and a place name. The
        // restored values below must match the first five.
        System.setProperty("amap.location", "31.230416,121.473701,上海市,021,310100,人民广场");
        grantHomePermissions();
        MainActivity home = launchHome();
        waitUntil(() -> "上海".equals(text(home, R.id.tv_main_city_title)));
        logIn(home, PHONE_RESTORE);
        // Logging in with a known location starts the first upload.
        waitUntil(() -> uploads(PHONE_RESTORE).size() == 1);

        // The restart alone, with no new login, must restore the user and the last location, and
        // send a second upload carrying the stored city code.
        AppContext again = startProcessAgain();
        assertEquals(PHONE_RESTORE, again.getLoginUser().getAccount());
        AMapLocation restored = again.getMCurLocation();
        assertEquals(31.230416, restored.getLatitude(), 1e-9);
        assertEquals(121.473701, restored.getLongitude(), 1e-9);
        assertEquals("021", restored.getCityCode());
        assertEquals("310100", restored.getAdCode());
        assertEquals("上海市", again.getMCurCityModel().getCity());
        // the restored user and location start the upload at once
        waitUntil(() -> uploads(PHONE_RESTORE).size() == 2);
        assertEquals("021", uploads(PHONE_RESTORE).get(1).get("cityCode").getAsString());

        // the stored session cookie still opens the session: My page gets the balance only the session may read
        MainActivity later = launchHome();
        later.findViewById(R.id.img_main_menu).performClick();
        Activity mine = nextScreen();
        waitUntil(() -> "0.00".equals(text(mine, R.id.tv_mine_balance)));
        // The account is unchanged after the session is used again.
        assertEquals(PHONE_RESTORE, again.getLoginUser().getAccount());
    }

    @Test
    public void firstStartShowsGuideLaterStartsGoHome() throws Exception {
        // launch leaves the preferences alone. So the second start reaching home shows that the
        // first start recorded the guide as seen.
        Activity first = launch();
        assertEquals(UserGuideActivity.class, first.getClass());
        Activity later = launch();
        assertEquals(MainActivity.class, later.getClass());
    }

    @Test
    public void guidePagesEndInEnterAndSkipOrEnterGoHome() throws Exception {
        UserGuideActivity guide = (UserGuideActivity) launch();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View skip = guide.findViewById(R.id.ll_skip);
        View enter = guide.findViewById(R.id.btn_enter);
        // The guide has four pages. Skip shows on every page except the last, and enter only on
        // the last, checked both going forward and coming back.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, enter.getVisibility());

        // With smoothScroll false the page change and its visibility update happen at once.
        pager.setCurrentItem(3, false);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, enter.getVisibility());

        skip.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, nextScreen().getClass());

        // Started directly to test the enter button separately from skip. Both finish the guide
        // and start home.
        UserGuideActivity again = start(UserGuideActivity.class, new Intent(app(), UserGuideActivity.class));
        ((ViewPager) again.findViewById(R.id.vp_guide)).setCurrentItem(3, false);
        again.findViewById(R.id.btn_enter).performClick();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class, nextScreen().getClass());
    }

    @Test
    public void locationUploadStartsWithLogin() throws Exception {
        grantHomePermissions();
        MainActivity home = launchHome();
        waitForWorkers(home, "附近有");
        // Counted after couriers have loaded, then settled, so any upload sent without a user
        // would have arrived.
        int before = allUploads().size();
        settle();
        assertEquals("no user, nothing sent", before, allUploads().size());

        logIn(home, PHONE_UPLOAD);
        waitUntil(() -> uploads(PHONE_UPLOAD).size() == 1);
        JsonObject sent = uploads(PHONE_UPLOAD).get(0);
        assertEquals((long) appContext().getLoginUser().getId(), sent.get("userId").getAsLong());
        // No location property is set, so the upload carries the Beijing default.
        assertEquals(39.904989, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(116.405285, sent.get("longitude").getAsDouble(), 1e-9);
        assertEquals("010", sent.get("cityCode").getAsString());
        assertEquals("110100", sent.get("adCode").getAsString());
        assertEquals("1", sent.get("userType").getAsString());
    }

    @Test
    public void weChatRefreshBroadcastRunsTheRegisterReceiver() throws Exception {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        app().sendBroadcast(refresh);
        settle();
        boolean registered = false;
        // The receiver's only visible effect is its log line, so all logs are scanned for its
        // marker.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) registered |= item.msg.contains("register!!!");
        assertTrue(registered);
    }

    /** A new process of the app: the host creates the Application again over the stored data. */
    private static AppContext startProcessAgain() {
        // Application.attach is hidden, so it is called by reflection with the running app's base
        // context before onCreate reads the stored user and location.
        AppContext fresh = new AppContext();
        ReflectionHelpers.callInstanceMethod(Application.class, fresh, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app().getBaseContext()));
        fresh.onCreate();
        return fresh;
    }

    private static List<JsonObject> allUploads() {
        // The copy is made while holding the server's lock, so the list cannot change while
        // callers filter it.
        synchronized (SERVER) {
            return new ArrayList<>(SERVER.locations());
        }
    }

    private static List<JsonObject> uploads(String phone) {
        List<JsonObject> out = new ArrayList<>();
        // Keeps records whose "account" equals the phone. A record without "account" makes get
        // return null and fails here.
        for (JsonObject l : allUploads()) if (phone.equals(l.get("account").getAsString())) out.add(l);
        return out;
    }
}
