/*
 * Declares third-party order record operations on top of the generic BaseService operations, plus
 * presale rule lookups and presale order save, read and delete keyed by a String tid.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrderExample;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleOrderVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;

import java.util.List;

/**
 * The BaseService type arguments fix the entity, the example-criteria type used for queries and a
 * Long key.
 */
public interface OpSoThirdpartOrderService extends BaseService<OpSoThirdpartOrder, OpSoThirdpartOrderExample, Long> {

	/**
	 * Save and update return void, so failure can only surface as an exception.
	 */
	void saveThirdPartOrderInfo(OpSoThirdpartOrder opSoThirdpartOrder);
	
	void updateThirdPartOrderInfo(OpSoThirdpartOrder opSoThirdpartOrder);

	List<OpSoThirdpartOrder> getThirdPartOrderByCondition(OpSoThirdpartOrderExample example);

	/**
	 * Both haitao queries take no arguments and return entity lists.
	 */
	List<OpSoThirdpartOrder> getPlacedHaitaoOrder();
	
	List<OpSoThirdpartOrder> getExceptionHaitaoOrder();

	void updatePackageDeliveryInfo(OpSoThirdpartOrder ord);

	/**
	 * Second update variant taking the same whole entity. Which fields each variant writes is up
	 * to the implementation.
	 */
	void updatePackageDeliveryInfoAndName(OpSoThirdpartOrder ord);
	
	/**
	 * 获取双11预售SKU的规则详情
	 * @param packageSkuString
	 * @param lineNoList
	 * @return
	 */
	List<TmallDouble11PresaleRuleDetailVO> getDouble11SkuPresaleRuleDetail(String packageSkuString,List<String> lineNoList);
	
	/**
	 * 保存双11预售商品订单
	 * @param vo
	 * @return
	 */
	int saveDouble11SkuPresaleOrder(TmallDouble11PresaleOrderVO vo);
	
	/**
	 * 根据预售商品订单ID查询订单的预售信息
	 * @param tid
	 * @return
	 */
	TmallDouble11PresaleOrderVO getDouble11SkuPresaleOrder(String tid);
	
	/**
	 * 删除预售商品信息
	 * @param tid
	 * @return
	 */
	int deleteDouble11SkuPresaleOrder(String tid);
}
