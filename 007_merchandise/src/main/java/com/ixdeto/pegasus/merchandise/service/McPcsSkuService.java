package com.ixdeto.pegasus.merchandise.service;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuAuditRecordsVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuBarcodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuConfigItemsDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuPlanningVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main SKU service covering lookup, audits, price and supplier change checks, customs data and
 * planning data.
 */
public interface McPcsSkuService {
	
	Long create(PcsSkuVO pcsSkuVO);
	
	List<Long> createSkus(List<PcsSkuVO> pcsSkuVOList);
	
	boolean update(PcsSkuVO pcsSkuVO);
	
	PcsSkuVO findById(long id);
	
	/**
	 * findByCode has three overloads; per its doc lazy skips related data, and the longer forms
	 * add getSplInfo and cleaned.
	 */
	PcsSkuVO findByCode(String skuCode);
	
	/**
	 * 根据商品code 
	 * @param skuCode
	 * @param lazy
	 *            是否只取商品表数据，不取关联数据
	 * @param getSplInfo
	 * @return
	 */
	PcsSkuVO findByCode(String skuCode, boolean lazy, boolean getSplInfo);

	/**
	 * 根据商品code 
	 * @param skuCode
	 * @param lazy
	 * @param getSplInfo
	 * @param cleaned
	 * @return
	 */
	PcsSkuVO findByCode(String skuCode, boolean lazy, boolean getSplInfo, boolean cleaned);
	
	/**
	 * Results come back as String-keyed maps, so callers read values by key name without type
	 * checks.
	 */
	List<Map<String, Object>> findSkuCanSaleAndCanSeeByChannelCode(String channelCode);
	
	Map<String, Object> findSkuCanSaleAndCanSeeInfo(String skuCode, String channelCode);
	
	List<PcsSkuVO> findByNameOrCode(String skuNameCode);

	/**
	 * 根据商品条件查询商品列表
	 * @param en
	 * @return
	 */
	List<PcsSkuVO> findByCond(PcsSkuCond en);
	
	/**
	 * 根据商品条件审核商品列表
	 * @param en
	 * @return
	 */
	List<PcsSkuVO> findAuditSkuByCond(PcsSkuCond en);
	
	/**
	 * 根据待审核条件查询商品数量
	 * @param en
	 * @return
	 */
	Integer countAuditSkuByCond(PcsSkuCond en);
	
	/**
	 * 根据商品条件审核商品列表
	 * @param en
	 * @return
	 */
	List<PcsSkuVO> findCustomsAuditSkuByCond(PcsSkuCond en);
	
	/**
	 * 查询自有供应商商品列表
	 * @param en
	 * @return
	 */
	PageInfo<PcsSkuVO> findOwnImportSkuByCond(PcsSkuCond en);
	
	List<PcsSkuVO> findSkuRangeStructureByCond(PcsSkuCond pcsSkuCond);
	
	/**
	 * 根据商品条件查询商品列表,用于导出
	 * @param en
	 * @return
	 */
	List<PcsSkuVO> findByCondForExport(PcsSkuCond en);
	
	List<PcsSkuVO> findSkuTagByCond(PcsSkuCond pcsSkuCond);
	
	/**
	 * 供应商ID为null值不能修改 供应商ID，销售价格，成本价格，在commoditySkuVO中
	 * 判断当前时间是否在允许修改的时 间段
	 * @param skuCode
	 * @return
	 */
	Boolean canUpdateSkuSalesPrice(String skuCode);
	
	/**
	 * 审核供应商ID为null值不能修改 供应商ID，销售价格，成本价格，在commoditySkuVO中
	 * 的状态
	 * @param skuCode
	 * @return
	 */
	Boolean auditSkuSalesPriceChange(String skuCode,Boolean agreeFlag,Integer step);
	
	/**
	 * The one-argument form has no isOnline flag; the two-argument forms let callers choose it.
	 */
	List<PcsSkuVO> findSkuByCodes(List<String> skuCodes);
	
	List<PcsSkuVO> findSkuByCodes(List<String> skuCodes, boolean isOnline);
	
