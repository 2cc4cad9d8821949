/*
 * Declares the InterestGoods operations, keyed by an Integer interest id. Callers list and page
 * records, load one with or without its SKUs, sum its quantity, save it (getting back an Integer)
 * and delete it. For a member and promotion channel they can fetch goods, deduct or roll back SKU
 * lists, and swap a SKU. There are also lookups for provide records, cash quantities and
 * near-expiry goods, plus a bulk overdue update.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.common.Pagination;
import com.ixdeto.scm.cond.InterestGoodsCond;
import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.scm.vo.interest.InterestGoodsGetVO;
import com.ixdeto.scm.vo.interest.InterestGoodsProvideVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSaveVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.scm.vo.interest.InterestGoodsVO;

import java.util.List;
import java.util.Map;

public interface IInterestGoodsService {
    /**
     * list returns raw Map rows, while list2 takes the same condition type and wraps its rows in a
     * Pagination.
     */
    List<Map> list(InterestGoodsCond cond);
    Pagination<Map> list2(InterestGoodsCond cond);
    InterestGoods selectInterestById(Integer interestId);
    InterestGoodsVO selectInterestGoodsSku(Integer interestId);
    int sumQuantityByInterestId(Integer interestId);
    Integer save(InterestGoodsSaveVO interestGoodsSaveVO);
    void delete(int interestId);
    InterestGoodsGetVO getInterestGoods(Integer memberId, Integer promotionChannelId);

    /**
     * 扣减emg礼物库存
     * @param memberId
     * @param skuBufferList
     */
    void cash(Integer memberId, List<InterestGoodsSkuVO> skuBufferList);

    /**
     * 回滚emg礼物
     * @param memberId
     * @param skuBufferList
     */
    void back(Integer memberId, List<InterestGoodsSkuVO> skuBufferList);

    boolean changeInterestGoodsSku(Integer interestId, Integer memberId, Integer skuId);

    /**
     * Takes a list of interest ids and returns a map with Integer keys and values.
     */
    Map<Integer, Integer> getCashQuantity(List<Integer> interestIds);

    List<InterestGoodsProvideVO> getProvideRecord(InterestGoodsCond interestGoodsCond);

    List<InterestGoodsGetVO> getPreExpiration(Integer preExpirationDays);

    /**
     * Arguments follow the same order as elsewhere, original member first and new member second;
     * the result is an int.
     */
    int changeMember(Integer originalMember, Integer newMember);

    void updateOverdue();
}
