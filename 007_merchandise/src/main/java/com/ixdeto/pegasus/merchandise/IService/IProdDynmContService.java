/*
 * ProdDynmCont service over the base operations, adding an update from UpdateProdDynmContVO and a
 * save keyed by product id, code string and Integer type.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.pegasus.merchandise.vo.UpdateProdDynmContVO;
import com.ixdeto.scm.po.ProdDynmCont;

import pers.richard.ormybatis.domain.service.IBaseService;

public interface IProdDynmContService extends IBaseService<ProdDynmCont> {

    void updateProdDynmCont(UpdateProdDynmContVO updateProdDynmContVO);

    void saveByProdCodeAndType(Integer prodId, String code, Integer type);

}
