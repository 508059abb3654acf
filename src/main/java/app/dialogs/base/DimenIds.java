/*
 * Holds two int constants, assigned in a static initializer, not compile-time constants.
 */
package app.dialogs.base;

public final class DimenIds {
    public static final int dimenIdFirst;
    public static final int dimenIdSecond;

    static {
        dimenIdFirst = 2131100412;
        dimenIdSecond = 2131100413;
    }
}
