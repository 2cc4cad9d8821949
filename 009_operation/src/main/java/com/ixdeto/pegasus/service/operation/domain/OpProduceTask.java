/*
 * Read-only view of a produce task, which links a package and its order to a source channel, a
 * destination channel and a source warehouse, with status, creator, timestamps and a refusal flag.
 * Implementations also convert themselves, or a list of tasks, into persistence entities.
 */
package com.ixdeto.pegasus.service.operation.domain;

import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;

import java.util.Date;
import java.util.List;

public interface OpProduceTask {
    String getOrderCode();

    String getPackageCode();

    String getSrcChannelCode();

    String getDesChannelCode();

    ProduceTaskStatusEnum getProduceTaskStatus();

    Long getCreatorId();

    Date getCreateTime();

    Date getUpdateTime();

    Integer getIsRefused();

    String getSrcWareHouseCode();

    /**
     * Builds the persistence entity for this task.
     */
    OpProduceTaskEntity convert2Entity();

    /**
     * Converts each given task into its entity.
     */
    List<OpProduceTaskEntity> convert2EntityList(List<OpProduceTask> domains);
}
