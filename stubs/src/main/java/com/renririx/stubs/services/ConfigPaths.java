package com.renririx.stubs.services;

/** The stand-in's paths of the config API (accounts, categories, sites, users, on-premise sources, colours). */
class ConfigPaths {

	static void register(ServicesStandIn standIn) {
	}
}
