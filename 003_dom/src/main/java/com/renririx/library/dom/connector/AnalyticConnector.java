/*
 * Wraps a remote analytic REST service behind typed Java calls. The constructor builds one
 * RestTemplate with a root URI and basic-auth credentials, and every method shares it. Each method
 * fills an account URI variable (plus ids for the lookup) and issues a GET or a POST with the
 * criteria object as the JSON body. The response is read as a RestResultWrapper. When the
 * wrapper's code is 200, the shared ObjectMapper converts its untyped message into the method's
 * result type; any other code becomes an ErrorCodeException carrying the matching HttpStatus.
 * getGraphPRCategoryEngagement makes no request of its own: it reduces the PR category engagement
 * history into a pie of per-category totals.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.analytic.model.criteria.GraphCriteria;
import com.renririx.library.dom.analytic.model.criteria.InfluencerCriteria;
import com.renririx.library.dom.analytic.model.criteria.SearchCriteria;
import com.renririx.library.dom.analytic.model.criteria.SeeMoreCriteria;
import com.renririx.library.dom.analytic.model.data.InfluencerResponse;
import com.renririx.library.dom.analytic.model.data.SearchResults;
import com.renririx.library.dom.analytic.model.data.SeeMoreResults;
import com.renririx.library.dom.analytic.model.data.SocialNetworkData;
import com.renririx.library.dom.analytic.model.graph.GraphResult;
import com.renririx.library.dom.analytic.model.graph.MergedGraphResults;
import com.renririx.library.dom.analytic.model.graph.MultiplePieGraphResult;
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.analytic.model.graph.XYGraphData;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.model.RestResultWrapper;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Instances keep no per-call state beyond the shared template and mapper, so one connector can
 * serve many calls. All setup happens in the constructor, before any method can run.
 */
public class AnalyticConnector {

	private String url;
	private String username;
	private String password;
	/**
	 * Configured in the constructor to ignore unknown JSON properties, so extra fields in a
	 * response message do not break conversion into the result types.
	 */
	private ObjectMapper mapper = new ObjectMapper();
	private RestTemplateBuilder restTemplateBuilder;
	/**
	 * Built once with rootUri, so each method passes only a relative path such as /v1.0/search and
	 * the base address comes from url.
	 */
	private RestTemplate restTemplate;

	public AnalyticConnector(String url, String username, String password) {
		// Must run before any convertValue call; without it, a response field absent from the
		// target model would make conversion throw IllegalArgumentException.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		this.url = url;
		this.username = username;
		this.password = password;
		this.restTemplateBuilder = new RestTemplateBuilder();
		// The builder applies the root URI and a basic-auth header to every request; the built
		// template then passes through SSLUtility.setRestTemplate, and the template it returns is
		// the one kept and used.
		this.restTemplate = SSLUtility
				.setRestTemplate(this.restTemplateBuilder.rootUri(url).basicAuthorization(username, password).build());
		// Inserting at index 0 puts this UTF-8 string converter ahead of those already registered,
		// so String bodies are read and written as UTF-8 rather than by a default converter with
		// another charset.
		this.restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
	}

