/*
 * Checks the dictionary entry types and their update bodies. Ids are lowercased when read, and an
 * update changes the stored value only when it carries one. Validation accepts values from -5 to 5
 * inclusive and reports MISSING_ID when the id is absent and INVALID_VALUE when the value is out
 * of range. Each update type read without a value writes back an explicit null value.
 */
package com.renririx.library.dom.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.DictionaryConjunction.DictionaryConjunctionStatus;
import com.renririx.library.dom.config.model.DictionaryLexitron.DictionaryLexitronStatus;
import com.renririx.library.dom.config.model.DictionarySentiment.DictionarySentimentStatus;

import org.junit.Test;

public class DictionaryTest {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Test
    public void updatesChangeTheStoredValueOnlyWhenGiven() throws Exception {
        DictionarySentiment good = MAPPER.readValue("{\"id\":\"Good\",\"value\":2.0}", DictionarySentiment.class);
        DictionarySentimentUpdate sentimentUpdate = MAPPER.readValue("{\"id\":\"Good\",\"value\":-3.5}", DictionarySentimentUpdate.class);
        // The update returns the entry it was given, changed in place.
        assertSame(good, sentimentUpdate.updateDictionarySentiment(good));
        assertEquals(-3.5, good.getValue(), 0);
        // The entry was read with id "Good", so the lowercasing happens on reading.
        assertEquals("good", good.getId());
        // A fresh update carries a null value and leaves -3.5 untouched.
        new DictionarySentimentUpdate().updateDictionarySentiment(good);
        assertEquals(-3.5, good.getValue(), 0);

        DictionaryConjunction but = MAPPER.readValue("{\"id\":\"BUT\",\"value\":1.0}", DictionaryConjunction.class);
        DictionaryConjunctionUpdate conjunctionUpdate = MAPPER.readValue("{\"id\":\"but\"}", DictionaryConjunctionUpdate.class);
        // An update with only an id still passes the required check, so value is optional in
        // updates.
        assertTrue(conjunctionUpdate.isPassRequired());
        assertSame(but, conjunctionUpdate.updateDictionaryConjunction(but));
        // The update carried no value, so 1.0 stays.
        assertEquals(1.0, but.getValue(), 0);

        DictionaryModifier very = MAPPER.readValue("{\"id\":\"Very\"}", DictionaryModifier.class);
        // A modifier read without a value returns 0.0; a null Double would have failed unboxing
        // here.
        assertEquals(0.0, very.getValue(), 0);
        MAPPER.readValue("{\"id\":\"very\",\"value\":1.5}", DictionaryModifierUpdate.class).updateDictionaryConjunction(very);
        assertEquals(1.5, very.getValue(), 0);

        for (Class<?> type : new Class<?>[] {DictionarySentimentUpdate.class, DictionaryModifierUpdate.class,
                DictionaryConjunctionUpdate.class}) {
            // Reading "W" and writing it back gives the lowercased id "w" and an explicit null
            // value. The type name labels which of the three failed.
            assertEquals(type.getName(), "{\"id\":\"w\",\"value\":null}", MAPPER.writeValueAsString(MAPPER.readValue("{\"id\":\"W\"}", type)));
        }
    }

    @Test
    public void valuesMustStayWithinFiveEitherWay() throws Exception {
        DictionarySentiment sentiment = new DictionarySentiment();
        assertEquals(DictionarySentimentStatus.MISSING_ID, sentiment.validateDictionary());
        sentiment.setId("good");
        // Exactly 5.0 passes, so the upper bound is inclusive.
        sentiment.setValue(5.0);
        assertTrue(sentiment.isPassRequired());
        sentiment.setValue(5.01);
        // 5.01 fails, and the reason quotes the range with two decimals.
        assertTrue(sentiment.getReasonPhrase().contains("-5.00 to 5.00"));

        DictionaryConjunction conjunction = new DictionaryConjunction();
        assertEquals(DictionaryConjunctionStatus.MISSING_ID, conjunction.validateDictionary());
        conjunction.setId("but");
        conjunction.setValue(-5.0);
        assertTrue(conjunction.isPassRequired());
        conjunction.setValue(-6.0);
        // -5.0 passed and -6.0 fails, so the lower bound -5 is inclusive too.
        assertFalse(conjunction.isPassRequired());
        // A modifier without an id reports this exact phrase.
        assertEquals("Dictionary modifier's ID is missing.", new DictionaryModifier().getReasonPhrase());
        for (Class<?> type : new Class<?>[] {DictionaryModifier.class, DictionarySentimentUpdate.class,
                DictionaryModifierUpdate.class, DictionaryConjunctionUpdate.class}) {
            // Reflection lets one loop call validateDictionary on four types. -5.5 yields
            // INVALID_VALUE for each.
            assertEquals(type.getName(), "INVALID_VALUE",
                    type.getMethod("validateDictionary").invoke(MAPPER.readValue("{\"id\":\"w\",\"value\":-5.5}", type)).toString());
        }
    }

    @Test
    public void lexitronWordsAreLowercasedAndNeedAnId() {
        // The String constructor lowercases the word. The no-arg form leaves the id unset, which
        // gives MISSING_ID.
        assertEquals("thaiword", new DictionaryLexitron("ThaiWord").getId());
        assertTrue(new DictionaryLexitron("ThaiWord").isPassRequired());
        assertEquals(DictionaryLexitronStatus.MISSING_ID, new DictionaryLexitron().validateDictionary());
    }
}
