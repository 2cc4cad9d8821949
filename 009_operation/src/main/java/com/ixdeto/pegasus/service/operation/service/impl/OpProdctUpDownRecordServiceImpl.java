/*
 * Spring service that passes each call straight to OpProdctUpDownRecordDao, with no checks or
 * changes of its own. byProdId returns the DAO's list for a product, and save stores one record.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.model.OpProdctUpDownRecord;
import com.ixdeto.pegasus.service.operation.ormybatis.OpProdctUpDownRecordDao;
import com.ixdeto.pegasus.service.operation.service.OpProdctUpDownRecordService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("opProdctUpDownRecordService")
public class OpProdctUpDownRecordServiceImpl implements OpProdctUpDownRecordService {

	/**
	 * Spring injects this by type before any method runs, and both methods depend on it.
	 */
	@Resource
	private OpProdctUpDownRecordDao opProdctUpDownRecordDao;
	
	@Override
	public List<OpProdctUpDownRecord> byProdId(int prodId) {
		return opProdctUpDownRecordDao.byProdId(prodId);
	}

	@Override
	public int save(OpProdctUpDownRecord bean) {
		// The int comes from the inherited insert call unchanged, so its meaning is whatever
		// BaseDao.insert returns.
		return opProdctUpDownRecordDao.insert(bean);
	}
	
}
