/*
 * Declares saving one RedEnvelopeRecordDTO, which returns a DTO, and listing the records for a
 * share activity id.
 */
package com.ixdeto.pegasus.component.redenvelope.service;

import com.ixdeto.pegasus.component.redenvelope.domain.RedEnvelopeRecordDTO;

import java.util.List;

public interface RedEnvelopeRecordService {

    RedEnvelopeRecordDTO saveRedEnveloperRecord(RedEnvelopeRecordDTO log);

    List<RedEnvelopeRecordDTO> queryRecordByActivityId(String shareActivityId);
}
