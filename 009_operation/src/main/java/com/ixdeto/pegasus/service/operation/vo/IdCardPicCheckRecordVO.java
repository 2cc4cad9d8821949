/*
 * Extends OpIdCardPicCheckRecord with a nullable Long id, which is stored and returned through its
 * own getter and setter.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpIdCardPicCheckRecord;

public class IdCardPicCheckRecordVO extends OpIdCardPicCheckRecord {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
