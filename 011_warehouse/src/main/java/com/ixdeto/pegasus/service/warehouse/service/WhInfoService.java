package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatPara;
import com.ixdeto.pegasus.service.warehouse.model.WhApplicatParaSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsExpressInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lookup and maintenance of physical warehouses, logical warehouses, warehouse groups and the
 * district (基地) to FC links. Updates come in two forms. The by-id forms ignore the code field, as
 * noted on them. The ...ByCode forms take the code separately. Pick the form that matches the key
 * you hold. findWarehouseByGroupId is overloaded only by parameter type, List<Long> against Long,
 * so a bare null argument there does not compile without a cast.
 */
public interface WhInfoService {
	
	/*物理仓库*/
	/**
	 * 创建物理仓库
	 * @param par 物理仓库信息
	 * @return 唯一code
	 */
	public String createPhysicalWarehouse(WhPhysicalWarehouse par);
	/**
	 * code无效，主键id有效
	 * 更新一个物理仓库信息
	 * @param par
	 * @return
	 */
	public boolean updatePhysicalWarehouse(WhPhysicalWarehouse par);
	
	/**
	 * 创建或更新配形设定
	 * @param bu
	 * @param isCombine
	 */
	public void saveOrUpdateApplicationPara(String bu,boolean isCombine);
	/**
	 * 查询配形设定
	 * @param bu
	 */
	public WhApplicatPara findWhApplicationParaByBu(String bu);
	/**
	 * 查询所有配形设定
	 * @return
	 */
	public List<WhApplicatPara> findAllWhApplicationPara();
	
	/**
	 * 根据SkuCode查询配形设定
	 * @param skucode
	 * @return
	 */
	List<WhApplicatParaSku> findWhApplicationParaSkuBySkuCode(String skucode);
	/**
	 * 根据code更新物理仓库
	 * 
	 * @param code
	 * @param whPhysicalWarehouse
	 * @return
	 */
	public boolean updatePhysicalWarehouseByCode(String code, WhPhysicalWarehouse whPhysicalWarehouse);
	/**
	 * 根据物流公司 ID查询物流公司信息
	 * @param id
	 * @return
	 */
	public WhWmsExpressInfo findExpressInfoById(Long id);
	
	/**
	 * 查询所有的WMS物流公司
	 * @return
	 */
	public List<WhWmsExpressInfo> findAllExpressInfo();
	
	/**
	 * Takes the whole record rather than an id or a code, and the boolean reports the outcome.
	 */
	public boolean deletePhysicalWarehouse(WhPhysicalWarehouse physicalWarehouseRecord);
	/**
	 * Returns a single record per code. createPhysicalWarehouse documents its returned code as
	 * unique.
	 */
	public WhPhysicalWarehouse findPhysicalWarehouseByCode(String code);

	/**
	 * Returns the VO form for one physical code, which also carries the warehouse group.
	 */
	public WhPhysicalWarehouseVO findPhysicalWarehouseVOAndWarehouseGroupByPhyCode(String code);
	
	public WhPhysicalWarehouse findPhysicalWarehouseById(Long id);
	
	/**
	 * Returns one flat list for all the given group ids. Use the Map variant below when results
	 * must stay separated per group.
	 */
	public List<WhPhysicalWarehouseVO> findPhysicalWarehouseByGroupId(List<Long> groupIds);
	
	/**
	 * Takes the same input as the list variant, but the result is keyed by group id.
	 */
	public Map<Long,List<WhPhysicalWarehouseVO>> findPhysicalWarehouseMapByGroupId(List<Long> groupIds);
	/**
	 * 按照物理仓库编号、物理仓库名模糊查找仓库列表
	 * @param nameCode
	 * @return
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouseByNameCode(String nameCode);
	
	/**
	 * Separate from findPhysicalWarehouseByNameCode, although both take a single name-or-code
	 * string. Check which query a caller relies on before swapping them.
	 */
	public List<WhPhysicalWarehouse> findNewPhysicalWarehouseByNameOrCode(String nameOrCode);
	/**
	 * Batch lookup by primary id.
	 */
	public List<WhPhysicalWarehouse> listPhysicalWarehouseByIds(List<Long> ids);

