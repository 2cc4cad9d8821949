/*
 * Declares connect parameters, which can be read whole by id or by name, or as just their Integer
 * value by id or by name; create and update are marked @Transactional.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectParaCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectParaVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsConnectParaService {

    @Transactional
    WhWmsConnectParaVO create(WhWmsConnectParaVO vo);

    @Transactional
    Boolean update(WhWmsConnectParaVO vo);

    WhWmsConnectParaVO findById(Long id);

    Integer findValueById(Long id);

    List<WhWmsConnectParaVO> findByCond(WhWmsConnectParaCond cond);

    WhWmsConnectParaVO findByName(String name);

    Integer findValueByName(String name);
}
