/*
 * Checks Business and SubCategoryName from the config model: how a business hands out category
 * lists by level, and how sub-category level names are read from and written to JSON. Each test
 * builds its objects directly or through Jackson and then only asserts on getters, so the tests
 * share no state.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class BusinessTest {

    @Test
    public void businessGivesTheCategoriesOfEachLevel() {
        Business business = new Business("acme", Arrays.asList("drinks", "food"));
        // Levels 0 and 2 are filled and level 1 is not, so the available levels are expected to be
        // just 0 and 2. An unfilled or unknown level such as 7 gives an empty list, not null.
        business.setCategoriesSubLV2(Arrays.asList("latte"));

        assertEquals(Arrays.asList(0, 2), business.getAvailableCategoryLevel());
        assertEquals(Arrays.asList("drinks", "food"), business.getCategoriesFromLevel(0));
        assertEquals(Arrays.asList("latte"), business.getCategoriesFromLevel(2));
        assertTrue(business.getCategoriesFromLevel(7).isEmpty());
        assertEquals(Collections.singletonList("others"), new Business("acme").getCategories());

        // A null category list is expected to give empty results everywhere. A non-empty business
        // name alone still passes the required check, while an empty name fails it.
        Business bare = new Business("acme", null);
        assertTrue(bare.getCategoriesFromLevel(0).isEmpty());
        assertTrue(bare.getAvailableCategoryLevel().isEmpty());
        assertTrue(bare.isPassRequired());
        assertTrue(bare.getCategories().isEmpty());
        assertFalse(new Business("", null).isPassRequired());
    }

    @Test
    public void subCategoryNamesMapToLevels() throws Exception {
        SubCategoryName names = new ObjectMapper().readValue(
                "{\"sub_categories_level_2\":\"Menu\",\"sub_categories_level_4\":\"Size\"}", SubCategoryName.class);

        // Level 0 is expected to answer the fixed name categories even though the JSON never sets
        // it. Levels absent from the JSON, here 1 and 5, come back null.
        assertEquals("categories", names.getNameFromLevel(0));
        assertNull(names.getNameFromLevel(1));
        assertEquals("Menu", names.getNameFromLevel(2));
        assertEquals("Size", names.getNameFromLevel(4));
        assertNull(names.getNameFromLevel(5));
        names.setNameToLevel(1, "Brand");
        names.setNameToLevel(5, "Ignored");
        // The name set on level 1 is expected to serialise under sub_categories_level_1, the same
        // key form the JSON above used for levels 2 and 4.
        assertEquals("Brand", names.getNameFromLevel(1));
        assertTrue(new ObjectMapper().writeValueAsString(names).contains("\"sub_categories_level_1\":\"Brand\""));
    }
}
