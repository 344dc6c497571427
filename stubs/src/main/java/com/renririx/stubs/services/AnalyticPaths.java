package com.renririx.stubs.services;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The stand-in's paths of the analytic API (find-by-ids, search, seemore, graphs, pies, influencer).
 * <p>
 * A held post is a map in the shape of SocialNetworkData (info.id, info.source, info.created_at in
 * epoch milliseconds, info.origin_id, user.id, raw_data.text, summary.view_count, analytic.categories,
 * analytic.sentiment_score, analytic.engagement_score) plus "account", the account it belongs to, and
 * analytic.pr_topic ("others" when absent). find-by-ids picks by info.id from every held post; the other
 * paths use only the posts of the account in the query that the criteria pick (see picked), and answer
 * code 404 for an account that has none.
 */
class AnalyticPaths {

	private static final long DAY = 24L * 60 * 60 * 1000;
	private static final TypeReference<Map<String, Object>> MAP = new TypeReference<Map<String, Object>>() {
	};

	static void register(ServicesStandIn standIn) {
		standIn.handle("/v1.0/search/find-by-ids", exchange -> {
			List<String> ids = Arrays.asList(ServicesStandIn.query(exchange).get("id").split(","));
			ServicesStandIn.wrapped(exchange, 200, standIn.posts.stream()
					.filter(post -> ids.contains(get(post, "info", "id"))).collect(Collectors.toList()));
		});
		// Search: the account's posts whose raw_data.text holds the keywordPhrase, ignoring case.
		standIn.handle("/v1.0/search", exchange -> {
			List<Map<String, Object>> posts = accountPosts(standIn, exchange);
			if (posts != null) {
				Map<String, Object> criteria = ServicesStandIn.body(exchange, MAP);
				String keyword = String.valueOf(criteria.get("keywordPhrase")).toLowerCase();
				ServicesStandIn.wrapped(exchange, 200, Collections.singletonMap("socialNetworkDataList", picked(posts, criteria).stream()
						.filter(post -> String.valueOf(get(post, "raw_data", "text")).toLowerCase().contains(keyword))
						.collect(Collectors.toList())));
			}
		});
		// See-more: one page of the account's comments on the post named by originId (their info.origin_id).
		standIn.handle("/v1.0/seemore", exchange -> {
			List<Map<String, Object>> posts = accountPosts(standIn, exchange);
			if (posts != null) {
				Map<String, Object> criteria = ServicesStandIn.body(exchange, MAP);
				Map<?, ?> paging = (Map<?, ?>) criteria.get("paging");
				int page = ((Number) paging.get("page")).intValue();
				int perPage = ((Number) paging.get("recordPerPage")).intValue();
				List<Map<String, Object>> comments = picked(posts, criteria).stream()
						.filter(post -> criteria.get("originId").equals(get(post, "info", "origin_id")))
						.collect(Collectors.toList());
				Map<String, Object> results = new LinkedHashMap<>();
				results.put("totalRecord", comments.size());
				results.put("totalPage", (comments.size() + perPage - 1) / perPage);
				results.put("currentPage", page);
				results.put("socialNetworkDataList", comments.subList(Math.min((page - 1) * perPage, comments.size()),
						Math.min(page * perPage, comments.size())));
				ServicesStandIn.wrapped(exchange, 200, results);
			}
		});
		standIn.handle("/v1.0/influencer/get-parent/engagement", exchange -> {
			List<Map<String, Object>> posts = accountPosts(standIn, exchange);
			if (posts != null) {
				// One node per user; the parents are the users' ids, most engagement first.
				Map<Object, Map<String, Object>> nodes = new LinkedHashMap<>();
				Map<Object, Long> engagement = new LinkedHashMap<>();
				for (Map<String, Object> post : picked(posts, ServicesStandIn.body(exchange, MAP))) {
					Object user = get(post, "user", "id");
					Map<String, Object> node = new LinkedHashMap<>();
					node.put("id", user);
					node.put("source", get(post, "info", "source"));
					nodes.putIfAbsent(user, node);
					engagement.merge(user, (long) value(post, "engagement"), Long::sum);
				}
				Map<String, Object> response = new LinkedHashMap<>();
				response.put("influencers", nodes.values());
				response.put("parents", engagement.entrySet().stream()
						.sorted((a, b) -> b.getValue().compareTo(a.getValue())).map(Map.Entry::getKey)
						.collect(Collectors.toList()));
				ServicesStandIn.wrapped(exchange, 200, response);
			}
		});
		standIn.handle("/v1.0/graph/", exchange -> {
			List<Map<String, Object>> posts = accountPosts(standIn, exchange);
			if (posts != null) {
				ServicesStandIn.wrapped(exchange, 200,
						graph(exchange.getRequestURI().getPath(), picked(posts, ServicesStandIn.body(exchange, MAP))));
			}
		});
	}

