/*
 * Manages buyer package orders. It batch-creates orders from Integer package ids with an apply
 * code and a Long buyer id, looks them up by condition as a Pagination page or by id, and moves an
 * order in or out of bond from a BondedWarehouseAllotPackageVO.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhTlBuyerApplyCondVO;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackage;
import com.ixdeto.pegasus.service.warehouse.vo.BondedWarehouseAllotPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhTlBuyerPackageOrderVO;

import java.util.List;

import page.Pagination;

public interface WhTlBuyerPackageService {

    /**
     * Both this and packageOrderInOrOutBond return a boxed Integer and declare throws Exception.
     */
    Integer batchCreatePackageOrder(List<Integer> packageIdList, String applyCode, Long buyerId) throws Exception;

    Pagination<WhTlBuyerPackageOrderVO> findByCond(WhTlBuyerApplyCondVO cond);

    WhTlBuyerPackageOrderVO findById(Integer id);

    List<WhTlBuyerPackageOrderVO> findByIds(List<Integer> ids);

    Integer packageOrderInOrOutBond(BondedWarehouseAllotPackageVO vo) throws Exception;

    /**
     * Returns the model WhTlBuyerPackage rather than an order VO.
     */
    WhTlBuyerPackage findBuyerPackageDetailByIdForExceal(Integer id);

}
