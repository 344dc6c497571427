/*
 * Wraps a remote configuration REST service reached with basic authentication. The constructor
 * builds one RestTemplate rooted at the given URL, and each public method sends one request to a
 * relative path, filling its query from a parameter map. Read methods take the RestResultWrapper
 * reply and convert its message into the target model with a lenient ObjectMapper. Failures all
 * surface as ErrorCodeException: an HTTP client error keeps its status and response body, any
 * other exception becomes 500, and the account-list and add-category calls also turn a non-200
 * code inside the reply body into an error with that code.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.AccountResponse;
import com.renririx.library.dom.config.model.FullDetailedCategory;
import com.renririx.library.dom.config.model.MiscEntity;
import com.renririx.library.dom.config.model.SubCategoryName;
import com.renririx.library.dom.config.model.digitalmarketing.Site;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.library.dom.rest.model.RestResultWrapper;
import com.renririx.library.dom.rest.utility.SSLUtility;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

public class CorpusConfigConnector {
	
	private String url;
	
	private String username;
	
	private String password;
	
	/**
	 * Used only to reshape the untyped wrapper message into model types; unknown JSON fields are
	 * ignored so extra server fields don't fail conversion.
	 */
	private ObjectMapper mapper = new ObjectMapper();
	
	private RestTemplateBuilder restTemplateBuilder;
	
	/**
	 * Shared by every method; it carries the root URI and basic-auth credentials, so call paths
	 * stay relative.
	 */
	private RestTemplate restTemplate;
	
	public CorpusConfigConnector(String url, String username, String password) {
		this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		
		this.url = url;
		this.username = username;
		this.password = password;
		
		restTemplateBuilder = new RestTemplateBuilder();
		// rootUri lets paths such as "/v1.0/account" resolve against url, and basicAuthorization
		// adds the credentials to every request sent through this template.
		restTemplate = SSLUtility.setRestTemplate(restTemplateBuilder
				.rootUri(url)
				.basicAuthorization(username, password)
				.build());
		// Inserted at index 0 so it is tried before the other converters for String bodies;
		// addNewCategory relies on this to send the category name as plain UTF-8 text.
		restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
	}
	
	public List<AccountResponse> getDOMAccount() throws ErrorCodeException {
		// Filled into {activeOnly} by URI template expansion, so the server is asked for active
		// accounts only.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("activeOnly", "true");
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/account?activeOnly={activeOnly}", RestResultWrapper.class, parameter);
			
			// A body code other than 200 is thrown with that code.
			if(!responseEntity.getCode().equals(200)) {
				throw new ErrorCodeException("Failed to request for DOM accounts", 
						HttpStatus.valueOf(responseEntity.getCode()));
			}
			
			// The anonymous TypeReference keeps the element type at runtime; without it the list
			// would hold plain maps instead of AccountResponse objects.
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<AccountResponse>>() {});
		} catch (ErrorCodeException ex) {
			throw ex;
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for DOM account :" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for DOM account :" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Same flow as getDOMAccount() against the on-premise endpoint; a non-200 body code or an HTTP
	 * 4xx is also reported with its own status.
	 */
	public List<AccountResponse> getOnPremiseAccount() throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("activeOnly", "true");
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/account/on-premise?activeOnly={activeOnly}", RestResultWrapper.class, parameter);
			
			if(!responseEntity.getCode().equals(200)) {
				throw new ErrorCodeException("Failed to request for DOM accounts", 
						HttpStatus.valueOf(responseEntity.getCode()));
			}
			
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<AccountResponse>>() {});
		} catch (ErrorCodeException ex) {
			throw ex;
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for DOM account :" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for DOM account :" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Looks up one account by id; unlike the list calls it does not check the body code and
	 * converts the message as received.
	 */
	public AccountResponse getDOMAccount(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("id", accountId);
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/account/find-by-id?id={id}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<AccountResponse>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for DOM account :" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for DOM account :" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Returns the category names the server marks visible for the account, as plain strings.
	 */
	public List<String> getVisibleAccountCategory(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/category/get-visible-category?account={account}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<String>>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Same request pattern as the visible-category call, but the message is converted into a
	 * single FullDetailedCategory.
	 */
	public FullDetailedCategory getAccountFullCategory(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/category/get-full-detailed-from-account?account={account}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<FullDetailedCategory>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public void addNewCategory(String accountId, String categoryName) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		
		try {
			// The category name is posted as the raw request body; the string converter added in
			// the constructor writes it as UTF-8 text. A failure code in the reply's body is thrown
			// with that code.
			RestResultWrapper wrapper = restTemplate.postForObject(
					"/v1.0/category/add-category?account={account}", categoryName, RestResultWrapper.class, parameter);
			// A null reply body is treated as success; only a present wrapper with a code other
			// than 200 raises an error.
			if (wrapper != null && !wrapper.getCode().equals(200)) {
				throw new ErrorCodeException("Failed to add category " + categoryName + " for " + accountId,
						HttpStatus.valueOf(wrapper.getCode()));
			}
		} catch (ErrorCodeException ex) {
			throw ex;
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public void deleteCategory(String accountId, String categoryName) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		parameter.put("category", categoryName);
		
		try {
			// DELETE returns no body, so only transport or HTTP errors are reported; both account
			// and category travel as query variables.
			restTemplate.delete("/v1.0/category/delete-category?account={account}&category={category}", parameter);
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public void addCategoryKeyword(String accountId, String categoryName, String keyword, Double sentiment) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		parameter.put("category", categoryName);
		parameter.put("keyword", keyword);
		// String.valueOf gives the decimal text of the Double, e.g. 0.75 becomes "0.75"; a null
		// sentiment becomes the text "null".
		parameter.put("sentiment", String.valueOf(sentiment));
		
		try {
			// The body is null and all data goes in the query string; the returned wrapper is not
			// inspected, so a failure code in it is not raised.
			RestResultWrapper wrapper = restTemplate.postForObject(
					"/v1.0/category/add-keyword?account={account}&category={category}&keyword={keyword}&sentiment={sentiment}",
					null, RestResultWrapper.class, parameter);
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public List<Site> getAllSite(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		// The map key must match the hyphenated template variable {account-id} exactly, or
		// expansion fails and the call ends as a 500 error.
		parameter.put("account-id", accountId);
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/digital-marketing/get-all-site?account-id={account-id}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<Site>>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Loads every site of the account and picks one by name locally rather than asking the server
	 * for a single site.
	 */
	public Site getSite(String accountId, String siteName) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account-id", accountId);
		
		List<Site> sites;
		
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/digital-marketing/get-all-site?account-id={account-id}", RestResultWrapper.class, parameter);
			sites = mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<Site>>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
		
		// The first site whose name matches ignoring case wins, e.g. siteName "main" returns a
		// site stored as "Main".
		for(Site site : sites) {
			if(site.getSiteName().equalsIgnoreCase(siteName)) {
				return site;
			}
		}
		
		// Thrown outside the try block, so it keeps NOT_FOUND instead of being turned into 500.
		throw new ErrorCodeException("Site not found", HttpStatus.NOT_FOUND);
	}
	
	public SubCategoryName getSubCategoryName(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account-id", accountId);
		
		try {
			// The {account-id} variable fills a query parameter that the server receives as
			// "account".
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/category/get-sub-category-name?account={account-id}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<SubCategoryName>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for " + accountId + " visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public List<String> getAllOnpremiseSource() throws ErrorCodeException {
		try {
			// No query variables are needed, so the overload without a parameter map is used.
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/source/get-all-onpremise-source", RestResultWrapper.class);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<String>>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for on-premise source visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for on-premise visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public List<MiscEntity> getAllColor() throws ErrorCodeException {
		try {
			// Same no-argument pattern as the source call; the message is converted into
			// MiscEntity entries.
			RestResultWrapper responseEntity = restTemplate.getForObject(
					"/v1.0/misc/get-all-color", RestResultWrapper.class);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<MiscEntity>>() {});
		} catch (HttpClientErrorException ex) {
			throw new ErrorCodeException("Failed to request for on-premise source visible category:" + ex.getResponseBodyAsString(), ex.getStatusCode());
		} catch (Exception ex) {
			throw new ErrorCodeException("Failed to request for on-premise visible category:" + ex.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	
}
