package com.ixdeto.commdata.service;

import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;

import java.util.List;
import java.util.Map;

/** Stand-in for the shop's common-data system: the customs (QianHai) area codes of the shop's districts. */
public interface CommQianHaiDistrictService {

    Map<Long, CommQianHaiDistrictVO> findCommQianHaiDistrictInfoByBeastIds(List<Long> districtIds);
}
