/*
 * Declares what a support-library provider exposes: its feature names plus tracing, service-worker
 * and webkit-to-compat converter interfaces. The converter type it returns is the one
 * CompatConverter's constructor takes.
 */
package webview.compat2;

import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface SupportLibProvider {
    String[] getFeatureNames();

    TracingControllerBoundaryInterface getTracingController();

    ServiceWorkerControllerBoundaryInterface getServiceWorkerController();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
