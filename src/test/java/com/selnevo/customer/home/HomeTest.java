/*
 * Drives the home screen end to end under Robolectric against the shared test server. Each test
 * launches home through the splash with the guide marked as seen, then acts as a user would
 * (clicks, permission results fed in by hand, activity results) and waits on views, dialogs,
 * toasts or server state. The inherited helpers do the launching, follow started screens and log
 * in. chooseCity and findList add the round trip through the city chooser, and assertVisible
 * checks that exactly one of the three order panels shows.
 */
package com.selnevo.customer.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selnevo.customer.R;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.mvp.view.mine.MineActivity;
import com.selnevo.customer.view.activity.MainActivity;
import com.selnevo.customer.view.activity.WebArticleActivity;
import com.selnevo.customer.view.activity.WebUrlActivity;
import com.selnevo.customer.view.activity.address.CityChooseActivity;
import com.selnevo.customer.view.activity.mine.MessageNotificationActivity;
import com.selnevo.customer.view.activity.mine.MoreSettingActivity;
import com.selnevo.customer.view.dialog.AgreementDialog;
import com.selnevo.customer.widget.main.MainMapWidget;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreement, home, city data and advert, city choice, update check. */
public class HomeTest extends HomeSteps {
    /**
     * Each login test uses its own number, because the server keeps SMS codes and users by phone,
     * so one test never reads another's code.
     */
    private static final String PHONE_GATE = "13913130011";
    private static final String PHONE_ADVERT = "13913130012";
    /**
     * The whole agreement body. The clickable link must cover exactly the bracketed title inside
     * it, as checked below.
     */
    private static final String FULL_TEXT = "请您先阅读《服务条款与协议》，了解我们如何收集和使用您的信息。点击“同意”即表示您已阅读并同意上述条款。";

