package com.ixdeto.commdata.service;

import com.ixdeto.commdata.vo.CommTypeValueVO;

import java.util.List;

/** Stand-in for the shop's common-data system: named values of a type. */
public interface CommTypeValueService {

    List<CommTypeValueVO> getCommTypeValuesByType(String type);

    boolean addOrUpdateCommTypeValue(List<CommTypeValueVO> values);
}
