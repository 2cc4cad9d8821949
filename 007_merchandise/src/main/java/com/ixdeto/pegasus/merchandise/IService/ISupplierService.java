/*
 * Supplier service over the generic base operations, adding a list query driven by one name
 * string.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.Supplier;

import java.util.List;

import pers.richard.ormybatis.domain.service.IBaseService;

public interface ISupplierService extends IBaseService<Supplier> {

    List<Supplier> byNameLike(String odsSuppName);
}
