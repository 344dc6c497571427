/*
 * Checks Keyword, built either from a stored KeywordInDB or directly, and its validation. The id
 * is expected to be trimmed and lowercased wherever it is set. The keyword type defaults to
 * generalKeyword when the stored record has none, and epoch-millisecond timestamps become Date
 * values.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.Keyword.KeywordStatus;

import java.util.Date;

import org.junit.Test;

public class KeywordTest {

    @Test
    public void storedKeywordBecomesAValidKeyword() throws Exception {
        // The word Coffee, with a capital and a trailing space, tests both trimming and
        // lowercasing. No keyword type is given, so the default applies.
        KeywordInDB stored = new ObjectMapper().readValue(
                "{\"id\":{\"word\":\"Coffee \"},\"createdAt\":1000,\"updatedAt\":2000}", KeywordInDB.class);

        Keyword keyword = new Keyword(stored);

        assertEquals("coffee", keyword.getId());
        assertEquals("generalKeyword", keyword.getKeywordType());
        // A keyword built from a stored record is expected to have the exact flag false, while the
        // one-argument constructor below gives true.
        assertFalse(keyword.getIsExacted());
        assertEquals(new Date(1000), keyword.getCreatedAt());
        assertEquals(new Date(2000), keyword.getUpdatedAt());
        assertTrue(keyword.isPassRequired());
        assertEquals("OK", keyword.getReasonPhrase());

        // A type set on the stored record is carried into a new Keyword in place of the default.
        stored.setKeywordType("brandKeyword");
        assertEquals("brandKeyword", new Keyword(stored).getKeywordType());
    }

    @Test
    public void validationAcceptsTheKnownTypesOnly() throws Exception {
        Keyword keyword = new Keyword();
        assertEquals(KeywordStatus.MISSING_ID, keyword.validateKeyword());
        // A null id is expected to be left out of the JSON entirely rather than written as null.
        assertFalse(new ObjectMapper().writeValueAsString(keyword).contains("\"id\""));
        keyword.setId(" Latte ");
        assertEquals("latte", keyword.getId());
        // An empty or null type counts as valid, so only a non-empty type outside the three names
        // is rejected. The check is case-sensitive, as BrandKeyword shows next.
        for (String type : new String[] {"brandKeyword", "generalKeyword", "fanpageName", "", null}) {
            keyword.setKeywordType(type);
            assertEquals(type, KeywordStatus.OK, keyword.validateKeyword());
        }
        keyword.setKeywordType("BrandKeyword");
        assertEquals(KeywordStatus.INVALID_KEYWORD_TYPE, keyword.validateKeyword());
        assertFalse(keyword.isPassRequired());
        assertTrue(keyword.getReasonPhrase().startsWith("Invalid keyword type"));

        Keyword named = new Keyword("Mocha");
        assertEquals("mocha", named.getId());
        assertTrue(named.getIsExacted());
        named.setIsExacted(false);
        assertFalse(named.getIsExacted());
    }
}
