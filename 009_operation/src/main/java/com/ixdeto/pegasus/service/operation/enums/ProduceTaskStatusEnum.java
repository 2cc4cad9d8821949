/*
 * Defines production task statuses as id and display-name pairs. Ids run from -2 to 5: values up
 * to 0 mark tasks that were withdrawn, reassigned or refused, and 1 to 5 follow a task from
 * confirmation through production and shipping, or to cancellation.
 */
package com.ixdeto.pegasus.service.operation.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

public enum ProduceTaskStatusEnum implements HasIdGetter, HasName {
    WITHDRAWN(-2, "被撤回"),
    REASSIGNED(-1, "重新分配"),
    REFUSE(0, "被拒绝"),
    WAIT_FOR_CONFIRM(1, "待确认"),
    WAIT_FOR_PRODUCE(2, "待制作"),
    WAIT_FOR_SEND(3, "待发货"),
    ALREADY_SENT(4, "已发货"),
    ALREADY_CANCEL(5, "已取消");

    private Integer id;
    private String name;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    ProduceTaskStatusEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

}
