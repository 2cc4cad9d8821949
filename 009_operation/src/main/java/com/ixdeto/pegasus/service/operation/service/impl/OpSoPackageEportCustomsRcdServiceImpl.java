/*
 * Spring service that hands calls for package customs-declaration records straight to
 * OpSoPackageEportCustomsRcdMapper, adding no logic beyond a few fixed return values. Three
 * finders return package codes ready to push, and the two lookups map a guid to a package code or
 * a code to a record id. Insert, update and delete each run in their own transaction and report
 * true whenever the mapper call completes without throwing.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpSoPackageEportCustomsRcdMapper;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageEportCustomsRcdService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageEportCustomsRcdVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 出库单上传跨境申报关务记录 Service
 *
 */
@Service("opSoPackageEportCustomsRcdService")
public class OpSoPackageEportCustomsRcdServiceImpl implements OpSoPackageEportCustomsRcdService {

	@Autowired
	private OpSoPackageEportCustomsRcdMapper opSoPackageEportCustomsRcdMapper;
	
	@Override
	public List<String> findNeedPushPackageCodes() {
		// The list returned by the mapper is passed to the caller unchanged, with no filtering or
		// sorting here.
		return opSoPackageEportCustomsRcdMapper.findNeedPushPackageCodes();
	}
	
	@Override
	public List<String> findNeedPushPackageCodesByOrderSn(String packageCode) {
		return opSoPackageEportCustomsRcdMapper.findNeedPushPackageCodesByOrderSn(packageCode);
	}
	
	@Override
	public List<String> findNeedPushPackageCodesNoLimit(String packageCode) {
		return opSoPackageEportCustomsRcdMapper.findNeedPushPackageCodesNoLimit(packageCode);
	}

	@Override
	@Transactional
	public boolean insert(OpSoPackageEportCustomsRcdVO rcd) {
		// The mapper's affected-row count is ignored, so true only means no exception was thrown;
		// a runtime exception rolls the transaction back.
		opSoPackageEportCustomsRcdMapper.insert(rcd);
		return true;
	}

	@Override
	@Transactional
	public boolean update(OpSoPackageEportCustomsRcdVO rcd) {
		// Updates by primary key, so the record's id must be set.
		opSoPackageEportCustomsRcdMapper.updateByPrimaryKey(rcd);
		return true;
	}

	@Override
	@Transactional
	public boolean delete(Long id) {
		opSoPackageEportCustomsRcdMapper.deleteByPrimaryKey(id);
		return true;
	}


    @Override
    public String getPackageCodeByGuid(String guid) {

    	// A null from the mapper is passed through as null to the caller.
    	String code = opSoPackageEportCustomsRcdMapper.getPackageCodeByGuid(guid);
    	
    	if(code == null)
    		
    		return null;
    	
    	return code;
    }
    
    @Override
    public Long selectIdByCode(String code) {
    	
        return opSoPackageEportCustomsRcdMapper.selectIdByCode(code);
    }
}
