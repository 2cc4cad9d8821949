/*
 * Declares adding OpClPsProd records, reading the largest id, and finding or deleting records by a
 * given maximum id.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpClPsProd;

import java.util.List;

public interface OpClPsProdService {
    Long findMaxId();

    Integer add(OpClPsProd prod);

    List<OpClPsProd> findByMaxId(Long maxId);

    boolean deleteByMaxId(Long maxId);
}
