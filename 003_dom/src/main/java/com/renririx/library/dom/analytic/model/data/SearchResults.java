package com.renririx.library.dom.analytic.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Result of a DOM Analytic search. The library reads none of its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResults {
}
