/*
 * Manages two category trees for SKUs, front and back, and the relations that link SKUs to
 * categories and front categories to back ones. Most operations come in pairs: an unqualified
 * method and a Back-named one that works on the back tree. Lookups return categories, relation
 * records or bare ids, and the id results can be turned back into categories with findByIds or
 * findBackCategoriesByIds. When back relations are imported, saveFrontCategoryRelationByBack and
 * deleteFrontCategoryRelationByBack keep the front relations in step. No method here is marked
 * @Transactional.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsFrontBackCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryRelationCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryRelationVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;

import java.util.List;
import java.util.Map;

public interface PcsSkuCategoryService {

	public Long create(PcsSkuCategoryVO categoryVO);
	
	public Long createBackCategory(PcsSkuCategoryVO categoryVO);

	public boolean update(PcsSkuCategoryVO categoryVO);
	
	public boolean updateBackCategory(PcsSkuCategoryVO categoryVO);
	
	public PcsSkuCategoryVO findById(long id);
	
	public PcsSkuCategoryVO findBackCategoryById(long id);

	/**
	 * Returns every front category linked to one SKU code; findFrontCategoriesBySkuCodeList
	 * extends this to several codes.
	 */
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCode(String skuCode);
	
	public List<PcsSkuCategoryVO> findBackCategoriesBySkuCode(String skuCode);

	/** 根据skucode列表，获取该所有sku的重复科目之前的交集，和最高级别的科目之后的并集 */
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCodeList(List<String> skuCode);

	/** 获取该科目下所有子科目 */
	public List<PcsSkuCategoryVO> findAllChildrens(long parentId);
	
	/** 获取该科目下所有子科目 */
	public List<PcsSkuCategoryVO> findAllBackCategoryChildrens(long parentId);
	
	public List<PcsSkuCategoryVO> findAll();
	
	public List<PcsSkuCategoryVO> findAllFrontCategories();

	public PcsSkuCategoryVO findByCode(String code);
	
	public List<PcsSkuCategoryVO> findByName(String name);
	
	public List<PcsSkuCategoryVO> findBackCategoryByName(String name);
	
	public List<PcsSkuCategoryVO> findByIds(List<Long> ids);
	
	public List<PcsSkuCategoryVO> findBackCategoriesByIds(List<Long> ids);
	
	public List<PcsSkuCategoryVO> findByCodeAndRightLikeCode(String code);
	
	/**
	 * Returns the categories whose parent id is null, which are the roots of the tree.
	 */
	public List<PcsSkuCategoryVO> findSkuCategoryByParentIdIsNull();

	/** 根据parentId 查询类目*/
	public PcsSkuCategoryVO findByParentID(Long parentID);

	/**根据skucodes查询所有的商品ID*/
	public List<Long> findProductIdsBySkuCodes(List<String> skuCodes);

	/** 根据SKU前台类目关联Id列表获取所有商品ID */
	public List<Long> findProductIdListByCategoryFrontRelationIds(List<Long> ids);

	/**
	 * Takes a loose params map, so the keys it accepts are fixed only by its implementation, not
	 * by this signature; the same holds for findFrontCategoryList and findBackCategoryList.
	 */
	public List<PcsFrontBackCategoryVO> findFrontBackCategoryList(Map<String, Object> params);
	
	/**
	 * Both save-or-update methods return void, so callers learn of a failure only through an
	 * exception.
	 */
	public void saveOrUpdateBackCategoryRelationList(List<PcsSkuCategoryRelationVO> relationList);

	public void saveOrUpdateBackCategoryRelation(PcsSkuCategoryRelationVO relationVO);
	
	public List<PcsSkuCategoryRelationVO> findBackCategoryRelation(PcsSkuCategoryRelationCondVO condVO);
	
	public List<PcsSkuCategoryRelationVO> findBackCategoryRelationList(PcsSkuCategoryRelationCondVO condVO);
	
	public Integer addFrontCategoryRelation(PcsSkuCategoryRelationVO relationVO);
	
	public Integer addBackCategoryRelation(PcsSkuCategoryRelationVO relationVO);
	
	public Integer addFrontBackCategoryRelation(PcsFrontBackCategoryVO frontBackVO);
	
	public Integer updateBackCategoryRelation(PcsSkuCategoryRelationVO relationVO);
	
	public List<PcsSkuCategoryRelationVO> findFrontCategoryRelation(PcsSkuCategoryRelationCondVO condVO);
	
	/**
	 * Follows the front-to-back link and returns only ids; findFrontCategoryIdListByBackCategoryId
	 * goes the other way.
	 */
	public List<Long> findBackCategoryIdListByFrontCategoryId(Long frontCategoryId);
	
	public List<Long> findFrontCategoryIdListByBackCategoryId(Long backCategoryId);
	
	/**
	 * Counts using the same condition type that findFrontCategoryRelation filters on, which suits
	 * paging.
	 */
	public Integer countOfFrontCategoryRelation(PcsSkuCategoryRelationCondVO condVO);

	public void updateFrontCategoryRelation(PcsSkuCategoryRelationVO relation);
	
	/**
	 * Both delete methods take relation ids, as found on the VOs that the find...Relation methods
	 * return.
	 */
	public void deleteFrontCategoryRelationList(List<Long> idList);
	
	public void deleteBackCategoryRelationList(List<Long> idList);
	
	public void synFrontCategoryRelation(String skuCode);

	/** 导入类目关联时，同时创建前台类目关联**/
	void saveFrontCategoryRelationByBack(PcsSkuCategoryRelationVO backRelation);
	/** 导入类目关联时，删除旧前台类目,**/
    void deleteFrontCategoryRelationByBack(PcsSkuCategoryRelationVO relationVO);

	public List<PcsSkuCategoryVO> findFrontCategoryList(Map<String, Object> params);
	public List<PcsSkuCategoryVO> findBackCategoryList(Map<String, Object> params);

	/**
	 * Has the same parameter and return types as findProductIdListByCategoryFrontRelationIds but
	 * is a separate method, so changing one does not change the other.
	 */
	public List<Long> findProductIdsByCategoryFrontRelationIds(List<Long> categoryRelationIdList);
}
