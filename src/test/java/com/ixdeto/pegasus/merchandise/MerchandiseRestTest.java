/*
 * Serves the merchandise REST resources from an embedded Jetty server through a Jersey
 * ServletContainer built from MerchandiseRestConfig and the test's Spring context, then drives
 * them over HTTP with the JDK client and checks the JSON replies. The server is a static field
 * started lazily by the first @Before and stopped once in @AfterClass, since the config needs the
 * injected context that a static @BeforeClass method cannot reach. Tests mix direct service calls
 * for setup with HTTP calls through call, which targets the port the server bound at start.
 */
package com.ixdeto.pegasus.merchandise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixdeto.pegasus.merchandise.cond.PcsTagCond;
import com.ixdeto.pegasus.merchandise.conf.MerchandiseRestConfig;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuReceiveStandardService;
import com.ixdeto.pegasus.merchandise.service.McPcsTagService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;
import com.ixdeto.pegasus.merchandise.vo.PcsTagVO;
import com.ixdeto.pegasus.merchandise.vo.ProdSkuVO;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.servlet.ServletContainer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The merchandise @Path services served by Jersey in Jetty, as the host serves them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:merchandise/merchandise-test.xml")
public class MerchandiseRestTest {

	/**
	 * Shared by every test in the class; null until the first test starts it and again after stop.
	 */
	private static Server server;

	private static final HttpClient HTTP = HttpClient.newHttpClient();

	private static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Base-36 upper-case nanosecond suffix; JUnit 4 makes a new instance per test, so each test's
	 * codes are its own.
	 */
	private final String unique = Long.toString(System.nanoTime(), 36).toUpperCase();

	@Autowired
	private ApplicationContext context;
	@Autowired
	private McPcsTagService mcPcsTagService;
	@Autowired
	private McPcsSkuReceiveStandardService mcPcsSkuReceiveStandardService;

