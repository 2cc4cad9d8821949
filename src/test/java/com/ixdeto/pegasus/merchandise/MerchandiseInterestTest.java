/*
 * Tests free-shipping rights, brand rights and gift skus in the merchandise services from the
 * Spring test context, mixing service calls with direct SQL through a JdbcTemplate on the same
 * data source. Before each test, a fresh level-one member, a shared all-members row with id -1 and
 * a new product are stored. saveRight then defines a right usable from yesterday to tomorrow over
 * all products, and use builds the order request that names that product. Tests grant rights to
 * one member or to all members, use them and give them back, and check status, limits and dates.
 * The brand and gift tests set stock and quantities in SQL and cash against them.
 */
package com.ixdeto.pegasus.merchandise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.merchandise.IService.IInterestFreeService;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.IService.IInterestService;
import com.ixdeto.pegasus.merchandise.enums.InterestFreeEnum;
import com.ixdeto.pegasus.merchandise.exception.InterestException;
import com.ixdeto.pegasus.merchandise.exception.PublicException;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.scm.po.InterestFreeProvide;
import com.ixdeto.scm.vo.interest.InterestFreeUseVO;
import com.ixdeto.scm.vo.interest.InterestFreeVO;
import com.ixdeto.scm.vo.interest.InterestGetVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.scm.vo.interest.InterestSaveVO;
import com.ixdeto.scm.vo.interest.InterestSkuVO;

import java.util.Arrays;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Free-shipping rights granted to members and used by their orders, and brand rights received
 * and cashed.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:merchandise/merchandise-test.xml")
public class MerchandiseInterestTest {

	/**
	 * Member id used for grants to all members; the row is inserted once, whatever the number of
	 * tests.
	 */
	private static final Integer ALL_MEMBERS = -1;

	/**
	 * Base-36, upper-case form of the nanosecond clock. JUnit makes a new instance for each test,
	 * so each test gets its own suffix for codes and names.
	 */
	private final String unique = Long.toString(System.nanoTime(), 36).toUpperCase();

	@Autowired
	private IInterestFreeService interestFreeService;
	@Autowired
	private IInterestService interestService;
	@Autowired
	private IInterestGoodsService interestGoodsService;
	@Autowired
	private McOpProductService mcOpProductService;
	@Autowired
	private DataSource dataSource;

	/**
	 * Built in the setup from the injected data source.
	 */
	private JdbcTemplate jdbc;

	private Integer memberId;

	private String productCode;

	@Before
	public void memberAndProduct() {
		jdbc = new JdbcTemplate(dataSource);
		// Inserts the member, then reads its generated id back by its unique code.
		jdbc.update("INSERT INTO member (code, member_level) VALUES (?, 1)", "M" + unique);
		memberId = jdbc.queryForObject("SELECT id FROM member WHERE code = ?", Integer.class, "M" + unique);
		// IGNORE lets each test after the first skip the existing -1 row without an error.
		jdbc.update("INSERT IGNORE INTO member (id, code, member_level) VALUES (?, 'ALL', 0)", ALL_MEMBERS);
		OpProductVO product = new OpProductVO();
		product.setName("vase " + unique);
		// create returns an id, which getCodeById turns into the product code that use places on
		// every order request.
		productCode = mcOpProductService.getCodeById(mcOpProductService.create(product));
	}

