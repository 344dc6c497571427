package com.renririx.DOM.driver;

import org.apache.solr.client.solrj.util.ClientUtils;

public class SolrDriver {

    /**
     * Puts a backslash before each character that Solr's query syntax treats as special
     * (\ + - ! ( ) : ^ [ ] " { } ~ * ? | & ; /) and before white space, so the text is matched
     * literally.
     */
    public static String escapingSpecialCharacter(String text) {
        // For example, a:b becomes a\:b and "two words" becomes two\ words.
        return ClientUtils.escapeQueryChars(text);
    }

}
