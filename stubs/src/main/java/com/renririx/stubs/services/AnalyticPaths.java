package com.renririx.stubs.services;

/** The stand-in's paths of the analytic API (find-by-ids, search, seemore, graphs, pies, influencer). */
class AnalyticPaths {

	static void register(ServicesStandIn standIn) {
	}
}