	@Before
	public void serve() throws Exception {
		// Started only once; later tests reuse the running server, which was built with the first
		// test instance's context.
		if (server == null) {
			// Port 0 lets Jetty bind any free port; the real port is read back from the connector
			// whenever a request is built.
			server = new Server(0);
			ServletContextHandler handler = new ServletContextHandler();
			// All paths go to Jersey, so resource paths such as /tag appear at the root.
			handler.addServlet(new ServletHolder(new ServletContainer(new MerchandiseRestConfig(context))), "/*");
			server.setHandler(handler);
			server.start();
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		// Clearing the field lets serve start a fresh server if the class runs again in the same
		// JVM.
		server = null;
	}

	@Test
	public void tagIsAddedAndFoundById() throws Exception {
		// The POST is expected to answer with the new tag's id as the whole body, which is then
		// put into the GET path.
		HttpResponse<String> added = call("POST", "/tag", "{\"code\":\"T" + unique + "\",\"name\":\"new\",\"icon\":\"new.png\",\"text\":\"新\"}");
		assertEquals(200, added.statusCode());
		HttpResponse<String> found = call("GET", "/tag/" + added.body(), null);
		assertEquals(200, found.statusCode());
		assertEquals("T" + unique, JSON.readTree(found.body()).get("code").asText());
		assertEquals("new.png", JSON.readTree(found.body()).get("icon").asText());
		// The non-ASCII text must survive the round trip, which relies on the UTF-8 charset that
		// call sends.
		assertEquals("新", JSON.readTree(found.body()).get("text").asText());
		// An id that is not a number is expected to give 404.
		assertEquals(404, call("GET", "/tag/abc", null).statusCode());
	}

	@Test
	public void skusAreBoundToATagAndFoundByTagCode() throws Exception {
		ProdSkuVO prod = new ProdSkuVO();
		prod.setTagCode("T" + unique);
		prod.setProdId(7L);
		mcPcsTagService.addTag(tag("T" + unique));
		mcPcsTagService.addTag(tag("U" + unique));
		// Binding two SKUs under T returns a count of 2.
		assertEquals(2, mcPcsTagService.updateProdTagByCodeList(prod, Arrays.asList("A" + unique, "B" + unique), false));
		prod.setTagCode("U" + unique);
		// With the last argument true, A is bound to U; the reads below expect A under U only, so
		// this call replaces A's earlier binding to T.
		mcPcsTagService.updateProdTagByCodeList(prod, Arrays.asList("A" + unique), true);

		assertEquals(Arrays.asList("B" + unique), skuCodes(mcPcsTagService.queryProdSkuListByTagParams(Arrays.asList("T" + unique))));
		PcsTagCond cond = new PcsTagCond();
		cond.setTagCode("U" + unique);
		assertEquals(Arrays.asList("A" + unique), skuCodes(mcPcsTagService.queryProdTagListByTagCode(cond)));
		// Product 7 is shared with earlier runs, so only tags with this run's suffix are counted;
		// both T and U must be there.
		assertEquals(2, mcPcsTagService.queryTagListByProdId(7L).stream().filter(t -> t.getCode().endsWith(unique)).count());

		Long bound = mcPcsTagService.queryProdTagListByTagCode(cond).get(0).getId();
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		// Sent by hand because this delete takes form fields, not JSON; idList holds the binding
		// id and the body is expected to be the count removed.
		HttpResponse<String> deleted = HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/tag"))
				.header("Content-Type", "application/x-www-form-urlencoded").header("Accept", "application/json")
				.method("DELETE", HttpRequest.BodyPublishers.ofString("idList=" + bound)).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals("1", deleted.body());
		assertTrue(mcPcsTagService.queryProdTagListByTagCode(cond).isEmpty());
	}

	@Test
	public void receiveStandardRulesAreListedAllAndBySkuCode() throws Exception {
		PcsSkuReceiveStandardRuleVO first = rule("first " + unique);
		PcsSkuReceiveStandardRuleVO second = rule("second " + unique);
		PcsSkuReceiveStandardVO standard = new PcsSkuReceiveStandardVO();
		standard.setSkuCode("S" + unique);
		// The rule ids come from the objects rule created, so createReceiveStandardRule is
		// expected to set each generated id on the object passed in.
		standard.setRuleIds(Arrays.asList(first.getId(), second.getId()));
		assertTrue(mcPcsSkuReceiveStandardService.createOrEditSkuReceiveStandard(standard));

		// The full list holds rules from every run, so it is only checked for containing both.
		List<String> all = names(call("GET", "/sku/receive/standard/all", null));
		assertTrue(all.containsAll(Arrays.asList(first.getName(), second.getName())));
		// For one SKU the names come back in the order of the rule ids given.
		assertEquals(Arrays.asList(first.getName(), second.getName()),
				names(call("GET", "/sku/receive/standard/sku_code/S" + unique, null)));
	}

	@Test
	public void editingAStandardReplacesItsRulesOnlyWhenRulesAreGiven() {
		PcsSkuReceiveStandardRuleVO first = rule("first " + unique);
		PcsSkuReceiveStandardRuleVO second = rule("second " + unique);
		PcsSkuReceiveStandardVO standard = new PcsSkuReceiveStandardVO();
		standard.setSkuCode("S" + unique);
		standard.setRuleIds(Arrays.asList(first.getId()));
		// The first call creates the standard with rule first, the second replaces its rules with
		// second and sets the remark, and the third, with no rules, must leave the rules as they
		// are.
		mcPcsSkuReceiveStandardService.createOrEditSkuReceiveStandard(standard);
		standard.setRuleIds(Arrays.asList(second.getId()));
		standard.setRemark("edited");
		mcPcsSkuReceiveStandardService.createOrEditSkuReceiveStandard(standard);
		standard.setRuleIds(null);
		mcPcsSkuReceiveStandardService.createOrEditSkuReceiveStandard(standard);

		PcsSkuReceiveStandardVO saved = mcPcsSkuReceiveStandardService.findPcsSkuReceiveStandardBySkuCode("S" + unique);
		assertEquals("edited", saved.getRemark());
		assertEquals(Arrays.asList(second.getId()), Arrays.asList(saved.getRules().get(0).getId()));
		// Exactly one rule, second, must remain after the three calls.
		assertEquals(1, saved.getRules().size());
		// Deleting the rule also removes it from the SKU's standard, leaving
		// findSkuReceiveStandardRule empty.
		assertTrue(mcPcsSkuReceiveStandardService.deleteReceiveStandardRule(second.getId()));
		assertTrue(mcPcsSkuReceiveStandardService.findSkuReceiveStandardRule("S" + unique).isEmpty());
	}

	@Test
	public void productLookupsByNameAndCodeAreServedButNeedTheIndex() throws Exception {
		// Lookups by name and code are routed but go through the index, so they answer 500 here;
		// the SKU path answers 404.
		assertEquals(500, call("GET", "/pub/product/name/vase", null).statusCode());
		assertEquals(500, call("GET", "/pub/product/code/P" + unique, null).statusCode());
		assertEquals(404, call("GET", "/pub/product/sku/P" + unique, null).statusCode());
	}

	/**
	 * Creates and stores a rule, asserting success, and returns the same object so callers can
	 * read its id and name.
	 */
	private PcsSkuReceiveStandardRuleVO rule(String name) {
		PcsSkuReceiveStandardRuleVO rule = new PcsSkuReceiveStandardRuleVO();
		rule.setName(name);
		assertTrue(mcPcsSkuReceiveStandardService.createReceiveStandardRule(rule));
		return rule;
	}

	private static PcsTagVO tag(String code) {
		PcsTagVO tag = new PcsTagVO();
		tag.setCode(code);
		return tag;
	}

	private static List<String> skuCodes(List<ProdSkuVO> bindings) {
		List<String> codes = new ArrayList<String>();
		for (ProdSkuVO binding : bindings) {
			codes.add(binding.getSkuCode());
		}
		return codes;
	}

	/**
	 * Fails unless the reply is 200, then collects the name field of each element of the JSON
	 * array body.
	 */
	private static List<String> names(HttpResponse<String> response) throws Exception {
		assertEquals(200, response.statusCode());
		List<String> names = new ArrayList<String>();
		for (JsonNode rule : JSON.readTree(response.body())) {
			names.add(rule.get("name").asText());
		}
		return names;
	}

	/**
	 * Sends a JSON request to the running server and returns the reply with its body as a string;
	 * a null json sends no body, as GET needs.
	 */
	static HttpResponse<String> call(String method, String path, String json) throws Exception {
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
				.header("Content-Type", "application/json; charset=UTF-8").header("Accept", "application/json");
		request.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
		return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}
}
