/*
 * Resolves data-binding objects for this app's layouts: given an inflated root view and a layout
 * resource id, it picks and constructs the matching generated binding class. The single-view
 * getDataBinder first turns the resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is exactly the expected
 * layout string before constructing the binding. getLayoutId runs the other way, turning such a
 * tag string back into a resource id through InnerLayoutIdLookup, and convertBrIdToString turns a
 * binding property number into its name through InnerBrLookup. All tables are static, filled once
 * during class initialization and only read afterwards.
 */
package com.selnevo.customer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.selnevo.customer.databinding.ActivityAboutUsBindingImpl;
import com.selnevo.customer.databinding.ActivityAddresSearchBindingImpl;
import com.selnevo.customer.databinding.ActivityAddressAddOrEditBindingImpl;
import com.selnevo.customer.databinding.ActivityAddressListBindingImpl;
import com.selnevo.customer.databinding.ActivityAddressMapBindingImpl;
import com.selnevo.customer.databinding.ActivityAmountListBindingImpl;
import com.selnevo.customer.databinding.ActivityAppointWorkerBindingImpl;
import com.selnevo.customer.databinding.ActivityChoosePromotionBindingImpl;
import com.selnevo.customer.databinding.ActivityCityChooseBindingImpl;
import com.selnevo.customer.databinding.ActivityFeedBackBindingImpl;
import com.selnevo.customer.databinding.ActivityLoginAuthCodeBindingImpl;
import com.selnevo.customer.databinding.ActivityLoginPasswordBindingImpl;
import com.selnevo.customer.databinding.ActivityLoginPhoneBindingImpl;
import com.selnevo.customer.databinding.ActivityMainBindingImpl;
import com.selnevo.customer.databinding.ActivityMessageNotificationBindingImpl;
import com.selnevo.customer.databinding.ActivityMineBindingImpl;
import com.selnevo.customer.databinding.ActivityMoreOtherBindingImpl;
import com.selnevo.customer.databinding.ActivityMoreSettingBindingImpl;
import com.selnevo.customer.databinding.ActivityMyAddressBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderConfirmForBuyBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderConfirmForCarrayTakeBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderConfirmForHelpBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderDetailBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderListBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderPriceBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderPriceRefrenceBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderRatingBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderRemarkBindingImpl;
import com.selnevo.customer.databinding.ActivityOrderSearchBindingImpl;
import com.selnevo.customer.databinding.ActivityOutDateCouponBindingImpl;
import com.selnevo.customer.databinding.ActivityProfileBindingImpl;
import com.selnevo.customer.databinding.ActivityPromotionListBindingImpl;
import com.selnevo.customer.databinding.ActivityRechargeBindingImpl;
import com.selnevo.customer.databinding.ActivityShareAppBindingImpl;
import com.selnevo.customer.databinding.ActivityTradeDetailBindingImpl;
import com.selnevo.customer.databinding.ActivityUserGuideBindingImpl;
import com.selnevo.customer.databinding.ActivityWebArticleBindingImpl;
import com.selnevo.customer.databinding.ActivityWorkerInfoBindingImpl;
import com.selnevo.customer.databinding.ActivityWxpayEntryBindingImpl;
import com.selnevo.customer.databinding.DialogAddressChooseBindingImpl;
import com.selnevo.customer.databinding.IncludeWhiteToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout must appear in four places that are kept in step by hand: a LAYOUT_
 * constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view switch, and an entry
 * in InnerLayoutIdLookup. A layout missing from the first lookup makes getDataBinder return null
 * rather than fail.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 41 without gaps. They start at 1 because SparseIntArray.get
   * returns 0 for an absent key, so 0 must stay free to mean not one of this mapper's layouts.
   * They are only switch labels and need not match any resource id.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYADDRESSEARCH = 2;

  private static final int LAYOUT_ACTIVITYADDRESSADDOREDIT = 3;

  private static final int LAYOUT_ACTIVITYADDRESSLIST = 4;

  private static final int LAYOUT_ACTIVITYADDRESSMAP = 5;

  private static final int LAYOUT_ACTIVITYAMOUNTLIST = 6;

  private static final int LAYOUT_ACTIVITYAPPOINTWORKER = 7;

  private static final int LAYOUT_ACTIVITYCHOOSEPROMOTION = 8;

  private static final int LAYOUT_ACTIVITYCITYCHOOSE = 9;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 10;

  private static final int LAYOUT_ACTIVITYLOGINAUTHCODE = 11;

  private static final int LAYOUT_ACTIVITYLOGINPASSWORD = 12;

  private static final int LAYOUT_ACTIVITYLOGINPHONE = 13;

  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYMESSAGENOTIFICATION = 15;

  private static final int LAYOUT_ACTIVITYMINE = 16;

  private static final int LAYOUT_ACTIVITYMOREOTHER = 17;

  private static final int LAYOUT_ACTIVITYMORESETTING = 18;

  private static final int LAYOUT_ACTIVITYMYADDRESS = 19;

  private static final int LAYOUT_ACTIVITYORDERCONFIRMFORBUY = 20;

  private static final int LAYOUT_ACTIVITYORDERCONFIRMFORCARRAYTAKE = 21;

  private static final int LAYOUT_ACTIVITYORDERCONFIRMFORHELP = 22;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 23;

  private static final int LAYOUT_ACTIVITYORDERLIST = 24;

  private static final int LAYOUT_ACTIVITYORDERPRICE = 25;

  private static final int LAYOUT_ACTIVITYORDERPRICEREFRENCE = 26;

  private static final int LAYOUT_ACTIVITYORDERRATING = 27;

  private static final int LAYOUT_ACTIVITYORDERREMARK = 28;

  private static final int LAYOUT_ACTIVITYORDERSEARCH = 29;

  private static final int LAYOUT_ACTIVITYOUTDATECOUPON = 30;

  private static final int LAYOUT_ACTIVITYPROFILE = 31;

  private static final int LAYOUT_ACTIVITYPROMOTIONLIST = 32;

  private static final int LAYOUT_ACTIVITYRECHARGE = 33;

  private static final int LAYOUT_ACTIVITYSHAREAPP = 34;

  private static final int LAYOUT_ACTIVITYTRADEDETAIL = 35;

  private static final int LAYOUT_ACTIVITYUSERGUIDE = 36;

  private static final int LAYOUT_ACTIVITYWEBARTICLE = 37;

  private static final int LAYOUT_ACTIVITYWORKERINFO = 38;

  private static final int LAYOUT_ACTIVITYWXPAYENTRY = 39;

  private static final int LAYOUT_DIALOGADDRESSCHOOSE = 40;

  /**
   * Highest local number, equal to the count of registered layouts; a layout added later would
   * take 42.
   */
  private static final int LAYOUT_INCLUDEWHITETOOLBAR = 41;

  /**
   * Maps a generated R.layout resource id to one of the local numbers above; the capacity 41
   * matches the count of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each resource id appears once; putting the same id twice would keep only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    // The resource name activity_addres_search is spelled as it stands and is a different layout
    // from the address ones below it, with its own local number 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addres_search, LAYOUT_ACTIVITYADDRESSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_add_or_edit, LAYOUT_ACTIVITYADDRESSADDOREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_list, LAYOUT_ACTIVITYADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_map, LAYOUT_ACTIVITYADDRESSMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amount_list, LAYOUT_ACTIVITYAMOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appoint_worker, LAYOUT_ACTIVITYAPPOINTWORKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_promotion, LAYOUT_ACTIVITYCHOOSEPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_city_choose, LAYOUT_ACTIVITYCITYCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_auth_code, LAYOUT_ACTIVITYLOGINAUTHCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_password, LAYOUT_ACTIVITYLOGINPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_phone, LAYOUT_ACTIVITYLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_notification, LAYOUT_ACTIVITYMESSAGENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_other, LAYOUT_ACTIVITYMOREOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_setting, LAYOUT_ACTIVITYMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_address, LAYOUT_ACTIVITYMYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_confirm_for_buy, LAYOUT_ACTIVITYORDERCONFIRMFORBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_confirm_for_carray_take, LAYOUT_ACTIVITYORDERCONFIRMFORCARRAYTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_confirm_for_help, LAYOUT_ACTIVITYORDERCONFIRMFORHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_price, LAYOUT_ACTIVITYORDERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_price_refrence, LAYOUT_ACTIVITYORDERPRICEREFRENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_rating, LAYOUT_ACTIVITYORDERRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_remark, LAYOUT_ACTIVITYORDERREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_search, LAYOUT_ACTIVITYORDERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_out_date_coupon, LAYOUT_ACTIVITYOUTDATECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_promotion_list, LAYOUT_ACTIVITYPROMOTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recharge, LAYOUT_ACTIVITYRECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_app, LAYOUT_ACTIVITYSHAREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trade_detail, LAYOUT_ACTIVITYTRADEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_guide, LAYOUT_ACTIVITYUSERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_article, LAYOUT_ACTIVITYWEBARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_worker_info, LAYOUT_ACTIVITYWORKERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wxpay_entry, LAYOUT_ACTIVITYWXPAYENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_address_choose, LAYOUT_DIALOGADDRESSCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_white_toolbar, LAYOUT_INCLUDEWHITETOOLBAR);
  }

  /**
   * Builds the binding for one inflated root view. Returns null when layoutId is not one of the 41
   * layouts registered here, throws RuntimeException when the view has no tag, and throws
   * IllegalArgumentException when the tag does not name the same layout as layoutId. For example,
   * R.layout.activity_main looks up to 14, selects the LAYOUT_ACTIVITYMAIN case, and succeeds only
   * if the tag equals layout/activity_main_0, yielding a new ActivityMainBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id was not registered here, so the method falls through to return
    // null without reading the tag; the tag checks therefore only apply to known layouts.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch so a missing tag fails the same way for every
      // layout.
      final Object tag = view.getTag();
      // Without this check a null tag would still be rejected, because equals on the literals
      // returns false for null, but it would surface as an invalid-tag IllegalArgumentException
      // reporting null instead of this distinct missing-tag error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control never leaves the switch
      // normally for numbers 1 to 41. The tag comparison rejects a view inflated from a different
      // layout than the one layoutId claims.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // Calling equals on the literal means a tag that is not a String never matches, so it is
          // rejected just like a wrong string; a string that differs only in its suffix, for
          // example _1 instead of _0, is rejected too.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the received tag, so the failing view's actual tag can be read
          // off the exception.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSEARCH: {
          if ("layout/activity_addres_search_0".equals(tag)) {
            return new ActivityAddresSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_addres_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSADDOREDIT: {
          if ("layout/activity_address_add_or_edit_0".equals(tag)) {
            return new ActivityAddressAddOrEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_add_or_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSLIST: {
          if ("layout/activity_address_list_0".equals(tag)) {
            return new ActivityAddressListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSMAP: {
          if ("layout/activity_address_map_0".equals(tag)) {
            return new ActivityAddressMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAMOUNTLIST: {
          if ("layout/activity_amount_list_0".equals(tag)) {
            return new ActivityAmountListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amount_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPOINTWORKER: {
          if ("layout/activity_appoint_worker_0".equals(tag)) {
            return new ActivityAppointWorkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appoint_worker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEPROMOTION: {
          if ("layout/activity_choose_promotion_0".equals(tag)) {
            return new ActivityChoosePromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCITYCHOOSE: {
          if ("layout/activity_city_choose_0".equals(tag)) {
            return new ActivityCityChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_city_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINAUTHCODE: {
          if ("layout/activity_login_auth_code_0".equals(tag)) {
            return new ActivityLoginAuthCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_auth_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPASSWORD: {
          if ("layout/activity_login_password_0".equals(tag)) {
            return new ActivityLoginPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPHONE: {
          if ("layout/activity_login_phone_0".equals(tag)) {
            return new ActivityLoginPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_phone is invalid. Received: " + tag);
        }
        // Same pattern as every case: local number 14 pairs with resource R.layout.activity_main
        // and tag layout/activity_main_0, the same string that InnerLayoutIdLookup maps back to
        // that resource.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGENOTIFICATION: {
          if ("layout/activity_message_notification_0".equals(tag)) {
            return new ActivityMessageNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOREOTHER: {
          if ("layout/activity_more_other_0".equals(tag)) {
            return new ActivityMoreOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORESETTING: {
          if ("layout/activity_more_setting_0".equals(tag)) {
            return new ActivityMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYADDRESS: {
          if ("layout/activity_my_address_0".equals(tag)) {
            return new ActivityMyAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERCONFIRMFORBUY: {
          if ("layout/activity_order_confirm_for_buy_0".equals(tag)) {
            return new ActivityOrderConfirmForBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_confirm_for_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERCONFIRMFORCARRAYTAKE: {
          if ("layout/activity_order_confirm_for_carray_take_0".equals(tag)) {
            return new ActivityOrderConfirmForCarrayTakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_confirm_for_carray_take is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERCONFIRMFORHELP: {
          if ("layout/activity_order_confirm_for_help_0".equals(tag)) {
            return new ActivityOrderConfirmForHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_confirm_for_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERLIST: {
          if ("layout/activity_order_list_0".equals(tag)) {
            return new ActivityOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERPRICE: {
          if ("layout/activity_order_price_0".equals(tag)) {
            return new ActivityOrderPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERPRICEREFRENCE: {
          if ("layout/activity_order_price_refrence_0".equals(tag)) {
            return new ActivityOrderPriceRefrenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_price_refrence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERRATING: {
          if ("layout/activity_order_rating_0".equals(tag)) {
            return new ActivityOrderRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERREMARK: {
          if ("layout/activity_order_remark_0".equals(tag)) {
            return new ActivityOrderRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSEARCH: {
          if ("layout/activity_order_search_0".equals(tag)) {
            return new ActivityOrderSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOUTDATECOUPON: {
          if ("layout/activity_out_date_coupon_0".equals(tag)) {
            return new ActivityOutDateCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_out_date_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMOTIONLIST: {
          if ("layout/activity_promotion_list_0".equals(tag)) {
            return new ActivityPromotionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_promotion_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECHARGE: {
          if ("layout/activity_recharge_0".equals(tag)) {
            return new ActivityRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREAPP: {
          if ("layout/activity_share_app_0".equals(tag)) {
            return new ActivityShareAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRADEDETAIL: {
          if ("layout/activity_trade_detail_0".equals(tag)) {
            return new ActivityTradeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trade_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERGUIDE: {
          if ("layout/activity_user_guide_0".equals(tag)) {
            return new ActivityUserGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBARTICLE: {
          if ("layout/activity_web_article_0".equals(tag)) {
            return new ActivityWebArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKERINFO: {
          if ("layout/activity_worker_info_0".equals(tag)) {
            return new ActivityWorkerInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_worker_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWXPAYENTRY: {
          if ("layout/activity_wxpay_entry_0".equals(tag)) {
            return new ActivityWxpayEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wxpay_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDRESSCHOOSE: {
          if ("layout/dialog_address_choose_0".equals(tag)) {
            return new DialogAddressChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_address_choose is invalid. Received: " + tag);
        }
        // Last registered layout, local number 41; a new layout needs its own case here with the
        // next free number, or getDataBinder would return null for it even after it is added to
        // the lookup.
        case  LAYOUT_INCLUDEWHITETOOLBAR: {
          if ("layout/include_white_toolbar_0".equals(tag)) {
            return new IncludeWhiteToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_white_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, which includes 0 and any id
    // this module never registered.
    return null;
  }

  /**
   * Multi-root variant, taking several views for one layout. None of the registered layouts has a
   * case in its switch, so it returns null for every input that does not throw; it throws only
   * when layoutId is registered and the first view's tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; 0 again means unregistered and skips straight to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Thrown for every registered layout when the first tag is null, even though no binding
        // could be produced afterwards.
        throw new RuntimeException("view must have a tag");
      }
      // The switch is empty, so a known layout with a tagged first view still falls through to the
      // null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag such as layout/activity_main_0 into
   * R.layout.activity_main. A null or unregistered tag yields 0, the same value that means
   * unregistered in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered directly; a HashMap lookup with a null key would also find nothing here,
    // since no entry uses one, so the result is 0 either way.
    if (tag == null) {
      return 0;
    }
    // Referencing InnerLayoutIdLookup here is what first initializes it, so its table is built on
    // the first getLayoutId call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded by the null test; without it an unknown tag would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding property number into its name: 8 gives price, and 0 gives _all. Numbers
   * outside 0 to 25 give null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // First use of InnerBrLookup initializes its table, the same deferred loading as
    // InnerLayoutIdLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding a mapper from the data binding base adapters package. Each
   * call creates a new mapper instance and a new ArrayList, so the caller gets a list it can
   * change without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for property names; as a static nested class it is initialized only when sKeys is first
   * read, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are property numbers 0 through 25, each mapped to one name; the constructor argument is
     * only an initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Keys 13 and 20 hold names that differ only in the case of their first letter; they are
      // separate properties, and lookup by number keeps them apart.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemType");
      sKeys.put(2, "itemTypeImage");
      sKeys.put(3, "normalBg");
      sKeys.put(4, "targetAddress");
      sKeys.put(5, "remark");
      sKeys.put(6, "type");
      sKeys.put(7, "positionAddress");
      sKeys.put(8, "price");
      sKeys.put(9, "destAddress");
      sKeys.put(10, "needCar");
      sKeys.put(11, "worker");
      sKeys.put(12, "homeAddress");
      sKeys.put(13, "EssentialInformationBean");
      sKeys.put(14, "address");
      sKeys.put(15, "selectBg");
      sKeys.put(16, "startAddress");
      sKeys.put(17, "profile");
      sKeys.put(18, "helpAddress");
      sKeys.put(19, "needBaoWenXiang");
      sKeys.put(20, "essentialInformationBean");
      sKeys.put(21, "trade");
      sKeys.put(22, "infoHelpBuy");
      sKeys.put(23, "companyAddress");
      sKeys.put(24, "orderInfo");
      sKeys.put(25, "buyAddressType");
    }
  }

  /**
   * Holder for the tag-to-resource table used by getLayoutId, initialized on first use like
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * String keys are the full tag strings the single-view getDataBinder compares against; each
     * value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to the matching local number.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Keys must match the literals in getDataBinder character for character, including spellings
      // such as activity_addres_search; a mismatch would make getLayoutId return 0 for a tag that
      // getDataBinder accepts.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_addres_search_0", R.layout.activity_addres_search);
      sKeys.put("layout/activity_address_add_or_edit_0", R.layout.activity_address_add_or_edit);
      sKeys.put("layout/activity_address_list_0", R.layout.activity_address_list);
      sKeys.put("layout/activity_address_map_0", R.layout.activity_address_map);
      sKeys.put("layout/activity_amount_list_0", R.layout.activity_amount_list);
      sKeys.put("layout/activity_appoint_worker_0", R.layout.activity_appoint_worker);
      sKeys.put("layout/activity_choose_promotion_0", R.layout.activity_choose_promotion);
      sKeys.put("layout/activity_city_choose_0", R.layout.activity_city_choose);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_login_auth_code_0", R.layout.activity_login_auth_code);
      sKeys.put("layout/activity_login_password_0", R.layout.activity_login_password);
      sKeys.put("layout/activity_login_phone_0", R.layout.activity_login_phone);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_notification_0", R.layout.activity_message_notification);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_more_other_0", R.layout.activity_more_other);
      sKeys.put("layout/activity_more_setting_0", R.layout.activity_more_setting);
      sKeys.put("layout/activity_my_address_0", R.layout.activity_my_address);
      sKeys.put("layout/activity_order_confirm_for_buy_0", R.layout.activity_order_confirm_for_buy);
      sKeys.put("layout/activity_order_confirm_for_carray_take_0", R.layout.activity_order_confirm_for_carray_take);
      sKeys.put("layout/activity_order_confirm_for_help_0", R.layout.activity_order_confirm_for_help);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_order_list_0", R.layout.activity_order_list);
      sKeys.put("layout/activity_order_price_0", R.layout.activity_order_price);
      sKeys.put("layout/activity_order_price_refrence_0", R.layout.activity_order_price_refrence);
      sKeys.put("layout/activity_order_rating_0", R.layout.activity_order_rating);
      sKeys.put("layout/activity_order_remark_0", R.layout.activity_order_remark);
      sKeys.put("layout/activity_order_search_0", R.layout.activity_order_search);
      sKeys.put("layout/activity_out_date_coupon_0", R.layout.activity_out_date_coupon);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_promotion_list_0", R.layout.activity_promotion_list);
      sKeys.put("layout/activity_recharge_0", R.layout.activity_recharge);
      sKeys.put("layout/activity_share_app_0", R.layout.activity_share_app);
      sKeys.put("layout/activity_trade_detail_0", R.layout.activity_trade_detail);
      sKeys.put("layout/activity_user_guide_0", R.layout.activity_user_guide);
      sKeys.put("layout/activity_web_article_0", R.layout.activity_web_article);
      sKeys.put("layout/activity_worker_info_0", R.layout.activity_worker_info);
      sKeys.put("layout/activity_wxpay_entry_0", R.layout.activity_wxpay_entry);
      sKeys.put("layout/dialog_address_choose_0", R.layout.dialog_address_choose);
      sKeys.put("layout/include_white_toolbar_0", R.layout.include_white_toolbar);
    }
  }
}
