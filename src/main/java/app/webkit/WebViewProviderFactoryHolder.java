/*
 * Picks the WebViewProviderFactory once at class load and shares it through factory: either an
 * adapter over the WebView provider's boundary interface, obtained by reflection, or an
 * IncompatibleApkWebViewProviderFactory when a needed class cannot be found.
 */
package app.webkit;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactoryAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class WebViewProviderFactoryHolder {
    public static final WebViewProviderFactory factory;

    static {
        WebViewProviderFactory webViewProviderFactory;
        try {
            InvocationHandler invocationHandler = WebViewGlueCommunicator.a();
            Object castToSuppLibClass = BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, invocationHandler);
            WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface = (WebViewProviderFactoryBoundaryInterface) castToSuppLibClass;
            WebViewProviderFactoryAdapter webViewProviderFactoryAdapter = new WebViewProviderFactoryAdapter(webViewProviderFactoryBoundaryInterface);
            webViewProviderFactory = webViewProviderFactoryAdapter;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            // A missing class is the only failure tolerated; factory falls back to this object
            // instead of class loading failing.
            IncompatibleApkWebViewProviderFactory incompatibleApkWebViewProviderFactory = new IncompatibleApkWebViewProviderFactory();
            webViewProviderFactory = incompatibleApkWebViewProviderFactory;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        // Reached only through the adapter path or the ClassNotFoundException path, so factory is
        // never null.
        factory = webViewProviderFactory;
    }
}
