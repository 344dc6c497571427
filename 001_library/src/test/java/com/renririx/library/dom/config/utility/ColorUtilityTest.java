/*
 * Checks that some names map to fixed colours, given either as a Color or as a lower-case hex
 * string, while any other name gets a pale, light colour.
 */
package com.renririx.library.dom.config.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class ColorUtilityTest {

    @Test
    public void knownNamesHaveFixedColoursOthersPastel() {
        assertEquals(new Color(64, 153, 255), ColorUtility.getColorFromString("Twitter"));
        assertEquals("#00178c", ColorUtility.getHEXColorFromString("NATION"));
        assertEquals("#ffc500", ColorUtility.getHEXColorFromString("manager"));

        // Repeated twenty times so that a colour that may vary between calls is checked over
        // several draws: saturation must stay between about 0.1 and 0.3, and brightness near 0.9.
        for (int i = 0; i < 20; i++) {
            Color color = ColorUtility.getColorFromString("unknown");
            float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
            assertTrue(hsb[1] >= 0.09f && hsb[1] <= 0.31f);
            assertEquals(0.90f, hsb[2], 0.005f);
        }
        assertTrue(ColorUtility.getHEXColorFromString("unknown").matches("#[0-9a-f]{6}"));
    }
}