	List<PcsSkuVO> findSkuByCodesWithCategories(List<String> skuCodes, boolean isOnline);
	
	Boolean convertSku(PcsSkuVO skuOnLine,long id);

	/**
	 * Returns one flag for the whole list of codes.
	 */
	boolean transferSku(List<String> skuCodes, Long transferTo);

	List<PcsSkuInfoVO> allSkuInfo();
	
	PcsSkuInfoVO findStockByCode(String skuCode);
	
	List<PcsSkuVO> findChannelSkuForNoDistribute(PcsSkuCond pcsSkuCond);
	
	/**
	 * Applies lists of sku codes and channel set codes together with a single channel supplier id.
	 */
	void setSkuChannel(List<String> skuCodes, List<String> channelSetCodes, Long channelSupplierId);
	
	List<PcsSkuVO> findSkuByIds(List<Long> ids);
	/**
	 * 成本价格调整
	 * @param skuCode
	 * @return
	 */
	Boolean canUpdateCostPrice(String skuCode);
	
	/**
	 * 供应商调整
	 * @param skuCode
	 * @return
	 */
	Boolean canUpdateSupplier(String skuCode);

	/**
	 * Returns long, while countAuditSkuByCond returns Integer.
	 */
	long countSkuByCond(PcsSkuCond pcsSkuCond);
	/**
	 * 
	* @Title: getCrossBorderFlagByCodes
	* @Description: 根据skuCode判断该sku是否为跨境商品
	* @param skuCodes
	* @return
	 */
	String getCrossBorderFlagByCodes(List<String> skuCodes);
	
	/**
	 * 根据sku_code更新商品表categoryName为新名称
	 * @param skuCode,categoryName
	 * @return 更新成功笔数
	 */
	Integer updateSkuCategoryNameByCode(String skuCode,String categoryName);
	
	/**
	 * 根据商品code查询
	 * 当前售价
	 * @param skuCodes
	 * @return
	 */
	List<Integer> getSalesPriceByCodes(List<String> skuCodes );
	
	/**
	 * 根据查询
	 * 商品售价历史
	 * @param prodId
	 * @return
	 */
	List<Map> getSalesPriceByProdId(Long prodId);
	/**
	 * 根据id集合,
	 * 商品跟审核历史
	 * @param ids
	 * @return
	 */
	List<PcsSkuVO> findSkuAuditByIds(List<Long> ids);

	/**
	 * barCode 查询
	 * */
	List<PcsSkuBarcodeVO> selectByBarCode(String barCode);
	
	List<PcsSkuVO> findSkuBySupplierId(Long supplierId);

	/**
	 * 生产配方修改商品的成本价格
	 *
	 * @param pcsSkuVO
	 *
	 * @return
	 */
	boolean updatePrdcRecipeSkuCost(PcsSkuVO pcsSkuVO);

	/**
	 * Returns int, unlike update which returns boolean.
	 */
	int updateSku(PcsSkuVO skuVO);

	boolean costPriceNeedApproval(PcsSkuVO skuVO);

	/**
	 * 根据skuCode查询近一个月销量
	 */
	Integer getMonthlyByCodes(List<String> skuCode);
	
	/**
     * 根据条件查询所有需要资质审核的商品，包含跟资质相关的名称文件等信息
     * @param pcsSkuCond
     * @return
     */
	List<PcsSkuVO> findSkuQualifyByCond(PcsSkuCond pcsSkuCond);

	List<PcsSkuVO> findSkuQualifyByInCond(PcsSkuCond pcsSkuCond);

	/**
	 * 查询多sku共用进口文件或资质,并按区域分组展示
	 * @return
	 */
	List<PcsSkuVO> findSharedImportDoc();

	/**
	 * Pairs with findSharedImportDoc; neither takes arguments.
	 */
	List<PcsSkuVO> findSharedAptitude();

    /**
     * 定时刷新商品服务等级
     */
	void autoUpdateServiceLevel();
	
	 /**
     * 批量查询商品名称
     */
	Map<String,PcsSkuDTO> getSkuNameByCodes(Set<String> skuCode);
	
