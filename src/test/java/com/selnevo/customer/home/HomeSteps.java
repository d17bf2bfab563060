package com.selnevo.customer.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevo.customer.AppContext;
import com.selnevo.customer.AppTest;
import com.selnevo.customer.R;
import com.selnevo.customer.view.activity.MainActivity;
import com.selnevo.customer.view.activity.SplahActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the start-up and home screens shared by this area's tests. */
public abstract class HomeSteps extends AppTest {

    @After
    public void clearLocation() {
        System.clearProperty("amap.location");
    }

    static AppContext appContext() {
        return AppContext.Companion.getInstance();
    }

    static void grantHomePermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Starts the launcher (splash) and the screen it hands over to. */
    static Activity launch() throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens asked for earlier are left behind
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = start(SplahActivity.class, intent);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash);
    }

    /** A later start (the guide was seen): the launcher hands over to home. */
    static MainActivity launchHome() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("key_is_first_open", false).commit();
        return (MainActivity) launch();
    }

    /** The screen asked for last, past the platform's permission requests (null if none). */
    static Intent startedScreen() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(app()).getNextStartedActivity();
        return intent;
    }

    /** Waits for the next screen asked for and starts it. */
    static Activity nextScreen() throws Exception {
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = startedScreen()) != null);
        return start(Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class), intent[0]);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForWorkers(MainActivity home, String prefix) throws Exception {
        waitUntil(() -> text(home, R.id.tv_item_workerinfo).startsWith(prefix));
    }

    /** Texts of every dialog now showing. */
    static List<String> dialogTexts() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) out.addAll(texts(d.getWindow().getDecorView()));
        }
        return out;
    }

    /** Clicks the visible view showing exactly this text, in a showing dialog or under the root. */
    static void click(View root, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = null;
        if (root != null) view = find(root, text);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (view == null && d.isShowing()) view = find(d.getWindow().getDecorView(), text);
        }
        assertNotNull("no view shows " + text, view);
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in from home as a user does: menu, the login gate, phone, SMS code. */
    static void logIn(MainActivity home, String phone) throws Exception {
        home.findViewById(R.id.img_main_menu).performClick();
        click(null, "马上登录");
        Activity loginPhone = nextScreen();
        ((EditText) loginPhone.findViewById(R.id.et_login_phone)).setText(phone);
        loginPhone.findViewById(R.id.btn_login_confirm).performClick();
        Activity authCode = nextScreen();
        waitUntil(() -> SERVER.smsCode(phone) != null);
        ((EditText) authCode.findViewById(R.id.gpv_login_auth_code)).setText(SERVER.smsCode(phone));
        waitUntil(() -> appContext().getLoginUser() != null && authCode.isFinishing());
    }
}
