/*
 * Holds a request for more records tied to one origin ID, with paging that starts at page 1 with
 * ten records per page.
 */
package com.renririx.library.dom.analytic.model.criteria;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeeMoreCriteria {
	
	public static class Paging {
		public Integer page = 1;
		public Integer recordPerPage = 10;
	}

	public String originId;
	public Paging paging = new Paging();
}
