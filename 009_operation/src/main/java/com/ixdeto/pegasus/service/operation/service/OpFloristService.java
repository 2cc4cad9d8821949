/*
 * Declares a bulk import of OpFlorist records that returns an int, and a listing of florists
 * filtered by a String flag.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpFlorist;

import java.util.List;

public interface OpFloristService {

    /**
     * 批量导入花店信息
     * @return
     * @param records
     */
    public int batchImportFlorists(List<OpFlorist> records);


    List<OpFlorist> findAllFlorists(String invaliable);
}
