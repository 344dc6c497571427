/*
 * Checks that People built from a Solr document copies the user fields and reports the first
 * missing required field with an s_ prefix. It also checks the Mongo update: known fields go under
 * $set, and created_at_l goes under $setOnInsert with the same value as updated_at_l.
 */
package com.renririx.library.dom.analytic.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mongodb.DBObject;

import org.apache.solr.common.SolrDocument;
import org.junit.Test;

public class PeopleTest {

    @Test
    public void solrUserBecomesAnUpdate() {
        SolrDocument doc = new SolrDocument();
        doc.setField("user_id_s", "u1");
        doc.setField("user_name_s", "Ann");
        People people = new People(doc);
        assertEquals("u1", people.id);
        assertNull(people.userLink);
        // The document has an id and a name but no link, so user_link_s is reported.
        assertEquals("s_user_link_s", people.getMissingField());

        DBObject update = people.generateUpdate().getUpdateObject();
        DBObject set = (DBObject) update.get("$set");
        assertEquals("Ann", set.get("user_name_s"));
        // The document had no source, so source_s reads null in $set.
        assertNull(set.get("source_s"));
        assertEquals(set.get("updated_at_l"), ((DBObject) update.get("$setOnInsert")).get("created_at_l"));

        people = new People();
        people.userPhoto = "p.png";
        // With only a photo set, the user name is reported ahead of the link and the source.
        assertEquals("s_user_name_s", people.getMissingField());
        people.userName = "Ann";
        people.userLink = "l";
        assertEquals("s_source_s", people.getMissingField());
    }
}
