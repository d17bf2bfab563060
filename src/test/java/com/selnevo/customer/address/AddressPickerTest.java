/*
 * Robolectric tests that drive the map address picker and the address search screen against the
 * test server and the local history store. mapIntent builds the extras the picker reads, and
 * result checks that the picker closed with RESULT_OK and unpacks the OrderAddress it sent back.
 * The first test walks the picker's checks in the order the code applies them, and the fill-in
 * from a phone's past order. The second test types into the search box, reads the nearby, tip and
 * history lists, and follows a tapped tip into the picker, whose result is read from the picker
 * itself.
 */
package com.selnevo.customer.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selnevo.customer.R;
import com.selnevo.customer.constant.IntentKeyKt;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.view.activity.address.AddressMapActivity;
import com.selnevo.customer.view.activity.address.AddressSearchActivity;
import com.selnevo.customer.view.dialog.VCConfirmDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Map address picker and address search. */
public class AddressPickerTest extends AddressTestBase {

    /**
     * titleType picks the picker's header, so 3 shows "发货地址" and 1 shows "购买地址" below, and
     * needContact decides whether the contact phone row is shown.
     */
    private static Intent mapIntent(OrderAddress current, int titleType, boolean needContact) {
        return new Intent(app(), AddressMapActivity.class)
                .putExtra(IntentKeyKt.getKEY_ADDRESS_CURADDRESS(), current)
                .putExtra(IntentKeyKt.getKEY_ADDRESS_TITLE_TYPE(), titleType)
                .putExtra(IntentKeyKt.getKEY_ADDRESS_NEED_CONNECT_INFO(), needContact);
    }

    /**
     * Fails unless the activity is finishing with RESULT_OK; the address travels as a Serializable
     * under the map-data key, so a missing extra gives null.
     */
    private static OrderAddress result(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (OrderAddress) shadowOf(a).getResultIntent().getSerializableExtra(IntentKeyKt.getKEY_ADDRESS_MAP_DATA());
    }

    /** The "send from" picker of the home screen (title 3, contact required). */
    @Test
    public void mapPickerGeocodesPinFillsContactFromHistoryChecksAndReturns() throws Exception {
        // The returned user id is what serverOrder ties past orders to, so the phone lookup below
        // can find them.
        long uid = login("13900150101");
        // This order's destination phone 13800150102 is the number typed later to trigger the
        // fill-in dialog.
        serverOrder(uid, 1500101, "13800150102", "北京饭店", "东城区东长安街33号", "3层", 39.908981, 116.411031, "赵六");
        AddressMapActivity m = open(AddressMapActivity.class, mapIntent(new OrderAddress(), 3, true));
        assertEquals("发货地址", text(m, R.id.tv_address_map_title));

        // Confirming before any pin has been placed must fail on the missing coordinates.
        click(m, R.id.tv_address_map_confirm);
        assertToast("请选择发货地址坐标");

        // A pin far from every place fills nothing.
        pan(m, 20, 150, "");
        // Lets the reverse geocode finish, so the empty building is checked after the lookup
        // rather than before it.
        settle();
        assertEquals("", text(m, R.id.tv_address_map_building));

        pan(m, 39.902842, 116.427097, "北京站");
        assertEquals("东城区毛家湾胡同甲13号", text(m, R.id.tv_address_map_address));
        // The picked contact has a name but no stored number, so only the name field fills and the
        // phone stays empty.
        pickContactWithoutPhone(m, R.id.img_address_map_connect_phone, "孙八");
        waitUntil(() -> "孙八".equals(text(m, R.id.et_address_map_name)));
        assertEquals("", text(m, R.id.et_address_map_phone));

        EditText phone = m.findViewById(R.id.et_address_map_phone);
        // Eleven digits of the right length that still fail the phone format check on confirm.
        phone.setText("12345678901");
        click(m, R.id.tv_address_map_confirm);
        assertToast("请输入正确的联系人手机号码");

        // A past order of this phone without a destination leaves the chosen place as it is.
        serverOrder(uid, 1500102, "13800150103", "", "", "", 0, 0, "孙八");
        // Setting ten digits and then appending the eleventh mimics typing, which is what starts
        // the lookup.
        phone.setText("1380015010");
        phone.append("3");
        settle();
        assertEquals("北京站", text(m, R.id.tv_address_map_building));

        // Typed digit by digit: the eleventh digit asks the server for this phone's last destination.
        phone.setText("1380015010");
        phone.append("2");
        waitUntil(() -> shown(m, VCConfirmDialog.class) != null);
        VCConfirmDialog ask = shown(m, VCConfirmDialog.class);
        // Dialog texts in view order: the title with the phone, the found address as street
        // address, building and floor, then the two buttons.
        assertEquals(Arrays.asList("发现13800150102客户地址", "东城区东长安街33号北京饭店3层，是否自动填上？", "否", "填上"),
                texts(ask.getView()));
        // Accepting copies building, contact name and floor from the past order's destination.
        ask.getBtnConfirm().performClick();
        waitUntil(() -> "北京饭店".equals(text(m, R.id.tv_address_map_building)));
        EditText name = m.findViewById(R.id.et_address_map_name);
        assertEquals("赵六", name.getText().toString());
        assertEquals("3层", text(m, R.id.et_address_map_street));

        // An emptied name fails the check even though the history had just filled it.
        name.setText("");
        click(m, R.id.tv_address_map_confirm);
        assertToast("请输入联系人姓名");

        // The result keeps place, phone and coordinates from the past order but the name typed
        // last.
        name.setText("钱七");
        click(m, R.id.tv_address_map_confirm);
        OrderAddress a = result(m);
        assertEquals(Arrays.asList("北京饭店", "东城区东长安街33号", "3层", "钱七", "13800150102"),
                Arrays.asList(a.getAddressBuilding(), a.getAddressAddress(), a.getAddressStreet(), a.getContactName(), a.getContactPhone()));
        assertEquals(39.908981, a.getAddressLatitude(), 1e-6);
        assertEquals(116.411031, a.getAddressLongitude(), 1e-6);
    }

