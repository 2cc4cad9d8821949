/*
 * Seeds purchase-center and OP tables with rows whose codes and names carry a run-unique suffix,
 * writes change-log rows for them and, once per class, polls the facade until the synced index
 * answers. The tests then only call PegasusPublicServiceFacade and compare codes, prices and
 * campaigns with what the seeded rows imply, sharing the static codes and ids the fixture sets.
 * Only the sync test changes seeded data: it renames the brand and product Q's English name, which
 * no other test reads, and waits until a sku it adds and then deletes is gone from the index
 * again.
 */
package com.ixdeto.pegasus.service.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dtflys.forest.annotation.Get;
import com.dtflys.forest.annotation.Var;
import com.dtflys.forest.exceptions.ForestRuntimeException;
import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.merchandise.cond.ProdSearchCond;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * The jobs of the public product service through its facade, on data that PsCronTask's syncs
 * bring from the purchase center (PCS) and OP into the index.
 */
public class PegasusPublicServiceFacadeTest {

	/** Eight characters, so that no run's codes and names hold another run's. */
	private static final String R = Long.toString(78364164096L + Math.abs(System.nanoTime() % 2000000000L), 36).toUpperCase();
	/**
	 * R is 78364164096 (36 to the 7th) plus less than 2,000,000,000, which stays far below 36 to
	 * the 8th, so its base-36 form always has eight digits. The sku codes SA, SB, SC and product
	 * codes P, Q put two letters before R, so a search by R matches this run's rows and no older
	 * run's.
	 */
	private static final String SA = "SA" + R, SB = "SB" + R, SC = "SC" + R, P = "PP" + R, Q = "PQ" + R;
	/**
	 * CA sells and shows skus of both products on shelf, while CB holds only P's SA with on_shelf
	 * 0, so every CB query is expected to come back empty or null.
	 */
	private static final String CA = "CA" + R, CB = "CB" + R;

	private static PegasusPublicServiceFacade facade;
	/**
	 * Plain JDBC on the database the tests seed, used for the fixture rows and for the change-log
	 * rows that start the sync.
	 */
	private static JdbcTemplate jdbc;
	/**
	 * Generated keys kept from the fixture: brandId filters the sku condition and is renamed in
	 * the sync test, qId finds Q by id and is renamed there, and the campaign ids only link
	 * sections and products.
	 */
	private static long brandId, productCampaignId, globalCampaignId, qId;

