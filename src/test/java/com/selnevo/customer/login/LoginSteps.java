package com.selnevo.customer.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.selnevo.customer.AppContext;
import com.selnevo.customer.AppTest;
import com.selnevo.customer.R;
import com.selnevo.customer.model.UserBean;
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the login and account screens shared by this area's tests. */
public abstract class LoginSteps extends AppTest {

    static AppContext appContext() {
        return AppContext.Companion.getInstance();
    }

    static UserBean user() {
        return appContext().getLoginUser();
    }

    /** Logs the phone (as typed, "138 0000 0000") in through the app's SMS code screen; returns that screen. */
    static LoginAuthCodeActivity login(String phone) throws Exception {
        Intent intent = new Intent(app(), LoginAuthCodeActivity.class)
                .putExtra(LoginAuthCodeActivity.Companion.getKEY_INTENT_LOGIN_MOBILE(), phone);
        LoginAuthCodeActivity screen = start(LoginAuthCodeActivity.class, intent);
        String digits = phone.replace(" ", "");
        await(() -> SERVER.smsCode(digits) != null);
        type(screen, R.id.gpv_login_auth_code, SERVER.smsCode(digits));
        await(() -> user() != null);
        assertEquals(digits, user().getAccount());
        return screen;
    }

    /** Like waitUntil, but the main looper's clock moves on too, so delayed posts and frames run. */
    static void await(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            idleFor(50);
            return condition.call();
        });
    }

    /** Taps the view after the app's click throttle (real time) has passed. */
    static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    static void click(View view) throws Exception {
        long end = System.currentTimeMillis() + 350;
        await(() -> System.currentTimeMillis() > end);
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog fragment of the given class on the screen, or null. */
    static <T extends DialogFragment> T dialog(Activity activity, Class<T> cls) {
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return cls.cast(f);
        }
        return null;
    }

    /** Waits for the toast with this text. */
    static void awaitToast(String text) throws Exception {
        await(() -> text.equals(lastToast()));
    }

    static void awaitToast(int res) throws Exception {
        awaitToast(app().getString(res));
    }
}
