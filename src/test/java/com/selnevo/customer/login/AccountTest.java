/*
 * Exercises the signed-in account screens through the LoginSteps helpers and checks both what the
 * screens show and what the server and local database hold afterwards. Some tests edit the
 * server's user record directly before opening a screen. Others hold the SERVER lock so the
 * server's answers wait until the block ends, which fixes the order of local actions and replies.
 * Each test logs in with its own number, typed with spaces, and reads the server record under the
 * digits alone.
 */
package com.selnevo.customer.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.selnevo.customer.R;
import com.selnevo.customer.constant.ApiKt;
import com.selnevo.customer.model.AddressBean;
import com.selnevo.customer.mvp.view.BaseLoadingView;
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity;
import com.selnevo.customer.mvp.view.login.LoginPasswordActivity;
import com.selnevo.customer.mvp.view.login.LoginPhoneActivity;
import com.selnevo.customer.mvp.view.mine.MineActivity;
import com.selnevo.customer.mvp.view.mine.OrderListActivity;
import com.selnevo.customer.mvp.view.mine.ProfileActivity;
import com.selnevo.customer.mvp.view.mine.RechargeActivity;
import com.selnevo.customer.mvp.view.mine.TradeRecordsActivity;
import com.selnevo.customer.view.activity.WebArticleActivity;
import com.selnevo.customer.view.activity.address.AddressListActivity;
import com.selnevo.customer.view.activity.mine.MoreSettingActivity;
import com.selnevo.customer.view.activity.mine.ShareAppActivity;
import com.selnevo.customer.view.activity.order.ChoosePromotionActivity;
import com.selnevo.customer.view.dialog.VCConfirmDialog;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page, profile, settings centre, setting the password, logout. */
public class AccountTest extends LoginSteps {

    /** Profile and balance from the server; each row opens its screen. */
    @Test
    public void myPage() throws Exception {
        login("138 2525 0001");
        closeScreens();
        JsonObject account = SERVER.userByPhone("13825250001");
        // Edited after login, so the values shown can only come from the fetch MineActivity makes
        // on start.
        account.addProperty("balance", 12.5);
        account.addProperty("customerType", 1);
        MineActivity mine = start(MineActivity.class, new Intent(app(), MineActivity.class));
        // A balance of 12.5 is shown with two decimals as "12.50". A customerType of 1 shows the
        // VIP label and is also written to the local user.
        await(() -> text(mine, R.id.tv_mine_balance).equals("12.50"));
        await(() -> mine.findViewById(R.id.img_mine_viplabel).getVisibility() == View.VISIBLE);
        assertEquals("账号：13825250001", text(mine, R.id.tv_mine_account));
        assertEquals("用户0001", text(mine, R.id.tv_mine_nickname));
        assertEquals(1, (int) appContext().getDaoSession().getUserBeanDao().loadAll().get(0).getCustomerType());

        // rows and screens are parallel arrays: the row at each index must open the screen at the
        // same index.
        int[] rows = {R.id.rl_mine_profile, R.id.ll_mine_info, R.id.ll_mine_trade_record, R.id.tv_mine_recharge,
                R.id.ll_mine_order_list, R.id.ll_mine_myaddress, R.id.ll_mine_invite, R.id.ll_mine_coupon, R.id.ll_mine_moresetting};
        Class<?>[] screens = {ProfileActivity.class, ProfileActivity.class, TradeRecordsActivity.class, RechargeActivity.class,
                OrderListActivity.class, AddressListActivity.class, ShareAppActivity.class, ChoosePromotionActivity.class,
                MoreSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            Intent opened = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The coupon row opens the promotion chooser in choose_mode 2.
            if (screens[i] == ChoosePromotionActivity.class) assertEquals(2, opened.getIntExtra("choose_mode", 0));
        }
        // A profile answer that comes after the logout writes no user back.
        synchronized (SERVER) {
            // Inside the lock the profile request is sent but not answered before logout runs. The
            // late answer must not write the user back.
            start(MineActivity.class, new Intent(app(), MineActivity.class));
            appContext().logout();
        }
        settle();
        assertTrue(appContext().getDaoSession().getUserBeanDao().loadAll().isEmpty());
    }

