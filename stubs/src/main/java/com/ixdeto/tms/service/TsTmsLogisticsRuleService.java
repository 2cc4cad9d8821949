package com.ixdeto.tms.service;

import com.ixdeto.tms.dto.TmsLogisticsRuleMatchDto;
import com.ixdeto.tms.vo.TmsLogisticsRuleMatchResultVO;

/** Stand-in for the logistics (TMS) system's rule matching. */
public interface TsTmsLogisticsRuleService {

    TmsLogisticsRuleMatchResultVO match(TmsLogisticsRuleMatchDto cond);
}
