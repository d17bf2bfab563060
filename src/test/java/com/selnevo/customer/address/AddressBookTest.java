/*
 * Drives the address screens under Robolectric against the stub server: each test logs in its own
 * phone number, seeds server addresses or history places, taps through the list, editor, search,
 * map picker, sheet or fragment, and checks both the views and the JSON the server stored. A
 * screen started for a result or by a new intent is opened by hand from the intent its caller
 * recorded, and results go back through receiveResult. Code that holds the SERVER lock keeps the
 * server from answering, so a screen can be seen between its request and the reply. Catcher
 * collects EventBus posts made during a single tap.
 */
package com.selnevo.customer.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.R;
import com.selnevo.customer.constant.IntentKeyKt;
import com.selnevo.customer.model.AddressBean;
import com.selnevo.customer.model.CommonAddressBean;
import com.selnevo.customer.model.eventbus.CommonAddressReturnEvent;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.view.activity.address.AddressAddOrEditActivity;
import com.selnevo.customer.view.activity.address.AddressListActivity;
import com.selnevo.customer.view.activity.address.AddressMapActivity;
import com.selnevo.customer.view.activity.address.AddressSearchActivity;
import com.selnevo.customer.view.activity.mine.MyAddressActivity;
import com.selnevo.customer.view.dialog.AddressChooseDialog;
import com.selnevo.customer.view.dialog.VCConfirmDialog;
import com.selnevo.customer.view.fragment.CommonAddressesFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address book, add/edit/delete, MyAddressActivity, AddressChooseDialog, CommonAddressesFragment. */
public class AddressBookTest extends AddressTestBase {

    /** Receives what the sheet and the fragment post to their subscribers. */
    public static class Catcher {
        /**
         * Filled in arrival order; tests read index 0, so the catcher is registered only around
         * the one tap whose post is checked.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * EventBus routes by parameter type, so each event class needs its own method; both land
         * in the same list.
         */
        @Subscribe
        public void on(CommonAddressReturnEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(CommonAddressBean e) {
            events.add(e);
        }
    }

    /**
     * With select true, tapping a complete row finishes the list with that address as its result,
     * which the first test relies on.
     */
    private AddressListActivity addressBook(boolean select) {
        return open(AddressListActivity.class, new Intent(app(), AddressListActivity.class)
                .putExtra(IntentKeyKt.getKEY_ADDRESS_LIST_IS_SELECT(), select));
    }

    /**
     * Counts the server's stored addresses owned by uid, reading them under the same SERVER lock
     * the tests hold to pause the server.
     */
    private static int count(long uid) {
        int n = 0;
        synchronized (SERVER) {
            for (JsonObject a : SERVER.addresses().values()) if (a.get("userId").getAsLong() == uid) n++;
        }
        return n;
    }

    /** Picks the place at the point on a map picker the screen asked for, with a contact, and hands the result back. */
    private void pickOnMap(Activity caller, double lat, double lng, String building) throws Exception {
        // The screen must have started the picker for a result with the contact-info extra set;
        // the test fails otherwise.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertTrue(asked.intent.getBooleanExtra(IntentKeyKt.getKEY_ADDRESS_NEED_CONNECT_INFO(), false));
        AddressMapActivity m = open(AddressMapActivity.class, asked.intent);
        pan(m, lat, lng, building);
        ((EditText) m.findViewById(R.id.et_address_map_name)).setText("吴十");
        ((EditText) m.findViewById(R.id.et_address_map_phone)).setText("13800150000");
        click(m, R.id.tv_address_map_confirm);
        assertTrue(m.isFinishing());
        // Feeds the picker's result intent back to the caller as onActivityResult would, matched
        // by the same request intent.
        shadowOf(caller).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(m).getResultIntent());
    }

