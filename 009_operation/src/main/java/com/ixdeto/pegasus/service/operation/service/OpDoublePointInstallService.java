/*
 * Declares two operations on OpDoublePointInstall records: a create marked @Transactional that
 * reports its outcome as a Boolean, and a lookup that takes a record of the same type as its
 * filter.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpDoublePointInstallService {
    /**
     * 创建实例
     * @param record
     * @return
     */
    @Transactional
    Boolean create(OpDoublePointInstall record);

    /**
     * 根据条件查询数据
     * @param record
     * @return
     */
    List<OpDoublePointInstall> findByCond(OpDoublePointInstall record);
}
