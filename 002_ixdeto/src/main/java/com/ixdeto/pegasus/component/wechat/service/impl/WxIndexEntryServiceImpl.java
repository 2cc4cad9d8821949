/*
 * Spring bean that fulfils WxIndexEntryService by delegating each call to one injected
 * WxIndexMapper. Callers depend on the interface, reach this bean through it, and get back
 * whatever the mapper returns.
 */
package com.ixdeto.pegasus.component.wechat.service.impl;

import com.ixdeto.pegasus.component.index.domain.IndexVo;
import com.ixdeto.pegasus.component.wechat.dao.mapper.WxIndexMapper;
import com.ixdeto.pegasus.component.wechat.domain.WxIndex;
import com.ixdeto.pegasus.component.wechat.domain.WxIndexExample;
import com.ixdeto.pegasus.component.wechat.service.WxIndexEntryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Every method here forwards its arguments unchanged to WxIndexMapper and returns its result.
 * Nothing is checked, so null ids, records or examples reach the dao exactly as passed.
 */
@Service
public class WxIndexEntryServiceImpl implements WxIndexEntryService {

	/**
	 * Spring fills this field after construction, so no method works until wiring is done; setDao
	 * lets code outside a container supply the mapper instead.
	 */
	@Autowired
	private WxIndexMapper dao;
	@Override
	public int countByExample(WxIndexExample example) {
		return dao.countByExample(example);
	}

	@Override
	public int deleteByExample(WxIndexExample example) {
		return dao.deleteByExample(example);
	}

	@Override
	public int deleteByPrimaryKey(Long id) {
		return dao.deleteByPrimaryKey(id);
	}

	@Override
	public int insert(WxIndex record) {
		// For MyBatis inserts the returned int is the affected-row count, so one saved record
		// gives 1.
		return dao.insert(record);
	}

	@Override
	public int insertSelective(WxIndex record) {
		return dao.insertSelective(record);
	}

	@Override
	public List<WxIndex> selectByExample(WxIndexExample example) {
		return dao.selectByExample(example);
	}

	@Override
	public WxIndex selectByPrimaryKey(Long id) {
		return dao.selectByPrimaryKey(id);
	}

	@Override
	public int updateByExampleSelective(WxIndex record, WxIndexExample example) {
		return dao.updateByExampleSelective(record, example);
	}

	@Override
	public int updateByExample(WxIndex record, WxIndexExample example) {
		return dao.updateByExample(record, example);
	}

	@Override
	public int updateByPrimaryKeySelective(WxIndex record) {
		return dao.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByPrimaryKey(WxIndex record) {
		return dao.updateByPrimaryKey(record);
	}

	/**
	 * Exposes the mapper itself, so holders of this bean can reach the WithBLOBs operations the
	 * service interface omits.
	 */
	public WxIndexMapper getDao() {
		return dao;
	}

	public void setDao(WxIndexMapper dao) {
		this.dao = dao;
	}

	@Override
	public List<IndexVo> findIndexListByCond(IndexVo cond) {
		// Whatever filters the mapped statement reads from cond decide which rows are returned.
		return dao.findIndexListByCond(cond);
	}

	@Override
	public List<WxIndex> findIndexLists(WxIndex cond) {
		return dao.findIndexLists(cond);
	}

    
}
