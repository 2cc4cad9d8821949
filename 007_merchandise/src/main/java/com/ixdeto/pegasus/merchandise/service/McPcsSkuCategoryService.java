/*
 * Declares the category service for two category trees, front and back, and for the relation rows
 * that tie SKUs to them. Categories in either tree can be created, updated and looked up by id,
 * code, name, parent, subtree or SKU code. The relation methods add, update, save-or-update and
 * delete front, back and front-to-back rows, and translate ids from one tree to the other. Several
 * queries take a raw parameter Map or a condition object, and the batch lookups return maps keyed
 * by SKU code or category id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryCond;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.vo.CategoryTreeNodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsFrontBackCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryGmInfo;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryRelationVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;

import java.util.List;
import java.util.Map;

public interface McPcsSkuCategoryService {
	
	Long create(PcsSkuCategoryVO pcsSkuCategoryVO);

	Long createBackCategory(PcsSkuCategoryVO pcsSkuCategoryVO);

	boolean update(PcsSkuCategoryVO pcsSkuCategoryVO);

	boolean updateBackCategory(PcsSkuCategoryVO pcsSkuCategoryVO);
	
	/**
	 * Takes a primitive long, so a caller holding a null Long fails at unboxing before the call;
	 * findBackCategoryById follows the same rule.
	 */
	PcsSkuCategoryVO findById(long id);

	PcsSkuCategoryVO findBackCategoryById(long id);
	
	List<PcsSkuCategoryVO> findFrontCategoriesBySkuCode(String skuCode);

	List<PcsSkuCategoryVO> findBackCategoriesBySkuCode(String skuCode);

	/**
	 * Batch form of the single-SKU front lookup that returns one list, whereas
	 * findBackCategoryBySkuCodes returns a map from SKU code to list.
	 */
	List<PcsSkuCategoryVO> findFrontCategoriesBySkuCodeList(List<String> skuList);
	
	/**
	 * 查询所有子品类
	 * @param id
	 * @return
	 */
	List<PcsSkuCategoryVO> findAllChildrens(long id);

	List<PcsSkuCategoryVO> findAllBackCategoryChildrens(long id);

	List<PcsSkuCategoryVO> findAll();

	List<PcsSkuCategoryVO> findAllByCode();

	List<PcsSkuCategoryVO> findAllFrontCategories();
	
	PcsSkuCategoryVO findByCode(String categoryCode);
	
	List<PcsSkuCategoryVO> findByName(String name);

	List<PcsSkuCategoryVO> findBackCategoryByName(String name);
	
	List<PcsSkuCategoryVO> findByIds(List<Long> ids);

	List<PcsSkuCategoryVO> findBackCategoriesByIds(List<Long> ids);
	
	/**
	 * 根据品类code查询包含本身及子品类房钱路径例："001"*则查询所有002，003
	 * 品类
	 * @param categoryCode
	 * @return
	 */
	List<PcsSkuCategoryVO> findByCodeAndRightLikeCode(String categoryCode);
	
	/**查询所有父品类*/
	public List<PcsSkuCategoryVO> findSkuCategoryByParentIdIsNull();
	
	/**
	 * Returns one category rather than a list, unlike findAllChildrens, which returns the whole
	 * subtree for an id.
	 */
	PcsSkuCategoryVO findByParentID(Long id);
	
	List<Long> findProductIdsBySkuCodes(List<String> skuCodes);
	
	/**
	 * Has the same parameter and return types as findProductIdsByCategoryFrontRelationIds, so
	 * check which one an implementation backs before moving callers between them.
	 */
	List<Long> findProductIdListByCategoryFrontRelationIds(List<Long> categoryIds);
	
	/**
	 * 根据skuCode查对应的产品品类数据
	 * */
	List<PcsFrontBackCategoryVO> findFrontBackCategoryList(Map<String,Object> m);
	
	/**
	 * Takes an untyped parameter map, so the accepted keys are set by the implementation and are
	 * not checked by this signature; the back-category variant below works the same way.
	 */
	List<PcsSkuCategoryVO> findFrontCategoryList(Map<String,Object> m);
	
	List<PcsSkuCategoryVO> findBackCategoryList(Map<String,Object> m);

	List<PcsSkuCategoryRelationVO> findBackCategoryRelationList(PcsSkuCategoryRelationCond cond);

	/**
	 * Batch form of saveOrUpdateBackCategoryRelation; because it returns void, the caller gets no
	 * success flag and learns of a failure only through an exception.
	 */
	void saveOrUpdateBackCategoryRelationList(List<PcsSkuCategoryRelationVO> frontCategoryRelationList);

	void saveOrUpdateBackCategoryRelation(PcsSkuCategoryRelationVO backCategoryRelationVO);
	
	/**
	 * The add and update relation methods return an Integer, while the save-or-update and delete
	 * relation methods return nothing.
	 */
	Integer addFrontCategoryRelation(PcsSkuCategoryRelationVO categoryRelationVO);

	Integer addBackCategoryRelation(PcsSkuCategoryRelationVO categoryRelationVO);

	Integer addFrontBackCategoryRelation(PcsFrontBackCategoryVO categoryRelationVO);

	Integer updateBackCategoryRelation(PcsSkuCategoryRelationVO backCategoryRelationVO);

	void updateSkuCategoryRelation(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO);

	List<PcsSkuCategoryRelationVO> findFrontCategoryRelation(PcsSkuCategoryRelationCond cond);

	/**
	 * These three methods translate between the trees: a back id or a list of back ids to front
	 * ids, and a front id to back ids.
	 */
	List<Long> findFrontCategoryIdListByBackCategoryId(Long backCategoryId);

	List<Long> findFrontCategoryIdListByBackCategoryIds(List<Long> backCategoryIds);

	List<Long> findBackCategoryIdListByFrontCategoryId(Long frontCategoryId);

	Integer countOfFrontCategoryRelation(PcsSkuCategoryRelationCond cond);
	
	void updateFrontCategoryRelation(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO);
	
	void deleteFrontCategoryRelationList(List<Long> ids);

	void deleteBackCategoryRelationList(List<Long> ids);

	/**
	 * Keyed by a bar code, whereas the other relation methods take a relation value, a condition
	 * object or category ids.
	 */
	void synFrontCategoryRelation(String barCode);
	
	/**
	 * Takes a back-category relation value and saves front relations from it;
	 * deleteFrontCategoryRelationByBack below takes the same value and removes them.
	 */
	void saveFrontCategoryRelationByBack(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO);
	
	void deleteFrontCategoryRelationByBack(PcsSkuCategoryRelationVO pcsSkuCategoryRelationVO);
	
	List<Long> findProductIdsByCategoryFrontRelationIds(List<Long> categoryFrontRelationIds);
	
	List<PcsSkuCategoryRelationVO> findBackCategoryRelation(PcsSkuCategoryRelationCond cond);

	List<PcsFrontBackCategoryVO> findAllFrontBackCategoryList();

	List<PcsSkuCategoryVO> findAllFrontCategoryList();

	List<PcsSkuCategoryVO> findAllBackCategoryList();

	List<PcsSkuCategoryVO> findAllFirstBackCategoryList();

	/**
	 * Both this method and findFirstCategoryIdBySkucodes map a SKU code key to a category value
	 * object, so callers read the result the same way.
	 */
	Map<String, PcsSkuCategoryVO> findFirstCategoryBySkucodes(List<String> codes);
	
	Map<String, PcsSkuCategoryVO> findFirstCategoryIdBySkucodes(List<String> codes);

	PcsSkuCategoryVO findFirstCategoryById(Long id);

	/**
	 * Batch form of findFirstCategoryById, keyed by the category id.
	 */
	Map<Long, PcsSkuCategoryVO> findFirstCategoryByIds(List<Long> ids);
	
	List<PcsFrontBackCategoryVO> findRelationBackCategoryByFrontCategoryId(Long frontCategoryId);
	
	 /**
	  * 新增品类
	  * @param pcsSkuCategoryVO
	  * @return
	  */
	Long createFrontCategory(PcsSkuCategoryVO pcsSkuCategoryVO);

	/**
	 * Reports success as a boolean, while createFrontCategory returns the new Long id.
	 */
	boolean updateFrontCategory(PcsSkuCategoryVO pcsSkuCategoryVO);
	
	/**
	 * 更新产品类与后台关系
	 * @param
	 * @return
	 */
	boolean updateFrontBackCategoryRelationByFrontId(PcsFrontBackCategoryVO vo);

	/**
	 * 根据品类模糊条件查询
	 * @param en
	 * @return
	 */
	List<Long> findByCondCategory(PcsSkuCategoryCond en);
	
	/**
	 * 根据品类模糊条件查询 -- 定时器
	 * @param en
	 * @return
	 */
	List<PcsSkuCategoryVO> findByCondCategoryCron(PcsSkuCategoryCond en);
	
	/**
	 * 根据品类ID列表查询直属子品类列表
	 * @param middleCategoryIds
	 * @return
	 */
	List<Long> listLeafCategoryId(List<Long> middleCategoryIds);
	
	/**
	 * 表中所有品类
	 * @return 当前可用所有品类
	 */
	List<CategoryTreeNodeVO> listAllCategoryTreeNode();
	
	/**
	 * 根据品类ID列表查询
	 * @param ids
	 * @return
	 */
	List<CategoryTreeNodeVO> listCategoryTreeNodeByIds(List<Long> ids);
	
	/**
	 * 根据品类模糊条件查询
	 * @param en
	 * @return
	 */
	List<PcsSkuCategoryVO> findCategoryByIds(PcsSkuCategoryCond en);
	
	/**
	 * 根据品类模糊条件查询
	 * @param en
	 * @return
	 */
	List<PcsSkuCategoryVO> findCategoryByLeafIds(PcsSkuCategoryCond en);

	/**
	 * Takes an Integer where the rest of the interface uses long or Long ids, so a Long id must be
	 * narrowed first, which holds only for values up to 2147483647.
	 */
	PcsSkuCategoryGmInfo findGmByCategoryId(Integer id);

	/**
	 * Groups back categories under each SKU code, whereas findBackCategoriesBySkuCode answers for
	 * a single code.
	 */
	Map<String, List<PcsSkuCategoryVO>> findBackCategoryBySkuCodes(List<String> skuCodes);

	/**
	 * 查询所有（正在使用中的）的后台类目
	 *
	 * @return 类目列表
	 */
	List<PcsSkuCategoryVO> findAllInUseBackCategoryList();
}
