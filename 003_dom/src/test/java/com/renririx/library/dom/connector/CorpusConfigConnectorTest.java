package com.renririx.library.dom.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renririx.library.dom.config.model.AccountResponse;
import com.renririx.library.dom.config.model.FullDetailedCategory;
import com.renririx.library.dom.exception.ErrorCodeException;
import com.renririx.stubs.services.ServicesStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.HttpStatus;

public class CorpusConfigConnectorTest {

	private static ServicesStandIn services;
	private static CorpusConfigConnector config;

	@BeforeClass
	public static void start() throws Exception {
		services = ServicesStandIn.start(0, "domadmin", "secret", "stubs/services/seed.json");
		config = new CorpusConfigConnector("http://127.0.0.1:" + services.getPort(), "domadmin", "secret");
	}

	@AfterClass
	public static void stop() {
		services.stop();
	}

	/**
	 * Like Runnable, but allowed to throw checked exceptions, so lambdas around connector calls
	 * can be handed to assertFails.
	 */
	interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only when the call throws ErrorCodeException with the given status. A normal return
	 * reaches fail, whose AssertionError is not caught here, and any other exception propagates.
	 * The other connector tests import this method statically.
	 */
	static void assertFails(HttpStatus status, Call call) throws Exception {
		try {
			call.run();
			fail("no ErrorCodeException");
		} catch (ErrorCodeException ex) {
			assertEquals(ex.getMessage(), status, ex.getHttpStatus());
		}
	}

	/**
	 * Keeps the accounts' order, so the equality checks below also check the order in which the
	 * connector returns them.
	 */
	private static List<String> ids(List<AccountResponse> accounts) {
		return accounts.stream().map(AccountResponse::getId).collect(Collectors.toList());
	}

	@Test
	public void readsAccountsCategoriesSitesSourcesAndColours() throws Exception {
		assertEquals(Arrays.asList("acc1", "acc2"), ids(config.getDOMAccount()));
		assertEquals(Arrays.asList("prem1", "prem2"), ids(config.getOnPremiseAccount()));
		assertEquals("shop two", config.getDOMAccount("acc2").getBusiness());
		assertEquals(Arrays.asList("promotion", "service"), config.getVisibleAccountCategory("acc1"));
		FullDetailedCategory full = config.getAccountFullCategory("acc1");
		assertEquals("shop one", full.getBusinessName());
		assertEquals(Arrays.asList("sale", "discount"), full.getCategory().get("promotion").getKeywordList());
		assertEquals(0.4, full.getCategory().get("service").getKeywordSentimentScore("slow"), 0);
		assertEquals("product", config.getSubCategoryName("acc1").getNameFromLevel(1));
		assertEquals(2, config.getAllSite("acc1").size());
		assertEquals("https://rival-shop.example", config.getSite("acc1", "RIVAL shop").getWebsite().url);
		assertEquals(Arrays.asList("jive", "intranet"), config.getAllOnpremiseSource());
		assertEquals("#ff124f", config.getAllColor().get(1).getValue());
	}

	@Test
	public void addsAndDeletesCategory() throws Exception {
		config.addNewCategory("acc2", "délivery");
		assertEquals(Arrays.asList("product", "délivery"), config.getVisibleAccountCategory("acc2"));
		config.deleteCategory("acc2", "délivery");
		assertEquals(Collections.singletonList("product"), config.getVisibleAccountCategory("acc2"));
		// Deleting a category that is already gone must fail with 404 rather than succeed
		// silently.
		assertFails(HttpStatus.NOT_FOUND, () -> config.deleteCategory("acc2", "délivery"));
	}

	@Test
	public void addsAKeywordWithItsSentimentToACategory() throws Exception {
		config.addCategoryKeyword("acc1", "service", "on time", 1.6);
		assertEquals(1.6, config.getAccountFullCategory("acc1").getCategory().get("service").getKeywordSentimentScore("on time"), 0);
		// acc1 has no delivery category, so adding a keyword to it must fail with 404; the next
		// line checks that the failure created no category.
		assertFails(HttpStatus.NOT_FOUND, () -> config.addCategoryKeyword("acc1", "delivery", "on time", 1.6));
		assertEquals(Arrays.asList("promotion", "service"), config.getVisibleAccountCategory("acc1"));
	}

	@Test
	public void errorsKeepTheirStatus() throws Exception {
		assertFails(HttpStatus.NOT_FOUND, () -> config.getDOMAccount("nobody"));
		assertFails(HttpStatus.NOT_FOUND, () -> config.getSite("acc1", "no such site"));
		CorpusConfigConnector wrongPassword = new CorpusConfigConnector(
				"http://127.0.0.1:" + services.getPort(), "domadmin", "wrong");
		assertFails(HttpStatus.UNAUTHORIZED, () -> wrongPassword.getDOMAccount("acc1"));
		assertFails(HttpStatus.UNAUTHORIZED, () -> wrongPassword.getDOMAccount());

		// No account at all: the list is answered with code 404 in the wrapper.
		File seed = File.createTempFile("seed", ".json");
		Files.write(seed.toPath(), "{}".getBytes());
		ServicesStandIn empty = ServicesStandIn.start(0, "domadmin", "secret", seed.getPath());
		try {
			new CorpusConfigConnector("http://127.0.0.1:" + empty.getPort(), "domadmin", "secret").getOnPremiseAccount();
			fail("no ErrorCodeException");
		} catch (ErrorCodeException ex) {
			assertEquals(HttpStatus.NOT_FOUND, ex.getHttpStatus());
			assertTrue(ex.getMessage(), ex.getMessage().contains("Failed to request for DOM accounts"));
		} finally {
			empty.stop();
			seed.delete();
		}
	}
}
