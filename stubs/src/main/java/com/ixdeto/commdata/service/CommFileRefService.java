package com.ixdeto.commdata.service;

import com.ixdeto.commdata.cond.CommFileRefCond;
import com.ixdeto.commdata.vo.CommFileRefVO;

import java.util.List;

/** Stand-in for the shop's common-data system: files kept for business documents. */
public interface CommFileRefService {

    void createFile(CommFileRefVO file);

    void createFileList(List<CommFileRefVO> files);

    List<CommFileRefVO> find(String referenceCode, Integer refType);

    List<CommFileRefVO> findByCommFileRef(String referenceCode, String referenceSecondCode);

    List<CommFileRefVO> findByCond(CommFileRefCond cond);

    int deleteByRefCodes(List<String> referenceCodes, Integer refType);
}
