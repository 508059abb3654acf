/*
 * Holds two int constants, assigned once in a static initializer block.
 */
package app.dialogs.base;

public final class StyleIds {
    public static final int styleIdFirst;
    public static final int styleIdSecond;

    static {
        styleIdFirst = 2132017499;
        styleIdSecond = 2132017505;
    }
}
