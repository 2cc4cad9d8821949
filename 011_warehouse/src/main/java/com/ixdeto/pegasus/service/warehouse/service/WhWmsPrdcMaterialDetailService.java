/*
 * Declares the service contract for WhWmsPrdcMaterialDetail records. It covers single and batch
 * creation, update by id or by a condition object, lookup by id, and condition-based listing that
 * returns either model rows or view objects.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsPrdcMaterialDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcMaterialDetailVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsPrdcMaterialDetailService {

    @Transactional
    public boolean create(WhWmsPrdcMaterialDetail detail);

    @Transactional
    public boolean batchCreate(List<WhWmsPrdcMaterialDetail> conds);
    
    @Transactional
    public Boolean updateById(WhWmsPrdcMaterialDetail detail);
    
    /**
     * The values to write and the condition that selects rows are passed separately. Like
     * updateById it returns a boxed Boolean, whereas both create methods return a primitive
     * boolean.
     */
    public Boolean updateByCond(WhWmsPrdcMaterialDetail detail,WhWmsPrdcMaterialDetailCond detailCond);
    
    public WhWmsPrdcMaterialDetail findWhWmsPrdcMaterialDetailById(Long id);
    
    public List<WhWmsPrdcMaterialDetail> listWhWmsPrdcMaterialDetailByCond(WhWmsPrdcMaterialDetailCond detailCond);
    
    public List<WhWmsPrdcMaterialDetailVO> listWhWmsPrdcMaterialDetailVOByCond(WhWmsPrdcMaterialDetailCond detailCond);
}