	/**
	 * 获取商品的配置项信息
	 * @param skuCode 商品Code
	 * @return SKU配置项信息
	 */
	PcsSkuConfigItemsDTO findSkuConfigItemsBySkuCode(String skuCode);
	
	/**
	 * 批量获取商品的配置项信息
	 * @param skuCodeList 商品Code列表
	 * @return SKU配置项信息
	 */
	List<PcsSkuConfigItemsDTO> findSkuConfigItemsBySkuCode(List<String> skuCodeList);
	
	PcsSkuPlanningVO findSkuPlanningInfoBySkuCode(String skuCode);
	
	List<PcsSkuPlanningVO> findSkuPlanningInfoBySkuCode(List<String> skuCodeList);

    /**
     * The map form runs the lookup for a list of codes with one shared status.
     */
    List<PcsSkuAuditRecordsVO> findAuditRecordsByCodeAndStatus(String skuCode, Integer status);

    Map<String, PcsSkuAuditRecordsVO> mapAuditRecordsByCodeAndStatus(List<String> skuCodeList, Integer status);

    PcsSkuAuditRecordsVO findAuditRecordsByCodeAndProcessing(String skuCode);
    
    boolean needCustomsReview(PcsSkuVO newSkuVO, PcsSkuVO oldSkuVO);
    
    boolean customsAuditSku(PcsSkuVO newSkuVO, boolean needAudit, String recordMsg);
    
    List<PcsSkuVO> findSkuByTaxIdList(List<String> taxIds);
    
    /**
     * Batch form of updateSku returning one int for the whole list.
     */
    int updateSkus(List<PcsSkuVO> pcsSkuVOS);
    
	/**
	 * 查找商品处于待审核状态的跟单记录
	 * @param skuCode
	 * @return
	 */
	PcsSkuAuditRecordsVO findProcessingAuditBySkuCode(String skuCode);
	
	/**
	 * 根据商品code批量获取海关相关信息
	 * @param skuCodes
	 * @return
	 */
	Map<String,PcsSkuCustomsInfoVO> findCustomsInfoBySkucodes(List<String> skuCodes);

	/**
	 * Single-code form of findCustomsInfoBySkucodes.
	 */
	PcsSkuCustomsInfoVO findCustomsInfoBySkucode(String skuCode);
	
	/**
	 * 根据海关企业备案号列表获取海关相关信息，处理时需要取第一个元素
	 * @param recordNoList
	 * @return
	 */
	Map<String,PcsSkuCustomsInfoVO> findCustomsInfoByRecordNos(List<String> recordNoList);
	
	/**
	 * 根据海关商品报备序号列表获取海关相关信息
	 * @param itemNumbers
	 * @return
	 */
	Map<String,PcsSkuCustomsInfoVO> findCustomsInfoByItemNumbers(List<String> itemNumbers);
	
	/**
	 * 批量插入或更新海关企业备案号(补全、同步用)
	 * @param list SKU 海关信息集
	 * @return
	 */
	int batchInsertOrUpdateRecordNo(List<PcsSkuCustomsInfoVO> list);

	/**
	 * 刷新商品表跨境标志，基础数据无法对齐时，使用该方法刷新机构码固定值、账册名称固定值
	 * @return
	 */
	List<String> refreshSkuData();
	

	/**
	 * Returns a String-keyed map for the listed sku codes.
	 */
	Map<String, PcsSkuBarcodeVO> findBarcodeBySkuCodes(List<String> skuCodes);

	/**
	 * 商品规划表，变更，修改编辑表字段
	 * @param skuPlanningVO
	 * @return
	 */
    int planningToEditSku(PcsSkuPlanningVO skuPlanningVO);
	
    /** 批量 */
	int planningToEditSku(List<PcsSkuPlanningVO> skuPlanningVOList);

    List<PcsSkuDTO> listSkuByCategoryIds(List<Long> domesticCategoryIdList);

	/**
	 * Returns a String-keyed map for the listed barcodes.
	 */
	Map<String, PcsSkuVO> mapSkuInfoByBarcodes(List<String> barcodes);

}
