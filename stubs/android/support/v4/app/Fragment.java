// Stand-in for the old support library's android.support.v4.app.Fragment, for the build only: ARouter's
// arouter-compiler 1.5.2 (RouteProcessor) looks this type up at start and fails without it (in an Android build the
// Jetifier points it at androidx.fragment.app.Fragment). No route of this app is a fragment; nothing uses this class.
package android.support.v4.app;

public class Fragment {
}
