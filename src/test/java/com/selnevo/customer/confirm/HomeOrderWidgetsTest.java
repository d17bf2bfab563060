/*
 * Tests the home screen's carry, buy and help widgets and the confirm screens they open. home
 * grants location, storage and phone-state permissions, then starts the main screen without a
 * logged-in user. Each test fills a widget, answers its address picker through pick, and reads the
 * next started intent to check the extras handed to the confirm screen. The buy and help tests
 * also check the toasts for missing input and that the remark is cleared after a hand-off.
 */
package com.selnevo.customer.confirm;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selnevo.customer.R;
import com.selnevo.customer.model.eventbus.OrderInfoHelp;
import com.selnevo.customer.model.order.OrderAddress;
import com.selnevo.customer.model.order.OrderInfoHelpBuy;
import com.selnevo.customer.util.PreferencesUtil;
import com.selnevo.customer.view.activity.MainActivity;
import com.selnevo.customer.view.activity.address.AddressSearchActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForBuyActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForCarrayTakeActivity;
import com.selnevo.customer.view.activity.order.OrderConfirmForHelpActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The three order widgets of the home screen lead to their confirm screens. */
public class HomeOrderWidgetsTest extends ConfirmSteps {

    private static MainActivity home() {
        // Granted before start, so the screen's permission checks pass when it is created.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    @Test
    public void sendFromMapCentreToPickedAddressOpensCarryConfirm() throws Exception {
        MainActivity main = home();
        View w = main.findViewById(R.id.order_info_main_take_carry);
        // The send address is filled in after start from the map centre, so the test waits for it.
        waitUntil(() -> !text(w, R.id.tv_address_send_address).isEmpty());
        String from = text(w, R.id.tv_address_send_address);
        // The map centre has no contact, so the phone line stays hidden.
        assertEquals(View.GONE, w.findViewById(R.id.tv_address_send_phone).getVisibility());

        // The receive row opens the map picker titled 收货地址 (type 2).
        pick(main, w.findViewById(R.id.ll_address_get), 2, wangfujing("13900000002"));
        // Answering the receive picker is enough to open the carry confirm screen; no further tap
        // is needed.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmForCarrayTakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(from, ((OrderAddress) next.getSerializableExtra("location_address")).getAddressBuilding());
        assertEquals("王府井百货大楼", ((OrderAddress) next.getSerializableExtra("target_address")).getAddressBuilding());
        // 0 is the carry_take_type a send order gets.
        assertEquals(0, next.getIntExtra("carry_take_type", -1));
    }

    @Test
    public void sendFromSavedDefaultAddress() throws Exception {
        // A saved default is stored as a flag plus the address as JSON.
        PreferencesUtil.INSTANCE.put(app(), "default_has_carry_address", true);
        PreferencesUtil.INSTANCE.put(app(), "default_carry_address", new Gson().toJson(tiananmen("13900000001")));
        MainActivity main = home();
        settle();
        View w = main.findViewById(R.id.order_info_main_take_carry);
        assertEquals("天安门广场", text(w, R.id.tv_address_send_address));
        // Contact name and phone are joined by three spaces.
        assertEquals("李四   13900000001", text(w, R.id.tv_address_send_phone));
        // The send row edits it in the picker titled 发货地址 (type 3).
        pick(main, w.findViewById(R.id.ll_address_send), 3, tiananmen("13900000009"));
    }

    @Test
    public void buyWidgetChecksRemarkAndBuyAddressThenOpensBuyConfirm() throws Exception {
        MainActivity main = home();
        clickText(main.findViewById(R.id.tab_main_help_type), "帮我买");
        View w = main.findViewById(R.id.order_info_main_buy);
        assertEquals(View.VISIBLE, w.getVisibility());

        click(w, R.id.tv_order_info_next_step);
        // The remark is checked before the buy address.
        assertEquals(main.getString(R.string.warn_need_order_info_remark), lastToast());
        ((EditText) w.findViewById(R.id.et_order_info_remark)).setText("两杯拿铁");
        click(w, R.id.tv_order_info_next_step);
        assertEquals(main.getString(R.string.warn_need_order_info_goodsaddress), lastToast());
        // Neither failed attempt started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Nearby needs no address; the goods type chosen goes along.
        row(main, R.id.rv_order_info_supply_item_type, "咖啡").performClick();
        // Choosing nearby buying needs no buy address.
        click(w, R.id.tv_order_info_buy_address_type_2);
        assertEquals("将在您附近3公里内就近购买", text(w, R.id.tv_order_info_buy_hint));
        click(w, R.id.tv_order_info_next_step);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmForBuyActivity.class.getName(), next.getComponent().getClassName());
        OrderInfoHelpBuy info = (OrderInfoHelpBuy) next.getSerializableExtra("info_help_to_buy");
        // Buy address type 2 (nearby) goes along with no goods address.
        assertEquals(Arrays.asList("COFFEE", "两杯拿铁", 2, null),
                Arrays.asList(info.getItemType().getValue(), info.getRemark(), info.getBuyAddressType(), info.getGoodsAddress()));
        // The remark is cleared once the confirm screen is opened.
        assertEquals("", text(w, R.id.et_order_info_remark));

        // A named buy address comes from the search screen (none chosen yet).
        ((EditText) w.findViewById(R.id.et_order_info_remark)).setText("一盒药");
        // A named buy address is picked on the search screen, with title type 1.
        pick(main, w.findViewById(R.id.ll_order_info_buy_address), AddressSearchActivity.class, 1,
                addr("同仁堂", 39.9, 116.4, "", ""));
        assertEquals("同仁堂", text(w, R.id.tv_order_info_address_building));
        click(w, R.id.tv_order_info_next_step);
        info = (OrderInfoHelpBuy) shadowOf(main).getNextStartedActivity().getSerializableExtra("info_help_to_buy");
        // The item type reads ANY here, so the coffee choice did not carry into the second order.
        assertEquals(Arrays.asList("ANY", 1, "同仁堂"),
                Arrays.asList(info.getItemType().getValue(), info.getBuyAddressType(), info.getGoodsAddress().getAddressBuilding()));
    }

    @Test
    public void helpWidgetChecksRemarkAndAddressThenOpensHelpConfirm() throws Exception {
        MainActivity main = home();
        clickText(main.findViewById(R.id.tab_main_help_type), "帮我办");
        View w = main.findViewById(R.id.order_info_main_help);

        click(w, R.id.tv_order_help_next_step);
        assertEquals(main.getString(R.string.warn_need_order_help_remark), lastToast());
        ((EditText) w.findViewById(R.id.et_order_help_remark)).setText("排队挂号");
        click(w, R.id.tv_order_help_next_step);
        // Only once the remark is present does the address check toast.
        assertEquals("请选择帮办地址", lastToast());

        // The help address comes from the map picker with title type 5.
        pick(main, w.findViewById(R.id.ll_address_help_address), 5, addr("协和医院", 39.9124, 116.4169, "王五", "13900000003"));
        click(w, R.id.tv_order_help_next_step);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderConfirmForHelpActivity.class.getName(), next.getComponent().getClassName());
        OrderInfoHelp info = (OrderInfoHelp) next.getSerializableExtra("info_help_help");
        assertEquals("协和医院", info.getOrderAddress().getAddressBuilding());
        assertEquals("排队挂号", info.getRemark());
        // The remark is cleared after the hand-off.
        assertFalse(text(w, R.id.et_order_help_remark).length() > 0);
    }
}
