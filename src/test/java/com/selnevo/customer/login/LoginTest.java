/*
 * Drives the login screens end to end under Robolectric against the test SERVER, using the tap,
 * type, wait and dialog steps inherited from LoginSteps. Each test starts a screen, acts on its
 * views, and then checks toasts, started activities, the user held by AppContext and the server's
 * records. WeChat answers are fed in by starting WXEntryActivity with a SendAuth.Resp packed into
 * its extras. tapWeChatInstalled flips a static WXAPIFactory field for one tap only. sessionExpiry
 * holds the SERVER monitor while the account page starts, so the server's answer arrives only
 * after that.
 */
package com.selnevo.customer.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.R;
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity;
import com.selnevo.customer.mvp.view.login.LoginPhoneActivity;
import com.selnevo.customer.mvp.view.mine.MineActivity;
import com.selnevo.customer.view.dialog.PhoneBindingDialog;
import com.selnevo.customer.view.dialog.VCConfirmDialog;
import com.selnevo.customer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, password and WeChat, phone binding, the login gate and session expiry. */
public class LoginTest extends LoginSteps {

    /** The login gate and the SMS login: a protected tap asks to log in; phone checks, the code screen, a wrong code, then the login. */
    @Test
    public void smsLogin() throws Exception {
        // No user is logged in, so tapping the profile row must raise the confirm dialog and start
        // no screen; the null check on the next started activity proves the tap was stopped.
        MineActivity mine = start(MineActivity.class, new Intent(app(), MineActivity.class));
        click(mine, R.id.rl_mine_profile);
        // dialog gives null when no VCConfirmDialog is added, so a missing gate fails on getView
        // below.
        VCConfirmDialog gate = dialog(mine, VCConfirmDialog.class);
        assertTrue(texts(gate.getView()).contains("此功能需要登录才能操作，是否登录？"));
        assertNull(shadowOf(mine).peekNextStartedActivity());
        click(gate.getView().findViewById(R.id.tv_dialog_confirm));
        LoginPhoneActivity login = (LoginPhoneActivity) next(mine);

        // Ten digits fail the format check. The eleven-digit number passes, and the field shows it
        // grouped 3-4-4 as it is typed.
        type(login, R.id.et_login_phone, "1382424000");
        click(login, R.id.btn_login_confirm);
        awaitToast(R.string.warn_phone_number_format);
        type(login, R.id.et_login_phone, "13824240001");
        assertEquals("138 2424 0001", text(login, R.id.et_login_phone));
        click(login, R.id.btn_login_confirm);
        // The code screen opens only after the app's SMS request returns, so this waits rather
        // than checking at once.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        LoginAuthCodeActivity code = (LoginAuthCodeActivity) next(login);
        // The server keys codes by the bare digits, without the spaces the field shows.
        await(() -> SERVER.smsCode("13824240001") != null);
        assertEquals("验证码已发送至 138 2424 0001", text(code, R.id.tv_login_auth_second_title));
        // The countdown starts at sixty seconds, so once some looper time has passed the hint
        // reads a value from 50 to 59, which the regex accepts.
        await(() -> text(code, R.id.tv_login_auth_second_title_hint).matches("5\\d秒后可重新发送"));

        // A second request for the same phone within 60 s is refused.
        click(login, R.id.btn_login_confirm);
        awaitToast("您的操作过于频繁，请稍后再试");
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Builds a wrong code of the same length by changing only the first digit: a leading 9
        // becomes 0, and any other digit becomes 9. For example, "123456" gives "923456" and
        // "912345" gives "012345", so it never equals the sent code.
        String sent = SERVER.smsCode("13824240001");
        type(code, R.id.gpv_login_auth_code, (sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        awaitToast("验证码错误或已失效");
        // A rejected code clears the grid and stores no user.
        assertEquals("", text(code, R.id.gpv_login_auth_code));
        assertNull(user());

        type(code, R.id.gpv_login_auth_code, sent);
        await(() -> user() != null);
        assertEquals("13824240001", user().getAccount());
        // The login writes exactly one row to the greenDAO user table.
        assertEquals(1, appContext().getDaoSession().getUserBeanDao().loadAll().size());
        // Both login screens finish and the account page stays, so the user returns to where the
        // gate was met.
        assertTrue(code.isFinishing());
        assertTrue(login.isFinishing());
        assertFalse(mine.isFinishing());
    }

    /** greenDAO: the stored user survives a restart: the app's start-up path reads it back. */
    @Test
    public void storedUserSurvivesRestart() throws Exception {
        // Drops the in-memory user and closes the database, then reopens it before initUser runs.
        // The same id can then only come back from the stored row.
        login("138 2424 0002");
        long id = user().getId();
        AppContext app = appContext();
        app.getDb().close();
        app.setLoginUser(null);
        app.initDatabase();
        app.initUser();
        assertEquals(id, (long) user().getId());
        assertEquals("13824240002", user().getAccount());
    }

    /** Phone and password checks; a wrong password is answered by the server. */
    @Test
    public void passwordLogin() throws Exception {
        // The first screen is in SMS mode. Its switch link opens a new LoginPhoneActivity in
        // password mode and finishes itself.
        LoginPhoneActivity sms = start(LoginPhoneActivity.class, new Intent(app(), LoginPhoneActivity.class));
        click(sms, R.id.tv_login_auth_to_password);
        LoginPhoneActivity login = (LoginPhoneActivity) next(sms);
        assertTrue(sms.isFinishing());
        assertTrue(texts(login).containsAll(Arrays.asList("验证码登录", "登录")));

        // The phone is checked before the password, even when the password is valid.
        type(login, R.id.et_login_phone, "1382424000");
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.btn_login_confirm);
        awaitToast(R.string.warn_phone_number_format);
        type(login, R.id.et_login_phone, "13824240003");
        // The three bad passwords are digits only, letters only, and four characters. Each is
        // refused locally with the same 6-16 letters-and-digits toast.
        for (String bad : new String[]{"12345678", "abcdefgh", "ab12"}) {
            type(login, R.id.et_login_password, bad);
            click(login, R.id.btn_login_confirm);
            awaitToast("请输入6-16位数字和字母的密码");
        }
        // This password passes the local rule, so the request reaches the server, which refuses
        // it. No user is stored and the screen stays open.
        type(login, R.id.et_login_password, "abc12345");
        click(login, R.id.btn_login_confirm);
        awaitToast("账号或密码错误");
        assertNull(user());
        assertFalse(login.isFinishing());
    }

    /** Without WeChat the app says so; WeChat's answers (denied, cancelled, a code) reach the login call. */
    @Test
    public void weChatLogin() throws Exception {
        // By default the WeChat factory reports the app as missing, so the tap only shows the
        // install toast.
        LoginPhoneActivity login = start(LoginPhoneActivity.class, new Intent(app(), LoginPhoneActivity.class));
        click(login, R.id.ll_login_weixin);
        awaitToast("请先安装微信。");

        tapWeChatInstalled(login);
        // A denied answer shows the login-failed toast and the entry screen finishes itself. A
        // cancelled answer shows its own toast and logs nobody in.
        WXEntryActivity denied = weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        awaitToast("登录失败");
        assertTrue(denied.isFinishing());
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        awaitToast("取消登录");
        assertNull(user());

        // A success answer carries the code on to the app's login call, and the progress dialog
        // shows until the server answers.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "2424-0004");
        assertTrue(dialogTexts(login).contains("登录中..."));
        await(() -> user() != null);
        // A WeChat account without a phone is logged in as id 0 and must bind one.
        assertEquals(0L, (long) user().getId());
        // The login screen closes once the WeChat user is set.
        assertTrue(login.isFinishing());
        // Lets pending work run. A bind-phone toast must not follow the login itself, because
        // binding is only asked for on a protected tap.
        settle();
        assertNotEquals("请先绑定手机号", lastToast());
    }

    /** Taps the WeChat button while the WeChat stand-in reports the app as installed. */
    private static void tapWeChatInstalled(LoginPhoneActivity login) throws Exception {
        // Reflection sets the private static "installed" field. The finally block always puts it
        // back to false, since the static value would otherwise leak into later taps and other
        // tests.
        Field installed = WXAPIFactory.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, true);
        try {
            click(login, R.id.ll_login_weixin);
        } finally {
            installed.set(null, false);
        }
    }

