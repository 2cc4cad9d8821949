/*
 * Declares package operations: single and batch lookups of package rows, counts, queries for
 * packages awaiting production, SKU and customised-SKU lists, delivery-info reads and writes, card
 * records and flag updates. Return types show which calls give entity models such as OpSoPackage
 * and which give assembled views such as OpSoPackageVO. The interface imposes no call order and
 * holds no shared state.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpPhyWhCapacityVO;
import com.ixdeto.pegasus.service.operation.vo.OpPreSalePlanDyDateModifyVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountCond;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.UpdateDeliveryInfoVO;

import java.util.List;

public interface OpSoPackageService {
	
	/**
	 * These three single-code lookups share a String parameter. Two return the view OpSoPackageVO
	 * and findPackageByCode returns the entity OpSoPackage, so a caller picks by the type it
	 * needs.
	 */
	OpSoPackageVO getPackageDetailByCode(String packageCode);
	
	OpSoPackageVO getPackageByCode(String packageCode);
	
	OpSoPackage findPackageByCode(String packageCode);
	
	/**
	 * Both batch lookups return entities. Neither signature ties result order to input order.
	 */
	List<OpSoPackage> listOpSoPackageByCodes(List<String> packageCodes);

	List<OpSoPackage> listOpSoPackageByIds(List<Long> packageIds);
	
	/**
	 * The return type is a boxed Boolean, so a null result is possible, and unboxing it straight
	 * into a boolean would throw NullPointerException.
	 */
	Boolean changePackageStatus(String packageCode,Integer status);

	/**
	 * The three count methods take the same OpSoPackageCountCond and return the same list type, so
	 * one condition object can be passed to each.
	 */
	List<OpSoPackageCountInfoVO> countPackageByCond(OpSoPackageCountCond condition);
	
	List<OpSoPackageCountInfoVO> countPackageChannelByCond(OpSoPackageCountCond condition);
	
	List<OpSoPackageCountInfoVO> countPackageStatusByCond(OpSoPackageCountCond condition);
	
	/**
	 * @param cond
	 * @return Pagination
	 * 获取等待安排生产的包裹列表
	 */
	public Pagination<OpProduceTaskVO> getWait4AssignedPackage(OpProduceTaskCondVO cond);
	
	/**
	 * Takes the same OpProduceTaskCondVO as the paginated getWait4AssignedPackage, so one
	 * condition object can drive both the page and a separate count. getWait4AssignedPackageCount
	 * below takes no condition at all.
	 */
	public Integer countWait4AssignedPackage(OpProduceTaskCondVO cond);
	
	public Integer getWait4AssignedPackageCount() ;
	
	/**
	 * 查询包裹的定制SKU
	 * @param packageId
	 * @return
	 */
	List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(Long packageId);
	
	/**
	 * 查询多个包裹的定制SKU
	 * @param packageIds
	 * @return
	 */
	List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(List<Long> packageIds);
	
	/**
	 * 获取包裹内所有SKU
	 * @param packageId
	 * @return
	 */
	List<OpSoPackageSku> findPackageSkuCodes(Long packageId);
	
	/**
	 * List-of-ids counterpart to findPackageSkuCodes. Rows for all the given packages come back in
	 * one flat list.
	 */
	List<OpSoPackageSku> listOpSoPackageSkuByPackageIds(List<Long> packageIds);
	
	List<OpSoPackageVO> findPickUpPackage(Integer packageType);
	
	/**
	 * The signature does not fix the units of timeDay and startNum. Both are boxed Integers, so
	 * null can be passed.
	 */
	List<OpSoPackageVO> findSignPackage(Integer timeDay,Integer startNum);
	
	/**
	 * 根据包裹ID查询包裹信息
	 * @param id
	 * @return
	 */
	OpSoPackage findPackageById(Long id);
	
	/**
	 * 查询SKU物理仓库的库存是否满足包裹在商城不下架的商品 
	 * @param physicalWarehouseCode 物理仓库
	 * @param skuCodes 包裹中所有的商品sku
	 * @return
	 */
	List<OpPhyWhCapacityVO> findPhyWhCapacity(String physicalWarehouseCode, List<String> skuCodes, Long channelId);
	
	/**
	 * 跨境订单一起失败时更新
	 * @param packageId
	 */
	Integer crossBorderFailTogether(Long packageId);
	
	/**
	 * Both haitao queries take no arguments and return entity lists, so any filtering happens
	 * inside the implementation.
	 */
	List<OpSoPackage> findHaiTaoNotMakePackage();
	
	List<OpSoPackage> findHaiTaoNotStockOutPackage();
	
	/**
	 * Returns a primitive int, so unlike the Boolean methods in this interface it cannot return
	 * null.
	 */
	int updatePackageStock(OpSoPackage packageParam);
	
	/**
	 * Takes a list of modify requests and returns a list of package views.
	 */
	List<OpSoPackageVO> updatePresalePackDeliveryDate(List<OpPreSalePlanDyDateModifyVO> modifyList);
	
	OpPackageDeliveryInfoVO findPackageDeliveryInfoByPackageCode(String packageCode);

	/**
	 * Write counterpart to findPackageDeliveryInfoByPackageCode. The package code is carried
	 * inside UpdateDeliveryInfoVO rather than passed separately.
	 */
	Boolean updatePackageDeliveryInfoByPackageCode(UpdateDeliveryInfoVO param);

	/**
	 * Returns a boxed Long, so a null result is possible.
	 */
	Long createOpSoPackageCard(OpSoPackageCard param);

	List<OpSoPackageCard> findSoPackageCard(OpSoPackageCardExample example);

	public List<OpSoPackageVO> findAutoGitPackageSendEmail() ;
	
	/**
	 * Unlike the other no-argument queries here, this returns plain Strings rather than package
	 * objects.
	 */
	public List<String> findSoPackageSendWxToCustomer() ;
	
	OpSoPackageInner getPkgInnerByPkgId(Long pkgId);
	
	/**
	 * isAssignExpress is a boxed Boolean, so null can be passed as a third value.
	 */
	public int setIsAssignExpress(Long packageId, Boolean isAssignExpress);
	
}