    @Test
    public void agreementShowsUntilConfirmedAndItsLinkOpensArticle3() throws Exception {
        MainActivity home = launchHome();
        AgreementDialog agreement = null;
        // The agreement lives as a fragment of home, so it is looked up among the support
        // fragments. If none is there, agreement stays null and the next line fails with a
        // NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgreementDialog) agreement = (AgreementDialog) f;
        }
        TextView body = agreement.getView().findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) body.getText();
        assertEquals(FULL_TEXT, text.toString());
        // Only the first ClickableSpan is taken. The next assertion pins its start and end to the
        // bracketed title, so a span over other characters fails here.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《服务条款与协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calling onClick directly fires the link without touch events. The article screen it asks
        // for is then started by nextScreen.
        link.onClick(body);
        Activity article = nextScreen();
        assertEquals(WebArticleActivity.class, article.getClass());
        // Article 3 is also the one the settings centre's services row opens (see
        // AccountTest.settings).
        assertEquals(3, article.getIntent().getIntExtra("article_id", 0));
        waitUntil(() -> texts(article).contains("消费者服务标准"));

        // With a null root, click searches only the dialogs now showing.
        click(null, "同意");
        assertFalse(agreement.getDialog() != null && agreement.getDialog().isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("agreement", false));
        // A second launch checks that the stored agreement flag keeps the dialog from coming back.
        launchHome();
        assertFalse(dialogTexts().contains("服务协议与隐私政策"));
    }

    @Test
    public void deniedPermissionsLeaveTheMapUncreatedAndPointToSettings() throws Exception {
        MainActivity home = launchHome();
        // The request home made on start. It carries the same three permissions that
        // grantHomePermissions grants.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(3, asked.requestedPermissions.length);
        String before = text(home, R.id.tv_item_workerinfo);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three are denied and fed straight into home's callback, as the platform would
        // deliver them.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        settle();
        // Dialog texts are joined with "|" so the substring check works however the message is
        // split across views; the expected part lists location and storage joined by a newline.
        assertTrue(String.join("|", dialogTexts()).contains(
                "应用需要以下权限：android.permission.ACCESS_FINE_LOCATION\nandroid.permission.READ_EXTERNAL_STORAGE"));
        // The worker line keeps its starting text and the time view stays empty, so no courier
        // lookup ran after the denial.
        assertEquals(before, text(home, R.id.tv_item_workerinfo));
        assertEquals("", text(home, R.id.tv_home_time));
        assertFalse(dialogTexts().contains("发现新版本"));
    }

    @Test
    public void grantedHomeLocatesFindsCouriersSwitchesTabsAndExitsOnDoubleBack() throws Exception {
        MainActivity home = launchHome();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // Granting before the callback means any permission check made inside the callback already
        // sees the permissions as held.
        grantHomePermissions();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The count of three couriers and the time of 2 are the server's answer for the default
        // Beijing location.
        waitForWorkers(home, "附近有3位跑男为您服务");
        waitUntil(() -> "2".equals(text(home, R.id.tv_home_time)));
        assertEquals("北京", text(home, R.id.tv_main_city_title));
        // the reverse geocode of the map centre becomes the carry widget's sender address
        waitUntil(() -> texts(home).contains("正义路公园"));

        View tabs = home.findViewById(R.id.tab_main_help_type);
        View carry = home.findViewById(R.id.order_info_main_take_carry);
        View buy = home.findViewById(R.id.order_info_main_buy);
        View help = home.findViewById(R.id.order_info_main_help);
        // click(tabs, ...) searches only under the tab bar. assertVisible then requires the
        // matching panel to be VISIBLE and the other two GONE.
        click(tabs, "帮我买");
        assertVisible(buy, carry, help);
        click(tabs, "帮我办");
        assertVisible(help, carry, buy);
        click(tabs, "帮我送");
        assertVisible(carry, buy, help);

        // The first back press only shows the toast and keeps home alive. The second one finishes
        // it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sendFromFollowsEachMapStopAndKeepsThePickUntilTheNextDrag() throws Exception {
        // Here permissions are granted before launch and no permission result is fed in, yet the
        // send address still fills in from the map centre.
        grantHomePermissions();
        MainActivity home = launchHome();
        View carry = home.findViewById(R.id.order_info_main_take_carry);
        MainMapWidget map = home.findViewById(R.id.map_main);
        waitUntil(() -> "正义路公园".equals(text(home, R.id.tv_address_send_address)));
        // Moving the camera triggers a fresh reverse geocode of the new centre, which replaces the
        // send address.
        map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9929, 116.3103)));
        waitUntil(() -> "北京大学".equals(text(home, R.id.tv_address_send_address)));

        carry.findViewById(R.id.ll_address_send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The address picker is taken from the started-for-result queue so receiveResult can
        // answer it with the request code it was started with.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        OrderAddress picked = new OrderAddress();
        picked.setAddressBuilding("金台路2号院");
        picked.setAddressLatitude(39.9221);
        picked.setAddressLongitude(116.4759);
        // The pick travels back under "address_map_data", as home's result handler reads it.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("address_map_data", picked));
        // Once getIgnoreOnceMove is false again, the camera move to the picked spot has been
        // handled. The send address must then still show the pick, not a reverse geocode of that
        // spot.
        waitUntil(() -> !map.getIgnoreOnceMove());
        assertEquals("金台路2号院", text(home, R.id.tv_address_send_address));

        // A later camera move geocodes again, so the pick is kept only until the next move.
        map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9099, 116.4595)));
        waitUntil(() -> "国贸商城".equals(text(home, R.id.tv_address_send_address)));
    }

    @Test
    public void menuAndBellAskForLoginUntilLoggedIn() throws Exception {
        MainActivity home = launchHome();
        // While logged out, the bell opens the login confirm dialog. Declining it closes the
        // dialog and starts no screen.
        home.findViewById(R.id.img_main_message).performClick();
        assertTrue(dialogTexts().contains("此功能需要登录才能操作，是否登录？"));
        click(null, "暂不登录");
        assertFalse(dialogTexts().contains("此功能需要登录才能操作，是否登录？"));
        assertNull(startedScreen());

        logIn(home, PHONE_GATE);
        home.findViewById(R.id.img_main_menu).performClick();
        // startedScreen skips the platform's permission intents, which have no component, so the
        // menu's own screen is the one read.
        assertEquals(MineActivity.class.getName(), startedScreen().getComponent().getClassName());
        home.findViewById(R.id.img_main_message).performClick();
        assertEquals(MessageNotificationActivity.class.getName(),
                startedScreen().getComponent().getClassName());
    }

    @Test
    public void advertShowsOncePerEventAndUserWithTheCityData() throws Exception {
        MainActivity home = launchHome();
        // The advert dialog comes with Beijing's city data, and the buy hint carries that city's
        // radius.
        waitUntil(() -> dialogTexts().contains("点击查看"));
        assertEquals("将在您附近3公里内就近购买", text(home, R.id.tv_order_info_buy_hint));
        click(null, "点击查看");
        Activity page = nextScreen();
        assertEquals(WebUrlActivity.class, page.getClass());
        // The advert's link is the server base URL plus the event path.
        assertEquals(SERVER.baseUrl() + "/event/1", page.getIntent().getStringExtra("web_url"));
        assertTrue(texts(page).contains("北京跑腿节"));

        MainActivity again = launchHome();
        // settle lets any pending request finish, so a missing dialog really means the event was
        // not shown again for the same anonymous start.
        settle();
        assertFalse(dialogTexts().contains("点击查看"));

        // After logging in, the same event shows again once for that user.
        logIn(again, PHONE_ADVERT);
        MainActivity loggedIn = launchHome();
        waitUntil(() -> dialogTexts().contains("点击查看"));
        click(null, "点击查看");

        // Shanghai's city data carries a different advert, with a different button, and a radius
        // of 2.
        chooseCity(loggedIn, "上海市");
        MainActivity shanghai = launchHome();
        waitUntil(() -> dialogTexts().contains("我知道了"));
        assertEquals("将在您附近2公里内就近购买", text(shanghai, R.id.tv_order_info_buy_hint));
        // After recreate the advert must show again. A single dismissal must then leave none
        // showing, so no second copy is left behind.
        shanghai.recreate(); // as on a rotation, with the advert showing
        waitUntil(() -> dialogTexts().contains("我知道了"));
        click(null, "我知道了");
        assertFalse(dialogTexts().contains("我知道了"));
        // This advert's dismiss button opens no screen.
        assertNull(startedScreen());
    }

    @Test
    public void chosenCityBecomesTheHomeCityAndRelocateComesBack() throws Exception {
        grantHomePermissions();
        MainActivity home = launchHome();
        waitForWorkers(home, "附近有3位");

        chooseCity(home, "广州市");
        assertEquals("广州", text(home, R.id.tv_main_city_title));
        // The city model switches to Guangzhou's code, and the camera is recentred on the city's
        // coordinates to within 1e-6 degrees.
        assertEquals("020", appContext().getMCurCityModel().getCode());
        LatLng centre = ((MainMapWidget) home.findViewById(R.id.map_main)).getMap().getCameraPosition().target;
        assertEquals(23.129112, centre.latitude, 1e-6);
        assertEquals(113.264385, centre.longitude, 1e-6);
        waitForWorkers(home, "附近暂无跑男");

        chooseCity(home, "上海市");
        assertEquals("上海", text(home, R.id.tv_main_city_title));
        waitForWorkers(home, "附近有2位");

        // The relocate button brings home back to the located Beijing position, city code and
        // three couriers.
        home.findViewById(R.id.rl_main_location).performClick();
        waitForWorkers(home, "附近有3位");
        assertEquals("北京", text(home, R.id.tv_main_city_title));
        assertEquals("010", appContext().getMCurCityModel().getCode());
    }

    @Test
    public void newerVersionShowsUpdateDialogAndManualCheckSaysWhenNoneIsNewer() throws Exception {
        grantHomePermissions();
        launchHome();
        waitUntil(() -> dialogTexts().contains("发现新版本"));
        assertTrue(String.join("|", dialogTexts()).contains("更新内容：\n\n1. 新增帮我办服务"));
        // Accepting the update closes the dialog and reports the download as a toast.
        click(null, "立即更新");
        assertEquals("后台下载中...", lastToast());
        assertFalse(dialogTexts().contains("发现新版本"));

        // Raising the installed versionCode to 200 makes the manual check from settings report
        // that no newer version exists.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 200;
        Activity settings = start(MoreSettingActivity.class, new Intent(app(), MoreSettingActivity.class));
        settings.findViewById(R.id.ll_setting_checkupdate).performClick();
        waitUntil(() -> dialogTexts().contains("当前已是最新版本"));
        assertFalse(dialogTexts().contains("发现新版本"));
    }

    /** Opens the city chooser from home, picks the city and hands the result back to home. */
    private static void chooseCity(MainActivity home, String city) throws Exception {
        // The chooser is started by hand from home's request intent. The same intent is used later
        // so receiveResult finds the matching request code.
        home.findViewById(R.id.ll_main_choose_city).performClick();
        Intent request = startedScreen();
        CityChooseActivity chooser = start(CityChooseActivity.class, request);
        ListView list = findList(chooser.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An item is clicked only when the adapter item equals the city string. Every matching
            // position is clicked, with its index used as the id.
            if (city.equals(list.getAdapter().getItem(i))) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // Picking a city must finish the chooser. Its result code and intent are then handed back
        // to home, and idling the main looper runs the work home posts in response.
        assertTrue(chooser.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found and null if there is none.
        // Unlike find in HomeSteps, it ignores visibility.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertVisible(View shown, View... hidden) {
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Hidden panels must be GONE; INVISIBLE fails.
        for (View v : hidden) assertEquals(View.GONE, v.getVisibility());
    }
}
