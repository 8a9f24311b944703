// Stand-in for ARouter's arouter-register Gradle plugin (com.alibaba:arouter-register), not a copy of it: in an
// Android build that plugin finds the route tables that arouter-compiler generates
// (com.alibaba.android.arouter.routes.ARouter$$Root$$<module>, ...$$Providers$$<module>, ...$$Interceptors$$<module>)
// and has LogisticsCenter register them at init. Without it ARouter looks for them in the app's dex files, which a
// JVM run (Robolectric) doesn't have. register() loads the tables of the modules below into the Warehouse; it must
// run before ARouter.init, whose end looks up ARouter's own interceptor service by its route.
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

public final class RouteRegister {

    /** ARouter's own module and the app's (arouter-compiler's AROUTER_MODULE_NAME in the pom). */
    private static final String[] MODULES = {"arouterapi", "app"};

    private static final String PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$";

    private RouteRegister() {
    }

    public static synchronized void register() {
        for (String module : MODULES) {
            Object root = table("Root", module);
            if (root != null) {
                ((IRouteRoot) root).loadInto(Warehouse.groupsIndex);
            }
            Object providers = table("Providers", module);
            if (providers != null) {
                ((IProviderGroup) providers).loadInto(Warehouse.providersIndex);
            }
            Object interceptors = table("Interceptors", module);
            if (interceptors != null) {
                ((IInterceptorGroup) interceptors).loadInto(Warehouse.interceptorsIndex);
            }
        }
    }

    /** The generated table of that kind and module, or null when the module has none. */
    private static Object table(String kind, String module) {
        try {
            return Class.forName(PACKAGE + kind + "$$" + module, true, RouteRegister.class.getClassLoader())
                    .getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load ARouter table " + kind + " of " + module, e);
        }
    }
}
