/*
 * Contract for product reads and writes over OpProductMapper: writes take OpProductVO and return
 * boolean, and reads return VOs or product id lists that can then go to findByIds.
 */
package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.model.OpProduct;
import com.ixdeto.pegasus.merchandise.vo.OpProductExcelVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpTagVO;
import com.ixdeto.pegasus.merchandise.vo.OpWatermarkVO;

import java.util.List;
import java.util.Map;

/**
 * Products of the operation side: single products bound to SKUs and combined products made of
 * spvs and attributes.
 */
public interface OpProductDomain {

	boolean create(OpProductVO prod);

	boolean createCombinedProduct(OpProductVO prod);

	boolean updateCombinedProduct(OpProductVO prod);

	boolean update(OpProductVO vo);

	boolean updateProdAndSku(OpProductVO vo);

	boolean deleteById(Long id);

	List<OpProductVO> findByCond(OpProductCond cond);

	List<OpProductVO> findBySkuCode(String skuCode);

	List<OpProductExcelVO> findExportListByCond(OpProductCond cond);

	List<OpProductVO> findByNameOrCode(String nameOrCode);

	List<OpProductVO> findProdWithSpvByNameOrCode(String nameOrCode);

	OpProductVO findById(Long id);

	List<OpProductVO> findByIds(List<Long> ids);

	/**
	 * withCategories chooses whether category data is loaded along with the products.
	 */
	List<OpProductVO> findByIds(List<Long> ids, boolean withCategories);

	List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids);

	List<OpProductVO> findProdWithTagByIds(List<Long> ids);

	List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params);

	List<Long> findProdTagProdIdsByParams(Map<String, Object> params);

	List<OpProduct> listProdMat(Map<String, Object> params);

	/**
	 * Unlike the Map-based overload that returns OpProduct rows, this one takes a condition and
	 * returns untyped Map rows.
	 */
	List<Map> listProdMat(OpProductCond cond);

	List<OpWatermarkVO> queryWatermarksByProdId(Map<String, Object> params);

	List<OpTagVO> queryTagsByProdId(Map<String, Object> params);

	/**
	 * Takes a plain list, while the mapper method of the same name takes a Map; the same holds for
	 * findProductIdsByCodes.
	 */
	List<Long> findProductIdsByCampaignIds(List<Long> ids);

	List<Long> findProductIdsByCodes(List<String> codes);

	/**
	 * Returns an int count, unlike the boolean results of the other writes.
	 */
	int updateByExampleSelective(OpProductVO vo);

	OpProductVO findProductByCode(String code);

	/**
	 * Returns a boxed Boolean, as does the next method, so unboxing it in a condition throws
	 * NullPointerException if an implementation returns null.
	 */
	Boolean isExistsSpecialCategory(Long productId, List<Integer> categoryIds);

	Boolean isOnlyExistsSpecialCategory(Long productId, List<Integer> categoryIds);

	Long getIdByCode(String code);

	String getCodeById(Long id);

	OpProductVO findCombinedProductByProdId(Long productId);

	List<OpProductVO> findCombinedProdAuditList(OpProductCond cond);

	Boolean auditCombinedProdByProdId(OpProductCond cond);

	Boolean getCrossBorderFlagListByCode(String code, Integer crossBorderFlag);
}
