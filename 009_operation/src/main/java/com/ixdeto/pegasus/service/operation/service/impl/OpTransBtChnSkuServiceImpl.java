/*
 * Persists the line items of channel transfer orders, one row per mapper call. The list forms of
 * create, update and delete just loop over the single-row forms. Single create and update turn
 * mapper failures into OperationException with codes OP2002 and OP2003. findByParentId loads every
 * line of one order by its parent id and converts each row to a VO.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.dao.OpTransBtChnSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChnSkuService;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opTransBtChnSkuService")
public class OpTransBtChnSkuServiceImpl implements OpTransBtChnSkuService {
	
	@Autowired
	private OpTransBtChnSkuMapper opTransBtChnSkuMapper;

	@Override
	public boolean create(OpTransBtChnSku sku) {
		int count = 0;
		try {
			count = opTransBtChnSkuMapper.insert(sku);
			// Returns false when the insert affected no row; any mapper exception is rethrown as
			// OP2002.
			return count == 0 ? false : true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException("OP2002", "新增渠道调货单明细出错！");
		}
	}

	@Override
	public void create(List<OpTransBtChnSku> skus) {
		// A null or empty list does nothing.
		if (CollectionUtils.isEmpty(skus))
			return;
		for (OpTransBtChnSku sku : skus) {
			this.create(sku);
		}
	}

	@Override
	public boolean update(OpTransBtChnSku sku) {
		int count = 0;
		try {
			count = opTransBtChnSkuMapper.updateByPrimaryKeySelective(sku);
			// Returns false when no row has this id; any failure is rethrown as OP2003.
			return count == 0 ? false : true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException("OP2003", "新增渠道调货单明细出错！");
		}
	}

	@Override
	public void update(List<OpTransBtChnSku> skus) {
		// A failing line throws out of the loop, so the lines after it are not attempted.
		for (OpTransBtChnSku sku : skus) {
			this.update(sku);
		}
	}

	@Override
	public boolean deleteById(Long id) {
		return opTransBtChnSkuMapper.deleteByPrimaryKey(id) == 0 ? false : true;
	}

	@Override
	public void deleteByIds(List<Long> ids) {
		for (Long id : ids) {
			this.deleteById(id);
		}
	}

	@Override
	public List<OpTransBtChnSkuVO> findByParentId(Long id) {
		OpTransBtChnSkuExample example = new OpTransBtChnSkuExample();
		OpTransBtChnSkuExample.Criteria criteria = example.createCriteria();
		criteria.andTransBtChannelIdEqualTo(id);
		List<OpTransBtChnSku> skus = opTransBtChnSkuMapper.selectByExample(example);
		// When the order has no lines, an empty immutable list is returned.
		if (CollectionUtils.isEmpty(skus))
			return Collections.emptyList();
		List<OpTransBtChnSkuVO> vos = new ArrayList<>(skus.size());
		for (OpTransBtChnSku sku : skus) {
			// Each row is converted to its VO through BeanUtil.buildFrom.
			vos.add(BeanUtil.buildFrom(sku, OpTransBtChnSkuVO.class));
		}
		return vos;
	}

}
