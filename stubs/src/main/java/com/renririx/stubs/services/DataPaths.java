package com.renririx.stubs.services;

/** The stand-in's paths of the Elasticsearch data API (POST /v1.0/data). */
class DataPaths {

	static void register(ServicesStandIn standIn) {
	}
}
