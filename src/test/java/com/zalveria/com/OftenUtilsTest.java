/*
 * Checks OftenUtils under Robolectric. It covers hashing and signing with values from the asset
 * config, invite-link parsing, package lookups through the shadow package manager, and manifest
 * versions. It also covers APK install through the permission stub, QR drawing, the clipboard, the
 * device id, network state and small lookup rules. The install test needs an open activity and an
 * idled main looper, because permission answers arrive as posted messages.
 */
package com.zalveria.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.zalveria.com.activity.LoginActivity;
import com.zalveria.com.activity.OneKeyLoginActivity;
import com.zalveria.com.constants.ConstantsX;
import com.zalveria.com.model.AppInfo;
import com.zalveria.com.utils.JsonUtils;
import com.zalveria.com.utils.MD5Utils;
import com.zalveria.com.utils.OftenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OftenUtilsTest {
    /**
     * Used by two tests. %26 is an encoded & that ends the shareId value, so the expected shareId
     * is ab12 and the source is dy01.
     */
    private static final String INVITE = "https://h5.example/#xin?shareId=ab12%26source=dy01";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a fake installed package with the given ApplicationInfo flags; FLAG_SYSTEM marks
     * it as a system app, which getPackages is expected to leave out.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void signsWithTheChannelPidAndKey() {
        // Pins MD5's output to lowercase, zero-padded hex with the digest of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.MD5("abc"));
        // pid and key come from the same asset JSON that OftenUtils reads, so the expected signs
        // follow whatever that file holds.
        String pid = JsonUtils.getInfo(OftenUtils.getFromAssets(app), "pid");
        String key = JsonUtils.getInfo(OftenUtils.getFromAssets(app), "key");
        // Token rule traced: MD5 of the time text followed by MD5 of the password, here
        // MD5("1700000000" + MD5("pwd")).
        String tksign = MD5Utils.MD5("1700000000" + MD5Utils.MD5("pwd"));
        assertEquals("YOUR_PID", OftenUtils.getPid());
        assertEquals(tksign, OftenUtils.getToken("pwd", "1700000000"));
        // The login ticket hashes login#user#time#tokensign#session, each part joined with #.
        assertEquals(MD5Utils.MD5(ConstantsX.LOGIN_TYPE + "#user#1700000000#" + tksign + "#s1"), OftenUtils.getLoginTiket("user", "pwd", "1700000000", "s1"));
        // Argument order differs from hash order: the code 6688 is passed last but hashed first.
        // box009 is the channel from the asset, as the next test shows.
        assertEquals(MD5Utils.MD5(ConstantsX.REG_TYPE + "#6688#user#pwd#box009#s1"), OftenUtils.getRegTiket("user", "pwd", "s1", "6688"));
        assertEquals(MD5Utils.MD5(pid + "#" + key + "#ticket#s1"), OftenUtils.getSign("ticket", "s1"));
        assertEquals(MD5Utils.MD5(pid + "#" + key + "#user#1700000000#tk#s1"), OftenUtils.getTLoginSign("user", "1700000000", "tk", "s1"));
        // The session is 32 lowercase hex digits, and the time is ten digits, like a Unix time in
        // seconds.
        assertTrue(OftenUtils.getSession().matches("[0-9a-f]{32}"));
        assertTrue(OftenUtils.getTime().matches("\\d{10}"));
    }

    @Test
    public void channelSourceComesFromTheAssetBeforeTheClipboard() {
        // Puts an invite with source dy01 on the clipboard, so the asserts show the asset's
        // channel still wins.
        OftenUtils.copyStr(app, INVITE);
        // the asset names the default channel: getSource passes over it, getSourceNew takes it
        assertEquals("box009", OftenUtils.getSource());
        assertEquals("box009", OftenUtils.getSourceNew());
        // Empty text is no JSON object, so getInfo gives its error text; an object without the key
        // gives an empty string.
        assertEquals("数据解析异常", JsonUtils.getInfo("", "sourceId"));
        assertEquals("", JsonUtils.getInfo("{}", "sourceId"));
    }

    @Test
    public void parsesInviteLinks() {
        assertEquals("ab12", OftenUtils.getShareId(INVITE));
        assertEquals("dy01", OftenUtils.getSourceId(INVITE));
        assertEquals("77", OftenUtils.getGameId("https://h5.example/#xin?gameId=77"));
        // Without the #xin? part the helpers are expected to return empty strings. shareId also
        // needs a following %26: the same link ending right after ab12 gives an empty string.
        assertEquals("", OftenUtils.getShareId("shareId=ab12%26"));
        assertEquals("", OftenUtils.getSourceId("source=dy01"));
        assertEquals("", OftenUtils.getGameId("gameId=77"));
        assertEquals("", OftenUtils.getShareId("https://h5.example/#xin?source=dy01"));
        assertEquals("", OftenUtils.getShareId("https://h5.example/#xin?shareId=ab12"));
        assertEquals("", OftenUtils.getGameId("https://h5.example/#xin?source=dy01"));
    }

    @Test
    public void findsInstalledApps() {
        // One user app, one system app, and two of the packages from ConstantsX.
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install(ConstantsX.DOU_YIN_JS_PACKAGE, 0);
        install(ConstantsX.KUAI_SHOU_PACKAGE, 0);
        List<String> names = new ArrayList<>();
        for (AppInfo appInfo : OftenUtils.getPackages()) {
            names.add(appInfo.packageName);
        }
        assertTrue(names.contains("com.example.user"));
        assertFalse(names.contains("com.example.system"));
        // isIns takes a number rather than a package. With the two ConstantsX packages installed,
        // 4 and 5 report true while 1 and 9 do not.
        assertFalse(OftenUtils.isIns(1, app));
        assertTrue(OftenUtils.isIns(4, app));
        assertTrue(OftenUtils.isIns(5, app));
        assertFalse(OftenUtils.isIns(9, app));

        // Opening the app's own package starts its launcher, which the assertion shows is
        // OneKeyLoginActivity.
        OftenUtils.openApk(app.getPackageName());
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readsVersionFromTheManifest() {
        // Values come from the manifest that Robolectric builds for the app under test.
        assertEquals(1, OftenUtils.getVersionCode(app));
        assertEquals("1.0", OftenUtils.getVersionName(app));
    }

    @Test
    public void installsApkThroughFileProvider() throws Exception {
        // installApp gets only a path, so an activity is set up first, and the started intent is
        // read from that activity.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        File apk = new File(Environment.getExternalStorageDirectory(), "game.apk");
        // An empty file is enough, since only the intent's URI authority and type are checked.
        new FileOutputStream(apk).close();
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());

        // canRequestPackageInstalls starts false. The permission answer is posted to the main
        // looper, so idle must run before the asserts.
        OftenUtils.installApp(apk.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请同意相关权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the user allows installs while the request is on screen
        OftenUtils.installApp(apk.getPath());
        // Granted after the request but before the looper runs, so the stub's late answer sees it.
        packageManager.setCanRequestPackageInstalls(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent views the APK through a FileProvider content URI with the package-archive
        // MIME type.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.sh160sh.box.fileprovider", intent.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", intent.getType());

        // A missing APK file is expected to end in the install-failure toast.
        OftenUtils.installApp(new File(apk.getParent(), "missing.apk").getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawsQrCode() {
        // A 120 by 120 bitmap; the test reads every pixel and collects the distinct colours.
        Bitmap bitmap = OftenUtils.createQRCodeBitmap("https://h5.example", 120, 120, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
        int[] pixels = new int[120 * 120];
        bitmap.getPixels(pixels, 0, 120, 0, 0, 120, 120);
        List<Integer> colours = new ArrayList<>();
        for (int pixel : pixels) {
            if (!colours.contains(pixel)) {
                colours.add(pixel);
            }
        }
        assertEquals(120, bitmap.getHeight());
        assertTrue(colours.contains(Color.BLACK) && colours.contains(Color.WHITE));
        // Empty content and a negative width are both expected to give null rather than throw.
        assertNull(OftenUtils.createQRCodeBitmap("", 120, 120, null, null, null, Color.BLACK, Color.WHITE));
        assertNull(OftenUtils.createQRCodeBitmap("x", -1, 120, null, null, null, Color.BLACK, Color.WHITE));
    }

    @Test
    public void copiesToTheClipboard() {
        // copyStr returns true, and getPaste, which needs no Context, reads the same text back.
        assertTrue(OftenUtils.copyStr(app, "邀请码 ab12"));
        assertEquals("邀请码 ab12", OftenUtils.getPaste());
    }

    @Test
    public void deviceIdFollowsTheAndroidId() {
        // Sets ANDROID_ID, reads the id, then changes ANDROID_ID before comparing. The id must
        // therefore be 32 hex digits and be recomputed from ANDROID_ID on each call.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        String first = OftenUtils.getDeviceId();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a2");
        assertTrue(first.matches("[0-9a-f]{32}"));
        assertFalse(first.equals(OftenUtils.getDeviceId()));
    }

    @Test
    public void checksTheMobileNetwork() {
        // Only the mobile network entry is changed, through OneKeyLoginTest's helper, and
        // isNetConnected follows it.
        OneKeyLoginTest.setMobileData(true);
        assertTrue(OftenUtils.isNetConnected());
        OneKeyLoginTest.setMobileData(false);
        assertFalse(OftenUtils.isNetConnected());
    }

    @Test
    public void smallRules() {
        // Eleven digits starting with 13 pass; a 12 prefix or ten digits fail.
        assertTrue(OftenUtils.validatePhoneNumber("13812345678"));
        assertFalse(OftenUtils.validatePhoneNumber("12812345678"));
        assertFalse(OftenUtils.validatePhoneNumber("1381234567"));
        // Error code 11 has its own text, and an unknown code such as 999 falls back to a generic
        // request-error text.
        assertEquals("sign错误", OftenUtils.getErrorMsg(11));
        assertEquals("请求异常", OftenUtils.getErrorMsg(999));
        // System time is expected as a date in year-month-day form.
        assertTrue(OftenUtils.getSystemTime().matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
