/*
 * Declares upload picture record operations: selective insert, delete by product code, a list
 * query with a matching count, and an aggregate count view.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.SearchUploadPicRecordDTO;
import com.ixdeto.pegasus.service.operation.model.TUploadPicRecord;
import com.ixdeto.pegasus.service.operation.vo.UploadPicRecordCountVO;

import java.util.List;

public interface TUploadPicRecordService {

	Boolean insertSelective(TUploadPicRecord t);

	Boolean deleteTUploadPicFailByProductCode(String productCode);

	/**
	 * The list and its count take the same DTO, so one search object yields both the page rows and
	 * the total.
	 */
	List<TUploadPicRecord> searchUploadPicList(SearchUploadPicRecordDTO dto);

	int searchUploadPicListCount(SearchUploadPicRecordDTO dto);
	
	UploadPicRecordCountVO searchUploadPicRecordCount(SearchUploadPicRecordDTO dto);
}