	/**
	 * 按地区ID查找物理仓库
	 * @param districtIds
	 * @return
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouseByDistrict(List<Long> districtIds);
	
	/**
	 * 查询所有物理仓库
	 * @return
	 */
	public List<WhPhysicalWarehouse> findAllPhysicalWarehouse();
	
	
	/**
	 * 查询所有仓库信息(code==>model)
	 */
	public Map<String,WhPhysicalWarehouseVO> findAllPhysicalWarehouseMap();
	
	/**
	 * 根据条件查询物理仓库
	 * @param queryCondition
	 * @return
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouseByCond(WhPhysicalWarehouseVO queryCondition);
	
	/**
	 * The condition is a WhPhysicalWarehouseVO, the same type as the results, not a dedicated Cond
	 * class.
	 */
	public List<WhPhysicalWarehouseVO> listOffLinePhysicalWarehouse(WhPhysicalWarehouseVO cond);

	/**
	 * 查询基地FC关联
	 * @param record
	 * @return
	 */
	List<WhDistrictPhysicalWarehouseVO> findDistrictPyWarehouseByExample(WhDistrictPhysicalWarehouseVO record);

	/**
	 * 根据FC仓库Code、基地ID查询基地FC关系
	 * @param pyCodes
	 * @param districtId
	 * @return
	 */
	List<WhDistrictPhysicalWarehouseVO> findDistrictPyWarehouseByCodeAndDistrictId(List<String> pyCodes, Long districtId);

	/**
	 * 查询基地FC关联
	 * @param physicalCond  
	 * @return
	 */
	List<WhDistrictPhysicalWarehouseVO> listDistrictPyWarehouseByCond(WhDistrictPhysicalWarehouseVO physicalCond);

	/**
	 * 根据条件删除基地FC关联记录
	 * @param physicalCond
	 * @return
	 */
	int deleteDistrictPyWarehouseByExample(WhDistrictPhysicalWarehouseVO physicalCond);

	/**
	 * 批量新增基地FC关联
	 * @param list
	 */
	int batchInsertDistrictPyWarehouse(List<WhDistrictPhysicalWarehouseVO> list);
	
	
	/**
	 * 添加一条配件设定
	 *@param whApplicatParaSku
	 */
	public void insertApplicationParaSku(WhApplicatParaSku whApplicatParaSku);
	/**
	 * 删除配件设定
	 *@param skucode
	 */
	public void deleteApplicationParaSku(String skucode);
	/*
	 * 查询所有配件集合设定
	 * */
	public List <WhApplicatParaSku> findAllWhApplicationParaSku();
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/*物理仓库 End*/
	
	
	
	
	
	
	/*逻辑仓库*/
	
	/**
	 * 查找所有物理仓库
	 * @return
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouse();
	
	/**
	 * 查找逻辑仓库所对应的物理仓库，仅做逻辑仓库迁移历史数据使用
	 * @param warehouseCode
	 * @return
	 */
	@Deprecated
	public WhPhysicalWarehouse findPhysicalWarehouseByWarehouse(String warehouseCode);
	
	/**
	 * 根据逻辑仓库code找到对应的物理仓库
	 * 
	 * @param warehouseCodes
	 * @return
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouseByWarehouseCodes(Set<String> warehouseCodes);
	
	
	/**
	 * Takes the same Set input as findPhysicalWarehouseByWarehouseCodes but is a separate query.
	 * Because the input is a Set, duplicate warehouse codes are collapsed before the call.
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouseByWarehouseCodesNew(Set<String> warehouseCodes);
	/**
	 * 创建一个逻辑仓库
	 * @param pw
	 * @param wh
	 * @return
	 */
	public String createWarehouse(WhPhysicalWarehouse pw, WhWarehouse wh);
	
	/**
	 * code无效，主键id有效
	 * 更新一个逻辑仓库信息
	 * @param wh
	 * @return
	 */
	public boolean updateWarehouse(WhWarehouse wh);
	
	/**
	 * 根据Code更新逻辑仓库
	 * 
	 * @param code
	 * @param wh
	 * @return
	 */
	public boolean updateWarehouseByCode(String code, WhWarehouse wh);
	/**
	 * 按id删除逻辑仓库
	 * @param wh
	 * @return
	 */
	public boolean deleteWarehouse(WhWarehouse wh);
	
	/**
	 * 查找逻辑仓库
	 * @param code
	 * @return
	 */
	public WhWarehouse findWarehouseByCode(String code);
	
