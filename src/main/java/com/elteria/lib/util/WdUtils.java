/*
 * Fetches per-ad settings over HTTP and copies them into an AdBean by reflection, and finds the
 * device's IPv4 address. setServerUrl must run first, as WD.initActivity does, because newAdBean
 * builds every request from the static serverUrl. newAdBean blocks on the network, so Android
 * needs it off the main thread.
 */
package com.elteria.lib.util;

import com.elteria.lib.bean.AdBean;
import com.elteria.utils.LogUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class WdUtils {

    private static final String TAG = "WdUtils";

    /**
     * Shared by every newAdBean call. While it is null, the URL text starts with "null", so new
     * URL throws and the catch logs the failure.
     */
    private static String serverUrl;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * This device's IPv4 address: the first one that is not loopback, "" when there is none.
     */
    public static String getIp() {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, so with
            // several networks up the first IPv4 address found wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "获取 IP 失败：" + e);
        }
        return "";
    }

    /**
     * Fetches the settings of adKey from the ad-settings server on the caller's thread and sets
     * each field the JSON answer holds through the bean's setter of that name ("free" through
     * setFree). On any failure the bean keeps its defaults.
     */
    public static void newAdBean(AdBean bean, String adKey, int version, String ip, boolean showLog) {
        try {
            URL url = new URL(serverUrl + "?key=" + URLEncoder.encode(adKey, "UTF-8")
                    + "&version=" + version + "&ip=" + URLEncoder.encode(ip, "UTF-8"));
            LogUtils.e(TAG, "请求广告设置：" + url, showLog);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status but 200 goes to the catch, so the bean is left untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            JSONObject json;
            try (InputStream in = connection.getInputStream()) {
                json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // getMethods also lists public setters that AdBean inherits, in no fixed order. Every
            // public one-argument set method is matched against the JSON.
            for (Method setter : AdBean.class.getMethods()) {
                String name = setter.getName();
                if (!name.startsWith("set") || setter.getParameterTypes().length != 1) {
                    continue;
                }
                // setShowRt gives the key showRt and setFree gives free. A key missing from the
                // answer leaves that field as it was.
                String field = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                if (!json.has(field)) {
                    continue;
                }
                Class<?> type = setter.getParameterTypes()[0];
                if (type == boolean.class) {
                    setter.invoke(bean, json.getBoolean(field));
                } else if (type == int.class) {
                    setter.invoke(bean, json.getInt(field));
                } else if (type == long.class) {
                    setter.invoke(bean, json.getLong(field));
                } else {
                    // Any other parameter type is read as a double and narrowed to float, so
                    // showRt 0.5 in the JSON arrives as 0.5f.
                    setter.invoke(bean, (float) json.getDouble(field));
                }
            }
        } catch (Exception e) {
            // A failure inside the setter loop ends the loop here. Fields set before it keep their
            // fetched values, and later fields keep their old ones.
            LogUtils.e(TAG, "获取广告设置失败：" + adKey + ", " + e, showLog);
        }
    }
}
