/*
 * Jackson binding for a JSON object whose records array holds one entry per site. Each entry is
 * read from the domain and affinity keys but written back out as url and score, because the
 * getters and setters carry different property names.
 */
package com.renririx.library.dom.config.model.digitalmarketing.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AlsoVisitSiteData {

	@JsonProperty("records")
	private List<AlsoVisitData> alsoVisitDataList = new ArrayList<>();

	public List<AlsoVisitData> getAlsoVisitDataList() {
		return alsoVisitDataList;
	}

	public void setAlsoVisitDataList(List<AlsoVisitData> alsoVisitDataList) {
		this.alsoVisitDataList = alsoVisitDataList;
	}

	public static class AlsoVisitData {

		private String url;

		private String score;

		@JsonProperty("score")
		public String getScore() {
			return score;
		}

		/**
		 * Input affinity lands in score, so a round trip renames the key.
		 */
		@JsonProperty("affinity")
		public void setScore(String score) {
			this.score = score;
		}

		@JsonProperty("url")
		public String getUrl() {
			return url;
		}

		@JsonProperty("domain")
		public void setUrl(String url) {
			this.url = url;
		}

	}
}
