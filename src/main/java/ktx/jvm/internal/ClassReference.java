package ktx.jvm.internal;

import ktx.reflect.KotlinClass;

/**
 * A KotlinClass that wraps a Java class, primitive classes included.
 */
public final class ClassReference implements KotlinClass<Object> {
    private final Class<?> javaClass;

    public ClassReference(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }
}
