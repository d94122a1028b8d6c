/*
 * Static helpers that read channel settings from a bundled asset file, build login and
 * registration tickets and request signatures, and query installed packages, the clipboard and the
 * network. Ticket and signature methods hash '#'-joined fields with MD5Utils.MD5. Signatures also
 * mix in the pid and key read from the asset by getFromAssets. getSource and getSourceNew pick the
 * channel id from the first usable source in a fixed order, and getRegTiket depends on
 * getSourceNew. There is no cached state: every call goes back to AppApplication.getInstance(),
 * the asset, the clipboard or the PackageManager.
 */
package com.zalveria.com.utils;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.zalveria.com.base.AppApplication;
import com.zalveria.com.base.AppManager;
import com.zalveria.com.constants.ConstantsX;
import com.zalveria.com.model.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用方法工具类
 */
public class OftenUtils {
    /**
     * Channel id returned when no other source yields one. getSource also refuses this value when
     * it comes from the asset, so an asset holding it falls through to the reflective channel
     * lookup.
     */
    private static final String DEFAULT_SOURCE = "box009";

    /**
     * Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then 8 more digits. For
     * example 13812345678 matches, while 12812345678 and 1381234567 do not.
     */
    private static final String PHONE_NUM = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

    /**
     * 验证手机号码合法性
     *
     * @param phoneNumber
     * @return
     */
    public static boolean validatePhoneNumber(String phoneNumber) {
        // The pattern is compiled again on every call, and phoneNumber must not be null because
        // Pattern.matcher throws on null.
        Pattern p = Pattern.compile(PHONE_NUM);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * 获取手机上的应用
     *
     * @return
     */
    public static List<AppInfo> getPackages() {

        //存储扫描到的非系统应用
        List<AppInfo> appInfos = new ArrayList<>();
        PackageManager packageManager = AppApplication.getInstance().getPackageManager();
        // Flag 0 asks for basic package data only. Each package is then checked for the system
        // flag.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfoList.size(); i++) {
            PackageInfo packageInfo = packageInfoList.get(i);
            ApplicationInfo appInfo = packageInfo.applicationInfo;

            // Only packages without FLAG_SYSTEM are kept. Each kept package becomes an AppInfo
            // that carries only its package name plus fixed placeholder values.
            if (0 == (appInfo.flags & ApplicationInfo.FLAG_SYSTEM)) {
                appInfos.add(new AppInfo(packageInfo.packageName, "", "AlreadyInstalled", ""));
            }

        }
        return appInfos;
    }

    /**
     * 生成session
     */
    public static String getSession() {
        // A random UUID with its four hyphens removed, giving 32 hexadecimal characters.
        String session = UUID.randomUUID().toString().replace("-", "");
        Log.e("session", session);
        return session;
    }

    /**
     * 生成Token
     *
     * @param pwd  密码
     * @param salt salt
     * @return
     */
    public static String getToken(String pwd, String salt) {
        // Double hashing: the salt is prepended to the MD5 of the password, and that whole string
        // is hashed again.
        String strToken = salt + MD5Utils.MD5(pwd);
        return MD5Utils.MD5(strToken);
    }

    /**
     * 获取系统时间戳,10位，时间精确到秒
     *
     * @return
     */
    public static String getTime() {
        // The first 10 digits of the 13-digit millisecond clock are the whole seconds, so no
        // division is needed.
        return String.valueOf(System.currentTimeMillis()).substring(0, 10);
    }

    /**
     * 生成登录ticket(cmd#username#tktime#tksign#session)
     */
    public static String getLoginTiket(String username, String pwd, String tktime, String session) {
        // tktime serves as the salt, so the same password gives a different tksign for each
        // timestamp.
        String tksign = getToken(pwd, tktime);
        return MD5Utils.MD5(ConstantsX.LOGIN_TYPE + "#" + username + "#" + tktime + "#" + tksign + "#" + session);
    }

    /*
     *生成注册ticket
     */
    public static String getRegTiket(String username, String pwd, String session, String vcode) {
        // The source field comes from getSourceNew, so the asset, the reflective channel and the
        // clipboard all feed into the registration ticket.
        return MD5Utils.MD5(ConstantsX.REG_TYPE + "#" + vcode + "#" + username + "#" + pwd + "#" + getSourceNew() + "#" + session);
    }