	@Test
	public void aGrantedRightIsFoundForTheOrderAndUsedUpToItsLimit() {
		// Two free postages and one grant per member.
		Integer freeId = saveRight(2, 1);
		InterestFreeProvide grant = interestFreeService.interestFreeProvide(memberId, freeId, "test");
		try {
			// A second grant to the same member fails with PublicException code PB0005.
			interestFreeService.interestFreeProvide(memberId, freeId, "test");
			fail("a member receives this right once");
		} catch (PublicException expected) {
			assertEquals("PB0005", expected.getErrorCode());
		}

		// With the grant id set, the usable right found is this grant.
		InterestFreeVO canUse = interestFreeService.getCanUseInterestFree(use(grant.getId(), memberId));
		assertEquals(grant.getId(), canUse.getProvideId());
		// Two uses reach the free-post count of 2 and mark the grant used up; a third use is
		// refused.
		interestFreeService.interestFreeCash(use(grant.getId(), memberId));
		interestFreeService.interestFreeCash(use(grant.getId(), memberId));
		assertEquals(InterestFreeEnum.FREE_STATUS_USEUP.getCode(), interestFreeService.queryInterestFreeInfo(grant.getId()).getFreeStatus());
		try {
			interestFreeService.interestFreeCash(use(grant.getId(), memberId));
			fail("a right is not used beyond its free postage count");
		} catch (PublicException expected) {
		}
		// Giving one use back returns the grant to valid status.
		interestFreeService.interestFreeBack(use(grant.getId(), memberId));
		assertEquals(InterestFreeEnum.FREE_STATUS_VALID.getCode(), interestFreeService.queryInterestFreeInfo(grant.getId()).getFreeStatus());
		// Saving the right again with signReceiveNum 0 lets the same member receive a second
		// grant.
		InterestFreeVO unlimited = interestFreeService.queryByInterestFreeId(freeId);
		unlimited.setSignReceiveNum(0);
		interestFreeService.save(unlimited);
		interestFreeService.interestFreeProvide(memberId, freeId, "test");
	}

	@Test
	public void aGrantToAllMembersServesAnyMemberButAMembersGrantServesNoOther() {
		Integer freeId = saveRight(0, 0);
		InterestFreeProvide allGrant = interestFreeService.interestFreeProvide(ALL_MEMBERS, freeId, "test");
		InterestFreeProvide ownGrant = interestFreeService.interestFreeProvide(memberId, freeId, "test");

		// The all-members grant is used by the test's member, and its use total becomes 1.
		interestFreeService.interestFreeCash(use(allGrant.getId(), memberId));
		assertEquals(Integer.valueOf(1), interestFreeService.queryInterestFreeInfo(allGrant.getId()).getUseTotal());
		try {
			// A different member id cannot use the member's own grant.
			interestFreeService.interestFreeCash(use(ownGrant.getId(), memberId + 1));
			fail("another member's grant is not used");
		} catch (PublicException expected) {
		}
	}

	@Test
	public void aFixedRightServesItsProductAndTheAllMembersCrossBorderRightServesLevelTwo() {
		Integer fixedId = saveRight(0, 0);
		// Switches the right to fixed product scope in SQL and binds this test's product as
		// included, not excluded, by selecting its id from op_product by code.
		jdbc.update("UPDATE interest_free SET product_scope = ? WHERE id = ?", InterestFreeEnum.PRODUCT_SCOPE_FIXED.getCode(), fixedId);
		jdbc.update("INSERT INTO interest_free_product (interest_free_id, is_exclusion, bingding_id) SELECT ?, ?, id FROM op_product WHERE code = ?",
				fixedId, InterestFreeEnum.IS_EXCLUDE_FALSE.getCode(), productCode);
		InterestFreeProvide fixed = interestFreeService.interestFreeProvide(memberId, fixedId, "test");
		// The fixed right is offered for an order that contains its bound product.
		assertEquals(fixed.getId(), interestFreeService.getCanUseInterestFree(use(fixed.getId(), memberId)).getProvideId());
		// Moves the fixed right's end five days out. The new right from saveRight ends tomorrow,
		// so with no grant id given the service offers that sooner-ending grant.
		jdbc.update("UPDATE interest_free SET use_end_date = ? WHERE id = ?", DateUtils.addDays(new Date(), 5), fixedId);
		InterestFreeProvide sooner = interestFreeService.interestFreeProvide(memberId, saveRight(0, 0), "test");
		assertEquals(sooner.getId(), interestFreeService.getCanUseInterestFree(use(null, memberId)).getProvideId());

		// A second member, at level two, for the cross-border check.
		jdbc.update("INSERT INTO member (code, member_level) VALUES (?, 2)", "N" + unique);
		Integer levelTwo = jdbc.queryForObject("SELECT id FROM member WHERE code = ?", Integer.class, "N" + unique);
		// Sets the product's cross_border_flag to 0 and marks a new all-members right as overseas;
		// the level-two member's order is then offered that right.
		jdbc.update("UPDATE op_product SET cross_border_flag = 0 WHERE code = ?", productCode);
		Integer crossBorderId = saveRight(0, 0);
		jdbc.update("UPDATE interest_free SET cross_border_flag = ? WHERE id = ?", InterestFreeEnum.CROSS_BORDER_OVERSEAS.getCode(), crossBorderId);
		interestFreeService.interestFreeProvide(ALL_MEMBERS, crossBorderId, "test");
		assertEquals(InterestFreeEnum.CROSS_BORDER_OVERSEAS.getCode(),
				interestFreeService.getCanUseInterestFree(use(null, levelTwo)).getCrossBorderFlag());
	}

