/*
 * Tracks abnormal return records: saving without duplicating an outer order code, paged and
 * unpaged condition queries, and updates, deletes and counts passed straight to the mappers.
 * jobProcessTmallUnusual closes records that wait on a finished inner return request. It reads
 * status-1 records that have an inner code and looks up all those codes in one IN query on return
 * requests. It builds a code-to-status map from the result and then updates each matching record
 * by primary key.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.TmallExceptionOrderQueryCond;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRequestMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnSynchronizationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnUnusualMapper;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.vo.OpReturnUnusualVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opReturnUnusualService")
public class OpReturnUnusualServiceImpl implements OpReturnUnusualService {

	@Autowired
	private OpReturnUnusualMapper opReturnUnusualMapper;
	@Autowired
	private OpReturnSynchronizationMapper opReturnSynchronizationMapper;
	@Autowired
	private OpReturnRequestMapper opReturnRequestMapper;

	@Override
	public Boolean save(OpReturnUnusual opReturnUnusual) {
		// If any record already has this outer order code, the method returns true without
		// inserting. Repeated calls for one code therefore leave a single row, and the caller sees
		// success either way. Otherwise the result is whether the insert wrote at least one row.
		OpReturnUnusualExample opReturnUnusualExample = new OpReturnUnusualExample();
		opReturnUnusualExample.createCriteria().andOuterOrderCodeEqualTo(opReturnUnusual.getOuterOrderCode());
		if (opReturnUnusualMapper.selectByExample(opReturnUnusualExample).size() > 0) {
			return true;
		}
		return opReturnUnusualMapper.insert(opReturnUnusual) > 0;
	}

	@Override
	@Transactional
	public Boolean insert(OpReturnUnusual opReturnUnusual) {
		return opReturnUnusualMapper.insert(opReturnUnusual) > 0;
	}

	@Override
	public Integer countByExample(OpReturnUnusualExample example) {
		return opReturnUnusualMapper.countByExample(example);
	}

	@Override
	public Pagination<OpReturnUnusualVO> findUnusualRefundByCond(TmallExceptionOrderQueryCond tmallExceptionOrderQueryCond) {
		// The page takes its current page and page size from the condition object. The total and
		// the row list come from two separate mapper queries with the same condition, so they can
		// differ if data changes between them.
		Pagination<OpReturnUnusualVO> page = new Pagination<>(tmallExceptionOrderQueryCond.getCurrpage(), tmallExceptionOrderQueryCond.getPagenum());
		Integer count = opReturnUnusualMapper.countFindByCond(tmallExceptionOrderQueryCond);
		page.setResultList(opReturnUnusualMapper.findByCond(tmallExceptionOrderQueryCond));
		page.setRecord(count);
		return page;
	}

	@Override
	public List<OpReturnUnusualVO> findUnusualRefundByCondNoPage(TmallExceptionOrderQueryCond tmallExceptionOrderQueryCond) {
		return opReturnUnusualMapper.findByCondNoPage(tmallExceptionOrderQueryCond);
	}

	@Override
	public Boolean updateOpReturnUsualOrder(OpReturnUnusual opReturnUnusual) {
		return opReturnUnusualMapper.updateByPrimaryKeySelective(opReturnUnusual) > 0;
	}

	@Override
	public int updateSelectiveByOutOrderCode(OpReturnUnusual opReturnUnusual) {
		return opReturnUnusualMapper.updateSelectiveByOutOrderCode(opReturnUnusual);
	}

	@Override
	public Integer deleteByRefundId(String refundId) {
		return opReturnUnusualMapper.deleteByRefundId(refundId);
	}

	@Override
	public Integer findNotDeliveryExceptionOrder(String tmallRefundId) {
		return opReturnUnusualMapper.findNotDeliveryExceptionOrder(tmallRefundId);
	}

	@Override
	public Integer getRefundBillCreateCount(String refundId) {
		// A null, empty or whitespace-only refund id returns 0 without querying. Any other id
		// returns the synchronization mapper's count.
		Integer hasCreate = 0;
		if(StringUtils.isNotBlank(refundId)){
			hasCreate =  opReturnSynchronizationMapper.getRefundBillCreateCount(refundId);
		}
		return hasCreate;
	}

	@Override
	public void jobProcessTmallUnusual() {
		// 1. 查询状态为1且有内部单号的售后异常单列表
		OpReturnUnusualExample example = new OpReturnUnusualExample();
		// Only records with status 1 and a non-null inner order code are candidates. Records the
		// job closes move to status 2, so a later run does not pick them up again.
		example.createCriteria().andUnusualStatusEqualTo(1).andInnerOrderCodeIsNotNull();
		List<OpReturnUnusual> unusuals = opReturnUnusualMapper.selectByExample(example);

		// 2. 查询对应内部售后单的状态，已完成的自动处理
		if (CollectionUtils.isNotEmpty(unusuals)) {

			// Holds one code per record, duplicates included, so the list is non-empty whenever
			// the outer check passed.
			List<String> refCode = new ArrayList<>(unusuals.size());
			for (OpReturnUnusual unusual : unusuals) {
				refCode.add(unusual.getInnerOrderCode());
			}

			if (CollectionUtils.isNotEmpty(refCode)) {
				Map<String, Integer> refCode_status = new HashMap<>();
				OpReturnRequestExample opReturnRequestExample = new OpReturnRequestExample();
				opReturnRequestExample.createCriteria().andCodeIn(refCode);
				List<OpReturnRequest> returnRequests = opReturnRequestMapper.selectByExample(opReturnRequestExample);

				if (CollectionUtils.isNotEmpty(returnRequests)) {
					for (OpReturnRequest request : returnRequests) {
						// Maps each return request code to its return status. If two requests
						// share a code, the later one in the result list wins.
						refCode_status.put(request.getCode(), request.getReturnStatus());
					}
				}


				// Every record closed in one run gets the same timestamp and remark text.
				Date finishTime = new Date();
				String finishRemark = "内部单状态已完成，定时任务自动处理完成";
				for (OpReturnUnusual unusual : unusuals) {

					// A record whose inner code matched no return request gets null here and is
					// not updated.
					Integer returnStatus = refCode_status.get(unusual.getInnerOrderCode());
					if (OpReturnRequest.STATUS_FINISHED == returnStatus) {
						// A fresh object carries only the id and the changed fields, so the
						// selective update writes just those columns and leaves the rest of the
						// row as it is.
						OpReturnUnusual update = new OpReturnUnusual();
						update.setId(unusual.getId());
						update.setFinishTime(finishTime);
						update.setUnusualStatus(2);
						// A blank remark is replaced by the job remark. A remark "A" becomes "A,"
						// followed by the job remark, so earlier notes are kept.
						update.setRemark(StringUtils.isBlank(unusual.getRemark()) ? finishRemark : unusual.getRemark() + "," + finishRemark);
						opReturnUnusualMapper.updateByPrimaryKeySelective(update);
					}
				}
			}
		}
	}
}