    /*
     * 渠道包Source
     * */
    public static String getSource() {
        // The asset is read and parsed again on every call. Nothing is cached between calls.
        String jsonStr = getFromAssets(AppApplication.getInstance());
        String sourceId = JsonUtils.getInfo(jsonStr, "sourceId");
        Log.e("DY_CHANNEL", "getSource asset sourceId=" + sourceId + ", rawJson=" + jsonStr);
        // An asset id is used only if it is non-empty and differs from DEFAULT_SOURCE, ignoring
        // case. Otherwise the reflective channel is tried.
        if (!TextUtils.isEmpty(sourceId) && !DEFAULT_SOURCE.equalsIgnoreCase(sourceId)) {
            Log.e("DY_CHANNEL", "getSource use asset sourceId=" + sourceId);
            return sourceId;
        }
        // The channel comes from the reflective lookup, which returns an empty string when the
        // class or its method cannot be reached.
        String channel = getHumeChannel(AppApplication.getInstance());
        Log.e("渠道名称和humeSDK版本号","channel=" + channel + ", version=" + getHumeVersion());
        Log.e("DY_CHANNEL", "getSource humeChannel=" + channel);
        // The literal text "null" is rejected as well as empty text, in case the channel object
        // prints as that word.
        if (!TextUtils.isEmpty(channel) && !"null".equalsIgnoreCase(channel)) {
            Log.e("DY_CHANNEL", "getSource use humeChannel=" + channel);
            return channel;
        }
        Log.e("DY_CHANNEL", "getSource fallback=" + DEFAULT_SOURCE);
        return DEFAULT_SOURCE;
    }

