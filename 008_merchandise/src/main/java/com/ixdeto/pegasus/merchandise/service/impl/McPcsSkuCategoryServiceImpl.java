/*
 * Answers category lookups straight from PcsSkuCategoryMapper, with no domain layer and no
 * conversion, so callers receive the mapper's PcsSkuCategoryVO objects as they come. Three lookups
 * are served: one category by id, a category together with the categories whose codes extend its
 * code, and the back categories linked to a SKU. For the SKU lookup, the BACK_CATEGORY constant
 * supplies the type filter. The remaining interface methods throw UnsupportedOperationException,
 * and no state is held apart from the injected mapper.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryCond;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.dao.PcsSkuCategoryMapper;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCategoryService;
import com.ixdeto.pegasus.merchandise.vo.CategoryTreeNodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsFrontBackCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryGmInfo;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryRelationVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Categories are front (type 1, what shoppers browse) or back (type 2, how SKUs are managed);
 * their codes nest, a child's code starting with its parent's.
 */
@Service("mcPcsSkuCategoryService")
public class McPcsSkuCategoryServiceImpl implements McPcsSkuCategoryService {

	/**
	 * This is the type value the mapper is given to restrict results to back categories. It is
	 * package-private, so other classes in this package can share it; in this class only
	 * findBackCategoriesBySkuCode uses it.
	 */
	static final int BACK_CATEGORY = 2;

	/**
	 * Injected by Spring; it is the only data source for the three working lookups.
	 */
	@Autowired
	private PcsSkuCategoryMapper pcsSkuCategoryMapper;

	@Override
	public PcsSkuCategoryVO findById(long id) {
		// The parameter is a primitive long. A caller holding a null Long therefore fails with a
		// NullPointerException while unboxing, before this method runs.
		return pcsSkuCategoryMapper.selectById(id);
	}

	/**
	 * The category of the code and every category under it.
	 */
	@Override
	public List<PcsSkuCategoryVO> findByCodeAndRightLikeCode(String categoryCode) {
		// Relies on the nesting of codes, so matching by code prefix returns the category and
		// everything below it. For example, with code 01, rows coded 01, 0103 and 010305 match,
		// while 02 and 0201 do not.
		return pcsSkuCategoryMapper.selectByCodePrefix(categoryCode);
	}

	@Override
	public List<PcsSkuCategoryVO> findBackCategoriesBySkuCode(String skuCode) {
		// Passes BACK_CATEGORY as the type, so front categories linked to the same SKU are left
		// out of the result.
		return pcsSkuCategoryMapper.selectBySkuCode(skuCode, BACK_CATEGORY);
	}

	// The rest of McPcsSkuCategoryService: nothing calls these, so they are not written.

	@Override
	public Long create(PcsSkuCategoryVO pcsSkuCategoryVO) {
		// Each method from here down throws with a message made of the interface name, a dot and
		// the method name, so a stack trace names the unsupported call.
		throw new UnsupportedOperationException("McPcsSkuCategoryService.create");
	}

	@Override
	public Long createBackCategory(PcsSkuCategoryVO pcsSkuCategoryVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.createBackCategory");
	}

	@Override
	public boolean update(PcsSkuCategoryVO pcsSkuCategoryVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.update");
	}

	@Override
	public boolean updateBackCategory(PcsSkuCategoryVO pcsSkuCategoryVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.updateBackCategory");
	}

