/*
 * Exercises DictionaryBusiness, the category-keyword entry, both as built from a stored
 * DictionaryBusinessInDB and as read from a request body. The stored JSON nests word, category and
 * level inside an id object, and the constructor is expected to flatten them into top-level
 * fields. The request form is expected to lowercase the id and keep the value between -5 and 5.
 * Validation checks the id before the category.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.DictionaryBusiness.DictType;
import com.renririx.library.dom.config.model.DictionaryBusiness.DictionaryBusinessStatus;

import java.util.Collections;

import org.junit.Test;

public class DictionaryBusinessTest {

    @Test
    public void storedEntryFlattensAndRequestValueIsClamped() throws Exception {
        DictionaryBusinessInDB stored = new ObjectMapper().readValue("{\"id\":{\"word\":\"latte\",\"category\":\"drinks\",\"level\":1},"
                + "\"type\":[\"keyword\"],\"value\":2.5}", DictionaryBusinessInDB.class);
        DictionaryBusiness entry = new DictionaryBusiness(stored);
        assertEquals("latte", entry.getId());
        assertEquals("drinks", entry.getCategory());
        assertEquals(Integer.valueOf(1), entry.getLevel());
        assertEquals(Collections.singleton(DictType.keyword), entry.getType());
        assertEquals(Double.valueOf(2.5), entry.getValue());
        assertTrue(entry.isPassRequired());

        // The id Mocha is expected to come back lowercased. The value 7.2 from Jackson reads back
        // as 5.0 and the setter's -9.0 as -5.0, so the bound applies both to JSON input and to
        // direct setting.
        DictionaryBusiness request = new ObjectMapper().readValue("{\"id\":\"Mocha\",\"category\":\"drinks\",\"value\":7.2}", DictionaryBusiness.class);
        assertEquals("mocha", request.getId());
        assertEquals(Double.valueOf(5.0), request.getValue());
        request.setValue(-9.0);
        assertEquals(Double.valueOf(-5.0), request.getValue());
    }

    @Test
    public void validationNeedsIdThenCategory() {
        DictionaryBusiness entry = new DictionaryBusiness();
        // With nothing set, the missing id is the status reported, even though the category is
        // missing too.
        assertEquals(DictionaryBusinessStatus.MISSING_ID, entry.validateDictionaryBusiness());
        assertEquals("Category keyword's ID is missing.", entry.getReasonPhrase());
        entry.setId("latte");
        assertEquals(DictionaryBusinessStatus.MISSING_CATEGORY, entry.validateDictionaryBusiness());
        assertFalse(entry.isPassRequired());
        entry.setCategory("drinks");
        // The phrase reads OK after setCategory without a new validate call, so getReasonPhrase is
        // expected to follow the current fields.
        assertEquals("OK", entry.getReasonPhrase());
    }
}
