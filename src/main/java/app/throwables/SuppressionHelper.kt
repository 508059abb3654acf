package app.throwables

import app.platform.DefaultPlatformImplementation
import app.platform.PlatformImplementation
import java.lang.reflect.Method

/**
 * Appends suppressed exceptions to a throwable through reflection,
 * doing nothing where `addSuppressed` is not available.
 */
public open class SuppressionHelper {
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // When the lookup found nothing, `?.` skips the call, so `exception` is dropped and never
        // attached to `cause`.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }


    public open fun createPlatformImplementation(): PlatformImplementation = DefaultPlatformImplementation()

    private object ThrowableMethods {
        // Throwable's suppression methods, looked up once by reflection; null where missing.

        @JvmField
        val addSuppressedMethod: java.lang.reflect.Method?

        @JvmField
        val getSuppressedMethod: java.lang.reflect.Method?

        init {
            // `methods` lists only public methods, inherited ones included.
            val throwableMethods = Throwable::class.java.methods

            // The name test runs first, so `single()` only sees methods named addSuppressed. It
            // throws if such a method does not take exactly one parameter.
            addSuppressedMethod = throwableMethods.find { method ->
                method.name == "addSuppressed" &&
                        method.parameterTypes.single() == Throwable::class.java
            }

            getSuppressedMethod = throwableMethods.find { method ->
                method.name == "getSuppressed"
            }
        }
    }
}