	/**
	 * Single-code form of findWarehouseAndGroupByWarehouseCodes. The VO carries the group
	 * alongside the logical warehouse.
	 */
	public WhWarehouseVO findWarehouseAndGroupByWarehouseCode(String code);
	
	
	/**
	 * 查找逻辑仓库
	 * @param code
	 * @return
	 */
	public List<WhWarehouseVO> findWarehouseAndGroupByWarehouseCodes(List<String> code);
	
	
	/**
	 * 批量查找逻辑仓库
	 * @param codes
	 * @return
	 */
	public List<WhWarehouse> findWarehouseByCodes(List<String> codes);
	
	/*
	 * 批量查询仓库生成map(仓库code=》warehouse)
	 * */
	public Map<String, WhWarehouseVO> findWarehouseMapByCodes(List<String> codes);
	
	
	/**
	 * List overload. The single-Long overload is at the end of this interface, so a null argument
	 * must be cast to choose between them.
	 */
	public List<WhWarehouseVO> findWarehouseByGroupId(List<Long> groupIds);
	
	/**
	 * Keyed by group id, mirroring findPhysicalWarehouseMapByGroupId.
	 */
	public Map<Long,List<WhWarehouseVO>> findWarehouseMapByGroupId(List<Long> groupIds);
	/**
	 * 根据物理仓库code查询逻辑仓库
	 * 仓储管理系统需要根据仓库类型(1：非残次品仓；2：残次品仓；3：实体废品仓；6、显示库；7、订货仓；
	 * 8、供应商在途库；9、预排不足)排序获取仓库
	 * @param phyCode
	 * @param orderType
	 * @return
	 */
	public List<WhWarehouse> findGroupWarehouseSorted(String phyCode,Integer orderType);
	/**
	 * 根据物理仓库和仓库类型排序获取仓库
	 * @param phyCode
	 * @param orderType
	 * @return
	 */
	public Map<Integer,List<WhWarehouse>> findGroupWarehouseSortedMap(String phyCode,Integer orderType);

	
	
	
	/**
	 * The only logical-warehouse query that takes WhWarehouseCond. The name-based finders below
	 * take plain strings.
	 */
	public List<WhWarehouse> findWarehouseByCond(WhWarehouseCond whWarehouse);
	/**
	 * 按照逻辑仓库名、仓库code查找非修复仓库列表
	 * @param nameCode
	 * @return
	 */
	public List<WhWarehouse> findWarehouseByNameCode(String nameCode);
	
	/**
	 * 按照逻辑仓库名、仓库code查找非修复仓库列表
	 * @param warehouseCode
	 * @param nameCode
	 * @param finishedFittedFlag
	 * @return
	 */
	public List<WhWarehouse> findGroupWarehouseByNameCode(String warehouseCode,String nameCode, Boolean finishedFittedFlag);
	
	/**
	 * 按照逻辑仓库名、仓库code查找仓库列表
	 * @param nameCode
	 * @param type
	 * @return
	 */
	public List<WhWarehouse> findWarehouseByNameCodeAndType(String nameCode, Integer type);

	
	/**
	 * Deprecated, so callers get a compiler warning. Unlike the group id lookups elsewhere, the
	 * group here is passed as a String.
	 */
	@Deprecated
	public List<WhWarehouse> findWarehouseByNameAndWaitForDispatchingFilter(String group, Integer type);
	
	/**
	 * 查找9待调度库
	 * @param physicalWarehouseCode
	 * @return
	 */
	@Deprecated
	public WhWarehouse findUniqWaitForDispatchingWarehouse(String physicalWarehouseCode);
	
	/**
	 * 查找10 残品库
	 * @param physicalWarehouseCode
	 * @return
	 */
	@Deprecated
	public WhWarehouse findUniqDamagedWarehouse(String physicalWarehouseCode);
	
	/**
	 * 查找11 废品库
	 * @param physicalWarehouseCode
	 * @return
	 */
	@Deprecated
	public WhWarehouse findUniqWastedWarehouse(String physicalWarehouseCode);

	/**
	 * 查找8 供应商在途库
	 * @param physicalWarehouseCode
	 * @return
	 */
	@Deprecated
	public WhWarehouse findUniqProducingWarehouse(String physicalWarehouseCode);

	
	/**
	 * 是否属于同一个物理仓库下的逻辑仓库
	 * @param warehouseCd1
	 * @param warehouseCd2
	 * @return
	 */
	public boolean isInSamePhysicalWarehouse(String warehouseCd1, String warehouseCd2);
	
