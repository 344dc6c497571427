/*
 * Drives TaggerConnector against a ServicesStandIn shared by the class: tokenizing text, and
 * changing a business's categorizer levels, dictionary words and categories.
 */
package com.renririx.library.dom.connector;

import static com.renririx.library.dom.connector.CorpusConfigConnectorTest.assertFails;
import static org.junit.Assert.assertEquals;

import com.renririx.library.dom.config.model.DictionaryBusiness;
import com.renririx.stubs.services.ServicesStandIn;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.HttpStatus;

public class TaggerConnectorTest {

	private static ServicesStandIn services;
	private static TaggerConnector tagger;

	@BeforeClass
	public static void start() throws Exception {
		services = ServicesStandIn.start(0, "domadmin", "secret", "stubs/services/seed.json");
		tagger = new TaggerConnector("http://127.0.0.1:" + services.getPort(), "domadmin", "secret");
	}

	@AfterClass
	public static void stop() {
		services.stop();
	}

	@Test
	public void tokenizesText() throws Exception {
		// Spaces and tabs both split tokens, and the leading and trailing blanks must yield no
		// empty tokens.
		assertEquals(Arrays.asList("ราคา", "ถูก", "มาก"), tagger.tokenizeMessage(" ราคา ถูก\tมาก "));
		TaggerConnector wrongPassword = new TaggerConnector("http://127.0.0.1:" + services.getPort(), "domadmin", "x");
		assertFails(HttpStatus.UNAUTHORIZED, () -> wrongPassword.tokenizeMessage("text"));
	}

	@Test
	public void changesDictionaryLevelAndCategory() throws Exception {
		// There are no assertions: the test passes when every request is accepted. The level is
		// added before its dictionary words and the steps are undone in reverse order. The delete
		// passes 0.0 where the add used 1.5 and must still succeed.
		tagger.addCategorizerLevel("shop one", 1);
		tagger.addUpdateCategorizerDict("shop one", 1, new DictionaryBusiness("sale", "promotion", 1, 1.5));
		tagger.addUpdateCategorizerDict("shop one", 1, new DictionaryBusiness("cheap", "promotion", 1, 1.0));
		tagger.deleteCategorizerDict("shop one", 1, new DictionaryBusiness("sale", "promotion", 1, 0.0));
		tagger.deleteCategorizerCategory("shop one", 1, "promotion");
		tagger.deleteCategorizerLevel("shop one", 1);
	}
}