    /** The profile from the server; picture, nickname, gender and birthday edited; upload then save. */
    @Test
    public void editProfile() throws Exception {
        login("138 2525 0002");
        closeScreens();
        ProfileActivity profile;
        // While the lock holds the profile back, neither save nor the birthday picker acts.
        synchronized (SERVER) { // before the profile has come, save and the birthday do nothing
            profile = start(ProfileActivity.class, new Intent(app(), ProfileActivity.class));
            assertTrue(texts(profile).containsAll(Arrays.asList("个人设置", "保存")));
            click(profile, R.id.tv_header_subtitle);
            click(profile, R.id.tv_profile_age);
            click(profile.findViewById(R.id.tv_picker_confirm));
        }
        // Once the lock is released the profile arrives and fills the nickname.
        await(() -> text(profile, R.id.et_profile_nickname).equals("用户0002"));
        // A second show before the first has run adds the dialog once; a hide right after removes it.
        BaseLoadingView loading = new BaseLoadingView(profile, profile.mProgressDialog);
        loading.showProgressDialog(BaseLoadingView.Companion.getPROGRESS_DIALOG_SHOW());
        loading.showProgressDialog(BaseLoadingView.Companion.getPROGRESS_DIALOG_SHOW());
        loading.showProgressDialog(BaseLoadingView.Companion.getPROGRESS_DIALOG_HIDE());
        // Polled, because the adds and the removal are posted rather than done at once.
        await(() -> !profile.mProgressDialog.isAdded());

        File picture = File.createTempFile("avatar", ".png");
        // The avatar file takes the bytes of the server's stored "share" file, so its length can
        // be compared after the upload.
        Files.write(picture.toPath(), SERVER.files().get("share"));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        click(profile, R.id.ll_profile_logo);
        // The picked list goes back through PictureSelector's own result intent, as the selector
        // would return it.
        shadowOf(profile).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        type(profile, R.id.et_profile_nickname, "小明");
        click(profile, R.id.rb_profile_gender_famale);
        click(profile, R.id.tv_profile_age);
        // Confirming the picker without moving it sets today's date, formatted yyyy-MM-dd.
        click(profile.findViewById(R.id.tv_picker_confirm));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(profile, R.id.tv_profile_age));

