/*
 * Package declaration service built on BaseAbstractService. Its generic operations use the mapper
 * handed over in setBaseMapper. The remaining methods pass oversea-package and newest-state
 * queries straight to OpSoPackageDeclarationMapper, and one transactional method inserts a
 * declaration row.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeclarationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclaration;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclarationExample;
import com.ixdeto.pegasus.service.operation.service.BaseAbstractService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeclarationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSoPackageDeclarationService")
public class OpSoPackageDeclarationServiceImpl extends BaseAbstractService<OpSoPackageDeclaration,OpSoPackageDeclarationExample,Long> implements OpSoPackageDeclarationService{

    @Autowired
    private OpSoPackageDeclarationMapper opSoPackageDeclarationMapper;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

	/**
	 * Spring calls this autowired method with no arguments during injection, after this class's
	 * fields are set. The mapper handed to the base class is therefore already injected, and
	 * without this call the base class never receives it.
	 */
	@Autowired
	public void setBaseMapper(){
    	super.setBaseMapper(this.opSoPackageDeclarationMapper);
	}

    @Override
    public List<OpSoPackageDeclaration> findOverseaPackageByCode(String code) {
        List<OpSoPackageDeclaration> opSoPackageDeclarationList = opSoPackageDeclarationMapper.findOverseaPackageByCode(code);
        return opSoPackageDeclarationList;
    }

    @Override
    public List<OpSoPackageDeclaration> selectNewestPackageStateByExample(OpSoPackageDeclarationExample example){
        return opSoPackageDeclarationMapper.selectNewestPackageStateByExample(example);
    };

    @Override
    public List<OpSoPackageDeclaration> selectNewestPackageTimeByPackageId(OpSoPackageDeclaration item){
        return opSoPackageDeclarationMapper.selectNewestPackageTimeByPackageId(item);
    };


	/**
	 * Inserts vo as a new declaration row inside a transaction.
	 */
	@Override
	@Transactional
	public void updatePackageDeclarationAndSoPackage(
			OpSoPackageDeclaration vo, OpSoPackage opSoPackage) {
		opSoPackageDeclarationMapper.insert(vo);
		

	}

}
