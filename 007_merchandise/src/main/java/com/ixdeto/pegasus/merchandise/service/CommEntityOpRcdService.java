package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.vo.CommEntityOpRcdVO;

/**
 * 实体操作记录服务
 */
public interface CommEntityOpRcdService {

    /**
     * 实体新增日志记录
     * @param vo 操作记录模型
     */
    ServiceResp<Long> entityAddLog(CommEntityOpRcdVO vo);

    /**
     * 实体修改日志记录
     * @param vo 操作记录vo
     */
     ServiceResp<Long> entityUpdateLog(CommEntityOpRcdVO vo);

    /**
     * 实体删除日志记录
     * @param vo 操作记录vo
     * @return 日志id
     */
    ServiceResp<Long> entityDeleteLog(CommEntityOpRcdVO vo);
}
