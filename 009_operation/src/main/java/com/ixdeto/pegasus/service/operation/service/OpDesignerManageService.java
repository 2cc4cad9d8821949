package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManage;
import com.ixdeto.pegasus.service.operation.vo.OpDesignerCondVO;

import java.util.List;

/**
 * Create, update and processStatus wrap their result in ServiceResp<Boolean>, while the query
 * methods return bare values. processStatus takes two different boxed types, so its arguments
 * cannot be swapped by mistake.
 */
public interface OpDesignerManageService {
    /**
     * 查询设计师列表
     * @param Cond
     * @return
     */
    PageQueryResp<OpDesignerManage> queryDesignerManage(OpDesignerCondVO Cond);

    /**
     * 查询设计师详情
     * @param opDesignerId
     * @return
     */
    OpDesignerManage queryDesignerManageById(Long opDesignerId);

    /**
     * 创建设计师
     * @param opDesignerManage
     * @return
     */
    ServiceResp<Boolean> createDesigner(OpDesignerManage opDesignerManage);

    /**
     * 编辑设计师
     * @param opDesignerManage
     * @return
     */
    ServiceResp<Boolean> updateDesigner(OpDesignerManage opDesignerManage);
    
    /**
     * 修改设计师状态
     * @param opDesignerId  设计师id
     * @param status        设计师状态
     * @return
     */
    ServiceResp<Boolean> processStatus(Long opDesignerId,Integer status);

    /**
     * 查询所有设计师
     * @return
     */
    List<OpDesignerManage> findAllDesigners(String operator);
}
