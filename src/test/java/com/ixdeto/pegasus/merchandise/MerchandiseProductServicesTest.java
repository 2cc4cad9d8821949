/*
 * Exercises the product-side merchandise services against a live database through a Spring test
 * context. Each test checks what a service wrote by reading it back through the services
 * themselves or through plain SQL on the injected data source. Each test builds its own rows keyed
 * by a per-test suffix, so runs share the database without clearing it and no test needs another
 * to run first. The tests pin down return conventions callers rely on: create returns the new id,
 * update and delete return a boolean, and refused operations raise OperationException with a code
 * such as OP1004 or OP0001.
 */
package com.ixdeto.pegasus.merchandise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.merchandise.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.exception.OperationException;
import com.ixdeto.pegasus.merchandise.service.McOpProdSkuService;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCustomizationService;
import com.ixdeto.pegasus.merchandise.service.PcsClPsService;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeValueVO;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PcsClPsVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomizationVO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The SKU and product services of merchandise on MariaDB.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:merchandise/merchandise-test.xml")
public class MerchandiseProductServicesTest {

	/**
	 * Base-36 upper-case form of the nanosecond clock, appended to every code the tests insert;
	 * JUnit 4 makes a new instance for each test method, so each test gets its own suffix and rows
	 * left by earlier runs don't match.
	 */
	private final String unique = Long.toString(System.nanoTime(), 36).toUpperCase();

	@Autowired
	private McOpProdSkuService mcOpProdSkuService;
	@Autowired
	private McPcsSkuCustomizationService mcPcsSkuCustomizationService;
	@Autowired
	private PcsClPsService pcsClPsService;
	@Autowired
	private McOpProductService mcOpProductService;
	@Autowired
	private DataSource dataSource;

	@Test
	public void spvsOfAProductAreBoundFoundAndDeleted() {
		// Kept under one billion in magnitude, so the cast to int in the later assertion on
		// getProductIdByskuCode keeps the value whole.
		long productId = System.nanoTime() % 1000000000L;
		for (String skuCode : Arrays.asList("A" + unique, "B" + unique)) {
			OpProdSkuVO spv = new OpProdSkuVO();
			spv.setProductId(productId);
			spv.setSkuCode(skuCode);
			// The id returned by create must be the one findBySkuCode then reports, so create is
			// expected to return the generated key, not a row count.
			assertEquals(mcOpProdSkuService.create(spv), mcOpProdSkuService.findBySkuCode(skuCode).get(0).getId());
		}
		assertEquals(2, mcOpProdSkuService.findByProdId(productId).size());
		// The service answers with an Integer, so the long id is narrowed to compare like types;
		// assertEquals of a Long against an Integer fails even for equal numbers.
		assertEquals(Integer.valueOf((int) productId), mcOpProdSkuService.getProductIdByskuCode("B" + unique));
		// deleteByProdId is expected to remove both SPVs, checked by the lookup of the first code
		// coming back empty.
		assertTrue(mcOpProdSkuService.deleteByProdId(productId));
		assertTrue(mcOpProdSkuService.findBySkuCode("A" + unique).isEmpty());
	}

