package com.selnevo.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.lzy.okgo.OkGo;
import com.selnevo.customer.constant.AppConfigKt;

import org.greenrobot.eventbus.EventBus;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs on loopback and the app reaches it through the
 * devUrlPrefix setting, which AppContext reads when Robolectric creates it for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("devUrlPrefix", server.baseUrl());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server before Robolectric creates the app of a class's first test, which reads devUrlPrefix. */
    @BeforeClass
    public static void startServerFirst() {
        SERVER.port();
    }

    /** What the splash sets; screens started directly would otherwise restart the app first. */
    @Before
    public void passedSplash() {
        AppContext.Companion.getInstance().setAppStatus(AppConfigKt.getSTATUS_NORMAL());
    }

    /** Requests of this test still in flight must not answer into the next one. */
    @After
    public void cancelRequests() {
        OkGo.getInstance().cancelAll();
    }

    /** Screens of this test must not hear the next test's events nor count in its screen stack. */
    @After
    public void closeScreens() {
        AppManager manager = AppManager.Companion.getInstance();
        for (Activity a = manager.getTopActivity(); a != null; a = manager.getTopActivity()) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
            manager.removeActivity(a);
            a.finish();
        }
    }

    /** The view of the dialog fragment shown last in the activity. */
    protected static View dialog(AppCompatActivity a) {
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) return fragments.get(i).getView();
        }
        throw new AssertionError("no dialog shown");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and lets the server answer) until the condition holds, for at most 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the requests in flight come back. */
    protected static void settle() throws Exception {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Pulls the list down, as the user does to refresh. */
    protected static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /**
     * With no network the list's next page fails and offers a retry. The retry is tapped and the list
     * pulled at once, while the server waits: the page the retry asked for is dropped, not added to page 1.
     */
    protected static void failNextPageThenRetryAndPull(RecyclerView list, SwipeRefreshLayout refresh, Consumer<String> setUrl, String url) throws Exception {
        setUrl.accept(unreachable("/list"));
        try {
            waitUntil(() -> {
                idleFor(50);
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return texts(list).contains("加载失败，请点我重试");
            });
        } finally {
            setUrl.accept(url);
        }
        synchronized (SERVER) {
            list.getChildAt(list.getChildCount() - 1).performClick();
            idleFor(100);
            pull(refresh);
            idleFor(400);
        }
    }

    /** With no network a pull fails and stops spinning. */
    protected static void pullFails(SwipeRefreshLayout refresh, Consumer<String> setUrl, String url) throws Exception {
        setUrl.accept(unreachable("/list"));
        try {
            pull(refresh);
            waitUntil(() -> {
                idleFor(50);
                return !refresh.isRefreshing();
            });
        } finally {
            setUrl.accept(url);
        }
    }

    /** Runs the main looper with its clock moved on, so delayed posts run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A loopback URL where nothing listens: a request to it fails as with no network. */
    protected static String unreachable(String path) throws java.io.IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort() + path;
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Starts the activity the given one asked for last, as the system would. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
