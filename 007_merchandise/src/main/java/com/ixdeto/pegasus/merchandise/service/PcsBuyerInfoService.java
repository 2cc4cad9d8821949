/*
 * Buyer records: lookups by id, all, or condition, plus a create and an update that are each
 * marked @Transactional. getAllBuyerInfos returns plain string maps rather than value objects.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsBuyerCondVO;
import com.ixdeto.pegasus.merchandise.vo.PcsBuyerInfoVO;
import com.ixdeto.pegasus.merchandise.vo.UserInfo;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface PcsBuyerInfoService {

    PcsBuyerInfoVO getBuyerInfoById(Long id);

    List<PcsBuyerInfoVO> getAllBuyers();
    
    List<Map<String,String>> getAllBuyerInfos();

    List<PcsBuyerInfoVO> getBuyerByCond(PcsBuyerCondVO condVO);

    @Transactional
    Boolean newBuyer(PcsBuyerInfoVO condVO);

    @Transactional
    Boolean updateBuyerInfo(PcsBuyerInfoVO condVO);
    
    /**
     * Takes an Integer id while getBuyerInfoById takes a Long, so callers holding a Long must
     * convert.
     */
    UserInfo findCategoryManagerByBuyer(Integer id);
}
