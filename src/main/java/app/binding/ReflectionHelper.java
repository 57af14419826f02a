/*
 * Picks one reflection factory when the class loads and sends every static lookup through it. The
 * lookups map Java classes to class references, build type references and render type names.
 */
package app.binding;

public class ReflectionHelper {
    public static final ReflectionFactoryCompat reflectionFactory;

    public static final KotlinClassRef[] EMPTY_ARRAY;

    static {
        ReflectionFactoryCompat factory = null;
        try {
            // The full Kotlin reflection implementation is used when it is on the classpath and
            // castable. If any of the four caught exceptions occurs, the basic
            // ReflectionFactoryCompat is used instead.
            String className = "kotlin.reflect.jvm.internal.ReflectionFactoryImpl";
            Class<?> factoryClass = Class.forName(className);
            factory = (ReflectionFactoryCompat) factoryClass.newInstance();
        } catch (ClassCastException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (InstantiationException ignored) {
        } catch (IllegalAccessException ignored) {
        }

        if (factory == null) {
            factory = new ReflectionFactoryCompat();
        }

        reflectionFactory = factory;
        EMPTY_ARRAY = new KotlinClassRef[0];
    }

    public static KotlinClassRef getOrCreateKotlinClass(Class cls) {
        return reflectionFactory.getOrCreateKotlinClass(cls);
    }

    public static KotlinContainerRef getOrCreateKotlinClassWrapper(Class cls) {
        return reflectionFactory.getOrCreateKotlinClassWrapper(cls, "");
    }

    public static TypeRef typeOf(TypeSource source) {
        return reflectionFactory.typeOf(source);
    }

    public static String renderTypeName(NamedType type) {
        return reflectionFactory.renderTypeName(type);
    }
}
