/*
 * Checks SourceUtility's source names. stringToSourceName gives the display spelling: some names
 * get a fixed form such as YouTube or ThaiPBS, and the others get an upper-case first letter with
 * the rest kept. sourceNameToClass resolves a name to its data class, and getAllCollectionName
 * lists one entry per sourceNameMap entry. An empty name throws StringIndexOutOfBoundsException.
 */
package com.renririx.library.dom.config.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renririx.library.dom.social.model.FacebookData;
import com.renririx.library.dom.social.model.ThaiPBSData;

import java.util.List;

import org.junit.Test;

public class SourceUtilityTest {

    @Test
    public void sourcesMapToDisplayNamesClassesAndCollections() {
        assertEquals("YouTube", SourceUtility.stringToSourceName("YOUTUBE"));
        assertEquals("ThaiPBS", SourceUtility.stringToSourceName("thaipbs"));
        assertEquals("Blognone", SourceUtility.stringToSourceName("blognone"));
        assertEquals("MyBlog", SourceUtility.stringToSourceName("myBlog"));

        assertEquals(FacebookData.class, SourceUtility.sourceNameToClass("Facebook"));
        // The class lookup accepts lower case, and a source without a data class gives null.
        assertEquals(ThaiPBSData.class, SourceUtility.sourceNameToClass("thaipbs"));
        assertNull(SourceUtility.sourceNameToClass("blognone"));

        List<String> collections = SourceUtility.getAllCollectionName();
        assertEquals(SourceUtility.sourceNameMap.size(), collections.size());
        assertTrue(collections.contains("BangkokBizNews") && collections.contains("Twitter"));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void emptySourceHasNoName() {
        SourceUtility.stringToSourceName("");
    }
}