	/**
	 * 判断两个仓库是否属于同一个仓库组
	 * 
	 * @param warehouseCd1
	 * @param warehouseCd2
	 * @return warehouseGroupId相同则返回true，否则返回false
	 */
	@Deprecated
	public boolean isWarehouseMove(String warehouseCd1, String warehouseCd2);
	
	/**
	 * 判断逻辑仓库是否在同一仓库组内
	 * 
	 * @param fromWarehoseCode 逻辑仓库编号1
	 * @param toWarehouseCode 逻辑仓库编号2
	 * @return 如果判断为同一组则返回true。两个仓库都需要有仓库组ID，且仓库组ID一致。或者编号一致
	 */
	public boolean isWarehouseInSameWarehouseGroup(String fromWarehoseCode, String toWarehouseCode);
	
	/**
	 * 根据物理仓库warehousePhyCode,查找物理仓库信息
	 * @param warehousePhyCode
	 * @return
	 */
	public WhPhysicalWarehouse findPhysicalWarehouseByNo(String warehousePhyCode);
	
	/*
	 * 逻辑仓库与物理仓库关联 start
	 */
	
	/**
	 * 查找未关联逻辑仓库的物理仓库列表
	 */
	public List<WhPhysicalWarehouseVO> findNotRelatePhysicalWarehouses();
	
	
	/**
	 * 物理仓库关联逻辑组
	 */
	public boolean physicalWarehouseRelateWarehouseGroup(List<String> warehousePhysicalCodes,
			Long warehouseGroupId);
	
	
	/**
	 * 解除物理仓库关联逻辑组
	 */
	public boolean physicalWarehouseRelieveWarehouseGroup(Long WarehouseGroupId);
	
	/*
	 * 逻辑仓库与物理仓库关联 end
	 */
	
	/*
	 * 逻辑仓库与逻辑仓库组关联 start
	 */
	
	/**
	 * 查找未关联逻辑仓库的逻辑仓库列表
	 */
	public List<WhWarehouseVO> findNotRelateWarehouses();	
	
	
	
	/**
	 * 逻辑仓库关联逻辑组
	 */
	public boolean warehouseRelateWarehouseGroup(List<String> warehouseCodes,
			Long warehouseGroupId);
	
	
	/**
	 * 解除逻辑仓库关联逻辑组
	 */
	public boolean warehouseRelieveWarehouseGroup(Long WarehouseGroupId);
	
	/*
	 * 逻辑仓库与逻辑仓库组关联 end
	 */
	
	
	
	
	/**
	 * 更新WhPhysicalWarehouse不发送配送通知标识
	 * @param physicalWarehouseid
	 * @param isDeploySendNotice
	 * @return
	 */
	public boolean updateWhPhysicalWarehouseDeliveryNotice(Long physicalWarehouseid,Integer isDeploySendNotice);
	/**
	 * 根据物理仓库编号查找其下的逻辑仓库(包刮废次品库)
	 * @param warehouseCode
	 * @param type
	 * @return
	 */
	public List<WhWarehouse> findWarehouseByPhysicalCodeAndStatus(String warehouseCode,
			Integer type);
	/**
	 * 根据物理仓库编号查找其下的逻辑仓库(不包刮废次品库)
	 * @param warehouseCode
	 * @param type
	 * @param status
	 * @return
	 */
	public List<WhWarehouse> findAllWarehousesByPhyCodeAndStatus(String warehouseCode,
			Integer type,Integer status);

	/**
	 * 根据物理仓库编号&仓库组编号查找其下的逻辑仓库(分配仓单用,除待调度库)
	 * @param warehouseCode
	 * @param type
	 * @return
	 */
	public List<WhWarehouse> listWarehousesByPhyCodeAndStatusFromGroup(String warehouseCode,
																	   Integer type);
	

	/**
	 * 获取好品仓
	 * @return
	 */
	public List<String> findGoodWarehouseCode();
	/**
	 * 根据物理仓库code查找正品入库或残次品入库的逻辑仓库
	 * @param physicalWarehouseCode
	 * @param inOrOut  0,入库;1,出库
	 * @param commodityQuality 正品或残品类型
	 * @return
	 */
	public WhWarehouse findDefaultInOrOutWarehouseByPhyWhCode(String physicalWarehouseCode, Integer inOrOut, Integer commodityQuality);
	
