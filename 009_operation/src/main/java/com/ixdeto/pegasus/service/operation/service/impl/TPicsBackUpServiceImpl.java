/*
 * Stores one picture backup record through the mapper's selective insert and reports success as a
 * Boolean.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.TPicsBackUpMapper;
import com.ixdeto.pegasus.service.operation.model.TPicsBackUp;
import com.ixdeto.pegasus.service.operation.service.TPicsBackUpService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("tPicsBackUpService")
public class TPicsBackUpServiceImpl implements TPicsBackUpService{

	private Logger logger = LoggerFactory.getLogger(TPicsBackUpServiceImpl.class);

	@Autowired
	private TPicsBackUpMapper tPicsBackUpMapper;
	
	@Override
	public Boolean insertSelective(TPicsBackUp tPicsBackUp) {

		// True when at least one row was inserted, false when the affected-row count is zero.
		return tPicsBackUpMapper.insertSelective(tPicsBackUp)>0;
	}

}
