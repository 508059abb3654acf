/*
 * Build switches parsed from string literals; parseBoolean gives true only for "true", ignoring
 * case.
 */
package com.obralix.qrcode;

public final class Flags {
	public static final boolean debug = Boolean.parseBoolean("false");
	public static final boolean liteFlavor = Boolean.parseBoolean("false");
	public static final boolean adsEnabled = Boolean.parseBoolean("true");
	public static final boolean testAds = Boolean.parseBoolean("false");
}