    /**
     * Calls the static getChannel(Context) of each listed class through reflection, so the app
     * still runs when that class is absent. Returns the first non-blank trimmed result, or an
     * empty string for a null context or when every attempt fails.
     */
    private static String getHumeChannel(Context context) {
        if (context == null) {
            return "";
        }
        // Classes are tried in array order. More candidates can be added here without touching the
        // loop.
        String[] classNames = {
                "com.bytedance.hume.readapk.HumeSDK"
        };
        for (String className : classNames) {
            try {
                Log.e("DY_CHANNEL", "getHumeChannel try class=" + className);
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getMethod("getChannel", Context.class);
                // The receiver is null because getChannel is looked up as a static method.
                Object result = method.invoke(null, context);
                if (result != null) {
                    String channel = String.valueOf(result).trim();
                    Log.e("DY_CHANNEL", "getHumeChannel class=" + className + ", result=" + channel);
                    if (!TextUtils.isEmpty(channel)) {
                        return channel;
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable also covers ClassNotFoundException, NoSuchMethodException and
                // linkage errors, so a missing class only moves the loop on to the next candidate.
                Log.e("DY_CHANNEL", "getHumeChannel fail class=" + className + ", msg=" + e.getMessage());
                // ignore, try next class
            }
        }
        Log.e("DY_CHANNEL", "getHumeChannel empty");
        return "";
    }

    /**
     * Same reflective pattern as getHumeChannel, but it calls the no-argument static getVersion.
     * It is used only for logging, and failures yield an empty string.
     */
    private static String getHumeVersion() {
        String[] classNames = {
                "com.bytedance.hume.readapk.HumeSDK"
        };
        for (String className : classNames) {
            try {
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getMethod("getVersion");
                Object result = method.invoke(null);
                if (result != null) {
                    return String.valueOf(result).trim();
                }
            } catch (Throwable ignored) {
                // ignore
            }
        }
        return "";
    }

    /**
     * Resolution order: asset sourceId, then the reflective channel, then a source= value in
     * clipboard text, then DEFAULT_SOURCE. Unlike getSource, an asset value equal to
     * DEFAULT_SOURCE is accepted here.
     */
    public static String getSourceNew() {
        String jsonStr = getFromAssets(AppApplication.getInstance());
        Log.e("DY_CHANNEL", "getSourceNew rawJson=" + jsonStr);
        if (!TextUtils.isEmpty(jsonStr)) {
            String sourceId = JsonUtils.getInfo(jsonStr, "sourceId");
            Log.e("DY_CHANNEL", "getSourceNew asset sourceId=" + sourceId);
            // The literal 数据解析异常 is treated the same as no value, so it can never be sent as a
            // source id.
            if (!TextUtils.isEmpty(sourceId) && !"数据解析异常".equals(sourceId)) {
                Log.e("DY_CHANNEL", "getSourceNew use asset sourceId=" + sourceId);
                return sourceId;
            }
        }
        String channel = getHumeChannel(AppApplication.getInstance());
        Log.e("渠道名称和humeSDK版本号","channel=" + channel + ", version=" + getHumeVersion());
        Log.e("DY_CHANNEL", "getSourceNew humeChannel=" + channel);
        if (!TextUtils.isEmpty(channel) && !"null".equalsIgnoreCase(channel)) {
            Log.e("DY_CHANNEL", "getSourceNew use humeChannel=" + channel);
            return channel;
        }
        // The clipboard is read only after the asset and the reflective channel both fail.
        // Clipboard text without the #xin marker gives an empty id and leads to the fallback.
        String clipboardStr = getPaste();
        Log.e("DY_CHANNEL", "getSourceNew clipboardStr=" + clipboardStr);
        if (!TextUtils.isEmpty(clipboardStr)) {
            // getSourceId returns everything after source= to the end of the text, so any trailing
            // characters become part of the id.
            String sourceIdFromLink = getSourceId(clipboardStr);
            Log.e("DY_CHANNEL", "getSourceNew clipboard sourceId=" + sourceIdFromLink);
            if (!TextUtils.isEmpty(sourceIdFromLink)) {
                Log.e("DY_CHANNEL", "getSourceNew use clipboard sourceId=" + sourceIdFromLink);
                return sourceIdFromLink;
            }
        }
        Log.e("DY_CHANNEL", "getSourceNew fallback=" + DEFAULT_SOURCE);
        return DEFAULT_SOURCE;
    }

    /**
     * 拼接验签Sign
     */
    public static String getSign(String ticket, String session) {
        // Signature input is pid#key#ticket#session, with pid and key both taken from the asset. A
        // missing asset leaves those fields as whatever JsonUtils returns for empty input.
        String jsonStr = getFromAssets(AppApplication.getInstance());
        String key = JsonUtils.getInfo(jsonStr, "key");
        // getPid reads and parses the asset a second time for this same signature.
        String strSign = getPid() + "#" + key + "#" + ticket + "#" + session;
        return MD5Utils.MD5(strSign);
    }

    /**
     * 拼接验签Sign
     *
     * @return
     */
    public static String getTLoginSign(String username, String tktime, String tksign, String session) {
        String jsonStr = getFromAssets(AppApplication.getInstance());
        String key = JsonUtils.getInfo(jsonStr, "key");
        String strSign = getPid() + "#" + key + "#" + username + "#" + tktime + "#" + tksign + "#" + session;
        return MD5Utils.MD5(strSign);
    }

    /**
     * 渠道PID
     */
    public static String getPid() {
        // The pid is re-read from the asset on each call. Both signature methods depend on it.
        String jsonStr = getFromAssets(AppApplication.getInstance());
        return JsonUtils.getInfo(jsonStr, "pid");
    }

    //获取手机型号
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Reads the asset xxy_box.txt as one string. Lines are joined without separators, so
     * multi-line JSON ends up on a single line. Any failure, including a missing asset, gives an
     * empty string.
     */
    public static String getFromAssets(Context context) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("xxy_box.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            // readLine strips line endings, which is why the joined result has no newlines.
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            bufReader.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. Callers then parse an empty string.
        return "";
    }

    /*
    * 获取设备ID=imei+androidid+oaid
    * */
    public static String getDeviceId() {
        AppApplication appApplication = AppApplication.getInstance();
        // The three identifiers are joined in a fixed order: IMEI, Android ID, OAID. A change in
        // any one of them changes the final hash.
        String deviceId = DeviceIdentifier.getIMEI(appApplication) + DeviceIdentifier.getAndroidID(appApplication) + DeviceIdentifier.getOAID(appApplication);
        Log.e("DeviceId", deviceId);
        // Hashing gives a fixed-length id whatever the lengths of the three parts are.
        deviceId = MD5Utils.MD5(deviceId);
        return deviceId;
    }

    /**
     * 判断是否安装目标应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        boolean result = false;
        //获取手机上的应用
        PackageManager pm = context.getPackageManager();
        // Linear scan of every installed package with exact, case-sensitive name matching. The
        // loop stops at the first match, and packageName must not be null.
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (int i = 0; i < list.size(); i++) {
            PackageInfo packageInfo = list.get(i);
            if (packageName.equals(packageInfo.packageName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * @param content              二维码内容
     * @param width                二维码宽
     * @param height               二维码高
     * @param character_set        二维码字符集
     * @param error_correction     二维码容错等级
     * @param margin               二维码边框距
     * @param color_black          二维码黑色块（有内容）部分颜色
     * @param color_white          二维码白色块（无内容）部分颜色
     * @return 二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction, String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // A width or height of 0 passes this check. Only negative sizes are rejected.
            return null;
        }
        // Only WriterException is caught here. Other exceptions from the encoder reach the caller.
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are laid out row by row. For a width of 200, the module at x=5, y=2 lands at
            // index 2*200+5=405, matching the stride passed to setPixels.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        // A set bit in the matrix takes color_black. Both colors are full ARGB
                        // ints, so the alpha channel must be included.
                        pixels[y * width + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding failed. Callers must handle a null bitmap here and after the
        // early returns.
        return null;
    }

    /*
     *  复制内容到剪切板
     *  @param  copyStr 需要复制的内容
     * */
    public static boolean copyStr(Context context, String copyStr) {
        // Any exception, including a failed cast or an unavailable clipboard service, gives false
        // instead of propagating.
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否安装应用程序
     * 1-QQ 2、3-微信 4-抖音 5-快手
     *
     * @param type 程序类型
     */
    public static boolean isIns(int type, Context context) {
        boolean isIns;
        // Types outside 1 to 5 fall to the default case and report not installed.
        switch (type) {
            case 1://QQ
                isIns = OftenUtils.isInstallApp(context, ConstantsX.QQ_PACKAGE);
                break;
            case 2://微信
            // Type 3 falls through to the same package check as type 2.
            case 3:
                isIns = OftenUtils.isInstallApp(context, ConstantsX.WX_PACKAGE);
                break;
            case 4://抖音
                // Each of these types passes if either of its two package constants is installed,
                // so both package variants count.
                isIns = OftenUtils.isInstallApp(context, ConstantsX.DOU_YIN_PACKAGE) || OftenUtils.isInstallApp(context, ConstantsX.DOU_YIN_JS_PACKAGE);
                break;
            case 5://快手
                isIns = OftenUtils.isInstallApp(context, ConstantsX.KUAI_SHOU_PACKAGE) || OftenUtils.isInstallApp(context, ConstantsX.KUAI_SHOU_JS_PACKAGE);
                break;
            default:
                isIns = false;
                break;
        }

        return isIns;
    }

    /**
     * 打开应用
     */
    public static void openApk(String packageName) {
        // getLaunchIntentForPackage returns null for a package with no launcher activity. Callers
        // should make sure the package is installed and launchable before calling this.
        Intent intent = AppApplication.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
        AppApplication.getInstance().startActivity(intent);
    }

    /**
     * 获取APP版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        //获取packagemanager的实例
        int version = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            //0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo("com.sh160sh.box", 0);
            // versionCode is the int field of PackageInfo. It is left at 0 if the lookup throws.
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取APP版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        //获取packagemanager的实例
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            //0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo("com.sh160sh.box", 0);
            // Left as an empty string when the fixed package is not found.
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 安装应用
     */
    public static void installApp(String path) {
        //6.0及以上需申请安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for the install-packages permission through the current activity. The request
            // is asynchronous, so install runs later from the callback and never inside this call.
            XXPermissions.with(AppManager.getAppManager().currentActivity()).permission(Manifest.permission.REQUEST_INSTALL_PACKAGES).request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Installs only when every requested permission was granted. A partial grant
                    // does nothing.
                    if (all) {//获取权限成功
                        install(path);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // A toast appears only when the denial is permanent. An ordinary denial ends
                    // silently.
                    if (never) {
                        //被永久拒绝授权
                        ToastUtils.show("请同意相关权限");
                    }
                }
            });
        } else {
            // Below Android 6.0 the install starts at once with no permission request.
            install(path);
        }
    }