        // The header subtitle is the save action. Save uploads the picture, then saves the
        // profile, shows the toast and finishes the screen.
        click(profile, R.id.tv_header_subtitle);
        awaitToast("修改成功");
        assertTrue(profile.isFinishing());
        await(() -> !profile.mProgressDialog.isAdded());
        JsonObject account = SERVER.userByPhone("13825250002");
        String avatar = account.get("avatar").getAsString();
        // The server stores the avatar under the key it returned, with the same byte length as the
        // picked file.
        assertTrue(avatar, SERVER.files().containsKey(avatar));
        assertEquals(picture.length(), SERVER.files().get(avatar).length);
        assertEquals("小明", account.get("nickName").getAsString());
        // Choosing the female button saves gender 2.
        assertEquals(2, account.get("gender").getAsInt());
        // The birthday is stored as epoch milliseconds and compared as a date in the local time
        // zone.
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date(account.get("birthday").getAsLong())));
        assertEquals("小明", appContext().getDaoSession().getUserBeanDao().loadAll().get(0).getNickName());
        assertEquals(avatar, user().getAvatar());
    }

    /** The settings centre shows its version and opens the articles; feedback asks for a login. */
    @Test
    public void settings() throws Exception {
        MoreSettingActivity settings = start(MoreSettingActivity.class, new Intent(app(), MoreSettingActivity.class));
        String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        // The version row shows "v" followed by the package's versionName.
        assertTrue(texts(settings).containsAll(Arrays.asList("设置中心", "v" + version)));
        int[] rows = {R.id.ll_setting_user_know, R.id.ll_setting_services, R.id.ll_setting_aboutus};
        // Article ids, parallel to rows: user notice 1, services 3, about us 5.
        int[] articles = {1, 3, 5};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(WebArticleActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(articles[i], opened.getIntExtra("article_id", 0));
        }
        click(settings, R.id.ll_setting_feedback);
        // Feedback while logged out shows the login confirm dialog and starts no screen.
        assertTrue(texts(dialog(settings, VCConfirmDialog.class).getView()).contains("此功能需要登录才能操作，是否登录？"));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** Set the password by SMS code (wrong code, bad password, then done); a password login then works. */
    @Test
    public void setPassword() throws Exception {
        login("138 2525 0003");
        closeScreens();
        MoreSettingActivity settings = start(MoreSettingActivity.class, new Intent(app(), MoreSettingActivity.class));
        click(settings, R.id.ll_setting_set_password);
        LoginAuthCodeActivity code = (LoginAuthCodeActivity) next(settings);
        // Reached from settings, the code screen hides its legal line.
        assertEquals(View.GONE, code.findViewById(R.id.tv_login_legal).getVisibility());
        await(() -> SERVER.smsCode("13825250003") != null);
        String sent = SERVER.smsCode("13825250003");
        // Changes the first digit so the code always differs from the one sent. For example,
        // "123456" becomes "923456" and "912345" becomes "012345".
        type(code, R.id.gpv_login_auth_code, (sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        awaitToast("验证码错误或已失效");
        // A wrong code clears the field so a new one can be typed.
        assertEquals("", text(code, R.id.gpv_login_auth_code));
        type(code, R.id.gpv_login_auth_code, sent);
        await(code::isFinishing);
        LoginPasswordActivity password = (LoginPasswordActivity) next(code);

        type(password, R.id.et_login_password_password, "123456");
        click(password, R.id.btn_login_password_confirm);
        // A digits-only password is refused with the format toast. "abc12345", which mixes letters
        // and digits, is then accepted.
        awaitToast("请输入6-16位数字和字母的密码");
        type(password, R.id.et_login_password_password, "abc12345");
        click(password, R.id.btn_login_password_confirm);
        awaitToast("设置密码成功。");
        assertTrue(password.isFinishing());
        String stored = SERVER.userByPhone("13825250003").get("password").getAsString();
        assertFalse(stored.isEmpty());
        // The server keeps a non-empty value that is not the plain password.
        assertNotEquals("abc12345", stored);

        // A second code for the account within 60 s is refused.
        click(settings, R.id.ll_setting_set_password);
        awaitToast("您的操作过于频繁，请稍后再试");
        assertNull(shadowOf(settings).getNextStartedActivity());

        closeScreens();
        appContext().clearLoginInfo();
        LoginPhoneActivity login = start(LoginPhoneActivity.class,
                new Intent(app(), LoginPhoneActivity.class).putExtra("login_mode", 2));
        type(login, R.id.et_login_phone, "13825250003");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.btn_login_confirm);
        await(() -> user() != null);
        assertEquals("13825250003", user().getAccount());
        assertTrue(login.isFinishing());
    }

    /** Logout asks first, then the server session ends and the local user and addresses are wiped. */
    @Test
    public void logout() throws Exception {
        login("138 2525 0004");
        closeScreens();
        AddressBean saved = new AddressBean();
        saved.setAddress("北京市东城区");
        // A saved address, so the test can check that logout wipes addresses as well as the user.
        appContext().getDaoSession().getAddressBeanDao().insert(saved);
        MoreSettingActivity settings = start(MoreSettingActivity.class, new Intent(app(), MoreSettingActivity.class));
        click(settings, R.id.tv_setting_logout);
        VCConfirmDialog confirm = dialog(settings, VCConfirmDialog.class);
        // The dialog's texts, in order: title, question, cancel, confirm. Cancel leaves the user
        // logged in.
        assertEquals(Arrays.asList("提醒", "确定要退出当前账号吗？", "取消", "确定"), texts(confirm.getView()));
        click(confirm.getView().findViewById(R.id.tv_dialog_cancel));
        assertFalse(user() == null);

        click(settings, R.id.tv_setting_logout);
        click(dialog(settings, VCConfirmDialog.class).getView().findViewById(R.id.tv_dialog_confirm));
        // Confirming clears the in-memory user and empties both local tables before the settings
        // screen finishes.
        assertNull(user());
        assertEquals(0, appContext().getDaoSession().getUserBeanDao().count());
        assertEquals(0, appContext().getDaoSession().getAddressBeanDao().count());
        await(settings::isFinishing);
        // The server ended the session: the app's cookie now gets 105.
        okhttp3.Request profile = new okhttp3.Request.Builder().url(ApiKt.getAPI_GET_USER_PROFILE()).build();
        // Polled, because the server may end the session after the local wipe. The request goes
        // through the app's own OkGo client, which sends the app's cookie.
        await(() -> OkGo.getInstance().getOkHttpClient().newCall(profile).execute().body().string().contains("\"code\":105"));
        List<String> started = new ArrayList<>();
        // Drains every screen settings started. The phone login screen must be among them.
        for (Intent i = shadowOf(settings).getNextStartedActivity(); i != null; i = shadowOf(settings).getNextStartedActivity()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LoginPhoneActivity.class.getName()));
    }
}
