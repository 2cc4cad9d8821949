/*
 * Declares the service operations on interests: listing, saving, reading, counting quantities,
 * deleting, batch status changes, validity and pre-expiration queries, reading and swapping an
 * interest's SKUs, and cashing bought SKUs.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.Interest;
import com.ixdeto.scm.po.InterestSku;
import com.ixdeto.scm.vo.interest.InterestGetVO;
import com.ixdeto.scm.vo.interest.InterestSaveVO;
import com.ixdeto.scm.vo.interest.InterestSkuVO;
import com.ixdeto.scm.vo.interest.InterestVO;

import java.util.List;
import java.util.Map;

public interface IInterestService {
    List<Map> list();
    Integer save(InterestSaveVO interestSaveVO);
    Interest selectInterestById(Integer interestId);
    int sumQuantityByInterestId(Integer interestId);
    void delete(int id);
    void batchUpdateStatus(List<Integer> ids);
    List<InterestSku> getIdByValidity();
    InterestGetVO getInterest(Integer interestId,Integer skuId);
    InterestVO selectInterestSkuByInterestId(Integer interestId);
    /**
     * The boolean result lets callers see an outcome for the swap from oldSkuId to newSkuId within
     * one interest.
     */
    boolean changeInterestSku(Integer interestId,Integer oldSkuId,Integer newSkuId);
    void cash(Integer interestId,List<InterestSkuVO> buySkus);
    /**
     * Takes several interest ids in one call and answers with a single Integer-to-Integer map.
     */
    Map<Integer,Integer> getCashQuantity(List<Integer> interestIdList);
    List<InterestGetVO> getPreExpiration(Integer remindDays);
}
