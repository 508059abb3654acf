/*
 * Declares an empty final class with no fields or methods.
 */
package de.selmeno.android.zxingcpp;

public final class a_2 {
}