    /**
     * Packs a SendAuth.Resp into a Bundle with toBundle and starts WXEntryActivity with it as
     * extras, as WeChat's answer would arrive. code is null for the denied and cancelled cases.
     * The entry screen is returned so callers can check that it finishes.
     */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return start(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtras(extras));
    }

    /**
     * Collects the texts of every fragment that has a view. This includes dialog fragments such as
     * the progress dialog, which live in their own window rather than the activity's content.
     */
    private static List<String> dialogTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) out.addAll(texts(f.getView()));
        }
        return out;
    }

    /** A WeChat user without phone meets the binding dialog on a protected tap; its checks; binding logs in. */
    @Test
    public void phoneBinding() throws Exception {
        // A WeChat login with this code leaves a user with no phone, id 0 as weChatLogin shows.
        LoginPhoneActivity login = start(LoginPhoneActivity.class, new Intent(app(), LoginPhoneActivity.class));
        tapWeChatInstalled(login);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "2424-0005");
        await(() -> user() != null);
        closeScreens();
        MineActivity mine = start(MineActivity.class, new Intent(app(), MineActivity.class));
        // A protected tap shows the binding dialog, which cannot be cancelled, and starts no
        // screen.
        click(mine, R.id.ll_mine_info);
        PhoneBindingDialog bind = dialog(mine, PhoneBindingDialog.class);
        assertFalse(bind.isCancelable());
        assertNull(shadowOf(mine).peekNextStartedActivity());
        TextView phone = bind.getView().findViewById(R.id.et_phone_binding_phone);
        TextView send = bind.getView().findViewById(R.id.tv_phone_binding_send);
        TextView grid = bind.getView().findViewById(R.id.gpv_phone_binding_auth_code);

        phone.setText("1382424000");
        click(send);
        awaitToast(R.string.warn_phone_number_format);
        phone.setText("13824240005");
        // Clears earlier toasts so the wait below can only be met by a toast caused by this step.
        ShadowToast.reset();
        // A complete code typed before any SMS was requested is checked at once and refused with
        // the get-a-code-first toast.
        grid.setText("123456");
        awaitToast("请先获取短信验证码");
        click(send);
        await(() -> SERVER.smsCode("13824240005") != null);
        await(() -> send.getText().toString().matches("\\d+秒后重新获取"));

        String sent = SERVER.smsCode("13824240005");
        ShadowToast.reset();
        // Same one-digit change as in smsLogin, so the code has the right length but is wrong.
        grid.setText((sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        awaitToast("验证码错误或已失效");
        assertEquals("", grid.getText().toString());
        // The right code binds the phone. The account becomes the phone and the id is no longer 0.
        // The server stores the openid as "wx-" plus the WeChat code, and the dialog is removed.
        grid.setText(sent);
        awaitToast(R.string.title_binding_success);
        assertEquals("13824240005", user().getAccount());
        assertNotEquals(0L, (long) user().getId());
        assertEquals("wx-2424-0005", SERVER.userByPhone("13824240005").get("openid").getAsString());
        assertFalse(bind.isAdded());
        // The IM token is added by a later request, so it is awaited, not checked at once.
        await(() -> SERVER.userByPhone("13824240005").has("imToken"));
        // My page heard of the binding and shows the new account.
        await(() -> text(mine, R.id.tv_mine_account).equals("账号：13824240005"));
    }

    /** A 106 answer (the account frozen by the back office) logs out and opens the login screen. */
    @Test
    public void sessionExpiry() throws Exception {
        // Freezes this account on the server after login, so the account page's first request
        // answers with the frozen-account error.
        login("138 2424 0006");
        closeScreens();
        JsonObject account = SERVER.userByPhone("13824240006");
        account.addProperty("frozen", true);
        MineActivity mine;
        try {
            // The server answers once the screen is resumed (listening for the session event), as a real network would.
            synchronized (SERVER) {
                mine = start(MineActivity.class, new Intent(app(), MineActivity.class));
            }
            awaitToast("账号已被冻结");
            await(mine::isFinishing);
        } finally {
            // The server is shared across tests, so the flag is always reset.
            account.addProperty("frozen", false);
        }
        // Expiry clears both the in-memory user and the stored row.
        assertNull(user());
        assertEquals(0, appContext().getDaoSession().getUserBeanDao().loadAll().size());
        List<String> started = new ArrayList<>();
        // Drains every started intent, because the login screen need not be the first one started.
        // The assertion message lists them all.
        for (Intent i = shadowOf(mine).getNextStartedActivity(); i != null; i = shadowOf(mine).getNextStartedActivity()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LoginPhoneActivity.class.getName()));
    }
}
