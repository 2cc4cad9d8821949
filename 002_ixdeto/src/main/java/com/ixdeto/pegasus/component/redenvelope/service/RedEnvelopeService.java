/*
 * Declares the red envelope operations implemented by RedEnvelopeServiceImpl below: a conditional
 * stock update, a lookup by id, a lookup by order and member code, and an insert.
 */
package com.ixdeto.pegasus.component.redenvelope.service;

import com.ixdeto.pegasus.component.redenvelope.domain.RedEnvelopeDTO;
import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelope;

public interface RedEnvelopeService {

    boolean updateStock(Long id);

    RedEnvelopeDTO getRedEnveloper(Long Id);

    RedEnvelopeDTO getRedEnvelopeByOrder(String order, String memberCode);

    int newRedEnvelopeByOrder(RedEnvelope record);
}
