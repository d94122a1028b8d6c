/*
 * Runs the one-key login flow end to end under Robolectric. Before each test a LoginServer starts
 * on a free port with the app's pid and the asset key, ConstantsX.LOGIN_URL is pointed at it, and
 * the test subscribes to EventBus to catch EventLogin. The tests launch OneKeyLoginActivity and
 * reach into its auth helper to drive the SDK listener by hand. They poll the main looper while
 * the presenter's background thread talks to the server.
 */
package com.zalveria.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.zalveria.com.activity.LoginActivity;
import com.zalveria.com.activity.OneKeyLoginActivity;
import com.zalveria.com.constants.ConstantsX;
import com.zalveria.com.constants.SpConstants;
import com.zalveria.com.model.EventLogin;
import com.zalveria.com.utils.JsonUtils;
import com.zalveria.com.utils.OftenUtils;
import com.zalveria.server.LoginServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same file name as SpUtils.SP_NAME, so the tests read what the app saved.
     */
    private final SharedPreferences sp = app.getSharedPreferences("box_sp", Context.MODE_PRIVATE);
    private LoginServer server;
    /**
     * Null until a login posts an event; a failed flow is expected to leave it null.
     */
    private EventLogin event;

    /**
     * EventBus's default thread mode delivers on the posting thread, so the field is set before
     * the post returns.
     */
    @Subscribe
    public void onLogin(EventLogin eventLogin) {
        event = eventLogin;
    }

    @Before
    public void startServer() throws Exception {
        server = new LoginServer(OftenUtils.getPid(), JsonUtils.getInfo(OftenUtils.getFromAssets(app), "key"));
        // Port 0 lets the server choose a free port; start returns the URL the presenter will use.
        ConstantsX.LOGIN_URL = server.start(0);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // EventBus.getDefault is process-wide, so unregistering keeps this instance from catching
        // events of later tests.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    private Activity launch() throws Exception {
        // Uses the launcher from the manifest rather than naming a class, so the tests follow the
        // app's real entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Reads the private mPhoneNumberAuthHelper, then that helper's listener field, to get the SDK
     * callback; renaming either field breaks this.
     */
    private static TokenResultListener listenerOf(Activity activity) throws Exception {
        Field helperField = OneKeyLoginActivity.class.getDeclaredField("mPhoneNumberAuthHelper");
        helperField.setAccessible(true);
        Field listenerField = PhoneNumberAuthHelper.class.getDeclaredField("listener");
        listenerField.setAccessible(true);
        return (TokenResultListener) listenerField.get(helperField.get(activity));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times 20 ms, about 4 seconds, idling the main looper each round so
        // posted callbacks run. It returns quietly on timeout and lets the next assert fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Static so OftenUtilsTest can reuse it; only the mobile network's state changes.
     */
    static void setMobileData(boolean on) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true,
                        on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void launcherLoginSavesServerTokenAndPostsEvent() throws Exception {
        setMobileData(true);
        Activity activity = launch();
        // The presenter's thread talks to the local server, so the test waits for the page to
        // finish.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String token = sp.getString(SpConstants.TOKEN, null);
        // The saved token comes from the server and is expected to be 32 characters; the event
        // must carry the same one.
        assertEquals(32, token.length());
        assertTrue(event.state);
        assertEquals(token, event.token);
    }

    @Test
    public void mobileDataOffOpensLoginActivity() throws Exception {
        setMobileData(false);
        Activity activity = launch();
        shadowOf(Looper.getMainLooper()).idle();

        // Without mobile data and without goType, the page opens LoginActivity and closes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrUnreachableServerShowsFailureThenRetryFromThePageLogsIn() throws Exception {
        setMobileData(true);
        String accepting = ConstantsX.LOGIN_URL;
        // Same pid but another key, so signs made with the asset key do not match and this server
        // refuses.
        LoginServer refusing = new LoginServer(OftenUtils.getPid(), "another-key");
        ConstantsX.LOGIN_URL = refusing.start(0);
        Activity refused = launch();
        // Waits for any toast, since a refusal leaves the page open and nothing else marks the
        // end.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());

        // Reset so the next wait sees only the new toast.
        ShadowToast.reset();
        // With the server stopped, the connection fails and ends in the presenter's catch, yet the
        // same failure toast is expected.
        refusing.stop();
        Activity unreachable = launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(unreachable.isFinishing());
        // Neither failure may save a token or post an event.
        assertNull(sp.getString(SpConstants.TOKEN, null));
        assertNull(event);

        // the page stays open, and its login button gives the listener a new token
        ConstantsX.LOGIN_URL = accepting;
        // Switching LOGIN_URL back first makes this hand-fed success answer reach the accepting
        // server, which is still running.
        listenerOf(unreachable).onTokenSuccess("{\"code\":\"600000\",\"token\":\"retry\"}");
        waitFor(unreachable::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCancelOpensNothing() throws Exception {
        setMobileData(false);
        // Built with create only, and the listener is fed a failure answer directly. The test
        // expects code 700000 to close the page with no toast and no redirect.
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).create().get();
        listenerOf(activity).onTokenFailed("{\"code\":\"700000\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyFinishesThePage() throws Exception {
        setMobileData(false);
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).create().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goTypeLoginFromLoginActivityFinishesBoth() throws Exception {
        setMobileData(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click goes through LoginActivity's listener and yields the intent it started, with
        // goType set.
        login.findViewById(R.id.btn_one_key_login).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("goType", false));

        Activity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class, intent).setup().get();
        waitFor(oneKey::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(sp.getString(SpConstants.TOKEN, null));
        // A goType success also finishes the LoginActivity that opened the page.
        assertTrue(login.isFinishing());
    }

    @Test
    public void goTypeFailureOnlyToasts() throws Exception {
        setMobileData(false);
        Intent intent = new Intent(app, OneKeyLoginActivity.class).putExtra("goType", true);
        Activity activity = Robolectric.buildActivity(OneKeyLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // With goType set and no mobile data, the page shows a toast asking for the mobile
        // network, starts nothing, and closes.
        assertEquals("请打开移动网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
