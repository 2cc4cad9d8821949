/*
 * Declares the main sku stock service. It creates and updates stock rows and changes quantities by
 * id or by a long list of shelf, sku, barcode and occupation fields. It also runs many
 * condition-based queries for picking, reports, available stock, expiry dates and
 * physical-warehouse totals. Both updateStockByCond overloads and convertBarcodeUpdateSkuStock are
 * transactional and roll back on any Exception. Stock record reads come as a list and a separate
 * count taking the same WhWmsSkuStockRecordCond, so a caller can pair them.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhSkuStockRcdCond;
import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuStockRecordCond;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhSkuStockRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockDiffVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

public interface WhWmsSkuStockService {
	
	WhWmsSkuStockVO create(WhWmsSkuStockVO whWmsSkuStockVO);

	@Deprecated
	Boolean update(WhWmsSkuStockVO whWmsSkuStockVO);

	WhWmsSkuStockVO findById(Long id);
	
	/**
	 * Takes the stock id as an Integer, whereas findById above takes a Long.
	 */
	boolean updateStockById(Integer quantity, Integer stockId);
	
	/**
	 * With rollbackFor = Exception.class, Spring rolls back on checked exceptions too, not only on
	 * the runtime exceptions and errors it rolls back by default. oldQuantity is passed alongside
	 * the new quantity.
	 */
	@Transactional(rollbackFor = Exception.class)
	boolean updateStockByCond(Integer quantity, String flag,
			String shelvesCode, String skuCode, String skuBarcode,
			String occupationCode, Integer oldQuantity, Integer quality,
			String occupationType, Long operator);

	void batchUpdateWhSkuStock(List<WhWmsSkuStockRecord> whWmsSkuStockRecords);

	/**
	 * Overload of the method above. It drops occupationType and the Long operator, and takes an
	 * operator name, a transaction type, a reference code and a partLocked value instead. The same
	 * rollback-on-any-Exception rule applies.
	 */
	@Transactional(rollbackFor = Exception.class)
	boolean updateStockByCond(Integer quantity, String flag, String shelvesCode,
			String skuCode, String skuBarcode, String occupationCode, Integer oldQuantity,
			Integer skuQuality, String operatorName, Long skuTransType, String refCode,Integer partLocked);
	
	boolean outSkuStockByCond(Integer quantity, String flag,
			String shelvesCode, String skuCode, String skuBarcode,
			String occupationCode, Integer oldQuantity);
	/**
	 * 真仓更新库存，process_id相同则不更新库存
	 * @param skuStockDetailCode
	 * @param quantity
	 * @return
	 */
	boolean updatePhyWhSkuStock(String skuStockDetailCode, String skuCode, Integer quality,
								Integer quantity, Integer openPhyWhCode, String channel,
								Long processId, String operator);
	
	/**
	 * 条码转换更新库存，条形码转 13码 或者 13码转 无码
	 * @param whWmsSkuStockVO
	 * @return
	 */
	@Transactional(rollbackFor = Exception.class)
	boolean convertBarcodeUpdateSkuStock(WhWmsSkuStockVO whWmsSkuStockVO);

	/**
	 * 获取whWmsSkuStockVO的库存
	 * @param whWmsSkuStockVO
	 * @return
	 */
	List<WhWmsSkuStockVO> getWmsSkuStockByCond(WhWmsSkuStockVO whWmsSkuStockVO);
	
	/**
	 * 获取whWmsSkuStockVO的库存
	 * @param whWmsSkuStockVO
	 * @return
	 */
	List<WhWmsSkuStockVO> getWmsSkuStockByVO(WhWmsSkuStockVO whWmsSkuStockVO);
	
	/**
	 * 分页查询库存数据(先按批次批号升序，再按id升序排)
	 * @param whWmsSkuStockVOCond
	 * @return
	 */
	List<WhWmsSkuStockVO> getWmsSkuStocksByCond(WhWmsSkuStockVO whWmsSkuStockVOCond);
	
	/**
	 * 分页查询库存数据(先按批次批号升序，再按id升序排)
	 * @param whWmsSkuStockVOCond
	 * @return
	 */
	List<WhWmsSkuStockVO> getWmsSkuStocksByShelvesCond(WhWmsSkuStockVO whWmsSkuStockVOCond);
	
	/**
	 * 分页查询库存记录
	 * @param whWmsSkuStockVOCond
	 * @return
	 */
	List<WhWmsSkuStockVO> getWmsSkuStocksByCondForReport(WhWmsSkuStockVO whWmsSkuStockVOCond);

	/**
	 * 分页查询库存记录
	 * @param whWmsSkuStockVOCond
	 * @return
	 */
	Pagination<WhWmsSkuStockVO> getWmsSkuStocksByShelvesCondForReport(WhWmsSkuStockVO whWmsSkuStockVOCond);
	
	/**
	 * Another condition listing on a WhWmsSkuStockVO, next to the report variants.
	 */
	public List<WhWmsSkuStockVO> listSkuStocksByCond(WhWmsSkuStockVO whWmsSkuStockVOCond);
	/**
	 * 如果在此状态下有预占单计算排序
	 * @param whWmsSkuStockVOCond
	 * @return
	 */
	List<WhWmsSkuStockVO> getSkuStocksByShelvesCondForReport(WhWmsSkuStockVO whWmsSkuStockVOCond);

	
	/**
	 * Returns a single VO for a condition VO, so the counted amount comes back inside a
	 * WhWmsSkuStockVO rather than as a number.
	 */
	WhWmsSkuStockVO countSkuAmountBySkuStatus(WhWmsSkuStockVO specialCond);

	/**
	 * 根据真仓代码和sku状态查找库存
	 * @param warehouseCode
	 * @param status
	 * @return
	 */
	List<WhWmsSkuStockVO> findWmsSkuStockByPhysicalWarehouseCodeAndStatus(String warehouseCode, Integer status,
	                                                                      String bizId);

	
	/**
	 * sum sku quantity
	 * @param whWmsSkuStockVOList
	 * @return
	 */
	int sumSkuQuantity(List<WhWmsSkuStockVO> whWmsSkuStockVOList);

	/**
	 * 查询可用库存
	 * @param cond sku条码
	 * @return
	 */
	List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(WhWmsSkuStockVO cond);
	
	/**
	 * 查询可用库存
	 * @param isToDc 是否查实际可用库存
	 * @param cond sku条码
	 * @return
	 */
	List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(WhWmsSkuStockVO cond, boolean isToDc);
	
	/**
	 * Third form of the available-stock query, with an isPrivateCall switch beside the condition
	 * VO.
	 */
	public List<WhWmsSkuStockVO> findWmsSkuAvailableAccountWithPreOccupy(WhWmsSkuStockVO whWmsSkuStockVO, boolean isPrivateCall);
	
	/**
	 * Accepts a WhWmsSkuStockExample criteria object and returns WhWmsSkuStock model rows rather
	 * than VOs.
	 */
	List<WhWmsSkuStock> selectByExample(WhWmsSkuStockExample example);
	
	/**
	 * Both this and getStockByCond take a VO as the condition but return model rows.
	 */
	List<WhWmsSkuStock> getGroupByShelvesByCond(WhWmsSkuStockVO whWmsSkuStockVO);
	
	List<WhWmsSkuStock> getStockByCond(WhWmsSkuStockVO whWmsSkuStockVO);
	
	/**
	 * Physical-warehouse stock and total-quantity queries share the PhyWhStockCond type.
	 */
	public List<PhyWhStockVO> findPhyWhStockByCond(PhyWhStockCond cond);
	
	public List<WhGjStockVO> findWhGjStock();
	
	/**
	 * A windowed form of findWhGjStock, bounded by start and stop ints.
	 */
	public List<WhGjStockVO> findWhGjStockByLimit(int start,int stop);
	
	public List<PhyWhStockVO> findPhyWhSkuTotalQuantityByCond(PhyWhStockCond cond);
	
	/**
	 * Takes no arguments.
	 */
	public List<WhWmsSkuStockDiffVO> findWhWmsSkuStockDiffList();
	
	/**
	 * 查询库存记录
	 * @param cond
	 * @return
	 */
	public List<WhWmsSkuStockRecordVO> findWhWmsStockRecord(WhWmsSkuStockRecordCond cond);

	/**
	 * Unlike the record list and count pair around it, this physical-warehouse record query
	 * returns a Pagination directly.
	 */
	Pagination<PhyWhSkuStockRcdVO> findPhyWhSkuStockRcdByCond(PhyWhSkuStockRcdCond cond);

	/**
	 * A count that takes the same WhWmsSkuStockRecordCond as findWhWmsStockRecord and returns a
	 * primitive int.
	 */
	int findWhWmsStockRecordCount(WhWmsSkuStockRecordCond cond);
	
	/**
	 * Returns one WhPhysicalWarehouse for a sku, given a String-to-Integer map and a dc id.
	 */
	public WhPhysicalWarehouse computeDispatchPhysicalWarehouse(String skuCode, Map<String, Integer> skuPhyMap,Long dcId);

	/**
	 * This and listExpiryDateSkuForCheckRule take the same kind of VO argument.
	 */
	public List<WhWmsSkuStockVO> listExpiryDateSku(WhWmsSkuStockVO vo);

	public List<WhWmsSkuStockVO> listExpiryDateSkuForCheckRule(WhWmsSkuStockVO vo);

}
