package com.selnevo.customer.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnevo.customer.AppContext;
import com.selnevo.customer.AppTest;
import com.selnevo.customer.mvp.view.login.LoginAuthCodeActivity;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the wallet, feedback, notification and share tests: a user logged in through the SMS code screen. */
public abstract class MineTest extends AppTest {

    /** Logs the phone in through the app's SMS code screen; returns the user id. */
    static long login(String phone) throws Exception {
        Intent intent = new Intent(app(), LoginAuthCodeActivity.class)
                .putExtra(LoginAuthCodeActivity.Companion.getKEY_INTENT_LOGIN_MOBILE(), phone);
        LoginAuthCodeActivity screen = start(LoginAuthCodeActivity.class, intent);
        await(() -> SERVER.smsCode(phone) != null);
        screen.checkAuthCode(SERVER.smsCode(phone));
        await(() -> AppContext.Companion.getInstance().getLoginUser() != null);
        shadowOf(screen).clearNextStartedActivities();
        return AppContext.Companion.getInstance().getLoginUser().getId();
    }

    /** Like waitUntil, but the main looper's clock moves on too, so delayed posts and frames run. */
    static void await(Callable<Boolean> condition) throws Exception {
        waitUntil(() -> {
            idleFor(50);
            return condition.call();
        });
    }

    /** Lets at least the given real time pass (the app's click throttles count real time). */
    static void pass(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and gives the texts shown then. */
    static List<String> atEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return texts(list);
    }

    static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Number) o.addProperty((String) keysAndValues[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) keysAndValues[i], (Boolean) v);
            else o.addProperty((String) keysAndValues[i], (String) v);
        }
        return o;
    }

    static void assertHas(List<String> texts, String... wanted) {
        for (String w : wanted) assertTrue(w + " not in " + texts, texts.contains(w));
    }
}
