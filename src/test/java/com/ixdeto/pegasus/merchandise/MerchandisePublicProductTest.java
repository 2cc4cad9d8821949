/*
 * Checks the public product and SPV services in two parts: which campaigns match a shopper, and
 * how the discounted price of a product is chosen. Campaign rows are written with plain SQL, read
 * back through getGlobalCampaignList and findBySpvIds, and narrowed to this run's suffix. Matching
 * uses a condition from PsMatchCampaignCond.buildCond(2, 0), under which only campaigns listing
 * access way 2, or listing none, are expected to match. The pricing test needs no database: it
 * builds campaigns in memory and sets calculateDiscountPrice against member discount rates.
 */
package com.ixdeto.pegasus.merchandise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.service.McPsSpvService;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignSectionVO;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The public product lookups that need no index (the 1.x index client cannot start on this JVM),
 * and the pricing of products by campaigns.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:merchandise/merchandise-test.xml")
public class MerchandisePublicProductTest {

	/**
	 * Base-36 upper-case nanosecond suffix; JUnit 4 makes a new instance per test, so each test's
	 * codes are its own.
	 */
	private final String unique = Long.toString(System.nanoTime(), 36).toUpperCase();

	@Autowired
	private McPsProductService mcPsProductService;
	@Autowired
	private McPsSpvService mcPsSpvService;
	@Autowired
	private DataSource dataSource;

	@Test
	public void globalCampaignsAreThoseRunningForTheShoppersAccessWay() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Each campaign started a day ago and ends after the number of days in the last parameter,
		// so -1 makes it already expired.
		String insert = "INSERT INTO ps_campaign (code, product_scope_id, access_way_ids, start_time, expire_time) "
				+ "VALUES (?, ?, ?, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL ? DAY)";
		// Only APP should match: PC lists access way 1 only, OLD has expired, and ONE has product
		// scope 3 rather than 1.
		jdbc.update(insert, "APP" + unique, 1, "2", 1);
		jdbc.update(insert, "PC" + unique, 1, "1", 1);
		jdbc.update(insert, "OLD" + unique, 1, "", -1);
		jdbc.update(insert, "ONE" + unique, 3, "", 1);

		List<String> codes = new ArrayList<String>();
		for (PsCampaignVO campaign : mcPsProductService.getGlobalCampaignList(PsMatchCampaignCond.buildCond(2, 0))) {
			// The table may hold campaigns from other runs and tests, so only codes with this
			// run's suffix are compared.
			if (campaign.getCode().endsWith(unique)) {
				codes.add(campaign.getCode());
			}
		}
		assertEquals(Arrays.asList("APP" + unique), codes);
	}

	@Test
	public void spvsOfTheCartGetTheirCampaignsOfTheirProductsCrossBorderFlag() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		jdbc.update("INSERT INTO op_product (code, cross_border_flag) VALUES (?, 1)", "P" + unique);
		// The SPV is tied to the product by selecting the product's generated id in the same
		// statement.
		jdbc.update("INSERT INTO op_prod_sku (product_id, sku_code) SELECT id, ? FROM op_product WHERE code = ?", "S" + unique, "P" + unique);
		Long spvId = jdbc.queryForObject("SELECT id FROM op_prod_sku WHERE sku_code = ?", Long.class, "S" + unique);
		String insert = "INSERT INTO ps_campaign (code, cross_border_flag, access_way_ids, start_time, expire_time) "
				+ "VALUES (?, ?, ?, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 1 DAY)";
		// The product is cross-border, so CB (flag 1, way 2) and ANY (no flag, no ways) are
		// expected; DOM carries flag 0 and PC lists only way 1.
		jdbc.update(insert, "CB" + unique, 1, "2");
		jdbc.update(insert, "ANY" + unique, null, "");
		jdbc.update(insert, "DOM" + unique, 0, "");
		jdbc.update(insert, "PC" + unique, 1, "1");
		// Every campaign of this run is linked to the SPV, so which ones come back depends on
		// matching alone.
		jdbc.update("INSERT INTO ps_campaign_product (campaign_id, spv_id) SELECT id, ? FROM ps_campaign WHERE code LIKE ?", spvId, "%" + unique);

		PsMatchCampaignCond cond = PsMatchCampaignCond.buildCond(2, 0);
		// Without setMatchCampaign(true) no campaigns are looked up and the list stays null, not
		// empty.
		assertNull(mcPsSpvService.findBySpvIds(Arrays.asList(spvId), cond).get(0).getCampaignList());
		cond.setMatchCampaign(true);
		PsSpvVO spv = mcPsSpvService.findBySpvIds(Arrays.asList(spvId), cond).get(0);
		List<String> codes = new ArrayList<String>();
		for (PsCampaignVO campaign : spv.getCampaignList()) {
			codes.add(campaign.getCode());
		}
		// Expected in insertion order, CB before ANY.
		assertEquals(Arrays.asList("CB" + unique, "ANY" + unique), codes);
	}

	@Test
	public void lookupsWithoutAKeyOrCategoryAnswerEmptyWithoutTheIndex() {
		PsProductCond cond = new PsProductCond();
		cond.setMatchCampaign(true);
		// Without a key or category, and without the index, these lookups answer empty instead of
		// failing, and updating an empty SKU list reports success.
		assertTrue(mcPsProductService.findByCond(cond).isEmpty());
		assertTrue(mcPsProductService.findByChnCodeCateCode("CHN" + unique, "NOCAT" + unique).isEmpty());
		assertTrue(mcPsProductService.updateBySkuCodes(new ArrayList<String>()));
	}

	@Test
	public void theLowestOfCampaignAndMemberPriceIsTaken() {
		PsProductVO product = new PsProductVO();
		product.setListPrice(new BigDecimal("100"));
		// With allowVipDiscount 1 the member rate competes with the campaigns and the lowest price
		// is taken.
		product.setAllowVipDiscount(1);
		product.setCampaignList(Arrays.asList(campaign(5, "10", null), campaign(2, "8.5", BigDecimal.ZERO),
				campaign(2, "5", new BigDecimal("300")), campaign(3, "50", null)));
		PsMatchCampaignCond cond = PsMatchCampaignCond.buildCond(2, 0);
		cond.setMatchCampaign(true);

		assertEquals(new BigDecimal("85.00"), mcPsProductService.calculateDiscountPrice(product, new BigDecimal("0.9"), cond).getDiscountPrice());
		assertEquals(new BigDecimal("80.00"), mcPsProductService.calculateDiscountPrice(product, new BigDecimal("0.8"), cond).getDiscountPrice());
		product.setAllowVipDiscount(0);
		// With allowVipDiscount 0 the 0.8 rate is ignored and the campaign price 85.00 comes back.
		assertEquals(new BigDecimal("85.00"), mcPsProductService.calculateDiscountPrice(product, new BigDecimal("0.8"), cond).getDiscountPrice());
	}

	private static PsCampaignVO campaign(int discountType, String factor, BigDecimal line) {
		PsCampaignSectionVO section = new PsCampaignSectionVO();
		section.setFactor(new BigDecimal(factor));
		section.setLine(line);
		PsCampaignVO campaign = new PsCampaignVO();
		campaign.setId((long) discountType * 100 + (line == null ? 0 : line.intValue()));
		campaign.setDiscountTypeId(discountType);
		campaign.setCampaignSectionList(Arrays.asList(section));
		return campaign;
	}
}
