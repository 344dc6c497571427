/*
 * Checks the keyword update objects of the config model. A KeywordUpdate merges only its non-null
 * fields into a Keyword and reports a status for its own id and type. A KeywordGroupData needs an
 * id. A SpecialKeyword can be built from a stored AlertKeywordInDB and changed by a
 * SpecialKeywordUpdate. Each test walks one object through a row of setter calls, so every
 * assertion depends on the state left by the calls before it.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.KeywordUpdate.KeywordStatus;

import org.junit.Test;

public class KeywordUpdateTest {

    @Test
    public void keywordUpdateMergesGivenFieldsAndChecksTheType() {
        Keyword keyword = new Keyword("latte");
        KeywordUpdate update = new KeywordUpdate();
        update.setKeywordType("brandKeyword");
        // updateKeyword changes the given keyword in place and returns that same object. The
        // isExacted flag still reads true after an update that never set it.
        assertSame(keyword, update.updateKeyword(keyword));
        assertEquals("brandKeyword", keyword.getKeywordType());
        assertTrue(keyword.getIsExacted());
        // A null type in the update leaves the stored type unchanged, while the false flag is
        // copied over, so only set fields are merged.
        update.setKeywordType(null);
        update.setIsExacted(false);
        update.updateKeyword(keyword);
        assertEquals("brandKeyword", keyword.getKeywordType());
        assertFalse(keyword.getIsExacted());

        update.setKeywordType("other");
        // With both the id and the type wrong, the id error is the one reported.
        assertEquals(KeywordStatus.MISSING_ID, update.validateKeyword());
        update.setId("latte");
        // Once the id is set, a type such as "other" is rejected, while fanpageName and
        // generalKeyword both pass; the latter gives the reason phrase "OK".
        assertEquals(KeywordStatus.INVALID_KEYWORD_TYPE, update.validateKeyword());
        update.setKeywordType("fanpageName");
        assertTrue(update.isPassRequired());
        update.setKeywordType("generalKeyword");
        assertEquals("OK", update.getReasonPhrase());
    }

    @Test
    public void keywordGroupNeedsAnId() {
        KeywordGroupData group = new KeywordGroupData();
        assertTrue(group.getWords().isEmpty());
        assertFalse(group.isPassRequired());
        assertEquals("Missing ID field, it cannot be empty.", group.getReasonPhrase());
        group.setId("Drinks");
        // setId lower-cases the id, and an empty id fails the check just as a missing one does.
        assertEquals("drinks", group.getId());
        assertTrue(group.isPassRequired());
        assertFalse(new KeywordGroupData("").isPassRequired());
    }

    @Test
    public void specialKeywordFromStoreAndItsUpdate() throws Exception {
        // The stored form nests the word inside an id object, and SpecialKeyword lifts it out as a
        // plain id string.
        AlertKeywordInDB stored = new ObjectMapper().readValue("{\"id\":{\"word\":\"recall\"},\"value\":3.0}", AlertKeywordInDB.class);
        SpecialKeyword keyword = new SpecialKeyword(stored);
        assertEquals("recall", keyword.getId());
        assertEquals(Double.valueOf(3.0), keyword.getValue());
        assertTrue(keyword.isPassRequired());
        assertFalse(new SpecialKeyword().isPassRequired());

        SpecialKeywordUpdate update = new SpecialKeywordUpdate();
        assertEquals("Missing ID field, it cannot be empty.", update.getReasonPhrase());
        // With no value set, the update leaves both the keyword and the stored record at 3.0, so
        // an unset value is skipped rather than written as null.
        update.updateSpecialKeyword(keyword);
        update.updateSpecialKeyword(stored);
        assertEquals(Double.valueOf(3.0), keyword.getValue());
        assertEquals(Double.valueOf(3.0), stored.getValue());
        update.setValue(5.0);
        // updateSpecialKeyword accepts both the model and the stored type and returns the object
        // it was given.
        assertSame(keyword, update.updateSpecialKeyword(keyword));
        assertSame(stored, update.updateSpecialKeyword(stored));
        assertEquals(Double.valueOf(5.0), keyword.getValue());
        assertEquals(Double.valueOf(5.0), stored.getValue());
    }
}
