/*
 * Saves one SCM stock-check record through the mapper's selective insert and returns whatever int
 * the mapper reports. A null record is only logged at info level and is still handed to the
 * insert.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WmsScmCheckRecordMapper;
import com.ixdeto.pegasus.service.warehouse.model.WmsScmCheckRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsScmCheckRecordService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("whWmsScmCheckRecordService")
public class WhWmsScmCheckRecordServiceImpl implements WhWmsScmCheckRecordService {
	
	private static final Logger logger = LoggerFactory.getLogger(WhWmsScmCheckRecordServiceImpl.class);
 
	@Autowired
	private WmsScmCheckRecordMapper wmsScmCheckRecordMapper;
 
	@Override
	public int insertWmsScmCheckRecord(WmsScmCheckRecord wmsScmCheckRecord) {
		if (wmsScmCheckRecord == null) {
			logger.info("保存wms盘点scm记录 为空");
		}
		return wmsScmCheckRecordMapper.insertSelective(wmsScmCheckRecord);
	}

}
