package com.ixdeto.commdata.service;

import com.ixdeto.commdata.cond.CommDictionaryCond;
import com.ixdeto.commdata.vo.CommDictionaryVO;

import java.util.List;

/** Stand-in for the shop's common-data system: dictionaries of named values. */
public interface CommDictionaryService {

    List<CommDictionaryVO> findDictionaryByType(String dictType);

    List<CommDictionaryVO> findDictionaryByCond(CommDictionaryCond cond);

    String findExpressCodeByExpressName(String expressName);
}