    /**
     * Starts the system package installer for an APK file at path, or shows a toast when the file
     * does not exist.
     */
    private static void install(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
                Log.w("使用", "版本大于 N，开始使用 fileProvider 进行安装");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority string must match a FileProvider declared by the app. Otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(AppManager.getAppManager().currentActivity(), "com.sh160sh.box.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                Log.w("使用", "正常进行安装");
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // Requires a current activity from AppManager, both for the URI and for starting the
            // installer.
            AppManager.getAppManager().currentActivity().startActivity(intent);
        } else {
            ToastUtils.show("安装失败");
        }

    }

    /**
     * 读取剪贴板内容
     */
    public static String getPaste() {
        String str = "";
        ClipboardManager cm = (ClipboardManager) AppApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Only a primary clip described as plain text is read, and only its first item. Other
            // clips leave the result empty.
            if (cm.hasPrimaryClip()) {
                ClipDescription clipDescription = cm.getPrimaryClipDescription();
                if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData clipData = cm.getPrimaryClip();
                    // getText can be null for items holding a URI or an intent, hence the null
                    // check on the next line.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item.getText() != null) {
                        str = item.getText().toString();
                    }
                }
            }
        }
        return str;
    }

    /*
     *  获取邀请码shareId
     * */
    public static String getShareId(String pasteStr) {
        String shareId = "";
        if (!TextUtils.isEmpty(pasteStr)) {
            // Both the #xin marker and the shareId= key must be present. The value runs from the
            // key up to the first percent sign after it.
            if (pasteStr.contains("#xin") && pasteStr.contains("shareId=")) {
                String str = pasteStr.substring(pasteStr.indexOf("shareId="));
                if (str.contains("%")) {
                    shareId = str.substring(0, str.indexOf("%"));
                    // 8 is the length of "shareId=". For shareId=abc%20, the cut at % gives
                    // shareId=abc, and removing those 8 characters leaves abc. Without a % the
                    // result stays empty.
                    shareId = shareId.substring(8);
                }
            }
        }
        return shareId;
    }

    /*
     *  获取拉新Source
     * */
    public static String getSourceId(String pasteStr) {
        String sourceId = "";
        if (!TextUtils.isEmpty(pasteStr)) {
            // Text without the #xin marker never yields a source, even when it contains source=.
            if (pasteStr.contains("#xin")) {
                if (pasteStr.contains("source=")) {
                    String str = pasteStr.substring(pasteStr.indexOf("source="));
                    // The text from the first source= onward has every occurrence of source=
                    // removed. For example, #xin?source=ch7 gives ch7.
                    sourceId = str.replace("source=", "");
                }
            }
        }
        return sourceId;
    }

    public static String getGameId(String pasteStr) {
        String gameId = "";
        if (!TextUtils.isEmpty(pasteStr)) {
            // Like getSourceId, but for the gameId= key. The value runs to the end of the text,
            // and no delimiter is searched for.
            if (pasteStr.contains("#xin") && pasteStr.contains("gameId=")) {
                String str = pasteStr.substring(pasteStr.indexOf("gameId="));
                // 7 is the length of "gameId=". For gameId=42, the result is 42.
                gameId = str.substring(7);
            }
        }
        return gameId;
    }

    /**
     * 网络检测
     */
    public static boolean isNetConnected() {
        //得到连接管理器对象
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取移动数据网络的网络信息
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Only the mobile data network is checked, so a device connected only through Wi-Fi
        // returns false.
        if (networkInfo != null && networkInfo.isConnected()) {
            Log.e("network", "移动网络连接成功");
            return true;
        }
        Log.e("network", "移动网络连接失败");
        return false;
    }

    /*
     * 获取手机本地时间
     * */
    public static String getSystemTime() {
        try {
            // Formats the current day as year-month-day, using the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取错误码对应的提示
     *
     * @param code 错误码
     * @return
     */
    public static String getErrorMsg(int code) {
        String msg;
        // Maps numeric result codes to user-facing messages. Any code without a case gets the
        // generic message in the default branch.
        switch (code) {
            case 14:
                msg = "注册账号不合法";
                break;
            case 15:
                msg = "账号已存在";
                break;
            case 16:
                msg = "密码不符合要求";
                break;
            case 17:
                msg = "手机号码不正确";
                break;
            case 18:
                msg = "邮箱不正确";
                break;
            case 19:
                msg = "真实姓名错误";
                break;
            case 20:
                msg = "身份证号错误";
                break;
            case 21:
                msg = "手机号已被绑定";
                break;
            case 22:
                msg = "邮箱已被绑定";
                break;
            case 23:
                msg = "账号不存在";
                break;
            case 24:
                msg = "绑定手机号不存在";
                break;
            case 25:
                msg = "绑定邮箱不存在";
                break;
            case 26:
                msg = "登录密码错误";
                break;
            case 27:
                msg = "登录受限";
                break;
            case 11:
                msg = "sign错误";
                break;
            case 2:
                msg = "pid异常";
                break;
            case 30:
                msg = "来源异常";
                break;
            case 0:
                msg = "请求失败";
                break;
            case 303:
                msg = "验证码登录需要设置密码";
                break;
            default:
                msg = "请求异常";
                break;
        }
        return msg;
    }
}
