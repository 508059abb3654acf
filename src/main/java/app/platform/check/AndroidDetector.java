package app.platform.check;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponents;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class AndroidDetector {

    /**
     * Returns null when the class is missing, cannot be built or is not an AndroidComponents. Every
     * Throwable is swallowed.
     */
    public static AndroidComponents createComponents() {
        AndroidComponents components = null;

        try {
            // loads the class by name before it is instantiated
            Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            components = (AndroidComponents) AndroidComponentsImpl.class.getConstructor().newInstance();
        } catch (Throwable error) {
        }
        return components;
    }

    /**
     * True when reading the static field succeeds. Errors other than ClassNotFoundException are
     * not caught here and reach the caller.
     */
    public static boolean isAndroidAvailable() {
        try {
            // keeps the ClassNotFoundException handler valid
            if (false) {
                throw new ClassNotFoundException();
            }
            // loading the class by name fails when it is missing
            Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            return true;
        } catch (final ClassNotFoundException classNotFoundException) {
            return false;
        }
    }

    /**
     * Looks up Looper by reflection so it can run without Android classes. Any of the listed
     * failures leaves the result false.
     */
    public static boolean hasMainLooper() {
        boolean result = false;
        try {
            final Class<?> looperClass = Class.forName("android.os.Looper");
            final Method method = looperClass.getDeclaredMethod("getMainLooper");
            result = null != method.invoke(null);
        } catch (final ClassNotFoundException
                |
                NoSuchMethodException
                |
                IllegalAccessException
                |
                InvocationTargetException ignored) {
        }
        return result;
    }
}
