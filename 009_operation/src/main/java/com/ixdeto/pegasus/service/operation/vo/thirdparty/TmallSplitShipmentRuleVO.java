/*
 * Extends TmallDouble11PresaleRule with detailLines. This forms a tree in which the rule holds
 * detail lines, and each detail line holds its skus. The lists are stored by reference, so the
 * whole tree can be built by setting the lists and then filling them.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleRule;
import java.util.List;

public class TmallSplitShipmentRuleVO extends TmallDouble11PresaleRule {
    private List<TmallDouble11PresaleRuleDetailVO> detailLines;

    public List<TmallDouble11PresaleRuleDetailVO> getDetailLines() {
        return detailLines;
    }

    public void setDetailLines(List<TmallDouble11PresaleRuleDetailVO> detailLines) {
        this.detailLines = detailLines;
    }
}
