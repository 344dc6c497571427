package com.renririx.stubs.services;

/** The stand-in's paths of the tagger API (tokenize, categorizer dictionaries). */
class TaggerPaths {

	static void register(ServicesStandIn standIn) {
	}
}
