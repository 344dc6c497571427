/*
 * Holds one person's profile fields, mapped both to JSON names and to MongoDB fields through
 * Spring Data annotations. It can be filled from a Solr document and can report the first profile
 * field still null. It also produces an Update that writes every profile field and maintains
 * creation and update timestamps.
 */
package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.Objects;

import org.apache.solr.common.SolrDocument;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Field;
import org.springframework.data.mongodb.core.query.Update;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
public class People{
    @Id
    @JsonProperty("id")
    public String id;

    @Field("user_name_s")
    @JsonProperty("user_name")
    public String userName;

    @Field("user_link_s")
    @JsonProperty("user_link")
    public String userLink;

    @Field("source_s")
    @JsonProperty("source")
    public String source;

    @Field("user_photo_s")
    @JsonProperty("user_photo")
    public String userPhoto;

    public People(){

    }

    /**
     * id comes from user_id_s and the other fields from the Solr field of the same name.
     * Objects.toString keeps a missing field null rather than the text "null", which
     * getMissingField depends on.
     */
    public People(SolrDocument solrDocument){
        this.id = Objects.toString(solrDocument.getFieldValue("user_id_s"), null);
        this.userName = Objects.toString(solrDocument.getFieldValue("user_name_s"), null);
        this.userLink = Objects.toString(solrDocument.getFieldValue("user_link_s"), null);
        this.source = Objects.toString(solrDocument.getFieldValue("source_s"), null);
        this.userPhoto = Objects.toString(solrDocument.getFieldValue("user_photo_s"), null);
    }

    /**
     * Checks in fixed order name, link, photo, source and returns the first null one's field name
     * with an s_ prefix. For example, a null link and photo give "s_user_link_s". id is not
     * checked, and null means all four are present.
     */
    public String getMissingField() {
        if (userName == null) return "s_user_name_s";
        if (userLink == null) return "s_user_link_s";
        if (userPhoto == null) return "s_user_photo_s";
        if (source == null) return "s_source_s";

        return null;
    }

    /**
     * All four fields are set even when null. created_at_l is written only if the update inserts a
     * new document, while updated_at_l is set every time; both come from the same millisecond
     * timestamp.
     */
    public Update generateUpdate() {
        Update update = new Update();
        update.set("user_name_s", userName);
        update.set("user_link_s", userLink);
        update.set("user_photo_s", userPhoto);
        update.set("source_s", source);
        Date date = new Date();
        update.setOnInsert("created_at_l", date.getTime());
        update.set("updated_at_l", date.getTime());
        return update;
    }
}
