package com.renririx.stubs.services;

import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * The stand-in's paths of the tagger API (tokenize, categorizer dictionaries). A categorizer
 * dictionary is kept in memory per business and level, each keyword's entry under its id. A level
 * is added before keywords go into it; changing an unknown level, or removing what is not there,
 * answers 404.
 */
class TaggerPaths {

	static void register(ServicesStandIn standIn) {
		Map<String, Map<String, Map<String, Map<String, Object>>>> dictionaries = new LinkedHashMap<>();

		standIn.handle("/v1.0/tokenize", exchange -> {
			String text = ConfigPaths.text(exchange.getRequestBody()).trim();
			ServicesStandIn.wrapped(exchange, 200, text.isEmpty() ? new String[0] : text.split("\\s+"));
		});
		standIn.handle("/v1.0/reload/categorizer/", exchange -> {
			Map<String, String> query = ServicesStandIn.query(exchange);
			String path = exchange.getRequestURI().getPath();
			String change = path.substring(path.lastIndexOf('/') + 1);
			Map<String, Map<String, Map<String, Object>>> levels = dictionaries
					.computeIfAbsent(query.get("business"), key -> new LinkedHashMap<>());
			if (change.equals("add-level")) {
				levels.putIfAbsent(query.get("level"), new LinkedHashMap<>());
				ServicesStandIn.wrapped(exchange, 200, "OK");
				return;
			}
			Map<String, Map<String, Object>> dictionary = levels.get(query.get("level"));
			boolean found = dictionary != null;
			if (found && change.equals("delete-level")) {
				levels.remove(query.get("level"));
			} else if (found && change.equals("add-dict")) {
				Map<String, Object> entry = ServicesStandIn.body(exchange, new TypeReference<LinkedHashMap<String, Object>>() {
				});
				dictionary.put((String) entry.get("id"), entry);
			} else if (found && change.equals("delete-dict")) {
				Map<String, Object> entry = ServicesStandIn.body(exchange, new TypeReference<LinkedHashMap<String, Object>>() {
				});
				found = dictionary.remove(entry.get("id")) != null;
			} else if (found && change.equals("delete-category")) {
				found = dictionary.values().removeIf(entry -> query.get("category").equals(entry.get("category")));
			} else {
				found = false;
			}
			if (found) {
				ServicesStandIn.wrapped(exchange, 200, "OK");
			} else {
				ServicesStandIn.reply(exchange, 404, ConfigPaths.notFound(change + " target " + query));
			}
		});
	}
}
