package app.binding;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/** Stand-in for AndroidX WebKit's BoundaryInterfaceReflectionUtil.castToSuppLibClass (outside code): hands on to it. */
public final class BoundaryProxy {
    public static <T> T create(Class<T> clazz, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler);
    }
}
