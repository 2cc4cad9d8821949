/*
 * Wraps a list of OpPkgExpressVO entries so many package express records travel as one object; the
 * list is null until set and kept as given.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.pegasus.service.operation.vo.OpPkgExpressVO;

import java.util.List;

/**
 * 包裹快递信息查询对象
 **/

public class OpPkgExpressCond {

    private List<OpPkgExpressVO> pkgExpressList;

    public List<OpPkgExpressVO> getPkgExpressList() {
        return pkgExpressList;
    }

    public void setPkgExpressList(List<OpPkgExpressVO> pkgExpressList) {
        this.pkgExpressList = pkgExpressList;
    }
}
