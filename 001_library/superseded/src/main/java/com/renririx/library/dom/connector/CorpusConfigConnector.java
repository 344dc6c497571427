/*
 * Calls a configuration REST service for accounts, categories and digital-marketing sites through
 * one RestTemplate built in the constructor. That template carries a root URI and basic
 * credentials, so each method passes only a relative path and a map of URI variables. Replies
 * arrive as RestResultWrapper, and Jackson converts the wrapper's message into the typed result.
 * Failures are rethrown as ErrorCodeException. Client HTTP errors keep their status and body text,
 * a failing code inside the body keeps that code where a method checks it, and other exceptions
 * become 500.
 */
package com.renririx.library.dom.connector;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renririx.library.dom.config.model.AccountResponse;
import com.renririx.library.dom.config.model.FullDetailedCategory;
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
	 * Shared Jackson mapper, used only to convert each wrapper's untyped message into model types.
	 */
	private ObjectMapper mapper = new ObjectMapper();
	private RestTemplateBuilder restTemplateBuilder;
	private RestTemplate restTemplate;

	public CorpusConfigConnector(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
		this.restTemplateBuilder = new RestTemplateBuilder();
		// The root URI and basic authorization apply to every request this template sends.
		this.restTemplate = SSLUtility.setRestTemplate(restTemplateBuilder.rootUri(url).basicAuthorization(username, password).build());
		// Index 0 puts the UTF-8 string converter ahead of the template's other converters. String
		// bodies, such as a category name, and string replies are therefore handled as UTF-8 text.
		this.restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
	}

	//Account
	public List<AccountResponse> getDOMAccount() throws ErrorCodeException {
		// Only active accounts are requested, through the activeOnly URI variable.
		Map<String, String> parameter = new HashMap<>();
		parameter.put("activeOnly", "true");
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/account?activeOnly={activeOnly}", RestResultWrapper.class, parameter);
			// The body's code is compared with 200, and any other code is thrown with that status.
			// If HttpStatus cannot map the code, valueOf throws, and the last catch turns that
			// into 500. HTTP error replies are not caught separately here, so they also surface as
			// 500 with the exception message.
			if(responseEntity.getCode().equals(HttpStatus.OK.value()))
				return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<AccountResponse>>(){});
			else
				throw new ErrorCodeException("Failed to request for DOM accounts", HttpStatus.valueOf(responseEntity.getCode()));
		} catch (ErrorCodeException e) {
			// The body's own status reaches the caller.
			throw e;
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for DOM account :"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * The body's code is not inspected; the message is converted as it arrives. A 4xx reply keeps
	 * its status and body text. Anything else, including a 5xx reply or a conversion failure, is
	 * reported as 500.
	 */
	public AccountResponse getDOMAccount(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("id", accountId);
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/account/find-by-id?id={id}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<AccountResponse>(){});
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for DOM account :"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for DOM account :"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}

	public List<String> getVisibleAccountCategory(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		try {
			// The message is expected to be a list of the category names the account can see.
			RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/category/get-visible-category?account={account}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<String>>(){});
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public FullDetailedCategory getAccountFullCategory(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		try {
			// Follows the same pattern as the visible-category lookup, converting the message into
			// a FullDetailedCategory.
			RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/category/get-full-detailed-from-account?account={account}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<FullDetailedCategory>(){});
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public void addNewCategory(String accountId, String categoryName) throws ErrorCodeException{
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		try {
			// The category name is sent as the raw request body through the string converter
			// registered in the constructor; a failure code in the reply's body is thrown with it.
			RestResultWrapper wrapper = restTemplate.postForObject("/v1.0/category/add-category?account={account}", categoryName, RestResultWrapper.class, parameter);
			// A null reply counts as success; only a non-null reply whose code is not 200 fails.
			if (wrapper != null && !wrapper.getCode().equals(HttpStatus.OK.value()))
				throw new ErrorCodeException("Failed to add category "+categoryName+" for "+accountId, HttpStatus.valueOf(wrapper.getCode()));
		}catch (ErrorCodeException e) {
			// Rethrown unchanged so the general catch below does not replace the body's status
			// with 500.
			throw e;
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public void deleteCategory(String accountId, String categoryName) throws ErrorCodeException{
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		parameter.put("category", categoryName);
		try {
			// The delete sends no body and returns nothing, so only an exception signals failure.
			restTemplate.delete("/v1.0/category/delete-category?account={account}&category={category}", parameter);
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	public void addCategoryKeyword(String accountId, String categoryName, String keyword, Double sentiment) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account", accountId);
		try {
			RestResultWrapper wrapper = restTemplate.postForObject("/v1.0/category/add-category?account={account}", categoryName, RestResultWrapper.class, parameter);
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	//Digital Marketing
	public List<Site> getAllSite(String accountId) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		// The map key must match the {account-id} placeholder exactly, hyphen included.
		parameter.put("account-id", accountId);
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/digital-marketing/get-all-site?account-id={account-id}", RestResultWrapper.class, parameter);
			return mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<Site>>(){});
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
	}
	
	/**
	 * Fetches every site of the account from the same endpoint as getAllSite and picks one
	 * locally; the service is never asked for a single site.
	 */
	public Site getSite(String accountId, String siteName) throws ErrorCodeException {
		Map<String, String> parameter = new HashMap<>();
		parameter.put("account-id", accountId);
		List<Site> sites;
		try {
			RestResultWrapper responseEntity = restTemplate.getForObject("/v1.0/digital-marketing/get-all-site?account-id={account-id}", RestResultWrapper.class, parameter);
			sites = mapper.convertValue(responseEntity.getMessage(), new TypeReference<List<Site>>(){});
		}catch (HttpClientErrorException e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getResponseBodyAsString(), e.getStatusCode());
		} catch (Exception e) {
			throw new ErrorCodeException("Failed to request for "+accountId+" visible category:"+e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
		}
		
		for (Site site : sites) {
			// Names are compared ignoring case, so "Main" matches "main", and the first match in
			// the service's order is returned.
			if(site.getSiteName().equalsIgnoreCase(siteName))
				return site;
		}
		// When no site name matches, the caller gets a 404 ErrorCodeException.
		throw new ErrorCodeException("Site not found", HttpStatus.NOT_FOUND);
	}

}
