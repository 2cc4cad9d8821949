/*
 * Declares how operation records are written, one at a time or in a batch, and how an entity's
 * records are read back by entity name and id, optionally narrowed to one operation type.
 */
package com.ixdeto.pegasus.util.service;

import com.ixdeto.pegasus.util.model.CommEntityOpRcd;

import java.util.List;

/**
 * Records operations on entities and finds them again, newest first.
 */
public interface CommEntityOperationRcdService {

    Long insertRcd(CommEntityOpRcd commEntityOpRcd);

    void batchInsertRcd(List<CommEntityOpRcd> commEntityOpRcdList);

    List<CommEntityOpRcd> findEntityOpRcdByClazzAndId(String entityName, String entityId);

    List<CommEntityOpRcd> findEntityOpRcdByClazzAndId(Integer operationType, String entityName, String entityId);
}
