/*
 * Checks FanpageUpdate, whose id is lowercased when read from JSON. It updates either a Fanpage or
 * a stored FanpageConfigInDB in place, returns the same object, and changes only the fields it
 * carries. An update without an id fails the required check with a fixed reason. The file also
 * checks two weight labels and that FanpageWithInfo reads its stored info list.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

public class FanpageUpdateTest {

    @Test
    public void updateBodyChangesOnlyGivenFields() throws Exception {
        Fanpage fanpage = new Fanpage();
        fanpage.setValue(2.0);
        FanpageConfigInDB stored = new FanpageConfigInDB();
        stored.setConsiderKeyword(true);
        // The JSON key isConsiderKeyword sets the consider-keyword flag on both kinds of target.
        FanpageUpdate update = new ObjectMapper().readValue("{\"id\":\"MyShop\",\"isConsiderKeyword\":false}", FanpageUpdate.class);

        assertEquals("myshop", update.getId());
        assertTrue(update.isPassRequired());
        assertSame(fanpage, update.updateFanpage(fanpage));
        assertSame(stored, update.updateFanpage(stored));
        assertFalse(fanpage.getIsConsiderKeyword());
        assertFalse(stored.getConsiderKeyword());
        // The body had no value, so 2.0 survives.
        assertEquals(Double.valueOf(2.0), fanpage.getValue());

        FanpageUpdate valueOnly = new FanpageUpdate();
        valueOnly.setValue(0.5);
        fanpage.setIsConsiderKeyword(true);
        valueOnly.updateFanpage(fanpage);
        // A value-only update leaves the flag true and changes only the value.
        assertTrue(fanpage.getIsConsiderKeyword());
        assertEquals(Double.valueOf(0.5), fanpage.getValue());
        assertFalse(valueOnly.isPassRequired());
        assertEquals("Missing ID field, it cannot be empty.", valueOnly.getReasonPhrase());
        // A weight of 1.7 gives High and 0.0 gives Medium.
        assertEquals("High", FanpageUpdate.fanpageWeightToString(1.7));
        assertEquals("Medium", FanpageUpdate.fanpageWeightToString(0.0));
    }

    @Test
    public void fanpageWithInfoReadsItsStoredInfo() throws Exception {
        FanpageWithInfo info = new ObjectMapper().readValue("{\"account\":\"acme\",\"fanpageId\":\"1234\",\"considerKeyword\":false,"
                + "\"fanpageInfo\":[{\"id\":\"1234\",\"currentName\":\"myshop\",\"numberOfPost\":7}]}", FanpageWithInfo.class);

        // fanpageId is read as a public field, not through a getter.
        assertEquals("1234", info.fanpageId);
        assertFalse(info.getConsiderKeyword());
        assertEquals("myshop", info.getFanpageInfo().get(0).getCurrentName());
        assertEquals(Integer.valueOf(7), info.getFanpageInfo().get(0).getNumberOfPost());
        // The JSON has no levelOfRunFrequency, yet it reads 3, so 3 is what an info entry returns
        // when the field is absent.
        assertEquals(Integer.valueOf(3), info.getFanpageInfo().get(0).getLevelOfRunFrequency());
    }
}
