/*
 * Usage-versus-limit counters for an account's keywords, exclude keywords, alert keywords,
 * fanpages and categories, shaped for JSON output. Null fields are omitted when serialized, both
 * at top level and inside each nested info class, and unknown fields are ignored when reading.
 */
package com.renririx.library.dom.config.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class AccountSummary {

  public KeywordInfo keyword;
  public KeywordInfo excludeKeyword;
  public KeywordInfo alertKeyword;
  public FanpageInfo fanpage;
  public CategoryInfo category;

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class KeywordInfo {
    public Long used;
    public Long limit;

  }

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class FanpageInfo {
    public Long used;
    public Long limit;
  }

  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class CategoryInfo {
    /**
     * Only categories carry a third count, visible, alongside used and limit.
     */
    public Long visible;
    public Long used;
    public Long limit;
  }
}
