/*
 * Holds four int constants set in a static initializer, so other classes read the values at run
 * time instead of inlining them.
 */
package app.dialogs.base;

public final class LayoutIds {
    public static final int layoutIdFirst;
    public static final int layoutIdSecond;
    public static final int layoutIdThird;
    public static final int layoutIdFourth;

    static {
        layoutIdFirst = 2131558613;
        layoutIdSecond = 2131558616;
        layoutIdThird = 2131558617;
        layoutIdFourth = 2131558621;
    }
}