	@Test
	public void aRightOutsideItsDatesIsNeitherOfferedNorUsed() {
		Integer freeId = saveRight(0, 0);
		// Sets the end date two days back in SQL. A grant is still made, but it is not offered,
		// reports expired status and cannot be used.
		jdbc.update("UPDATE interest_free SET use_end_date = NOW() - INTERVAL 2 DAY WHERE id = ?", freeId);
		InterestFreeProvide grant = interestFreeService.interestFreeProvide(memberId, freeId, "test");

		assertNull(interestFreeService.getCanUseInterestFree(use(grant.getId(), memberId)));
		assertEquals(InterestFreeEnum.FREE_STATUS_EXPIRED.getCode(), interestFreeService.queryInterestFreeInfo(grant.getId()).getFreeStatus());
		try {
			interestFreeService.interestFreeCash(use(grant.getId(), memberId));
			fail("an expired right is not used");
		} catch (PublicException expected) {
		}
	}

	@Test
	public void aBrandRightIsReceivedWhileInStockAndCashedWithinWhatWasReceived() {
		// Midnight today, so the receipt and cash windows run from the start of yesterday to the
		// start of tomorrow.
		Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
		InterestSaveVO save = new InterestSaveVO();
		save.setReceiptStartTime(DateUtils.addDays(today, -1));
		save.setReceiptEndTime(DateUtils.addDays(today, 1));
		save.setCashStartTime(DateUtils.addDays(today, -1));
		save.setCashEndTime(DateUtils.addDays(today, 1));
		// One sku with quantity 1: the first member receives it and the next member gets
		// NOT_STOCK.
		InterestSkuVO sku = new InterestSkuVO();
		sku.setSkuCode("S" + unique);
		sku.setQuantity(1);
		save.setSkus(Arrays.asList(sku));
		// save returns the id of the new brand right.
		Integer interestId = interestService.save(save);

		InterestGetVO received = interestService.getInterest(memberId, interestId);
		assertEquals("S" + unique, received.getInterestSku().getSkuCode());
		assertEquals(InterestGetVO.ExceptionEnum.NOT_STOCK, interestService.getInterest(memberId + 1, interestId).getException());

		InterestSkuVO cash = new InterestSkuVO();
		cash.setInterestSkuId(received.getInterestSku().getId());
		cash.setSkuCode("S" + unique);
		// Cashing 2 of a sku received once exceeds what was received and throws InterestException
		// IT0005.
		cash.setCashQuantity(2);
		try {
			interestService.cash(memberId, Arrays.asList(cash));
			fail("no more is cashed than was received");
		} catch (InterestException expected) {
			assertEquals("IT0005", expected.getErrCode());
		}
		// The list from getPreExpiration(1) includes this member's received sku, found by its
		// unique sku code.
		assertEquals(memberId, interestService.getPreExpiration(1).stream()
				.filter(g -> ("S" + unique).equals(g.getInterestSku().getSkuCode())).findFirst().get().getMemberId());

		// Only the member holding a sku changes it for another.
		Integer held = received.getInterestSku().getId();
		// Adds a second sku to the same right in SQL, as the target of the change.
		jdbc.update("INSERT INTO interest_sku (interest_id, sku_code, quantity) VALUES (?, ?, 1)", interestId, "T" + unique);
		Integer other = jdbc.queryForObject("SELECT id FROM interest_sku WHERE sku_code = ?", Integer.class, "T" + unique);
		// Another member cannot change the held sku, and the held sku's received quantity stays 1;
		// the holder's change succeeds.
		assertFalse(interestService.changeInterestSku(memberId + 1, held, other));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT receive_quantity FROM interest_sku WHERE id = ?", Integer.class, held));
		assertTrue(interestService.changeInterestSku(memberId, held, other));
	}

