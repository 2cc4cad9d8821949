/*
 * Declares the prize group operations: storing a list of groups, updating stock for one group id,
 * and listing the groups found for an active id.
 */
package com.ixdeto.pegasus.component.redenvelope.service;

import com.ixdeto.pegasus.component.redenvelope.model.RedEnvelopePrizeGroup;

import java.util.List;

public interface RedEnvelopePrizeGroupService {
    Boolean addRedEnvelopePrizeGroup(List<RedEnvelopePrizeGroup> prizeGroup);

    Boolean updateStock(Long id);

    List<RedEnvelopePrizeGroup> getPrizeGroupByActiveId(Long activeId);
}