	@Test
	public void aSkuCustomizationIsCreatedActiveAndUpdated() {
		PcsSkuCustomizationVO customization = new PcsSkuCustomizationVO();
		customization.setCode("C" + unique);
		customization.setName("engraving");
		customization.setActive(0);
		Long id = mcPcsSkuCustomizationService.create(customization);
		assertNotNull(id);
		// The customization was passed in with active 0 yet reads back as 1, so create is expected
		// to make it active whatever the caller gives.
		assertEquals(Integer.valueOf(1), mcPcsSkuCustomizationService.findByCode("C" + unique).getActive());

		// Reusing the same object with the returned id turns it into an update of the stored row.
		customization.setId(id);
		customization.setName("print");
		assertTrue(mcPcsSkuCustomizationService.update(customization));
		assertEquals("print", mcPcsSkuCustomizationService.findByCode("C" + unique).getName());
		// No row has id -1, so the update touches nothing and must report false rather than throw.
		customization.setId(-1L);
		assertFalse(mcPcsSkuCustomizationService.update(customization));
		try {
			// A null customization is expected to fail with NullPointerException.
			mcPcsSkuCustomizationService.create(null);
			fail("a missing customization is rejected");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void queuedSkuCodesAreReadAndDeletedUpToTheLargestId() {
		// An empty list writes nothing and returns 0; the two-code call below returns 2, one row
		// per code, each stored with the change source given as the second argument.
		assertEquals(0, pcsClPsService.saveSkuCodeList(Collections.<String>emptyList(), 1));
		assertEquals(2, pcsClPsService.saveSkuCodeList(Arrays.asList("A" + unique, "B" + unique), 1));
		PcsClPsVO brand = new PcsClPsVO();
		brand.setChangeSource(2);
		brand.setCode("7");
		// The brand row is added last, so its id is the largest in the queue, matches findMaxId,
		// and serves as the cut-off for the reads and deletes below.
		Long maxId = pcsClPsService.add(brand);
		assertEquals(pcsClPsService.findMaxId(), maxId);
		List<PcsClPsVO> queued = pcsClPsService.findByMaxId(maxId);
		// findByMaxId is expected to return rows up to and including maxId ordered by id, so the
		// brand comes last and the second-to-last entry is the B code queued just before it.
		assertEquals("B" + unique, queued.get(queued.size() - 2).getCode());
		assertEquals(Integer.valueOf(1), queued.get(queued.size() - 2).getChangeSource());
		// Reads pcs_cl_ps directly to confirm the A code was stored with change source 1, not only
		// reported so by the service.
		assertEquals(Integer.valueOf(1), new JdbcTemplate(dataSource).queryForObject(
				"SELECT change_source FROM pcs_cl_ps WHERE code = ?", Integer.class, "A" + unique));
		// Deleting up to maxId must clear every row the read above returned, so a second read with
		// the same cut-off is empty.
		assertTrue(pcsClPsService.deleteByMaxId(maxId));
		assertTrue(pcsClPsService.findByMaxId(maxId).isEmpty());
	}

	@Test
	public void aProductIsCreatedWithItsSkusAndDeletedOnlyWhenOffShelf() {
		OpProductVO product = new OpProductVO();
		product.setName("vase " + unique);
		product.setSkuCodes(Arrays.asList("A" + unique, "B" + unique));
		// Only a name and SKU codes are given; the product code is generated and read back by id
		// below.
		Long id = mcOpProductService.create(product);
		String code = mcOpProductService.getCodeById(id);
		assertEquals(id, mcOpProductService.findProductByCode(code).getId());
		assertEquals(id, mcOpProductService.findBySkuCode("B" + unique).get(0).getId());
		// listSkuCodeByProductCode is expected to return the codes in the order they were given.
		assertEquals(Arrays.asList("A" + unique, "B" + unique), mcOpProductService.listSkuCodeByProductCode(code));

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// No service here creates channels, so a channel and an on-shelf sale row are written with
		// SQL for deleteById to find.
		jdbc.update("INSERT INTO op_channel (code, name) VALUES (?, ?)", "CH" + unique, "shop " + unique);
		jdbc.update("INSERT INTO op_chn_can_sale_prod (channel_code, product_id, on_shelf) VALUES (?, ?, 1)", "CH" + unique, id);
		try {
			mcOpProductService.deleteById(id);
			fail("a product on shelf is not deleted");
		} catch (OperationException expected) {
			// OP1004 marks a product still on shelf, and the message must carry the channel's
			// name, not its code.
			assertEquals("OP1004", expected.getErrorCode());
			assertTrue(expected.getMessage().contains("shop " + unique));
		}
		// With the shelf flag cleared the same product may be deleted.
		jdbc.update("UPDATE op_chn_can_sale_prod SET on_shelf = 0 WHERE product_id = ?", id);
		assertTrue(mcOpProductService.deleteById(id));
		// Deletion also removes the product's SPVs and its channel sale rows, checked through the
		// service and by counting rows directly.
		assertTrue(mcOpProdSkuService.findByProdId(id).isEmpty());
		assertEquals(Integer.valueOf(0), jdbc.queryForObject("SELECT COUNT(*) FROM op_chn_can_sale_prod WHERE product_id = ?", Integer.class, id));
	}

	@Test
	public void onlySpecialCategoryHoldsWhenNoSkuOfTheProductLiesOutside() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// A and B lie in category 120 and C in 305, so one product below has SKUs only in 120 and
		// the other has one SKU outside it.
		jdbc.update("INSERT INTO pcs_sku (code, category_id) VALUES (?, 120), (?, 120), (?, 305)", "A" + unique, "B" + unique, "C" + unique);
		OpProductVO air = new OpProductVO();
		air.setSkuCodes(Arrays.asList("A" + unique, "B" + unique));
		OpProductVO mixed = new OpProductVO();
		mixed.setSkuCodes(Arrays.asList("A" + unique, "C" + unique));
		Long airId = mcOpProductService.create(air);
		Long mixedId = mcOpProductService.create(mixed);

		// isOnlyExistsSpecialCategory holds only when every SKU of the product is in the listed
		// categories; C in 305 makes it false for the mixed product.
		assertTrue(mcOpProductService.isOnlyExistsSpecialCategory(airId, Arrays.asList(120)));
		assertFalse(mcOpProductService.isOnlyExistsSpecialCategory(mixedId, Arrays.asList(120)));
		// isExistsSpecialCategory holds when any SKU is in the listed categories, so the mixed
		// product passes on A while no SKU of the first product lies in 305.
		assertTrue(mcOpProductService.isExistsSpecialCategory(mixedId, Arrays.asList(120)));
		assertFalse(mcOpProductService.isExistsSpecialCategory(airId, Arrays.asList(305)));
	}

	@Test
	public void auditApprovalGivesACombinedSpvItsAuditedPrice() {
		OpProductVO product = new OpProductVO();
		product.setName("gift box " + unique);
		// The product starts in status 3, which the last assertion expects to find again after the
		// update.
		product.setProdStatus(3);
		OpAttributeVO colour = new OpAttributeVO();
		colour.setName("colour");
		OpAttributeValueVO red = new OpAttributeValueVO();
		red.setValueText("red");
		colour.setAttributeValueList(Arrays.asList(red));
		product.setAttributeList(Arrays.asList(colour));
		PcsSkuCombinationVO redVase = new PcsSkuCombinationVO();
		redVase.setSubSkuCode("V" + unique);
		redVase.setAttrName("colour");
		redVase.setAttrValue("red");
		OpSpvVO spv = new OpSpvVO();
		spv.setSalesPrice(new BigDecimal("99.50"));
		spv.setSkuCombinationList(Arrays.asList(redVase));
		product.setSpvList(Arrays.asList(spv));
		// Stores the product, its colour attribute with the value red, and one SPV whose
		// combination links sub-SKU V to colour red.
		Long id = mcOpProductService.createCombinedProduct(product);

		OpProductVO combined = mcOpProductService.findCombinedProdbyProdId(id);
		PcsSkuCombinationVO saved = ((OpSpvVO) combined.getSpvList().get(0)).getSkuCombinationList().get(0);
		assertEquals("V" + unique, saved.getSubSkuCode());
		// The ids are read from the attribute and value objects passed in, so
		// createCombinedProduct is expected to set the generated ids on them; the saved
		// combination must map the colour's id to red's id.
		assertEquals(red.getId(), saved.getAttrValueIds().get(colour.getId()));
		// Before an audit the SPV carries no sales price; the 99.50 given at creation is not yet
		// on it.
		assertNull(mcOpProdSkuService.findByProdId(id).get(0).getSalesPrice());

		OpProductCond audit = new OpProductCond();
		audit.setId(id);
		audit.setProdStatus(9);
		audit.setChangeStatus(1);
		// Approving with status 9 and change status 1 copies the submitted 99.50 onto the SPV.
		assertTrue(mcOpProductService.auditCombinedProd(audit));
		assertEquals(new BigDecimal("99.50"), mcOpProdSkuService.findByProdId(id).get(0).getSalesPrice());
		// Without a change status the audit is refused with OP0001.
		audit.setChangeStatus(null);
		try {
			mcOpProductService.auditCombinedProd(audit);
			fail("an audit without a price change state is rejected");
		} catch (OperationException expected) {
			assertEquals("OP0001", expected.getErrorCode());
		}

		// The edit names the existing SPV by id with a new price of 99.90, and no attributes are
		// given.
		OpSpvVO edit = new OpSpvVO();
		edit.setId(mcOpProdSkuService.findByProdId(id).get(0).getId());
		edit.setSalesPrice(new BigDecimal("99.90"));
		product.setId(id);
		product.setAttributeList(null);
		product.setSpvList(Arrays.asList(edit));
		product.setTemProdStatus(9);
		assertTrue(mcOpProductService.updateCombinedProduct(product));
		// After the update with temProdStatus 9 the product reads back in status 3, the status the
		// product object still carries from creation.
		assertEquals(Integer.valueOf(3), mcOpProductService.findCombinedProdbyProdId(id).getProdStatus());
	}
}