	@Test
	public void giftSkusAreCashedWithinTheirQuantityAndGivenBack() {
		// Stores, all in SQL, gift goods open for one more day with status 0, two units of the sku
		// and a member row with quantity 2.
		jdbc.update("INSERT INTO interest_goods (name, cash_end_time, status) VALUES (?, NOW() + INTERVAL 1 DAY, 0)", "G" + unique);
		Integer goodsId = jdbc.queryForObject("SELECT id FROM interest_goods WHERE name = ?", Integer.class, "G" + unique);
		jdbc.update("INSERT INTO interest_goods_sku (interest_goods_id, sku_code, quantity) VALUES (?, ?, 2)", goodsId, "S" + unique);
		jdbc.update("INSERT INTO interest_goods_member (interest_goods_id, member_id, quantity) VALUES (?, ?, 2)", goodsId, memberId);
		InterestGoodsSkuVO gift = new InterestGoodsSkuVO();
		gift.setInterestGoodsId(goodsId);
		gift.setSkuCode("S" + unique);
		gift.setCashQuantity(2);

		// Cashing 2 uses up the member row's quantity of 2, so a second cash of 2 throws IT0008.
		interestGoodsService.cash(memberId, Arrays.asList(gift));
		try {
			interestGoodsService.cash(memberId, Arrays.asList(gift));
			fail("no gift is cashed beyond its quantity");
		} catch (InterestException expected) {
			assertEquals("IT0008", expected.getErrCode());
		}
		// Giving back 1 of the 2 cashed leaves cash_quantity at 1 in the member row.
		gift.setCashQuantity(1);
		interestGoodsService.back(memberId, Arrays.asList(gift));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject("SELECT cash_quantity FROM interest_goods_member WHERE interest_goods_id = ?", Integer.class, goodsId));
		// The list from getPreExpiration(2) includes this member's gift, found by its sku code.
		assertEquals(memberId, interestGoodsService.getPreExpiration(2).stream()
				.filter(g -> ("S" + unique).equals(g.getSkuCode())).findFirst().get().getMemberId());
	}

	/**
	 * Saves a fixed-time right over all products, usable from a day back to a day ahead through
	 * the app. The id is read back by this test's name.
	 */
	private Integer saveRight(int freePostNum, int signReceiveNum) {
		InterestFreeVO right = new InterestFreeVO();
		right.setName("free " + unique);
		right.setProductScope(InterestFreeEnum.PRODUCT_SCOPE_ALL.getCode());
		right.setUseTimeType(InterestFreeEnum.USE_TIME_FIXED.getCode());
		right.setUseBeginDate(DateUtils.addDays(new Date(), -1));
		right.setUseEndDate(DateUtils.addDays(new Date(), 1));
		right.setFreePostNum(freePostNum);
		right.setReceiveNum(0);
		right.setSignReceiveNum(signReceiveNum);
		right.setCrossBorderFlag(InterestFreeEnum.CROSS_BORDER_NOLIMIT.getCode());
		right.setAccessWay(InterestFreeEnum.APP.getCode() + "");
		interestFreeService.save(right);
		// Takes the highest id under this test's name, because one test saves up to three rights
		// with the same name.
		return jdbc.queryForObject("SELECT MAX(id) FROM interest_free WHERE name = ?", Integer.class, "free " + unique);
	}

	/**
	 * Builds an app use request for this test's product. A null provideId leaves the choice of
	 * grant to the service, which the sooner-ending check relies on.
	 */
	private InterestFreeUseVO use(Integer provideId, Integer member) {
		InterestFreeUseVO use = new InterestFreeUseVO();
		use.setProvideId(provideId);
		use.setMemberId(member);
		use.setAccessWay("app");
		use.setProductCodes(Arrays.asList(productCode));
		return use;
	}
}
