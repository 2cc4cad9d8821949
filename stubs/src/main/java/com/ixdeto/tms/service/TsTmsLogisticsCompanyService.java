package com.ixdeto.tms.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.tms.vo.TmsLogisticsBasicRuleVO;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryCompanyVO;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryRegionVO;

import java.util.List;

/** Stand-in for the logistics (TMS) system's express companies and rules. */
public interface TsTmsLogisticsCompanyService {

    ServiceResp<List<TmsLogisticsBasicRuleVO>> findLogisticsBasicRuleVO(Long ruleType, boolean validOnly);

    ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> selectLogisticsCompanyList(TmsLogisticsDeliveryCompanyVO cond);

    ServiceResp<List<TmsLogisticsDeliveryRegionVO>> findDeliveryRegionByCond(TmsLogisticsDeliveryRegionVO cond);

    void saveTmsLogException(String packageCode, String description);
}