    /**
     * Seeds two addresses, one with no contact, and opens the book in select mode; rows come from
     * the server, filter as typed, and a tap either sends an incomplete address to the editor or
     * returns a complete one.
     */
    @Test
    public void addressBookListsServerAddressesFiltersAndReturnsTheChosenOne() throws Exception {
        long uid = login("13900150201");
        serverAddress(uid, 1500201, "COMMON", "国贸商城", "朝阳区建国门外大街1号", 39.9099, 116.4595, "王五", "13800150201");
        serverAddress(uid, 1500202, "COMMON", "建外SOHO", "朝阳区东三环中路39号", 39.9052, 116.4598, "", "");
        AddressListActivity l = addressBook(true);
        RecyclerView rv = l.findViewById(R.id.rv_address_list);
        waitUntil(() -> titles(rv).size() == 2);
        assertEquals("地址簿", text(l, R.id.toolbar_title));
        // A row shows the building, then name and phone joined by three spaces, then the edit
        // label.
        assertEquals(Arrays.asList("国贸商城", "王五   13800150201", "编辑"), rows(rv).get(0));
        // Coming back reloads the list: until the server answers, no old row stays to be tapped.
        synchronized (SERVER) {
            controller(l).pause().stop().restart().resume();
            assertFalse(titles(rv).contains("国贸商城"));
        }
        // Once the lock is released the server answers and both rows come back.
        waitUntil(() -> titles(rv).size() == 2);

        EditText filter = l.findViewById(R.id.et_address_list_search);
        filter.setText("SOHO");
        // Filtering keeps rows whose title contains the typed text.
        assertEquals(Arrays.asList("建外SOHO"), titles(rv));
        Spanned shown = (Spanned) ((TextView) row(rv, "建外SOHO").findViewById(R.id.tv_item_address)).getText();
        // The match is coloured: in 建外SOHO the letters SOHO sit at chars 2 to 6, and exactly one
        // blue span covers them.
        ForegroundColorSpan[] hit = shown.getSpans(2, 6, ForegroundColorSpan.class);
        assertEquals(1, hit.length);
        assertEquals(ContextCompat.getColor(l, R.color.color_blue), hit[0].getForegroundColor());
        // Lowercase finds nothing, so the match is case-sensitive.
        filter.setText("soho");
        assertFalse(titles(rv).contains("建外SOHO"));
        filter.setText("");
        // Clearing the filter brings back both rows in server order.
        assertEquals(Arrays.asList("国贸商城", "建外SOHO"), titles(rv));

        // An address without a phone goes to the editor first.
        row(rv, "建外SOHO").performClick();
        assertToast("请补充联系人姓名，电话。");
        // The editor is started in edit mode for address 1500202, and the list stays open.
        Intent edit = shadowOf(l).getNextStartedActivity();
        assertEquals(AddressAddOrEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra(IntentKeyKt.getKEY_ADD_OR_EDIT_ADDRESS_TYPE(), false));
        assertEquals(Long.valueOf(1500202), ((AddressBean) edit.getSerializableExtra(IntentKeyKt.getKEY_ADD_OR_EDIT_ADDRRESS_BEAN())).getId());
        assertFalse(l.isFinishing());

        row(rv, "国贸商城").performClick();
        // A complete address finishes the list with RESULT_OK and an OrderAddress carrying
        // building, address, name and phone.
        assertTrue(l.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        OrderAddress a = (OrderAddress) shadowOf(l).getResultIntent().getSerializableExtra(IntentKeyKt.getKEY_ADDRESS_MAP_DATA());
        assertEquals(Arrays.asList("国贸商城", "朝阳区建国门外大街1号", "王五", "13800150201"),
                Arrays.asList(a.getAddressBuilding(), a.getAddressAddress(), a.getContactName(), a.getContactPhone()));
    }

    /**
     * Adds an address from the list's add button: the editor starts at the current place, rejects
     * a bad contact, takes a place from search and a name from the contact picker, and saves
     * exactly one COMMON address.
     */
    @Test
    public void addAddressTakesAPlaceFromTheSearchChecksTheContactAndSavesOnTheServer() throws Exception {
        long uid = login("13900150301");
        AddressListActivity l = addressBook(false);
        click(l, R.id.tv_address_list_add);
        AddressAddOrEditActivity e = (AddressAddOrEditActivity) openNext(l);
        assertEquals("新增地址", text(e, R.id.toolbar_title));
        // The pin starts at the current location; its contact fields, never typed in, are empty.
        waitUntil(() -> "正义路公园".equals(text(e, R.id.tv_address_add_or_edit_building)));
        // With both contact fields empty the phone error comes first, so the phone is checked
        // before the name.
        throttledClick(e, R.id.tv_address_add_or_edit_confirm);
        assertToast("请输入正确的联系人手机号码");

        click(e, R.id.ll_address_add_or_edit_search);
        AddressSearchActivity s = (AddressSearchActivity) openNext(e);
        EditText box = s.findViewById(R.id.et_address_search);
        // The search box starts filled with the editor's current building.
        assertEquals("正义路公园", box.getText().toString());
        box.setText("国贸");
        waitUntil(() -> titles(s.getMAddressSearchFragment().rvAddressList).contains("国贸商城"));
        row(s.getMAddressSearchFragment().rvAddressList, "国贸商城").performClick();
        ShadowLooper.idleMainLooper();
        // The search returns its pick by starting the editor again with REORDER_TO_FRONT, so the
        // test delivers that intent to the editor already open rather than opening a new one.
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(AddressAddOrEditActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        deliver(e, back);
        assertEquals("国贸商城", text(e, R.id.tv_address_add_or_edit_building));

        EditText name = field(e, "联系人");
        EditText phone = field(e, "手机号");
        throttledClick(e, R.id.tv_address_add_or_edit_confirm);
        assertToast("请输入正确的联系人手机号码");
        // Ten digits fail the phone check; the eleven digits below pass it, and the name is
        // checked next.
        phone.setText("1380015030");
        throttledClick(e, R.id.tv_address_add_or_edit_confirm);
        assertToast("请输入正确的联系人手机号码");
        phone.setText("13800150301");
        throttledClick(e, R.id.tv_address_add_or_edit_confirm);
        assertToast("请输入联系人姓名");
        // A picked contact with no number fills the name and leaves the phone empty.
        pickContactWithoutPhone(e, R.id.img_address_add_edit_or_connect_phone, "孙八");
        waitUntil(() -> "孙八".equals(name.getText().toString()));
        assertEquals("", phone.getText().toString());
        phone.setText("13800150301");
        name.setText("孙八");
        field(e, "门牌号").setText("B座");
        throttledClick(e, R.id.tv_address_add_or_edit_confirm);
        waitUntil(e::isFinishing);

        JsonObject a = serverAddressOf(uid, "国贸商城");
        assertNotNull(a);
        // The stored record keeps type COMMON, the chosen place's address and unit id, the door
        // number typed as street, and the contact.
        assertEquals(Arrays.asList("COMMON", "朝阳区建国门外大街1号", "B座", "孙八", "13800150301", "B000A7HKZ0"),
                Arrays.asList(a.get("type").getAsString(), a.get("address").getAsString(), a.get("street").getAsString(),
                        a.get("contactName").getAsString(), a.get("contactPhone").getAsString(), a.get("unitId").getAsString()));
        assertEquals(39.9099, a.get("latitude").getAsDouble(), 1e-6);
        // One save makes one record.
        assertEquals(1, count(uid));
    }

    /**
     * Edits a saved address in place, deletes it after a confirm dialog, then saves it again from
     * the stale list row and expects the server's refusal.
     */
    @Test
    public void editAndDeleteASavedAddressOnTheServer() throws Exception {
        long uid = login("13900150401");
        serverAddress(uid, 1500401, "COMMON", "国贸商城", "朝阳区建国门外大街1号", 39.9099, 116.4595, "王五", "13800150401");
        AddressListActivity l = addressBook(false);
        RecyclerView rv = l.findViewById(R.id.rv_address_list);
        waitUntil(() -> titles(rv).contains("国贸商城"));

        // The edit icon, not the row, opens the editor in edit mode, whose toolbar offers delete.
        row(rv, "国贸商城").findViewById(R.id.img_item_edit).performClick();
        AddressAddOrEditActivity e = (AddressAddOrEditActivity) openNext(l);
        assertEquals("编辑地址", text(e, R.id.toolbar_title));
        assertEquals("删除", text(e, R.id.toolbar_cancel));
        assertEquals("王五", field(e, "联系人").getText().toString());
        field(e, "联系人").setText("周九");
        throttledClick(e, R.id.tv_address_add_or_edit_confirm);
        waitUntil(e::isFinishing);
        // Id 1500401 keeps its place with the new contact and the count stays 1, so an edit
        // updates rather than adds.
        assertEquals("周九", SERVER.addresses().get(1500401L).get("contactName").getAsString());
        assertEquals(1, count(uid));

        row(rv, "国贸商城").findViewById(R.id.img_item_edit).performClick();
        AddressAddOrEditActivity d = (AddressAddOrEditActivity) openNext(l);
        click(d, R.id.toolbar_cancel);
        VCConfirmDialog ask = shown(d, VCConfirmDialog.class);
        assertEquals(Arrays.asList("提醒", "确定要删除这个地址吗？", "取消", "确定"), texts(ask.getView()));
        // Only the dialog's confirm sends the delete; the editor then closes with a toast and the
        // server holds nothing for this user.
        ask.getBtnConfirm().performClick();
        waitUntil(d::isFinishing);
        assertToast("删除成功");
        assertEquals(0, count(uid));

        // The list still shows the deleted address: saving it again fails with the server's message.
        row(rv, "国贸商城").findViewById(R.id.img_item_edit).performClick();
        AddressAddOrEditActivity stale = (AddressAddOrEditActivity) openNext(l);
        throttledClick(stale, R.id.tv_address_add_or_edit_confirm);
        // The server's error shows as a toast, the editor stays open, and no address is
        // re-created.
        waitUntil(() -> "地址不存在".equals(lastToast()));
        assertFalse(stale.isFinishing());
        assertEquals(0, count(uid));
    }

    /**
     * Starts from two history places and no home; stars one on and off, sets home twice through
     * the map picker, then deletes everything in manage mode.
     */
    @Test
    public void myAddressesSetsHomeSavesCommonAddressesAndDeletesTheSelection() throws Exception {
        long uid = login("13900150501");
        history("天安门广场", "东城区东长安街", 39.903182, 116.397755, "B000A60DA1");
        history("北京站", "东城区毛家湾胡同甲13号", 39.902842, 116.427097, "B000A83M61");
        MyAddressActivity my = open(MyAddressActivity.class, new Intent(app(), MyAddressActivity.class));
        assertEquals("我的地址", text(my, R.id.toolbar_title));
        assertEquals("暂无", text(my, R.id.tv_my_adress));
        RecyclerView rv = my.findViewById(R.id.recyclerview);
        // History rows read building then address; the place recorded last is listed first.
        assertEquals(Arrays.asList("北京站 东城区毛家湾胡同甲13号", "天安门广场 东城区东长安街"), titles(rv));

        // The star saves the place on the server and links the local row to it; again, it un-saves it.
        row(rv, "北京站 东城区毛家湾胡同甲13号").findViewById(R.id.img_item_icon).performClick();
        waitUntil(() -> serverAddressOf(uid, "北京站") != null);
        long saved = serverAddressOf(uid, "北京站").get("id").getAsLong();
        assertEquals("COMMON", serverAddressOf(uid, "北京站").get("type").getAsString());
        // After the save, local row 0 holds the server id; tapping the star again clears it and
        // deletes the server record.
        waitUntil(() -> Long.valueOf(saved).equals(my.getMDataList().get(0).getAddressId()));
        row(rv, "北京站 东城区毛家湾胡同甲13号").findViewById(R.id.img_item_icon).performClick();
        waitUntil(() -> my.getMDataList().get(0).getAddressId() == null);
        assertEquals(0, count(uid));

        // Home: the map picker's place is saved as HOME; a second pick replaces it.
        click(my, R.id.address_home);
        pickOnMap(my, 39.9099, 116.4595, "国贸商城");
        waitUntil(() -> "朝阳区建国门外大街1号".equals(text(my, R.id.tv_my_adress)));
        // Home is stored with type HOME and shows its address and the phone typed in the picker.
        assertEquals("HOME", serverAddressOf(uid, "国贸商城").get("type").getAsString());
        assertEquals("13800150000", text(my, R.id.tv_phone));
        click(my, R.id.address_home);
        pickOnMap(my, 39.9052, 116.4598, "建外SOHO");
        waitUntil(() -> "朝阳区东三环中路39号".equals(text(my, R.id.tv_my_adress)));
        // A second home pick replaces the first on the server: the old record is gone and one
        // address remains.
        assertNull(serverAddressOf(uid, "国贸商城"));
        assertEquals("HOME", serverAddressOf(uid, "建外SOHO").get("type").getAsString());
        assertEquals(1, count(uid));

        // Manage: select all, then delete home and every listed address.
        click(my, R.id.toolbar_cancel);
        // The toolbar button switches to manage mode and its label changes.
        assertEquals("完成", text(my, R.id.toolbar_cancel));
        click(my, R.id.select_all);
        assertTrue(((CheckBox) my.findViewById(R.id.select_home)).isChecked());
        // Select all also ticks home, and the delete button shows the selected count.
        assertEquals("删除(4)", text(my, R.id.tv_select_num));
        click(my, R.id.tv_select_num);
        waitUntil(() -> count(uid) == 0);
        // Deleting clears the server, the home line, the listed rows and the local table, and the
        // count falls back to 0.
        waitUntil(() -> "暂无".equals(text(my, R.id.tv_my_adress)));
        assertEquals(0, titles(rv).size());
        assertEquals(0, AppContext.Companion.getInstance().getDaoSession().getCommonAddressBeanDao().count());
        assertEquals("删除(0)", text(my, R.id.tv_select_num));
    }

    /**
     * Shows the address sheet on a bare FragmentActivity with no home and one history place; stars
     * that place on and off, sets home through a map picker started from the host, and a tap on
     * the set home posts it and closes the sheet.
     */
    @Test
    public void addressChooseSheetSetsHomeThroughTheMapAndReturnsIt() throws Exception {
        long uid = login("13900150601");
        history("北京站", "东城区毛家湾胡同甲13号", 39.902842, 116.427097, "B000A83M61");
        FragmentActivity host = open(FragmentActivity.class, new Intent(app(), FragmentActivity.class));
        AddressChooseDialog sheet = AddressChooseDialog.Companion.getInstance();
        sheet.show(host.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();
        // The first five texts are the sheet's heading, then home and company, each with its empty
        // placeholder.
        assertEquals(Arrays.asList("常用地址", "家", "暂无", "公司", "暂无"), texts(sheet.getView()).subList(0, 5));
        RecyclerView rv = sheet.getRvAddress();
        assertEquals(Arrays.asList("北京站 东城区毛家湾胡同甲13号"), titles(rv));

        row(rv, "北京站 东城区毛家湾胡同甲13号").findViewById(R.id.img_item_icon).performClick();
        waitUntil(() -> serverAddressOf(uid, "北京站") != null);
        waitUntil(() -> sheet.getMDataList().get(0).getAddressId() != null);
        row(rv, "北京站 东城区毛家湾胡同甲13号").findViewById(R.id.img_item_icon).performClick();
        waitUntil(() -> count(uid) == 0);

        sheet.getMBinding().rlAddressChooseHome.performClick();
        // The picker request is recorded on the host activity, so the result is fed back to the
        // host.
        pickOnMap(host, 39.9099, 116.4595, "国贸商城");
        waitUntil(() -> sheet.getMBinding().getHomeAddress() != null);
        assertEquals("HOME", serverAddressOf(uid, "国贸商城").get("type").getAsString());

        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        // Unregistered in finally so a failing tap cannot leave the catcher subscribed during
        // later tests.
        try {
            sheet.getMBinding().rlAddressChooseHome.performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        CommonAddressReturnEvent picked = (CommonAddressReturnEvent) catcher.events.get(0);
        // Home comes back as a CommonAddressReturnEvent with request code 1, the picked building
        // and phone, and the sheet is no longer added.
        assertEquals(1, picked.getRequestCode());
        assertEquals("国贸商城", picked.getAddress().getAddressBuilding());
        assertEquals("13800150000", picked.getAddress().getContactPhone());
        assertFalse(sheet.isAdded());
    }

    /**
     * Builds the fragment from an empty list of saved addresses and the local history rows, stars
     * the one row on and off, checks what a row tap posts, and recreates the host.
     */
    @Test
    public void commonAddressesFragmentSavesAndUnsavesAndPostsTheTappedAddress() throws Exception {
        long uid = login("13900150701");
        history("北京站", "东城区毛家湾胡同甲13号", 39.902842, 116.427097, "B000A83M61");
        FragmentActivity host = open(FragmentActivity.class, new Intent(app(), FragmentActivity.class));
        ArrayList<AddressBean> mine = new ArrayList<>();
        ArrayList<CommonAddressBean> commons = new ArrayList<>(
                AppContext.Companion.getInstance().getDaoSession().getCommonAddressBeanDao().loadAll());
        CommonAddressesFragment f = CommonAddressesFragment.Companion.getInstance(mine, commons);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(Arrays.asList(Arrays.asList("北京站", "东城区毛家湾胡同甲13号")), rows(f.rvAddressList));

        row(f.rvAddressList, "北京站").findViewById(R.id.img_item_icon).performClick();
        // The fragment fills the lists the test passed in, so the test sees mine grow and the
        // history row gain the server id.
        waitUntil(() -> mine.size() == 1);
        JsonObject saved = serverAddressOf(uid, "北京站");
        assertEquals("COMMON", saved.get("type").getAsString());
        assertEquals(Long.valueOf(saved.get("id").getAsLong()), commons.get(0).getAddressId());
        assertEquals(mine.get(0).getId(), commons.get(0).getAddressId());

        row(f.rvAddressList, "北京站").findViewById(R.id.img_item_icon).performClick();
        waitUntil(() -> mine.isEmpty());
        // Un-saving empties mine, clears the row's id and deletes the server record.
        assertNull(commons.get(0).getAddressId());
        assertEquals(0, count(uid));

        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            // No looper run follows: the CommonAddressBean post reaches the catcher during the
            // click itself.
            row(f.rvAddressList, "北京站").performClick();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals("北京站", ((CommonAddressBean) catcher.events.get(0)).getBuilding());

        // Recreated by the system, as on a rotation, it lists the same addresses.
        FragmentActivity again = (FragmentActivity) controller(host).recreate().get();
        assertEquals(Arrays.asList(Arrays.asList("北京站", "东城区毛家湾胡同甲13号")),
                rows(shown(again, CommonAddressesFragment.class).rvAddressList));
    }
}
