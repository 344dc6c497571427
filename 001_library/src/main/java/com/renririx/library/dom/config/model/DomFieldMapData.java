/*
 * Maps one field ID to a location in HBase, given as a column family plus a column, together with
 * a type string. The @Field names fix the keys stored in MongoDB as snake_case such as
 * hbase_family. Renaming the Java fields therefore leaves stored documents readable, but changing
 * these strings does not.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DomFieldMapData {
    @Id
    private String id;

    @Field("hbase_family")
    private String hbaseFamily;

    @Field("hbase_column")
    private String hbaseColumn;

    @Field("type")
    private String type;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getHbaseFamily() {
        return hbaseFamily;
    }

    public void setHbaseFamily(String hbaseFamily) {
        this.hbaseFamily = hbaseFamily;
    }

    public String getHbaseColumn() {
        return hbaseColumn;
    }

    public void setHbaseColumn(String hbaseColumn) {
        this.hbaseColumn = hbaseColumn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
