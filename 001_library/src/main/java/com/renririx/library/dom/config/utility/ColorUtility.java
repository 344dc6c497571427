/*
 * Turns a source or sentiment name into a chart color. A fixed lowercase-keyed table supplies
 * known colors, and any other name gets a random pale color. The hex variant formats that color as
 * a "#rrggbb" string for chart payloads.
 */
package com.renririx.library.dom.config.utility;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ColorUtility {

	/**
	 * Keys are lowercase, matching the lower-casing done at lookup.
	 */
	private static final Map<String, Color> stringColor;
	
	public static final Color transparent = new Color(0, 0, 0, 0);
	
    static {
    	stringColor = new HashMap<String, Color>();
    	stringColor.put("facebook", new Color(58, 87, 149));
    	stringColor.put("facebookinbox", new Color(58, 87, 149));
    	stringColor.put("bangkokpost", new Color(31, 59, 114));
    	stringColor.put("twitter", new Color(64, 153, 255));
    	stringColor.put("nation", new Color(0, 23, 140));
    	stringColor.put("instagram", new Color(11, 85, 138));
    	stringColor.put("pantip", new Color(120, 115, 193));
    	stringColor.put("manager", new Color(205, 45, 48));
    	stringColor.put("googleplus", new Color(190, 67, 55));
    	stringColor.put("posttoday", new Color(240, 21, 22));
    	stringColor.put("khaosod", new Color(240, 26, 38));
    	stringColor.put("sanook", new Color(240, 21, 25));
    	stringColor.put("youtube", new Color(233, 29, 0));
    	stringColor.put("dailynews", new Color(237, 0, 137));
    	stringColor.put("headlightmag", new Color(98, 98, 98));
    	stringColor.put("isranews", new Color(205, 188, 140));
    	stringColor.put("matichon", new Color(231, 141, 45));
    	stringColor.put("thairath", new Color(111, 155, 52));
    	stringColor.put("ashinote", new Color(255, 197, 0));
    	stringColor.put("prachachat", new Color(42, 37, 130));
    	stringColor.put("collectionnote", new Color(255, 168, 59));
    	// This second "manager" entry replaces the earlier one, so "manager" resolves to 255, 197,
    	// 0.
    	stringColor.put("manager", new Color(255, 197, 0));
    	stringColor.put("jive", new Color(20, 192, 219));
    	stringColor.put("positive", new Color(85, 172, 221));
    	stringColor.put("negative", new Color(255, 18, 79));
    	stringColor.put("neutral", new Color(254, 200, 94));
    	stringColor.put("kapook", new Color(107, 184, 0));
    	stringColor.put("thaipbs", new Color(245, 130, 34));
    	stringColor.put("siamzone", new Color(138, 140, 0));
    	stringColor.put("banidea", new Color(151, 198, 67));
    	stringColor.put("hunsa", new Color(126, 193, 0));
    	stringColor.put("popcornfor2", new Color(94, 142, 0));
    }

	/**
	 * Lookup lower-cases s, so a null s throws NullPointerException. Unknown names get a new
	 * random color on every call, so the same unknown name can get different colors across calls.
	 */
	public static Color getColorFromString(String s) {
		if (stringColor.containsKey(s.toLowerCase())) {
			return stringColor.get(s.toLowerCase());
		} else {
			Random random = new Random();
			final float hue = random.nextFloat();
			// nextInt(2000) yields 0 to 1999, and adding 1000 and dividing by 10000 keeps
			// saturation in [0.1, 0.3). Together with brightness 0.9, this gives pale tones.
			final float saturation = ((float)random.nextInt(2000) + 1000) / 10000f;
			final float luminance = 0.90f;
			return Color.getHSBColor(hue, saturation, luminance);
		}
	}
	
	public static String getHEXColorFromString(String s) {
		Color color = getColorFromString(s);
		// Masking drops the alpha byte, and toHexString omits leading zeros, hence the padding
		// loop. For example, nation (0, 23, 140) gives 0x178c, so "178c" is padded to "00178c" and
		// returned as "#00178c".
		String hex = Integer.toHexString(color.getRGB() & 0xffffff);
		while (hex.length() < 6) {
			hex = "0" + hex;
		}
		hex = "#" + hex;
		return hex;
	}
}