	/**
	 * 根据物理仓库code查找非残次品入库的逻辑仓库
	 * @param physicalWarehouseCode
	 * @return
	 */
	public WhWarehouse findDefaultInNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode);
	
	/**
	 * 根据物理仓库code查找残次品入库的逻辑仓库
	 * @param physicalWarehouseCode
	 * @return
	 */
	public WhWarehouse findDefaultInDefectiveWarehouseByPhyWhCode(String physicalWarehouseCode);
	
	/**
	 * 根据物理仓code和商品的品相找到其默认入库仓
	 * @param physicalWarehouseCode
	 * @param commodityStatus
	 * @return
	 */
	public WhWarehouse findDefaultInWarehouseByPhyWhCodeAndCommodityStatus(String physicalWarehouseCode, Integer commodityStatus);
	
	/**
	 * 根据物理仓code和商品的品相找到其默认出库仓
	 * @param physicalWarehouseCode
	 * @param commodityStatus
	 * @return
	 */
	public WhWarehouse findDefaultOutWarehouseByPhyWhCodeAndCommodityStatus(String physicalWarehouseCode, Integer commodityStatus);

	/**
	 * 寻找物理仓下好品仓(头部用作QC前订单)
	 * @param physicalWarehouseCode
	 * @return
	 */
	public WhWarehouse findDefaultOutNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode);

	/**
	 * 寻找物理仓下好品仓类型
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutNondefectiveWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下残品仓(头部用作QC前订单)
	 * @param physicalWarehouseCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutDefectiveWarehouseByPyCode(String physicalWarehouseCode);

	/**
	 * 寻找物理仓样品仓
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutSampleWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下废品仓(头部用作QC前订单)
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultOutWasteWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下好品仓（头部用作QC后订单）
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultInNondefectiveWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下残品仓（头部用作QC后订单）
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultInDefectiveWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下样品仓（头部用作QC后订单）
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultInSampleWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下废品仓（头部用作QC后订单）
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultInWasteWarehouseByPyCode(String phyCode);

	/**
	 * 寻找物理仓下展示仓（头部用作QC后订单）
	 * @param phyCode
	 * @return
	 */
	public WhPhysicalWarehouseRelateWarehouseVO findDefaultInDisplayWarehouseByPyCode(String phyCode);

	/**
	 * 根据条件查询物理仓和逻辑仓关联数据
	 * @param cond
	 * @return
	 */
	public List<WhPhysicalWarehouseRelateWarehouseVO> findPhysicalWarehouseRelateWarehouseByCond(WhPhysicalWarehouseRelateWarehouseVO cond);

	/**
	 * 根据逻辑仓Code查询物理仓
	 * @param code
	 * @return
	 */
	public List<WhPhysicalWarehouseVO> findPhysicalWarehouseByWarehouseCode(String code);

	/**
	 * 根据逻辑仓Code查询未删除关联的物理仓
	 * @param code
	 * @param warehouseType
	 * @param delflag
	 * @return
	 */
	public List<WhPhysicalWarehouseVO> findRelatePhysicalWarehouseByWarehouseCode(String code, Integer warehouseType, Integer delflag);

	/**
	 * 根据条件查询物理仓
	 * @param warehouseCode
	 * @param warehouseGroupType
	 * @return
	 */
	public WhPhysicalWarehouse findPhysicalWarehouseByWarehouseGroupCond(String warehouseCode, Integer warehouseGroupType);

	/**
	 * Takes several type values in one call.
	 */
	public List<WhPhysicalWarehouse> findPhysicalWarehouseByType(List<Integer> types);

	/**
	 * Map keys are Strings and the input is logical warehouse codes. Several logical warehouses
	 * can sit under one physical warehouse, so values may repeat.
	 */
	public Map<String,WhPhysicalWarehouse> findPhyWhMapByWarehouseCodes(List<String> warehouseCodes);
	/**
	 * Single-id overload of findWarehouseByGroupId(List<Long>). A null literal matches both
	 * overloads and fails to compile without a cast.
	 */
	public List<WhWarehouseVO> findWarehouseByGroupId(Long pid);
}
