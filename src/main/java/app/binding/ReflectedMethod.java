/*
 * Pairs a reflected Method with a read-only view of its parameter list and formats both as
 * declaring class, method name and parameters.
 */
package app.binding;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class ReflectedMethod {
    public final Method method;

    public final List<?> parameters;

    public ReflectedMethod(Method method, List<?> parameters) {
        this.method = method;
        // The wrapper is a view, so later changes to the passed list still show through.
        this.parameters = Collections.unmodifiableList(parameters);
    }

    @Override
    public String toString() {
        return String.format(
                "%s.%s() %s", method.getDeclaringClass().getName(), method.getName(), parameters);
    }

    public Method getMethod() {
        return method;
    }
}
