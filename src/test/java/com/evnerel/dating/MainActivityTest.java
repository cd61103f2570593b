/*
 * Starts MainActivity under Robolectric with a fake system WebView package, then sends a request
 * for the bridge's loaded URL plus a trailing slash to the bridge's local server, and checks that
 * the returned page contains "Welcome".
 */
package com.evnerel.dating;

import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bridgeShowsBundledApp() throws Exception {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0";
        // Registers a fake current WebView package before the activity is built, so setup sees it.
        ShadowWebView.setCurrentWebViewPackage(webView);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri url = Uri.parse(activity.getBridge().getWebView().getUrl() + "/");
        // The dynamic proxy answers getUrl with the built Uri; every other method, such as
        // getRequestHeaders, returns an empty map.
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { WebResourceRequest.class },
            (proxy, method, args) -> method.getName().equals("getUrl") ? url : Map.of());
        byte[] page = activity.getBridge().getLocalServer().shouldInterceptRequest((WebResourceRequest) request).getData().readAllBytes();
        assertTrue(new String(page).contains("Welcome"));
    }
}
