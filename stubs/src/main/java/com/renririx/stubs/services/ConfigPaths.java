package com.renririx.stubs.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/** The stand-in's paths of the config API (accounts, categories, sites, users, on-premise sources, colours). */
class ConfigPaths {

	@SuppressWarnings("unchecked")
	static void register(ServicesStandIn standIn) {
		List<Map<String, Object>> accounts = (List<Map<String, Object>>) standIn.data.computeIfAbsent("accounts", key -> new ArrayList<>());
		Map<String, Map<String, Object>> categories = (Map<String, Map<String, Object>>) standIn.data.computeIfAbsent("categories", key -> new LinkedHashMap<>());

		standIn.handle("/v1.0/account", exchange -> accountList(exchange, accounts, true));
		standIn.handle("/v1.0/account/on-premise", exchange -> accountList(exchange, accounts, false));
		standIn.handle("/v1.0/account/find-by-id", exchange -> {
			Map<String, Object> account = find(accounts, ServicesStandIn.query(exchange).get("id"));
			if (account == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Account"));
			} else {
				ServicesStandIn.wrapped(exchange, 200, withoutUsers(account));
			}
		});
		standIn.handle("/v1.0/user/get-all-account/domadmin", exchange -> {
			Map<String, Object> account = find(accounts, ServicesStandIn.query(exchange).get("account-id"));
			if (account == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Account"));
			} else {
				ServicesStandIn.wrapped(exchange, 200, account.getOrDefault("users", new ArrayList<>()));
			}
		});

		standIn.handle("/v1.0/category/get-visible-category", exchange -> {
			Map<String, Object> category = categories.get(ServicesStandIn.query(exchange).get("account"));
			if (category == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Account"));
			} else {
				ServicesStandIn.wrapped(exchange, 200, new ArrayList<>(category.keySet()));
			}
		});
		standIn.handle("/v1.0/category/get-full-detailed-from-account", exchange -> {
			String accountId = ServicesStandIn.query(exchange).get("account");
			Map<String, Object> account = find(accounts, accountId);
			if (account == null || !categories.containsKey(accountId)) {
				ServicesStandIn.reply(exchange, 404, notFound("Account"));
			} else {
				Map<String, Object> full = new LinkedHashMap<>();
				full.put("businessName", account.get("business"));
				full.put("category", categories.get(accountId));
				ServicesStandIn.wrapped(exchange, 200, full);
			}
		});
		standIn.handle("/v1.0/category/add-category", exchange -> {
			Map<String, Object> category = categories.get(ServicesStandIn.query(exchange).get("account"));
			String name = text(exchange.getRequestBody());
			if (category == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Account"));
			} else {
				category.putIfAbsent(name, new LinkedHashMap<>());
				ServicesStandIn.wrapped(exchange, 200, name);
			}
		});
		standIn.handle("/v1.0/category/delete-category", exchange -> {
			Map<String, String> query = ServicesStandIn.query(exchange);
			Map<String, Object> category = categories.get(query.get("account"));
			if (category == null || category.remove(query.get("category")) == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Category"));
			} else {
				ServicesStandIn.wrapped(exchange, 200, query.get("category"));
			}
		});
		standIn.handle("/v1.0/category/add-keyword", exchange -> {
			Map<String, String> query = ServicesStandIn.query(exchange);
			Map<String, Object> category = categories.get(query.get("account"));
			Map<String, Object> keywords = category == null ? null : (Map<String, Object>) category.get(query.get("category"));
			if (keywords == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Category"));
			} else {
				Map<String, Object> info = new LinkedHashMap<>();
				info.put("sentimentScore", Double.valueOf(query.get("sentiment")));
				keywords.put(query.get("keyword"), info);
				ServicesStandIn.wrapped(exchange, 200, query.get("keyword"));
			}
		});
		standIn.handle("/v1.0/category/get-sub-category-name", exchange -> {
			Map<String, Object> names = ((Map<String, Map<String, Object>>) standIn.data.get("subCategoryNames"))
					.get(ServicesStandIn.query(exchange).get("account"));
			if (names == null) {
				ServicesStandIn.reply(exchange, 404, notFound("Account"));
			} else {
				ServicesStandIn.wrapped(exchange, 200, names);
			}
		});

		standIn.handle("/v1.0/digital-marketing/get-all-site", exchange -> {
			String accountId = ServicesStandIn.query(exchange).get("account-id");
			List<Map<String, Object>> sites = new ArrayList<>();
			for (Map<String, Object> site : (List<Map<String, Object>>) standIn.data.get("sites")) {
				if (accountId.equals(site.get("account"))) {
					sites.add(site);
				}
			}
			ServicesStandIn.wrapped(exchange, 200, sites);
		});
		standIn.handle("/v1.0/source/get-all-onpremise-source",
				exchange -> ServicesStandIn.wrapped(exchange, 200, standIn.data.get("onPremiseSources")));
		standIn.handle("/v1.0/misc/get-all-color",
				exchange -> ServicesStandIn.wrapped(exchange, 200, standIn.data.get("colors")));
	}

	/**
	 * Answers the accounts on cloud (isOnCloud not false) or on premise, only the active ones when
	 * activeOnly is true; none found is answered with code 404 in the wrapper.
	 */
	private static void accountList(HttpExchange exchange, List<Map<String, Object>> accounts, boolean onCloud)
			throws IOException {
		boolean activeOnly = "true".equals(ServicesStandIn.query(exchange).get("activeOnly"));
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> account : accounts) {
			if (onCloud != Boolean.FALSE.equals(account.get("isOnCloud"))
					&& (!activeOnly || "active".equalsIgnoreCase((String) account.get("status")))) {
				found.add(withoutUsers(account));
			}
		}
		if (found.isEmpty()) {
			ServicesStandIn.wrapped(exchange, 404, "No account found");
		} else {
			ServicesStandIn.wrapped(exchange, 200, found);
		}
	}

	private static Map<String, Object> find(List<Map<String, Object>> accounts, String id) {
		for (Map<String, Object> account : accounts) {
			if (((String) account.get("id")).equalsIgnoreCase(id)) {
				return account;
			}
		}
		return null;
	}

	/** The account as the account paths answer it: its users are given only by the users path. */
	private static Map<String, Object> withoutUsers(Map<String, Object> account) {
		Map<String, Object> copy = new LinkedHashMap<>(account);
		copy.remove("users");
		return copy;
	}

	static Map<String, Object> notFound(String what) {
		Map<String, Object> wrapper = new LinkedHashMap<>();
		wrapper.put("code", 404);
		wrapper.put("message", what + " not found");
		return wrapper;
	}

	static String text(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read; (read = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, read);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