	/** The query account's posts, or null after answering code 404 when it has none. */
	private static List<Map<String, Object>> accountPosts(ServicesStandIn standIn, HttpExchange exchange)
			throws IOException {
		String account = ServicesStandIn.query(exchange).get("account");
		List<Map<String, Object>> posts = standIn.posts.stream().filter(post -> account.equals(post.get("account")))
				.collect(Collectors.toList());
		if (posts.isEmpty()) {
			ServicesStandIn.wrapped(exchange, 404, "No data for account " + account);
			return null;
		}
		return posts;
	}

	/**
	 * The posts the criteria pick: created inside its graphTime or time (an absent bound leaves that side
	 * open), from one of its sources and in one of its sentiment classes; an absent or empty list picks all.
	 */
	private static List<Map<String, Object>> picked(List<Map<String, Object>> posts, Map<String, Object> criteria) {
		Map<?, ?> time = (Map<?, ?>) criteria.getOrDefault("graphTime", criteria.get("time"));
		Number since = time == null ? null : (Number) time.get("sinceDate");
		Number until = time == null ? null : (Number) time.get("untilDate");
		List<?> sources = (List<?>) criteria.get("source");
		List<String> sentiments = new ArrayList<>();
		if (criteria.get("sentiment") != null) {
			for (Object sentiment : (List<?>) criteria.get("sentiment")) {
				sentiments.add(sentiment.toString().toLowerCase());
			}
		}
		return posts.stream().filter(post -> {
			long createdAt = createdAt(post);
			return (since == null || createdAt >= since.longValue()) && (until == null || createdAt <= until.longValue())
					&& (sources == null || sources.isEmpty() || sources.contains(get(post, "info", "source")))
					&& (sentiments.isEmpty() || sentiments.contains(sentimentClass(post)));
		}).collect(Collectors.toList());
	}

	/** positive above 1, negative below -1, else neutral, as Sentiment classes a score. */
	private static String sentimentClass(Map<String, Object> post) {
		double score = value(post, "sentiment");
		return score > 1 ? "positive" : score < -1 ? "negative" : "neutral";
	}

	/**
	 * Answers /v1.0/graph/[pr-]{what}/{measure} (the "pr-" paths group the same posts): "{group}-pie" as
	 * a total per group; "count-and-engagement" as count, engagement, view and earliest createdAt per
	 * group; the others as XY series by day, where y is per-source totals ("source-traffic") or the
	 * statistic (count, sum, mean) of the day's sentiment score or engagement ("history-stats", and one
	 * series per group for "{group}-history").
	 */
	private static Object graph(String path, List<Map<String, Object>> posts) {
		String[] names = path.substring("/v1.0/graph/".length()).replaceFirst("^pr-", "").split("/");
		String what = names[0];
		String measure = names[1];
		Object graphData;
		if (measure.equals("count-and-engagement")) {
			Map<Object, List<Map<String, Object>>> groups = group(posts, what.equals("history") ? "day" : "topic");
			Map<String, Object> tables = new LinkedHashMap<>();
			for (String table : Arrays.asList("count", "engagement", "view", "createdAt")) {
				tables.put(table, totals(groups, table));
			}
			graphData = tables;
		} else if (what.endsWith("-pie")) {
			graphData = totals(group(posts, what.replace("-pie", "")), measure);
		} else if (what.equals("source-traffic")) {
			graphData = series(posts, members -> totals(group(members, "source"), measure));
		} else if (what.equals("history-stats")) {
			graphData = series(posts, members -> statistic(members, measure));
		} else {
			Map<Object, Object> merged = new TreeMap<>();
			group(posts, what.replace("-history", "")).forEach((name, members) ->
					merged.put(name, series(members, days -> statistic(days, measure))));
			graphData = merged;
		}
		return Collections.singletonMap("graphData", graphData);
	}