    /**
     * The search as the buy row opens it (title 1, no contact): tips of the current city without the dropped type codes,
     * the history table filtered by building, nearby places; a tap forwards the place to the map picker, whose
     * result, without contact info, goes back to whoever opened the search.
     */
    @Test
    public void searchListsCityTipsHistoryAndNearbyAndForwardsTheTapToTheMapPicker() throws Exception {
        // Of these two history rows only the first holds "广场" in its building, which the history
        // filter is checked against below.
        history("广场东侧停车场", "东城区广场东侧路", 39.9035, 116.4010, "H1");
        history("望京SOHO T1", "朝阳区阜通东大街6号", 39.9968, 116.4806, "H2");
        AddressSearchActivity s = open(AddressSearchActivity.class, new Intent(app(), AddressSearchActivity.class)
                .putExtra(IntentKeyKt.getKEY_ADDRESS_TITLE_TYPE(), 1)
                .putExtra(IntentKeyKt.getKEY_ADDRESS_NEED_CONNECT_INFO(), false));

        // Nearby: around the current location (Beijing), area-type places left out.
        waitUntil(() -> titles(s.getMAddressNearlyFragment().rvAddressList).contains("正义路公园"));
        List<String> nearby = titles(s.getMAddressNearlyFragment().rvAddressList);
        assertEquals("正义路公园", nearby.get(0));
        // Area-type results such as a district or a street name are left out of the nearby list.
        assertFalse(nearby.contains("东城区"));
        assertFalse(nearby.contains("前门大街"));

        EditText box = s.findViewById(R.id.et_address_search);
        box.setText("东城");
        waitUntil(() -> titles(s.getMAddressSearchFragment().rvAddressList).contains("北京站"));
        // The district tip is dropped from the search tips as well.
        assertFalse(titles(s.getMAddressSearchFragment().rvAddressList).contains("东城区"));

        box.setText("广场");
        // Both lists filter on the same query: the tips narrow to one place, and history keeps
        // only the row whose building contains the query.
        waitUntil(() -> titles(s.getMAddressSearchFragment().rvAddressList).equals(Arrays.asList("天安门广场")));
        assertEquals(Arrays.asList("广场东侧停车场"), titles(s.getMHistoryAddressFragment().rvAddressList));

        // A tap finishes the search and starts the picker with FLAG_ACTIVITY_FORWARD_RESULT, so
        // the picker's result goes to whoever opened the search.
        row(s.getMAddressSearchFragment().rvAddressList, "天安门广场").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(s.isFinishing());
        Intent forwarded = shadowOf(s).peekNextStartedActivity();
        assertTrue((forwarded.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        AddressMapActivity m = (AddressMapActivity) openNext(s);
        assertEquals("购买地址", text(m, R.id.tv_address_map_title));
        assertEquals("天安门广场", text(m, R.id.tv_address_map_building));
        // With needContact false the contact row is hidden; a name typed anyway is not returned,
        // as the empty contact fields show.
        assertEquals(View.GONE, m.findViewById(R.id.ll_address_map_connect_phone).getVisibility());
        ((EditText) m.findViewById(R.id.et_address_map_name)).setText("不需要");
        click(m, R.id.tv_address_map_confirm);
        OrderAddress a = result(m);
        assertEquals(Arrays.asList("天安门广场", "东城区东长安街", "", ""),
                Arrays.asList(a.getAddressBuilding(), a.getAddressAddress(), a.getContactName(), a.getContactPhone()));
        // The latitude comes from the tapped tip.
        assertEquals(39.903182, a.getAddressLatitude(), 1e-6);
    }
}
