/*
 * Declares the inventory contract of the warehouse service: writing inventory records, reserving
 * stock, releasing those reservations, and reading stock, reserved and incoming quantities by SKU
 * and warehouse. Reservation is offered at several levels: a single WhInvOccupy, a list, lists
 * tied to package SKU references and a selection type, and maps keyed by String for the
 * interest-basket and campaign flows. Release methods take WhReleaseOccupationVO lists, an id, an
 * order code or commodity and reference keys. As an interface it holds no state and fixes no call
 * order; each implementation decides how these operations interact.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhInvRcdCond;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcdExtend;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseInvQttVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseSkuInvVO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.vo.SStockRecordVO;

import java.util.List;
import java.util.Map;

public interface WhInvService {
	/**
	 * Single and batch recording return a boxed Boolean, while batchRecords returns a primitive
	 * boolean; a caller that unboxes record or batchRecord directly gets a NullPointerException if
	 * an implementation returns null.
	 */
	public Boolean record(WhInvRcd whInvRcd);
	public Boolean batchRecord(List<WhInvRcd> whInvRcds);
	/**
	 * 占货
	 * @param whInvOccupy
	 */
	public Long occupy(WhInvOccupy whInvOccupy);
	
	public boolean batchRecords(List<WhInvRcd> whInvRcds);
	
	/**
	 * 批量占货
	 * @param list
	 * @return
	 */
	public List<Long> occupy(List<WhInvOccupy> list);
	/**
	 * Same list input as occupy(List), plus a boolean forward whose effect this signature leaves
	 * to the implementation.
	 */
	public List<Long> occupyAndNoNeedCheckStock(List<WhInvOccupy> list,
			 boolean forward);
	/**
	 * Overload of occupy that adds package SKU references; the next overload also adds a warehouse
	 * selection type given as a free String.
	 */
	public List<Long> occupy(List<WhInvOccupy> list,List<WhJitPackageSkuReferenceVO> jitSkuReferenceList);
	
	public List<Long> occupy(List<WhInvOccupy> list,List<WhJitPackageSkuReferenceVO> jitSkuReferenceList,String warehousSelectionType);
	/**
	 * 兴趣篮占货，需要返回每一个commodityCode占货成功的id
	 * 
	 * @param occupyMap
	 * @return
	 */
	public Map<String, List<Long>> interestOccupy(Map<String, List<WhInvOccupy>> occupyMap);
	
	/**
	 * 营销占货（用于众筹、预约等）
	 * @param occupyMap
	 * @return
	 */
	public Map<String, List<Long>> campaignOccupy(Map<String, List<WhInvOccupy>> occupyMap);
	
	
	/**
	 * 释放并占货
	 * @param occupyList
	 * @param releaseList
	 * @return
	 */
	public List<Long> occupyAfterRelease(List<WhInvOccupy> occupyList,List<WhReleaseOccupationVO> releaseList);
	
	/**
	 * 释放并占货
	 * @param occupyList
	 * @param releaseList
	 * @param warehousSelectionType
	 * @param jitReferenceList
	 * @return
	 */
	public List<Long> occupyAfterRelease(List<WhInvOccupy> occupyList,List<WhReleaseOccupationVO> releaseList,String warehousSelectionType,List<WhJitPackageSkuReferenceVO> jitReferenceList);


	/**
	 * Two single-target releases: one keyed by an outer order code, one by an occupation id, which
	 * has the same Long type that the occupy methods return.
	 */
	public void releaseJitPackageOccupy(String outOrderCode);

	public void releaseOccupationById(Long occupationId);


	/**
	 * 释放订单
	 * @param whReleaseVO
	 */
	public void releaseOccupation(WhReleaseOccupationVO whReleaseVO);
	
	/**
	 * 释放订单
	 * @param list
	 */
	public void releaseOccupation(List<WhReleaseOccupationVO> list);
	
	
	/**
	 * 释放订单
	 * @param list
	 * @param skuReferenceList
	 */
	public void releaseOccupation(List<WhReleaseOccupationVO> list,List<WhJitPackageSkuReferenceVO> skuReferenceList);	
	
	
	/**
	 * Looks up occupations by a list of reference ids given as Strings; an empty list is passed
	 * through as is.
	 */
	public List<WhInvOccupy> getWhInvOccupy(List<String> referenceIdList);
	
	/**
	 * 根据SKU code查询在总仓各逻辑仓的现货(是订单、采购单、调拨单)数量
	 * @param skuCode
	 * @return
	 */
	List<WhWarehouseInvQttVO> findInvQttBySkuCode(String skuCode);
	
	/**
	 * 根据SKU code查询在途(逻辑仓)信息
	 * @param skuCode
	 * @return
	 */
	List<WhWarehouseInvQttVO> findWillInQttBySkuCode(String skuCode);
	
	/**
	 * Second variant of findWillInQttBySkuCode with the same input and result types.
	 */
	List<WhWarehouseInvQttVO> findNewWillInQttBySkuCode(String skuCode);
	/**
	 * 根据SKU code和仓库查询现货(可用)数量
	 * @param skuCode
	 * @param warehouseCd
	 * @return
	 */
	int findInvQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCd);

	/**
	 * 根据SKU code查询单个SKU商品现货数量(可用)
	 * @param skuCode
	 * @return
	 */
	int findQttBySkuCode(String skuCode);
	
	/**
	 * 根据多SKU code和仓库code查询现货(可用数量)
	 * @param skuCodes
	 * @param warehouseCode
	 * @return
	 */
	List<WhSkuInvQttVO> findInvQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode);
	
	/**
	 * 查询仓库下各商品现货数量
	 * @param warehouseCode
	 * @return
	 */
	List<WhSkuInvQttVO> findSkuInvQttByWarehouseCode(String warehouseCode);
	
	/**
	 * 查询物理仓库下各商品现货数量
	 * @param physicalWarehouseCode
	 * @return
	 */
	List<WhSkuInvQttVO> findSkuInvQttByPhysicalWarehouseCode(String physicalWarehouseCode);
	
	/**
	 * 按照逻辑仓库code查询SKU实时库存
	 * @param warehouseCodes
	 * @return
	 */
	public List<WhSkuInvQttVO> findSkuInvQttByWarehouseCodes(List<String> warehouseCodes);
	
	
	/**
	 * 查询仓库下所有被占用商品的占用量
	 * @param warehouseCode
	 * @return
	 */
	List<WhSkuInvQttVO> findOccupyQttByWarehouseCode(String warehouseCode);

	/**
	 * 查询仓库下在途商品数量
	 * @param warehouseCode
	 * @return
	 */
	List<WhSkuInvQttVO> findWillInQttByWarehouseCode(String warehouseCode);	
	
	/**
	 * 根据sku code获取占用仓库及数量
	 * @param skuCode
	 * @return
	 */
	public List<WhWarehouseInvQttVO> findOccupyQttBySkuCode(String skuCode);
	
	/**
	 * 查找指定仓库内，某sku的占货数量
	 * 
	 * @param skuCode
	 * @param warehouseCode
	 * @return
	 */
	public int findOccupyQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode);
	
	/**
	 * 根据skuCodes和warehouseCode获取占用仓库及数量
	 * @param skuCodes
	 * @param warehouseCode
	 * @return
	 */
	public List<WhSkuInvQttVO> findOccupyQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode);
	
	/**
	 * Returns available quantity as WhInvVO values in a map keyed by String, for one SKU across
	 * warehouses.
	 */
	public Map<String, WhInvVO> findCanUseQttBySkuCode(String skuCode);
	
	
	public List<WhWarehouseSkuInvVO> findWarehousesSkuInvByCond(List<String> skuCodes,String limitWarehouseCode);
	
	/**
	 * Two-level map, with both levels keyed by String, built from a list of SKU codes and a list
	 * of warehouse codes.
	 */
	public Map<String, Map<String,WhInvVO>> findSkuStocks(List<String> skuCodes,List<String> warehousCodes);
	
	/**
	 * Builds a String-keyed map of WhWarehouse from the given warehouse codes.
	 */
	public Map<String, WhWarehouse> getWarehouseMap(List<String> warehousCodes);
	/**
	 * 查询某个仓库上各商品可用库存
	 * @param warehouseCode
	 * @return
	 */
	public Map<String, WhInvVO> findCanUseQttByWarehouseCode(String warehouseCode);
	
	/**
	 * Single-SKU, single-warehouse form of the available-quantity lookup; the next method is its
	 * multi-SKU, map-returning form.
	 */
	public WhInvVO findCanUseQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode);
	
	public Map<String, WhInvVO> findCanUseQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode);
	
	
	/**
	 * Takes no arguments, so any scope of the calculation is chosen by the implementation.
	 */
	public List<WhInvVO> calCanUseQtt();

	public List<WhInvRcdVO> getInvRcdByCond(WhInvRcdCond cond);
	
	/**
	 * 根据ID列表查询仓单扩展信息
	 * @param ids
	 * @return
	 */
	public List<WhInvRcdExtend> findWhInvRcdExtendListByIdList(List<Long> ids);
	
	/**
	 * Record, occupation and incoming queries all share WhInvRcdCond as their filter type.
	 */
	public List<WhInvOccupy> getInvOccupyByCond(WhInvRcdCond cond);
	
	/**
	 * Returns a single WhInvOccupy carrying a count, while the following method returns the
	 * matching rows themselves.
	 */
	public WhInvOccupy getCountInvRcdWillInByCond(WhInvRcdCond cond);
	
	public List<WhInvOccupy> getInvRcdWillInByCond(WhInvRcdCond cond);
	
	public List<WhInvQttVO> findInvQttBySkuCode_IPOS(String commodityCode,String warehouseCode);

	/**
	 * Exact reference-code lookup returns one occupation; the Like variant returns a list for a
	 * pattern match.
	 */
	public WhInvOccupy findOccupyQttByReferenceCode(String referenceCode);
	public List<WhInvOccupy> findOccupyQttByReferenceCodeLike(String referenceCode);
	
	public int updateOccupyType(WhInvOccupy whInvOccupy);
	
	/**
	 * Interest and campaign releases use the same key of commodity code, reference code and
	 * reference type.
	 */
	public Boolean releaseInterestOccupy(String commodityCode, String referenceCode, Integer referenceType);
	
	public Boolean releaseCampaignOccupy(String commodityCode, String referenceCode, Integer referenceType);
	
	public Integer findOccupyByCampaignCodeAndSkuCode(String campaignCode, String skuCode,String warehouseType);
	
	public void deleteCampaignOccupation(List<WhReleaseOccupationVO> occupation);
	
	/**
	 * Returns an int count, unlike the void releaseOccupation methods.
	 */
	public int releaseOccupy(List<WhInvOccupy> occupyList);
	
	/**
	 * Moves occupations from one reference code to another and returns an int count.
	 */
	public int updateReferenceCode(String oldReferenceCode, String newReferenceCode);
	
	/**
	 * Maps warehouse release and record objects to the DTO and VO types of the com.ixdeto.stock
	 * package.
	 */
	public List<SStockReleaseDTO> convertWhRelease2DTO(List<WhReleaseOccupationVO> whReleaseList);
	
	public List<SStockRecordVO> convertWhInv2DTO(List<WhInvRcd> whInvRecordList);
	
	public List<WhSkuInvQttVO> findAllotWillInQttByWarehouseCode(String warehouseCode);
	
}