	/** Groups the posts by day (epoch milliseconds of the UTC day), source, sentiment, category or PR topic. */
	private static Map<Object, List<Map<String, Object>>> group(List<Map<String, Object>> posts, String by) {
		Map<Object, List<Map<String, Object>>> groups = new TreeMap<>();
		for (Map<String, Object> post : posts) {
			List<?> keys;
			if (by.equals("day")) {
				keys = Collections.singletonList(createdAt(post) / DAY * DAY);
			} else if (by.equals("source")) {
				keys = Collections.singletonList(get(post, "info", "source"));
			} else if (by.equals("sentiment")) {
				keys = Collections.singletonList(sentimentClass(post));
			} else if (by.equals("category")) {
				keys = (List<?>) get(post, "analytic", "categories");
			} else {
				Object topic = get(post, "analytic", "pr_topic");
				keys = Collections.singletonList(topic == null ? "others" : topic);
			}
			for (Object key : keys) {
				groups.computeIfAbsent(key, k -> new ArrayList<>()).add(post);
			}
		}
		return groups;
	}

	/** One XY series: a point per day, x the day and y what the function makes of the day's posts. */
	private static Map<String, Object> series(List<Map<String, Object>> posts,
			Function<List<Map<String, Object>>, Object> y) {
		List<Map<String, Object>> data = new ArrayList<>();
		group(posts, "day").forEach((day, members) -> {
			Map<String, Object> point = new LinkedHashMap<>();
			point.put("x", day);
			point.put("y", y.apply(members));
			data.add(point);
		});
		return Collections.singletonMap("data", data);
	}

	private static Map<String, Object> statistic(List<Map<String, Object>> posts, String measure) {
		double sum = posts.stream().mapToDouble(post -> value(post, measure)).sum();
		Map<String, Object> statistic = new LinkedHashMap<>();
		statistic.put("count", posts.size());
		statistic.put("sum", sum);
		statistic.put("mean", sum / posts.size());
		return statistic;
	}

	/** Per group: the number of posts, the sum of their engagement or views, or the earliest createdAt. */
	private static Map<Object, Long> totals(Map<Object, List<Map<String, Object>>> groups, String measure) {
		Map<Object, Long> totals = new TreeMap<>();
		groups.forEach((name, members) -> totals.put(name, measure.equals("createdAt")
				? members.stream().mapToLong(AnalyticPaths::createdAt).min().getAsLong()
				: (long) members.stream().mapToDouble(post -> value(post, measure)).sum()));
		return totals;
	}

	/** 1 for count, else the post's view count, sentiment score or engagement score (0 when absent). */
	private static double value(Map<String, Object> post, String measure) {
		Object value = measure.equals("count") ? 1
				: measure.equals("view") ? get(post, "summary", "view_count")
				: get(post, "analytic", measure.equals("sentiment") ? "sentiment_score" : "engagement_score");
		return value == null ? 0 : ((Number) value).doubleValue();
	}

	private static long createdAt(Map<String, Object> post) {
		return ((Number) get(post, "info", "created_at")).longValue();
	}

	private static Object get(Map<String, Object> post, String section, String field) {
		Map<?, ?> values = (Map<?, ?>) post.get(section);
		return values == null ? null : values.get(field);
	}
}