	/**
	 * Get social network data from DOM Analytic by list of IDs.
	 * 
	 * @param account
	 * @param ids
	 * @throws ErrorCodeException
	 */
	public List<SocialNetworkData> findByIds(String account, Set<String> ids) throws ErrorCodeException {
		// The map keys match the {account} and {id} placeholders in the path; RestTemplate expands
		// and URL-encodes them, so callers pass raw values.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);
		// Ids are sent comma-separated in the set's iteration order, so a set holding a1 and b2
		// becomes id=a1,b2. An empty set sends an empty id value, and a null set makes String.join
		// throw NullPointerException.
		parameter.put("id", String.join(",", ids));

		// The body is read as RestResultWrapper, whose code field decides success below.
		RestResultWrapper responseEntity = this.restTemplate.getForObject(
				"/v1.0/search/find-by-ids?account={account}&id={id}", RestResultWrapper.class, parameter);

		// Only a wrapper code of exactly 200 counts as success; codes such as 201 or 204 fall into
		// the error branch.
		if (responseEntity.getCode().equals(200)) {
			// The message arrives untyped from JSON, so convertValue re-maps it into a list of
			// SocialNetworkData; the anonymous TypeReference keeps the generic element type that a
			// plain class literal would lose.
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<List<SocialNetworkData>>() {
					});
		} else {
			// HttpStatus.valueOf throws IllegalArgumentException for a code with no matching
			// status, so an unrecognised code surfaces as that exception instead of
			// ErrorCodeException.
			throw new ErrorCodeException("Failed to request for DOM data",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Get graph data from DOM Analytic
	 * @param criteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public GraphResult getGraphHistoryStatsSentimentCount(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		// Same request shape as the graph methods that follow: only the account goes into the
		// query string, while the GraphCriteria is serialized as the POST body.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		// postForObject serializes criteria through the template's message converters and returns
		// the parsed wrapper.
		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/history-stats/sentiment?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			// GraphResult has no generic parameters, so the TypeReference here behaves like a
			// class literal; it is kept in the same form as the other methods.
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<GraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Get graph data from DOM Analytic
	 * @param criteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public GraphResult getGraphHistoryStatsEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		// Differs from the sentiment call above only in the engagement path segment; the result
		// type is the same GraphResult.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/history-stats/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<GraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Posts the criteria to the source-traffic count endpoint and converts the message into a
	 * GraphResult; a non-200 wrapper code becomes ErrorCodeException with that status.
	 */
	public GraphResult getGraphSourceTrafficCount(GraphCriteria criteria, String account) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/source-traffic/count?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<GraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Engagement counterpart of the source-traffic count call, with the same criteria body and
	 * GraphResult result.
	 */
	public GraphResult getGraphSourceTrafficEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/source-traffic/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<GraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Category history returns MergedGraphResults, a map of named series, rather than a single
	 * GraphResult.
	 */
	public MergedGraphResults getGraphCategoryHistorySentiment(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/category-history/sentiment?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MergedGraphResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * PR variant of the category sentiment history; the query, body and result type are the same,
	 * and only the path differs.
	 */
	public MergedGraphResults getGraphPRCategoryHistorySentiment(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/pr-category-history/sentiment?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MergedGraphResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Engagement series per category. getGraphPRCategoryEngagement uses the PR counterpart below,
	 * not this method.
	 */
	public MergedGraphResults getGraphCategoryHistoryEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/category-history/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MergedGraphResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Also the data source for getGraphPRCategoryEngagement, which reads a sum value from every
	 * point, so a change to this result's shape or path affects that method too.
	 */
	public MergedGraphResults getGraphPRCategoryHistoryEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/pr-category-history/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MergedGraphResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Sentiment history broken into one series per sentiment, returned as MergedGraphResults.
	 */
	public MergedGraphResults getGraphSentimentHistorySentiment(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/sentiment-history/sentiment?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MergedGraphResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Engagement version of the sentiment history, with the same query, body and result type.
	 */
	public MergedGraphResults getGraphSentimentHistoryEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/sentiment-history/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MergedGraphResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Pie endpoints return PieGraphResult; this one asks for sentiment counts.
	 */
	public PieGraphResult getGraphSentimentPieCount(GraphCriteria criteria, String account) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/sentiment-pie/count?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Sentiment pie weighted by engagement instead of count.
	 */
	public PieGraphResult getGraphSentimentPieEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/sentiment-pie/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * PR variant of the sentiment engagement pie; only the path differs.
	 */
	public PieGraphResult getGraphPRSentimentPieEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/pr-sentiment-pie/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Category pie by count, with the same request and error handling as the other pie calls.
	 */
	public PieGraphResult getGraphCategoryPieCount(GraphCriteria criteria, String account) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/category-pie/count?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Category pie by engagement.
	 */
	public PieGraphResult getGraphCategoryPieEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/category-pie/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Source pie by count.
	 */
	public PieGraphResult getGraphSourcePieCount(GraphCriteria criteria, String account) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/source-pie/count?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Source pie by engagement.
	 */
	public PieGraphResult getGraphSourcePieEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/source-pie/engagement?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * PR variant of the source engagement pie.
	 */
	public PieGraphResult getGraphPRSourcePieEngagement(GraphCriteria criteria, String account)
			throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/pr-source-pie/engagement?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<PieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Build a pie graph of engagement per PR category by summing the "sum"
	 * values of each category's history series.
	 * @param criteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public PieGraphResult getGraphPRCategoryEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
		// Any ErrorCodeException from the history call propagates unchanged, and no further
		// request is made here.
		MergedGraphResults mergedGraphResults = this.getGraphPRCategoryHistoryEngagement(criteria, account);

		// LinkedHashMap keeps categories in the order the merged result's map yields them, so the
		// pie entries follow that order.
		Map<String, Long> categoryEngagementMap = new LinkedHashMap<>();
		for(Map.Entry<String, XYGraphData> xyGraphDataEntry : mergedGraphResults.getGraphData().entrySet()) {
			// The cast requires each point's y to be a LinkedHashMap, the form Jackson gives an
			// untyped JSON object, whose sum entry is a Double; a missing sum makes longValue
			// throw NullPointerException. Each value is truncated toward zero before adding, so
			// sums of 2.7 and 3.9 give 2 + 3 = 5, not 6. An empty series gives 0.
			Long engagementSum = xyGraphDataEntry.getValue().getData().stream()
					.mapToLong(entity -> ((Double)((LinkedHashMap<?, ?>)entity.y).get("sum")).longValue()).sum();
			// A repeated key would overwrite the earlier total, but keys come from a map, so each
			// category appears once.
			categoryEngagementMap.put(xyGraphDataEntry.getKey(), engagementSum);
		}
		
		// The pie is assembled locally from the caller's criteria and the computed totals rather
		// than fetched from the service.
		return new PieGraphResult(criteria, categoryEngagementMap);
	}

	/**
	 * Get data from search
	 * @param criteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public SearchResults getSearchData(SearchCriteria criteria, String account) throws ErrorCodeException {
		// Search takes SearchCriteria instead of GraphCriteria but follows the same pattern: the
		// account goes in the query and the criteria in the body.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate
				.postForObject("/v1.0/search?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			// Converted to SearchResults; because unknown properties are ignored, response fields
			// the model lacks are dropped silently.
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<SearchResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Get data from see more
	 * @param criteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public SeeMoreResults getSeeMoreData(SeeMoreCriteria criteria, String account) throws ErrorCodeException {
		// See-more takes its own SeeMoreCriteria and posts to /v1.0/seemore with the account in
		// the query.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate
				.postForObject("/v1.0/seemore?account={account}", criteria, RestResultWrapper.class, parameter);

		if (responseEntity.getCode().equals(200)) {
			// The message is converted into SeeMoreResults when the wrapper code is 200.
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<SeeMoreResults>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Get influencer data
	 * @param criteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public InfluencerResponse getInfluencerParent(InfluencerCriteria criteria, String account)
			throws ErrorCodeException {
		// Influencer lookup posts InfluencerCriteria to the get-parent engagement endpoint.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/influencer/get-parent/engagement?account={account}", criteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			// The result is a single InfluencerResponse converted from the message.
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<InfluencerResponse>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for DOM accounts",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Get topic table
	 * @param graphCriteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public MultiplePieGraphResult getTopicTable(GraphCriteria graphCriteria, String account) throws ErrorCodeException {
		// A single request returns both count and engagement for PR topics, which is why the
		// result is a MultiplePieGraphResult rather than a PieGraphResult.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/pr-topic-pie/count-and-engagement?account={account}", graphCriteria, RestResultWrapper.class,
				parameter);

		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MultiplePieGraphResult>() {
					});
		} else {
			// The error text differs from the other methods, but the status carried is still
			// derived from the wrapper code.
			throw new ErrorCodeException("Failed to request for topic table",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

	/**
	 * Get date table
	 * @param graphCriteria
	 * @param account
	 * @throws ErrorCodeException
	 */
	public MultiplePieGraphResult getDateTable(GraphCriteria graphCriteria, String account) throws ErrorCodeException {
		// Same shape as the topic table, but the request goes to the PR history
		// count-and-engagement endpoint.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", account);

		RestResultWrapper responseEntity = this.restTemplate.postForObject(
				"/v1.0/graph/pr-history/count-and-engagement?account={account}", graphCriteria, RestResultWrapper.class,
				parameter);

		// As elsewhere, only code 200 converts the message; any other code is raised with its
		// HttpStatus.
		if (responseEntity.getCode().equals(200)) {
			return this.mapper.convertValue(responseEntity.getMessage(),
					new TypeReference<MultiplePieGraphResult>() {
					});
		} else {
			throw new ErrorCodeException("Failed to request for topic table",
					HttpStatus.valueOf(responseEntity.getCode()));
		}
	}

}
