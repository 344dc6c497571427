/*
 * Client for a remote analytics REST service: each public method sends one request through a
 * shared RestTemplate whose root URI and basic credentials are set in the constructor, with the
 * account passed as a query variable. findByIds uses GET with comma-joined ids; every other method
 * POSTs a criteria object as the body. Each response is read as a RestResultWrapper: a code of 200
 * means its message is converted by the shared ObjectMapper into the method's result type, and any
 * other code is thrown as an ErrorCodeException carrying that code as an HTTP status. Nothing is
 * changed after construction, so the methods need no particular call order.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.core.type.TypeReference;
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
import com.renririx.library.dom.analytic.model.graph.PieGraphResult;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.model.RestResultWrapper;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class AnalyticConnector {
    /**
     * Used only while the constructor builds restTemplate; requests use the values already built
     * into the template, so changing these fields later does not affect requests.
     */
    private String url;
    private String username;
    private String password;
    /**
     * Shared by all methods to turn the untyped message of a wrapper into the typed result.
     */
    private ObjectMapper mapper = new ObjectMapper();
    private RestTemplateBuilder restTemplateBuilder;
    /**
     * Built once in the constructor and reused by every request.
     */
    private RestTemplate restTemplate;

    /**
     * Relative paths such as "/v1.0/search" resolve against url, and each request carries basic
     * authentication from username and password; the built template is passed to
     * SSLUtility.setRestTemplate, and what that call returns is the template kept.
     */
    public AnalyticConnector(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.restTemplateBuilder = new RestTemplateBuilder();
        this.restTemplate = SSLUtility.setRestTemplate(restTemplateBuilder
                .rootUri(url)
                .basicAuthorization(username, password).build());
        
        // Inserting at index 0 puts this UTF-8 string converter ahead of the template's existing
        // converters, so it is consulted first for String bodies.
        this.restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
    }
    
    /**
     * Fetches records for a set of ids in one GET; the ids are joined in the set's iteration
     * order, so {"a","b"} may send id=a,b, and an empty set sends an empty id.
     */
    public List<SocialNetworkData> findByIds(String account, Set<String> ids) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        parameter.put("id", String.join(",", ids));
        // Both placeholders are filled by name from the map, so its keys must match {account} and
        // {id} exactly.
        RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/search/find-by-ids?account={account}&id={id}", RestResultWrapper.class, parameter);
        // Only a code equal to 200 counts as success; any other code, such as 201 or 204, takes
        // the error branch.
        if (responseEntity.getCode().equals(200)) {
            // The anonymous TypeReference keeps the SocialNetworkData element type, which a plain
            // List.class would lose, so the list holds typed objects.
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<SocialNetworkData>>() {});
        } else {
            // HttpStatus.valueOf throws IllegalArgumentException for a code with no matching
            // status, so a code such as 299 surfaces as that exception rather than as
            // ErrorCodeException.
            throw new ErrorCodeException("Failed to request for DOM data", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    
    /**
     * Posts the criteria as the request body to the sentiment history-stats path and returns the
     * message as a GraphResult; success and error handling match findByIds.
     */
    public GraphResult getGraphHistoryStatsSentimentCount(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        // Only account is a URI variable here, so fields of criteria travel in the body and never
        // reach the query string.
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/history-stats/sentiment?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<GraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Same flow as getGraphHistoryStatsSentimentCount against the engagement history-stats path,
     * also yielding a GraphResult.
     */
    public GraphResult getGraphHistoryStatsEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/history-stats/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<GraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts to the source-traffic count path; a non-200 code becomes an ErrorCodeException with
     * that code as status.
     */
    public GraphResult getGraphSourceTrafficCount(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/source-traffic/count?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<GraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Differs from getGraphSourceTrafficCount only in the path, ending in engagement instead of
     * count.
     */
    public GraphResult getGraphSourceTrafficEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/source-traffic/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<GraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Returns MergedGraphResults rather than GraphResult; the TypeReference fixes the converted
     * type, so it has to change together with the return type.
     */
    public MergedGraphResults getGraphCategoryHistorySentiment(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/category-history/sentiment?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<MergedGraphResults>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Engagement counterpart of getGraphCategoryHistorySentiment, converting the message to
     * MergedGraphResults the same way.
     */
    public MergedGraphResults getGraphCategoryHistoryEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/category-history/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<MergedGraphResults>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts to the sentiment-history sentiment path; the account goes in the query and the
     * criteria in the body, as in the other graph calls.
     */
    public MergedGraphResults getGraphSentimentHistorySentiment(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/sentiment-history/sentiment?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<MergedGraphResults>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Same as getGraphSentimentHistorySentiment except for the engagement path; both return
     * MergedGraphResults.
     */
    public MergedGraphResults getGraphSentimentHistoryEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/sentiment-history/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<MergedGraphResults>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Pie endpoints convert the message to PieGraphResult; like the graph calls, this posts
     * criteria and passes account as the only query variable.
     */
    public PieGraphResult getGraphSentimentPieCount(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/sentiment-pie/count?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<PieGraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Engagement counterpart of getGraphSentimentPieCount on the sentiment-pie path.
     */
    public PieGraphResult getGraphSentimentPieEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/sentiment-pie/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<PieGraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts to the category-pie count path and returns a PieGraphResult, throwing
     * ErrorCodeException on any code other than 200.
     */
    public PieGraphResult getGraphCategoryPieCount(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/category-pie/count?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<PieGraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Differs from getGraphCategoryPieCount only in the path, ending in engagement.
     */
    public PieGraphResult getGraphCategoryPieEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/category-pie/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<PieGraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts to the source-pie count path; the result is converted to PieGraphResult.
     */
    public PieGraphResult getGraphSourcePieCount(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/source-pie/count?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<PieGraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Engagement counterpart of getGraphSourcePieCount, with the same request shape and status
     * handling.
     */
    public PieGraphResult getGraphSourcePieEngagement(GraphCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/graph/source-pie/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<PieGraphResult>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts SearchCriteria to the search path and returns SearchResults; unlike findByIds, which
     * sends ids in the query, the search input travels in the request body.
     */
    public SearchResults getSearchData(SearchCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/search?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<SearchResults>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts SeeMoreCriteria to the seemore path and converts a 200 message into SeeMoreResults.
     */
    public SeeMoreResults getSeeMoreData(SeeMoreCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/seemore?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<SeeMoreResults>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
    
    /**
     * Posts InfluencerCriteria to the influencer get-parent engagement path and returns an
     * InfluencerResponse; a non-200 code is thrown with that code as status.
     */
    public InfluencerResponse getInfluencerParent(InfluencerCriteria criteria, String account) throws ErrorCodeException {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("account", account);
        RestResultWrapper responseEntity = restTemplate.postForObject("/v1.0/influencer/get-parent/engagement?account={account}", criteria, RestResultWrapper.class, parameter);
        if (responseEntity.getCode().equals(200)) {
            return mapper.convertValue(responseEntity.getMessage(), new TypeReference<InfluencerResponse>() {});
        } else {
            throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
        }
    }
}
