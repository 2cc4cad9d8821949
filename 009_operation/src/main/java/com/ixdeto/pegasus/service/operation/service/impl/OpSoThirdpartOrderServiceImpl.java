/*
 * Keeps third-party order rows and Tmall presale data in step through three mappers. The order
 * mapper is also handed to BaseAbstractService, so the inherited generic methods act on the same
 * table. Saving an order first queries for a row with the same post status, order number and order
 * status and inserts only when none exists. Presale orders are converted between their VO and
 * model forms with BeanUtil on the way in and out, and the remaining methods pass straight through
 * to a mapper.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleRuleDetailMapper;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrderExample;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;
import com.ixdeto.pegasus.service.operation.service.BaseAbstractService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleOrderVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opSoThirdpartOrderService")
public class OpSoThirdpartOrderServiceImpl extends BaseAbstractService<OpSoThirdpartOrder,OpSoThirdpartOrderExample,Long> 
	implements OpSoThirdpartOrderService {

	@Autowired
	private OpSoThirdpartOrderMapper opSoThirdpartOrderMapper;
	@Autowired 
	private TmallDouble11PresaleRuleDetailMapper  tmallDouble11PresaleRuleDetailMapper;
	@Autowired
	private TmallDouble11PresaleOrderMapper tmallDouble11PresaleOrderMapper;

	/**
	 * Spring calls this no-argument method during injection; it relies on opSoThirdpartOrderMapper
	 * already being injected so the base class receives a non-null mapper.
	 */
	@Autowired
	public void setBaseMapper() {
		super.setBaseMapper(opSoThirdpartOrderMapper);
	}
	@Override
	public void saveThirdPartOrderInfo(
			OpSoThirdpartOrder opSoThirdpartOrder) {
		// All three fields must match for a row to count as existing: order 123 already stored
		// with order status A is skipped for A but inserted again for status B. Nothing here
		// checks the lookup and the insert atomically.
		OpSoThirdpartOrderExample example = new OpSoThirdpartOrderExample();
		OpSoThirdpartOrderExample.Criteria criteria = example.createCriteria();
		criteria.andPostStatusEqualTo(opSoThirdpartOrder.getPostStatus());
		criteria.andOrderSnEqualTo(opSoThirdpartOrder.getOrderSn());
		criteria.andOrderStatusEqualTo(opSoThirdpartOrder.getOrderStatus());
		List<OpSoThirdpartOrder> isExistThirdOrder = opSoThirdpartOrderMapper.selectByExample(example);
		// When a matching row exists the call does nothing, with no update and no error.
		if(CollectionUtils.isEmpty(isExistThirdOrder)){
			opSoThirdpartOrderMapper.insert(opSoThirdpartOrder);
		}
	}
	@Override
	public void updateThirdPartOrderInfo(
			OpSoThirdpartOrder opSoThirdpartOrder) {
		// One order number has a row per status, so the row is matched by its key.
		opSoThirdpartOrderMapper.updateBySaleOrderId(opSoThirdpartOrder);
	}
	@Override
	public List<OpSoThirdpartOrder> getPlacedHaitaoOrder() {
		return opSoThirdpartOrderMapper.getPlacedHaitaoOrder();
	}
	@Override
	public List<OpSoThirdpartOrder> getExceptionHaitaoOrder() {
		return opSoThirdpartOrderMapper.getExceptionHaitaoOrder();
	}
	@Override
	public void updatePackageDeliveryInfo(
			OpSoThirdpartOrder opSoThirdpartOrder) {
		// Matches rows by order code inside the mapper; only delivery details are updated.
		opSoThirdpartOrderMapper.updatePackageDeliveryByOrderCode(opSoThirdpartOrder);
		
	}
	@Override
	public void updatePackageDeliveryInfoAndName(
			OpSoThirdpartOrder opSoThirdpartOrder) {
		opSoThirdpartOrderMapper.updatePackageDeliveryInfoAndName(opSoThirdpartOrder);
		
	}
	@Override
	public List<TmallDouble11PresaleRuleDetailVO> getDouble11SkuPresaleRuleDetail(
			String channelCode, List<String> skuCodes) {
		return tmallDouble11PresaleRuleDetailMapper.getDouble11SkuPresaleRuleDetail(channelCode, skuCodes);
	}
	@Override
	public int saveDouble11SkuPresaleOrder(
			TmallDouble11PresaleOrderVO presaleOrderVO) {
		// The VO is copied into a TmallDouble11PresaleOrder and inserted selectively, so null
		// fields are left to column defaults; the mapper's row count is returned.
		return tmallDouble11PresaleOrderMapper.insertSelective(BeanUtil.buildFrom(presaleOrderVO, TmallDouble11PresaleOrder.class));
	}
	@Override
	public TmallDouble11PresaleOrderVO getDouble11SkuPresaleOrder(String sdNo) {
		TmallDouble11PresaleOrder tmallDouble11PresaleOrder = tmallDouble11PresaleOrderMapper.selectByPrimaryKey(sdNo);
		// A missing row gives null rather than an empty VO.
		return tmallDouble11PresaleOrder == null ? null : BeanUtil.buildFrom(tmallDouble11PresaleOrder, TmallDouble11PresaleOrderVO.class);
	}
	@Override
	public int deleteDouble11SkuPresaleOrder(String sdNo) {
		// Returns the number of rows removed, 0 when no order has this sdNo.
		return tmallDouble11PresaleOrderMapper.deleteByPrimaryKey(sdNo);
	}
	
	@Override
	public List<OpSoThirdpartOrder> getThirdPartOrderByCondition(
			OpSoThirdpartOrderExample example) {
		// The caller builds the whole example, so criteria, ordering and distinct flags all come
		// from outside.
		return opSoThirdpartOrderMapper.selectByExample(example);
	}

}
