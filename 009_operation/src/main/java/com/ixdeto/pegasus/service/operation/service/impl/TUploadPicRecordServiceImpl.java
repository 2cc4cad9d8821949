/*
 * Service over upload-picture records. Every method is a one-line delegation to the mapper: a
 * selective insert, deletion of failed uploads for one product code, and three searches (list,
 * count and summary counts) that take the same criteria object.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.cond.SearchUploadPicRecordDTO;
import com.ixdeto.pegasus.service.operation.dao.TUploadPicRecordMapper;
import com.ixdeto.pegasus.service.operation.model.TUploadPicRecord;
import com.ixdeto.pegasus.service.operation.service.TUploadPicRecordService;
import com.ixdeto.pegasus.service.operation.vo.UploadPicRecordCountVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("tUploadPicRecordService")
public class TUploadPicRecordServiceImpl implements TUploadPicRecordService{

	private Logger logger = LoggerFactory.getLogger(TUploadPicRecordServiceImpl.class);

	@Autowired
	private TUploadPicRecordMapper tUploadPicRecordMapper;
	
	@Override
	public Boolean insertSelective(TUploadPicRecord tUploadPicRecord) {

		// True only if the insert affected at least one row.
		return tUploadPicRecordMapper.insertSelective(tUploadPicRecord)>0;
	}

	@Override
	public Boolean deleteTUploadPicFailByProductCode(String productCode) {

		// False when no failed-upload rows match the product code, so "nothing to delete" and a
		// delete that removed nothing look the same to the caller.
		return tUploadPicRecordMapper.deleteUploadFail(productCode)>0;
	}

	@Override
	public List<TUploadPicRecord> searchUploadPicList(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		return tUploadPicRecordMapper.searchUploadPicList(searchUploadPicRecordDTO);
	}

	@Override
	public int searchUploadPicListCount(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		return tUploadPicRecordMapper.searchUploadPicListCount(searchUploadPicRecordDTO);
	}

	@Override
	public UploadPicRecordCountVO searchUploadPicRecordCount(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		// The summary counts come back as a single VO built by the mapper query.
		return tUploadPicRecordMapper.searchUploadPicRecordCount(searchUploadPicRecordDTO);
	}


}
