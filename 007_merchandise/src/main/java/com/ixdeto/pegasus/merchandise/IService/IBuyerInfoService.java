/*
 * Declares a BuyerInfo service: the generic base operations plus one query returning every record
 * as a list.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.BuyerInfo;

import java.util.List;

import pers.richard.ormybatis.domain.service.IBaseService;

public interface IBuyerInfoService extends IBaseService<BuyerInfo> {

    List<BuyerInfo> findAll();
}
