package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;

import java.util.List;
import java.util.Map;

/**
 * 处理Pegasus的所有库存操作
 *
 */
public interface WhStockService {

	/**
	 * 查询指定SKU可用库存量
	 * @param skuCode - 查询的SKU
	 * @param warehouseCode - 指定物理仓的代码
	 * @return 详见{@link WhInvVO}
	 */
	WhInvVO findCanUseQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode);

	/**
	 * 查询指定的占用单的详细信息
	 * <pre>
	 * 	支持模糊查询
	 * 	如传入SO01000000，则会查到所有包含此字符串的占用单
	 * </pre>
	 * @param referenceCode
	 * @return
	 */
	List<WhInvOccupyVO> getWhInvOccupy(List<String> referenceCode);

	/**
	 * 查询指定占用单号的所有占用信息
	 * <pre>
	 * 	如传入的为包裹号，则会返回所有相关的SKU占用信息；
	 * 	如传入的为SKU调整单或者productCode调整单，则会返回所有相关的SKU占用信息；
	 * 	如传入SO01000000，则会查到刚好匹配的这一条记录；
	 * 	如果不存在此占用单的记录，则会返回null;
	 * </pre>
	 * @param referenceCode - 查询的占用单号
	 * @return WhInvOccupyVO
	 */
	WhInvOccupyVO findOccupyQttByReferenceCode(String referenceCode);

	/**
	 * 查询多个SKU的可用库存量
	 * @param skuCodes - 查询的SKU集合
	 * @param warehouseCode - 指定物理仓的代码
	 * @return 详见{@link WhInvVO}
	 */
	Map<String, WhInvVO> findCanUseQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode);

	/**
	 * 处理积压包裹的释放库存
	 * @param referenceCode - 包裹号
	 */
	void releaseJitPackageOccupy(String referenceCode);


	/**
	 * 占用
	 * @param list
	 */
	void occupy(List<WhInvOccupyVO> list);
	
	/**
	 * 更改占用单号
	 * @param oldReferenceCode 原来的占用单号
	 * @param newReferenceCode	新的占用单号
	 * @return
	 */
	int updateReferenceCode(String oldReferenceCode, String newReferenceCode);

}
