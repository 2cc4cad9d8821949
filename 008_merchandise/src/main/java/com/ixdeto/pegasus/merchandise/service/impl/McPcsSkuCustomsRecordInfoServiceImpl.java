/*
 * Reads the customs records of a SKU through PcsSkuCustomsRecordInfoMapper.selectBySkuCode, which
 * takes a SKU code and a type. The list lookup passes null for the type. The single-record lookup
 * passes the caller's type and keeps only the first row of the result. The other methods of the
 * interface throw UnsupportedOperationException.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuCustomsRecordInfoCond;
import com.ixdeto.pegasus.merchandise.dao.PcsSkuCustomsRecordInfoMapper;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCustomsRecordInfoService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsRecordInfoVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import page.Pagination;

/**
 * The customs records of SKUs, one per SKU and customs type.
 */
@Service("mcPcsSkuCustomsRecordInfoService")
public class McPcsSkuCustomsRecordInfoServiceImpl implements McPcsSkuCustomsRecordInfoService {

	/**
	 * The injected mapper is the only data source for both working lookups.
	 */
	@Autowired
	private PcsSkuCustomsRecordInfoMapper pcsSkuCustomsRecordInfoMapper;

	@Override
	public List<PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoByCode(String skuCode) {
		// null goes in the type position, and the mapper decides what a null type selects.
		return pcsSkuCustomsRecordInfoMapper.selectBySkuCode(skuCode, null);
	}

	@Override
	public PcsSkuCustomsRecordInfoVO findCustomsRecordInfoByCodeAndType(String skuCode, Integer type) {
		// type is passed as given. A caller passing null therefore makes the same query as
		// findCustomsRecordInfoByCode and gets the first of those rows.
		List<PcsSkuCustomsRecordInfoVO> records = pcsSkuCustomsRecordInfoMapper.selectBySkuCode(skuCode, type);
		// Returns null when nothing matches, so callers must check for it. If more than one row
		// comes back, only the first is kept, and which row is first depends on the mapper's
		// ordering. For example, rows [R1, R2] give R1, and [] gives null.
		return records.isEmpty() ? null : records.get(0);
	}

	// The rest of McPcsSkuCustomsRecordInfoService: nothing calls these, so they are not written.

	@Override
	public boolean findCustomsInfoNumByCodeAndType(PcsSkuCustomsRecordInfoVO infoVO) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.findCustomsInfoNumByCodeAndType");
	}

	@Override
	public boolean isRecordCompletionByCodeAndType(PcsSkuCustomsRecordInfoVO infoVO) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.isRecordCompletionByCodeAndType");
	}

	@Override
	public boolean isExistSkuItemCode(PcsSkuCustomsRecordInfoVO infoVO) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.isExistSkuItemCode");
	}

	@Override
	public boolean batchInsertCustomsRecordInfo(List<PcsSkuCustomsRecordInfoVO> vos) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.batchInsertCustomsRecordInfo");
	}

	@Override
	public boolean batchUpdateCustomsRecordInfo(List<PcsSkuCustomsRecordInfoVO> vos) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.batchUpdateCustomsRecordInfo");
	}

	@Override
	public Map<String, PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoBySkucodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.findCustomsRecordInfoBySkucodes");
	}

	@Override
	public List<PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoByCond(PcsSkuCustomsRecordInfoCond example) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.findCustomsRecordInfoByCond");
	}

	@Override
	public List<PcsSkuCustomsRecordInfoVO> findByCodes(String... skuCodes) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.findByCodes");
	}

	@Override
	public Pagination<PcsSkuCustomsRecordInfoVO> findCustomsRecordInfoVOByCondPage(PcsSkuCustomsRecordInfoCond example) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.findCustomsRecordInfoVOByCondPage");
	}

	@Override
	public Map<String, Integer> countForList(PcsSkuCustomsRecordInfoCond cond) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.countForList");
	}

	@Override
	public ServiceResp<PcsSkuCustomsRecordInfoVO> updateSkuCustomsRecordInfo(PcsSkuCustomsRecordInfoVO vo) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.updateSkuCustomsRecordInfo");
	}

	@Override
	public boolean updateSkuCustomsRecordTypeByCondVO(PcsSkuCustomsRecordInfoVO recordInfoVO) {
		throw new UnsupportedOperationException("McPcsSkuCustomsRecordInfoService.updateSkuCustomsRecordTypeByCondVO");
	}
}
