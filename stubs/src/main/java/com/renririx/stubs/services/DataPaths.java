package com.renririx.stubs.services;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * The stand-in's paths of the Elasticsearch data API (POST /v1.0/data). Each row of the posted
 * DataBody is kept as a post: the row name becomes its info.id, and the columns named as the
 * search index names them (source_s, created_at_l, text_th, ...) fill the fields of the post that
 * the analytic paths read. A row without a name is answered with code 400 and not kept.
 */
class DataPaths {

	/** Index column name, then the section and field of the held post it fills. */
	private static final String[][] COLUMNS = {
			{"source_s", "info", "source"}, {"origin_s", "info", "origin_id"}, {"created_at_l", "info", "created_at"},
			{"user_id_s", "user", "id"}, {"text_th", "raw_data", "text"}, {"view_count_i", "summary", "view_count"},
			{"dom_categories_ss", "analytic", "categories"}, {"dom_sentiment_score_f", "analytic", "sentiment_score"},
			{"engagement_score_l", "analytic", "engagement_score"}};

	@SuppressWarnings("unchecked")
	static void register(ServicesStandIn standIn) {
		standIn.handle("/v1.0/data", exchange -> {
			Map<String, Object> dataBody = ServicesStandIn.body(exchange, new TypeReference<Map<String, Object>>() {
			});
			List<Map<String, Object>> rows = (List<Map<String, Object>>) dataBody.get("data");
			List<Map<String, Object>> results = new ArrayList<>();
			for (Map<String, Object> row : rows) {
				String name = (String) row.get("row");
				if (name == null || name.isEmpty()) {
					results.add(Collections.singletonMap("code", 400));
					continue;
				}
				Map<String, Object> columns = new LinkedHashMap<>();
				for (Map<String, Object> column : (List<Map<String, Object>>) row.get("columnData")) {
					columns.put((String) column.get("column"), column.get("value"));
				}
				Map<String, Object> post = new LinkedHashMap<>();
				post.put("info", new LinkedHashMap<>(Collections.singletonMap("id", name)));
				for (String[] field : COLUMNS) {
					if (columns.containsKey(field[0])) {
						((Map<String, Object>) post.computeIfAbsent(field[1], key -> new LinkedHashMap<>()))
								.put(field[2], columns.get(field[0]));
					}
				}
				standIn.posts.add(post);
				results.add(Collections.singletonMap("code", 200));
			}
			Map<String, Object> pushResults = new LinkedHashMap<>();
			pushResults.put("totalRecord", rows.size());
			pushResults.put("dataList", results);
			ServicesStandIn.reply(exchange, 200, pushResults);
		});
	}
}