	@Override
	public PcsSkuCategoryVO findBackCategoryById(long id) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryById");
	}

	@Override
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCode(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontCategoriesBySkuCode");
	}

	@Override
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCodeList(List<String> skuList) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontCategoriesBySkuCodeList");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllChildrens(long id) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllChildrens");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllBackCategoryChildrens(long id) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllBackCategoryChildrens");
	}

	@Override
	public List<PcsSkuCategoryVO> findAll() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAll");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllByCode() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllByCode");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllFrontCategories() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllFrontCategories");
	}

	@Override
	public PcsSkuCategoryVO findByCode(String categoryCode) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findByCode");
	}

	@Override
	public List<PcsSkuCategoryVO> findByName(String name) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findByName");
	}

	@Override
	public List<PcsSkuCategoryVO> findBackCategoryByName(String name) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryByName");
	}

	@Override
	public List<PcsSkuCategoryVO> findByIds(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findByIds");
	}

	@Override
	public List<PcsSkuCategoryVO> findBackCategoriesByIds(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoriesByIds");
	}

	@Override
	public List<PcsSkuCategoryVO> findSkuCategoryByParentIdIsNull() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findSkuCategoryByParentIdIsNull");
	}

	@Override
	public PcsSkuCategoryVO findByParentID(Long id) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findByParentID");
	}

	@Override
	public List<Long> findProductIdsBySkuCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findProductIdsBySkuCodes");
	}

	@Override
	public List<Long> findProductIdListByCategoryFrontRelationIds(List<Long> categoryIds) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findProductIdListByCategoryFrontRelationIds");
	}

	@Override
	public List<PcsFrontBackCategoryVO> findFrontBackCategoryList(Map<String,Object> m) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontBackCategoryList");
	}

	@Override
	public List<PcsSkuCategoryVO> findFrontCategoryList(Map<String,Object> m) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontCategoryList");
	}

	@Override
	public List<PcsSkuCategoryVO> findBackCategoryList(Map<String,Object> m) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryList");
	}

	@Override
	public List<PcsSkuCategoryRelationVO> findBackCategoryRelationList(PcsSkuCategoryRelationCond cond) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryRelationList");
	}

	@Override
	public void saveOrUpdateBackCategoryRelationList(List<PcsSkuCategoryRelationVO> frontCategoryRelationList) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.saveOrUpdateBackCategoryRelationList");
	}

	@Override
	public void saveOrUpdateBackCategoryRelation(PcsSkuCategoryRelationVO backCategoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.saveOrUpdateBackCategoryRelation");
	}

	@Override
	public Integer addFrontCategoryRelation(PcsSkuCategoryRelationVO categoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.addFrontCategoryRelation");
	}

	@Override
	public Integer addBackCategoryRelation(PcsSkuCategoryRelationVO categoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.addBackCategoryRelation");
	}

	@Override
	public Integer addFrontBackCategoryRelation(PcsFrontBackCategoryVO categoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.addFrontBackCategoryRelation");
	}

	@Override
	public Integer updateBackCategoryRelation(PcsSkuCategoryRelationVO backCategoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.updateBackCategoryRelation");
	}

	@Override
	public void updateSkuCategoryRelation(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.updateSkuCategoryRelation");
	}

	@Override
	public List<PcsSkuCategoryRelationVO> findFrontCategoryRelation(PcsSkuCategoryRelationCond cond) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontCategoryRelation");
	}

	@Override
	public List<Long> findFrontCategoryIdListByBackCategoryId(Long backCategoryId) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontCategoryIdListByBackCategoryId");
	}

	@Override
	public List<Long> findFrontCategoryIdListByBackCategoryIds(List<Long> backCategoryIds) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFrontCategoryIdListByBackCategoryIds");
	}

	@Override
	public List<Long> findBackCategoryIdListByFrontCategoryId(Long frontCategoryId) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryIdListByFrontCategoryId");
	}

	@Override
	public Integer countOfFrontCategoryRelation(PcsSkuCategoryRelationCond cond) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.countOfFrontCategoryRelation");
	}

	@Override
	public void updateFrontCategoryRelation(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.updateFrontCategoryRelation");
	}

	@Override
	public void deleteFrontCategoryRelationList(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.deleteFrontCategoryRelationList");
	}

	@Override
	public void deleteBackCategoryRelationList(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.deleteBackCategoryRelationList");
	}

	@Override
	public void synFrontCategoryRelation(String barCode) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.synFrontCategoryRelation");
	}

	@Override
	public void saveFrontCategoryRelationByBack(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.saveFrontCategoryRelationByBack");
	}

	@Override
	public void deleteFrontCategoryRelationByBack(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.deleteFrontCategoryRelationByBack");
	}

	@Override
	public List<Long> findProductIdsByCategoryFrontRelationIds(List<Long> categoryFrontRelationIds) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findProductIdsByCategoryFrontRelationIds");
	}

	@Override
	public List<PcsSkuCategoryRelationVO> findBackCategoryRelation(PcsSkuCategoryRelationCond cond) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryRelation");
	}

	@Override
	public List<PcsFrontBackCategoryVO> findAllFrontBackCategoryList() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllFrontBackCategoryList");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllFrontCategoryList() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllFrontCategoryList");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllBackCategoryList() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllBackCategoryList");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllFirstBackCategoryList() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllFirstBackCategoryList");
	}

	@Override
	public Map<String, PcsSkuCategoryVO> findFirstCategoryBySkucodes(List<String> codes) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFirstCategoryBySkucodes");
	}

	@Override
	public Map<String, PcsSkuCategoryVO> findFirstCategoryIdBySkucodes(List<String> codes) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFirstCategoryIdBySkucodes");
	}

	@Override
	public PcsSkuCategoryVO findFirstCategoryById(Long id) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFirstCategoryById");
	}

	@Override
	public Map<Long, PcsSkuCategoryVO> findFirstCategoryByIds(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findFirstCategoryByIds");
	}

	@Override
	public List<PcsFrontBackCategoryVO> findRelationBackCategoryByFrontCategoryId(Long frontCategoryId) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findRelationBackCategoryByFrontCategoryId");
	}

	@Override
	public Long createFrontCategory(PcsSkuCategoryVO pcsSkuCategoryVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.createFrontCategory");
	}

	@Override
	public boolean updateFrontCategory(PcsSkuCategoryVO pcsSkuCategoryVO) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.updateFrontCategory");
	}

	@Override
	public boolean updateFrontBackCategoryRelationByFrontId(PcsFrontBackCategoryVO vo) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.updateFrontBackCategoryRelationByFrontId");
	}

	@Override
	public List<Long> findByCondCategory(PcsSkuCategoryCond en) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findByCondCategory");
	}

	@Override
	public List<PcsSkuCategoryVO> findByCondCategoryCron(PcsSkuCategoryCond en) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findByCondCategoryCron");
	}

	@Override
	public List<Long> listLeafCategoryId(List<Long> middleCategoryIds) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.listLeafCategoryId");
	}

	@Override
	public List<CategoryTreeNodeVO> listAllCategoryTreeNode() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.listAllCategoryTreeNode");
	}

	@Override
	public List<CategoryTreeNodeVO> listCategoryTreeNodeByIds(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.listCategoryTreeNodeByIds");
	}

	@Override
	public List<PcsSkuCategoryVO> findCategoryByIds(PcsSkuCategoryCond en) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findCategoryByIds");
	}

	@Override
	public List<PcsSkuCategoryVO> findCategoryByLeafIds(PcsSkuCategoryCond en) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findCategoryByLeafIds");
	}

	@Override
	public PcsSkuCategoryGmInfo findGmByCategoryId(Integer id) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findGmByCategoryId");
	}

	@Override
	public Map<String, List<PcsSkuCategoryVO>> findBackCategoryBySkuCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findBackCategoryBySkuCodes");
	}

	@Override
	public List<PcsSkuCategoryVO> findAllInUseBackCategoryList() {
		throw new UnsupportedOperationException("McPcsSkuCategoryService.findAllInUseBackCategoryList");
	}
}
