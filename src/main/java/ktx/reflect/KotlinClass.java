package ktx.reflect;

/**
 * A class reference in the Kotlin style; T is the type of its instances.
 */
public interface KotlinClass<T> {
}
