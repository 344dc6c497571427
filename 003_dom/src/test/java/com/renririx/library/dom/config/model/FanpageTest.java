/*
 * Tests the Facebook page models. FanpageInDB derives its page names from a page link, and Fanpage
 * supplies defaults, validation, a lowercased id and a mapping from weight to label. The link
 * tests track how names build up as links change.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renririx.library.dom.config.model.Fanpage.FanpageStatus;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

public class FanpageTest {

    @Test
    public void fanpageInfoTakesItsNameFromTheLink() {
        // The current name is expected to be the last path segment of the link, lowercased, with
        // the trailing slash ignored. The alternative names hold that name together with the page
        // id.
        FanpageInDB page = new FanpageInDB("1234", "My Shop", "token", "https://www.facebook.com/MyShop/");

        assertEquals("myshop", page.getCurrentName());
        assertEquals(new HashSet<>(Arrays.asList("myshop", "1234")), page.getAlternativeName());
        assertEquals("general", page.getType());
        assertEquals(new Date(0), page.getLastRunAt());

        // Changing the link adds the new name to the alternative set without dropping the old one.
        page.setCurrentNameFromLink("https://www.facebook.com/MyShopTH");
        assertEquals("myshopth", page.getCurrentName());
        assertEquals(new HashSet<>(Arrays.asList("myshop", "myshopth", "1234")), page.getAlternativeName());

        // With the five-argument constructor the groups link yields only fans; unlike the
        // four-argument form, the id 99 is not among the alternative names.
        FanpageInDB typed = new FanpageInDB("99", "Group", "token", "group", "https://www.facebook.com/groups/Fans");
        assertEquals(new HashSet<>(Arrays.asList("fans")), typed.getAlternativeName());
    }

    @Test
    public void fanpageDefaultsValidationAndWeightLabels() {
        Fanpage fanpage = new Fanpage();
        assertTrue(fanpage.getIsConsiderKeyword());
        assertEquals(Double.valueOf(1.0), fanpage.getValue());
        assertFalse(fanpage.getSiteFanpage());
        assertEquals(FanpageStatus.MISSING_ID, fanpage.validateFanpage());
        assertEquals("Missing ID field, it cannot be empty.", fanpage.getReasonPhrase());
        fanpage.setId("MyShop");
        assertEquals("myshop", fanpage.getId());
        assertTrue(fanpage.isPassRequired());

        // A null second argument is expected to leave the same keyword flag and value defaults as
        // the no-argument constructor.
        Fanpage unset = new Fanpage("1234", null);
        assertTrue(unset.getIsConsiderKeyword());
        assertEquals(Double.valueOf(1.0), unset.getValue());

        // Each weight maps to the label at the same index: 2.5 Very High, 1.5 High, 1.0 Medium,
        // 0.5 Low, 0.1 Very Low. The values 0.05 and -1, below every listed step, are expected to
        // read Medium, not Very Low.
        String[] labels = {"Very High", "High", "Medium", "Low", "Very Low", "Medium", "Medium"};
        double[] weights = {2.5, 1.5, 1.0, 0.5, 0.1, 0.05, -1};
        for (int i = 0; i < weights.length; i++) {
            assertEquals(labels[i], Fanpage.fanpageWeightToString(weights[i]));
        }
    }
}