	@BeforeClass
	public static void syncFixture() throws Exception {
		// The jdbc.* properties from PegasusHost.settings() decide which database the JdbcTemplate
		// writes to.
		Properties settings = PegasusHost.settings();
		jdbc = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("jdbc.url"),
				settings.getProperty("jdbc.username"), settings.getProperty("jdbc.password")));
		facade = PegasusPublicServiceFacade.getInstance();

		brandId = insert("INSERT INTO pcs_brand (name, name_cn) VALUES (?, ?)", "Brand " + R, "品牌" + R);
		long supplierId = insert("INSERT INTO pcs_supplier (name, name_cn) VALUES (?, ?)", "Supplier " + R, "供应商" + R);
		// The cup category's code is K+R+"01", so the prefix search with "K"+R reaches it only as
		// a right-like match, while the plate code L+R equals its prefix exactly.
		long cupCategory = insert("INSERT INTO pcs_sku_category (code, name, type) VALUES (?, ?, 2)", "K" + R + "01", "Cups");
		long plateCategory = insert("INSERT INTO pcs_sku_category (code, name, type) VALUES (?, ?, 2)", "L" + R, "Plates");
		String sku = "INSERT INTO pcs_sku (code, name, name_cn, sales_price, category_id, brand_id, brand_name, default_supplier_id) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		// Prices 59, 29 and 99 give the ranges the price test expects: 29 to 99 over all three
		// skus, and 29 to 59 over the two that CA sells.
		insert(sku, SA, "Teacup red " + R, "红茶杯" + R, 59, cupCategory, brandId, "Brand " + R, supplierId);
		insert(sku, SB, "Teacup blue " + R, "蓝茶杯" + R, 29, cupCategory, brandId, "Brand " + R, supplierId);
		insert(sku, SC, "Saucer " + R, "茶碟" + R, 99, plateCategory, brandId, "Brand " + R, supplierId);
		// create_time lies the given number of days in the past, one for P and thirty for Q, which
		// the creation-time test splits with a two-day window.
		String product = "INSERT INTO op_product (code, name, name_cn, allow_vip_discount, seq, create_time) "
				+ "VALUES (?, ?, ?, 1, 1, NOW() - INTERVAL ? DAY)";
		long pId = insert(product, P, "Tea set " + R, "茶具" + R, 1);
		qId = insert(product, Q, "Plate set " + R, "碟具" + R, 30);
		// P holds all three skus and Q only SC, so SC belongs to two products and the channel rows
		// decide which one a channel lookup returns.
		String spv = "INSERT INTO op_prod_sku (product_id, sku_code, sales_price) VALUES (?, ?, ?)";
		insert(spv, pId, SA, 59);
		insert(spv, pId, SB, 29);
		insert(spv, pId, SC, 99);
		insert(spv, qId, SC, 99);
		String channel = "INSERT INTO op_chn_can_sale_prod (channel_code, product_id, can_sale_sku, can_see_sku, on_shelf) VALUES (?, ?, ?, ?, ?)";
		// In CA, P sells SA and SB but only shows SC, while Q sells SC.
		insert(channel, CA, pId, SA + "," + SB, SA + "," + SB + "," + SC, 1);
		insert(channel, CB, pId, SA, SA, 0);
		insert(channel, CA, qId, SC, SC, 1);
		// Both campaigns run from one day back to one day ahead, so they are active at test time.
		String campaign = "INSERT INTO ps_campaign (code, product_scope_id, discount_type_id, member_levels, start_time, expire_time) "
				+ "VALUES (?, ?, 5, ?, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)";
		// X is bound to P through ps_campaign_product and has empty member levels, while G carries
		// member level "2" and is expected only for member level 2.
		productCampaignId = insert(campaign, "X" + R, 2, "");
		globalCampaignId = insert(campaign, "G" + R, 1, "2");
		String section = "INSERT INTO ps_campaign_section (campaign_id, line, factor) VALUES (?, 0, ?)";
		// X's single section has factor 10, which the discount test takes off SA's 59 and SB's 29.
		insert(section, productCampaignId, 10);
		insert(section, globalCampaignId, 5);
		insert("INSERT INTO ps_campaign_product (campaign_id, product_code) VALUES (?, ?)", productCampaignId, P);

		// One pcs_cl_ps row per sku code and one op_cl_ps_prod row per product mark the seeded
		// rows for the sync.
		for (String code : Arrays.asList(SA, SB, SC)) {
			insert("INSERT INTO pcs_cl_ps (change_source, code) VALUES (1, ?)", code);
		}
		insert("INSERT INTO op_cl_ps_prod (product_id, change_source) VALUES (?, 1)", pId);
		insert("INSERT INTO op_cl_ps_prod (product_id, change_source) VALUES (?, 1)", qId);
		// Both checks are needed because the sku rows and the product rows are logged in different
		// change-log tables; the list price shows that SB's price has reached its indexed product.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				PsProductVO indexed = facade.findProdBySkuCode(SB);
				return indexed != null && indexed.getListPrice() != null && facade.findProdByChnCodeSkuCode(CA, SC) != null;
			}
		});
	}

	@Test
	public void skusByConditionCodesAndCode() {
		PsSkuCond cond = new PsSkuCond();
		cond.setBrandId(String.valueOf(brandId));
		cond.setPagenum(1);
		// Filtered by this run's brand with pagenum 1, all three skus come back, and the call is
		// expected to leave 100 in pagenum.
		assertEquals(Arrays.asList(SA, SB, SC), skuCodes(facade.findSkuByCond(cond)));
		assertEquals(Integer.valueOf(100), cond.getPagenum());
		// Codes asked as SC, SA come back as SA, SC, not in the order they were passed.
		assertEquals(Arrays.asList(SA, SC), skuCodes(facade.findSkuByCodes(Arrays.asList(SC, SA))));
		assertEquals(Double.valueOf(99), facade.findSkuByCode(SC).getSalesPrice());
		// A code with the run suffix that was never inserted gives null, not an exception.
		assertNull(facade.findSkuByCode("NO" + R));
	}

	@Test
	public void skusOfAProductSellableInAChannelOnlyWhereItIsOnShelf() {
		// CA sells SA and SB of P, while SC is only visible there, so it is left out.
		assertEquals(Arrays.asList(SA, SB), skuCodes(facade.findSkuByProdCodeChnCode(P, CA)));
		// CB's row sells SA but is off shelf, so the list is empty.
		assertTrue(facade.findSkuByProdCodeChnCode(P, CB).isEmpty());
	}

	@Test
	public void skusByCodeOrNameWithAndWithoutAChannel() {
		assertEquals(Arrays.asList(SA, SB, SC), skuCodes(facade.findSkuByCodeName(R)));
		// With 2 and 2 as the paging arguments, only the third of the three matches, SC, remains.
		assertEquals(Arrays.asList(SC), skuCodes(facade.findSkuByCodeName(R, 2, 2)));
		// This variant returns the codes themselves, so no skuCodes mapping is needed.
		assertEquals(Arrays.asList(SA, SB, SC), facade.findSkuByCodeNameChnCode(CA, R));
		assertTrue(facade.findSkuByCodeNameChnCode(CB, R).isEmpty());
	}

	@Test
	public void productsByConditionWithAndWithoutGlobalCampaigns() {
		PsProductCond cond = new PsProductCond();
		cond.setCodes(Arrays.asList(P, Q));
		cond.setMemberLevel(2);
		// With codes P and Q and member level 2, both products come back, and the call is expected
		// to leave 30 in pagenum.
		assertEquals(Arrays.asList(P, Q), productCodes(facade.findProductByCond(cond)));
		assertEquals(Integer.valueOf(30), cond.getPagenum());
		// With true, global campaigns join the first product's campaign list: G appears for member
		// level 2 and is absent for level 0.
		assertTrue(campaignCodes(facade.findProductByCond(cond, true).get(0).getCampaignList()).contains("G" + R));
		cond.setMemberLevel(0);
		assertFalse(campaignCodes(facade.findProductByCond(cond, true).get(0).getCampaignList()).contains("G" + R));
		// With pagenum 1, findPsProductByCond returns only P and leaves pagenum at 1.
		cond.setPagenum(1);
		assertEquals(Arrays.asList(P), productCodes(facade.findPsProductByCond(cond)));
		assertEquals(Integer.valueOf(1), cond.getPagenum());
		PsProductCond exact = new PsProductCond();
		// P.substring(1) is "P"+R, a proper suffix of P's code, so an empty result shows that the
		// code filter matches whole codes only.
		exact.setCode(P.substring(1));
		assertTrue(facade.findProductByCond(exact).isEmpty());
		exact.setCode(null);
		exact.setId(String.valueOf(qId));
		assertEquals(Arrays.asList(Q), productCodes(facade.findProductByCond(exact)));
	}

	@Test
	public void productsBySkuAndChannel() {
		assertEquals(P, facade.findProdByChnCodeSkuCode(CA, SA).getCode());
		// SC is in both products, but in CA only Q sells it and P just shows it, so Q is expected.
		assertEquals(Q, facade.findProdByChnCodeSkuCode(CA, SC).getCode());
		assertNull(facade.findProdByChnCodeSkuCode(CB, SA));
		assertEquals(P, facade.findProdBySkuCode(SB).getCode());
	}

	@Test
	public void productsByNameOrChineseName() {
		// The English name finds P and the Chinese name finds Q, so both name columns are
		// searched.
		assertEquals(Arrays.asList(P), productCodes(facade.findProdByNameOrNameCN("Tea set " + R)));
		assertEquals(Arrays.asList(Q), productCodes(facade.findProdByNameOrNameCN("碟具" + R)));
	}

	@Test
	public void productsByChannelAndCategoryCodePrefix() {
		assertEquals(Arrays.asList(P), productCodes(facade.findProductByChnCodeCateCodeRightLike(CA, "K" + R)));
		assertEquals(Arrays.asList(Q), productCodes(facade.findProductByChnCodeCateCodeRightLike(CA, "L" + R, 1, 10)));
		assertTrue(facade.findProductByChnCodeCateCodeRightLike(CB, "K" + R).isEmpty());
		// A last paging argument of 0 gives an empty list even though the cup prefix matches P.
		assertTrue(facade.findProductByChnCodeCateCodeRightLike(CA, "K" + R, 1, 0).isEmpty());
	}

	@Test
	public void productsBySearchConditionAndByCreationTime() {
		ProdSearchCond search = new ProdSearchCond();
		search.setCategoryCodes(Arrays.asList("K" + R, "L" + R));
		search.setKeywords("Tea set");
		// Both categories are allowed, so the keywords alone narrow the result to P.
		assertEquals(Arrays.asList(P), productCodes(facade.findByProdSearchCondVO(CA, null, search)));
		search.setKeywords(null);
		// Without keywords both products match, and from 1 with size 2 is expected to skip the
		// first match, P, and leave Q.
		search.setFrom(1);
		search.setSize(2);
		assertEquals(Arrays.asList(Q), productCodes(facade.findByProdSearchCondVO(CA, null, search)));
		Map<String, Date> range = new HashMap<String, Date>();
		// The window covers the last two days: P, one day old, is inside and Q, thirty days old,
		// is not. Other products may match too, hence contains rather than equality.
		range.put("createTimeStart", new Date(System.currentTimeMillis() - 2L * 24 * 3600 * 1000));
		range.put("createTimeEnd", new Date());
		List<String> created = productCodes(facade.findByChnCodeCateCodeCreateTime(CA, range, null, 1, 100));
		assertTrue(created.contains(P) && !created.contains(Q));
	}

	@Test
	public void lowestAndHighestListPriceOfAllSkusOrOfAChannel() {
		PsProductVO product = facade.findProdBySkuCode(SA);
		// Over all of P's skus (59, 29, 99) the range is 29 to 99; in CA only SA and SB are
		// sellable, so the range is 29 to 59.
		assertEquals(Arrays.asList(29d, 99d), facade.findMinMaxListPriceFromProd(product, null));
		assertEquals(Arrays.asList(29d, 59d), facade.findMinMaxListPriceFromProd(product, CA));
		assertTrue(facade.findMinMaxListPriceFromProd(product, "CZ" + R).isEmpty());
	}

	@Test
	public void skuDiscountPriceUnderTheCampaignsOfItsProduct() {
		PsMatchCampaignCond cond = PsMatchCampaignCond.buildCond(1, 0);
		cond.setMatchCampaign(true);
		PsSkuVO sku = facade.findSkuByCode(SA);
		facade.calculateSkuDiscountPrice(sku, cond);
		// SA's 59 less X's factor 10 is 49.00. BigDecimal.equals compares scale too, so the two
		// decimals matter.
		assertEquals(new BigDecimal("49.00"), sku.getDiscountPrice());
		PsSkuVO other = facade.findSkuByCode(SB);
		// The overload that also takes the product gives SB's 29 less 10, which is 19.00.
		facade.calculateSkuDiscountPrice(facade.findProdBySkuCode(SB), other, cond);
		assertEquals(new BigDecimal("19.00"), other.getDiscountPrice());
		PsSkuVO unindexed = new PsSkuVO();
		unindexed.setSkuCode("NO" + R);
		// A sku the index does not hold keeps a null discount price, and the call does not fail.
		facade.calculateSkuDiscountPrice(unindexed, cond);
		assertNull(unindexed.getDiscountPrice());
	}

	@Test
	public void globalCampaignsAndCampaignsByCondition() {
		assertTrue(campaignCodes(facade.findGlobalCampaigns(2, null)).contains("G" + R));
		assertFalse(campaignCodes(facade.findGlobalCampaigns(0, null)).contains("G" + R));
		PsProductCond cond = new PsProductCond();
		cond.setCodes(Arrays.asList(P, Q));
		cond.setMemberLevel(2);
		// The map is keyed by product code: P gets its own campaign X and the global G, while Q,
		// not bound to X, does not get X.
		Map<String, List<PsCampaignVO>> campaigns = facade.findCampaignByCond(cond);
		assertTrue(campaignCodes(campaigns.get(P)).containsAll(Arrays.asList("X" + R, "G" + R)));
		assertFalse(campaignCodes(campaigns.get(Q)).contains("X" + R));
	}

	@Test
	public void pcsAndOpChangesReachTheIndexAndABadChangeIsKept() throws Exception {
		// The brand change row carries the brand id as its code, and SC must then show the new
		// brand name.
		jdbc.update("UPDATE pcs_brand SET name = ? WHERE id = ?", "Renamed " + R, brandId);
		insert("INSERT INTO pcs_cl_ps (change_source, code) VALUES (2, ?)", String.valueOf(brandId));
		// Q's rename goes through the product change log and must show on CA's product for SC.
		jdbc.update("UPDATE op_product SET name = ? WHERE id = ?", "Dish set " + R, qId);
		insert("INSERT INTO op_cl_ps_prod (product_id, change_source) VALUES (?, 1)", qId);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ("Renamed " + R).equals(facade.findSkuByCode(SC).getBrandName())
						&& ("Dish set " + R).equals(facade.findProdByChnCodeSkuCode(CA, SC).getName());
			}
		});
		// The added sku must appear once logged and vanish after its deletion is logged, so this
		// test leaves no extra sku for the brand or for searches by R.
		String gone = "SD" + R;
		insert("INSERT INTO pcs_sku (code, name, sales_price, brand_id) VALUES (?, ?, 9, ?)", gone, "Spoon " + R, brandId);
		insert("INSERT INTO pcs_cl_ps (change_source, code) VALUES (1, ?)", gone);
		waitFor(() -> facade.findSkuByCode(gone) != null);
		jdbc.update("DELETE FROM pcs_sku WHERE code = ?", gone);
		insert("INSERT INTO pcs_cl_ps (change_source, code) VALUES (1, ?)", gone);
		waitFor(() -> facade.findSkuByCode(gone) == null);
		// A brand change row whose code is not a brand id is expected to still be in pcs_cl_ps
		// after 2.5 s.
		long bad = insert("INSERT INTO pcs_cl_ps (change_source, code) VALUES (2, ?)", "brand" + R);
		Thread.sleep(2500);
		try {
			assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT COUNT(*) FROM pcs_cl_ps WHERE id = ?", Integer.class, bad));
		} finally {
			// Deleting in finally removes the row even when the assertion fails.
			jdbc.update("DELETE FROM pcs_cl_ps WHERE id = ?", bad);
		}
	}

	@Test
	public void forestClientsSendTheirRequests() throws Exception {
		// Port 0 lets the system pick a free local port; the /echo handler answers "echo " plus
		// the raw query string.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			byte[] body = ("echo " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Echo echo = facade.createForestClient(Echo.class);
			// The client fills port and q into the @Get URL, so q=a comes back as "echo q=a"; the
			// second call checks that the same client can be used again.
			assertEquals("echo q=a", echo.echo(server.getAddress().getPort(), "a"));
			assertEquals("echo q=b", echo.echo(server.getAddress().getPort(), "b"));
		} finally {
			server.stop(0);
		}
		try {
			// A class instead of an interface is expected to be rejected with
			// ForestRuntimeException.
			facade.createForestClient(String.class);
			fail("a class is no client interface");
		} catch (ForestRuntimeException expected) {
		}
	}

	public interface Echo {
		@Get("http://127.0.0.1:{port}/echo?q={q}")
		String echo(@Var("port") int port, @Var("q") String q);
	}

	private static List<String> productCodes(List<PsProductVO> products) {
		List<String> codes = new ArrayList<String>();
		for (PsProductVO product : products) {
			codes.add(product.getCode());
		}
		return codes;
	}

	/**
	 * A null list counts as empty, so a product with no entry in findCampaignByCond's map gives no
	 * codes instead of a NullPointerException.
	 */
	private static List<String> campaignCodes(List<PsCampaignVO> campaigns) {
		List<String> codes = new ArrayList<String>();
		for (PsCampaignVO campaign : campaigns == null ? Collections.<PsCampaignVO>emptyList() : campaigns) {
			codes.add(campaign.getCode());
		}
		return codes;
	}

	private static List<String> skuCodes(List<PsSkuVO> skus) {
		List<String> codes = new ArrayList<String>();
		for (PsSkuVO sku : skus) {
			codes.add(sku.getSkuCode());
		}
		return codes;
	}

	/**
	 * Runs one parameterised insert and returns its generated key, or 0 when the driver reports
	 * none, so the fixture can chain ids from one insert to the next.
	 */
	private static long insert(final String sql, final Object... args) {
		GeneratedKeyHolder key = new GeneratedKeyHolder();
		jdbc.update(connection -> {
			java.sql.PreparedStatement statement = connection.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < args.length; i++) {
				statement.setObject(i + 1, args[i]);
			}
			return statement;
		}, key);
		return key.getKey() == null ? 0 : key.getKey().longValue();
	}

	/**
	 * Calls the check every 200 ms for up to 30 s and fails the test with an assertion once the
	 * deadline has passed.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			assertTrue("the sync did not finish in time", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
	}
}
