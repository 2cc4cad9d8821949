/*
 * Reads interests through InterestGoodsMapper and moves cashed quantities of gift SKUs. cash and
 * back both call move with a sign of +1 or -1. For each SKU, move adds the signed quantity to the
 * SKU's cashed count and then to the member's count, inside the scmDataSourceTx transaction.
 * getPreExpiration selects the rows that end before a date a given number of days ahead. Every
 * other interface method throws UnsupportedOperationException.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.dao.InterestGoodsMapper;
import com.ixdeto.pegasus.merchandise.exception.InterestException;
import com.ixdeto.pegasus.merchandise.exception.InterestExceptionEnum;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.scm.cond.InterestGoodsCond;
import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.scm.vo.interest.InterestGoodsGetVO;
import com.ixdeto.scm.vo.interest.InterestGoodsProvideVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSaveVO;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.scm.vo.interest.InterestGoodsVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Gift rights (emg): a member is granted gift SKUs of an interest, which orders cash and
 * cancellations give back. Each gift SKU has a quantity that the cashed quantity never passes.
 */
@Service
public class InterestGoodsService implements IInterestGoodsService {

	@Resource
	private InterestGoodsMapper interestGoodsMapper;

	@Override
	public InterestGoods selectInterestById(Integer interestId) {
		return interestGoodsMapper.selectById(interestId);
	}

	/**
	 * All or nothing: one SKU short of stock undoes the whole exchange.
	 */
	@Override
	@Transactional(value = "scmDataSourceTx")
	public void cash(Integer memberId, List<InterestGoodsSkuVO> skuBufferList) {
		// The sign +1 raises the cashed counts, and a failed SKU update is reported as
		// ERROR_SKU_NO_STOCK.
		move(memberId, skuBufferList, 1, InterestExceptionEnum.ERROR_SKU_NO_STOCK);
	}

	@Override
	@Transactional(value = "scmDataSourceTx")
	public void back(Integer memberId, List<InterestGoodsSkuVO> skuBufferList) {
		// The sign -1 lowers the counts by the same amounts, and a failed SKU update is reported
		// as ERROR_BACK_EXCESS.
		move(memberId, skuBufferList, -1, InterestExceptionEnum.ERROR_BACK_EXCESS);
	}

	@Override
	public List<InterestGoodsGetVO> getPreExpiration(Integer preExpirationDays) {
		// The cutoff is now plus preExpirationDays; for example, 7 passes a date seven days ahead,
		// and the mapper returns the rows ending before it.
		return interestGoodsMapper.selectEndingBefore(DateUtil.addDay(DateUtil.getNow(), preExpirationDays));
	}

	/**
	 * A null list throws NullPointerException at the loop, and an empty list changes nothing.
	 */
	private void move(Integer memberId, List<InterestGoodsSkuVO> skus, int sign, InterestExceptionEnum shortage) {
		for (InterestGoodsSkuVO sku : skus) {
			// The check runs per SKU inside the loop, so earlier SKUs are already updated when a
			// later one fails. They are undone only because InterestException is unchecked and
			// escapes the transactional caller. skuCode is not checked.
			if (sku.getInterestGoodsId() == null || sku.getCashQuantity() == null) {
				throw new InterestException(InterestExceptionEnum.ERROR_PARAM_MISS);
			}
			// For example, a cashQuantity of 3 gives +3 on cash and -3 on back.
			int delta = sign * sku.getCashQuantity();
			// The SKU update must report exactly one row changed. Any other count throws the
			// shortage error with the SKU code appended, for example ":[S1]", which aborts the
			// whole list.
			if (interestGoodsMapper.addSkuCashQuantity(sku.getInterestGoodsId(), sku.getSkuCode(), delta) != 1) {
				throw new InterestException(shortage.getErrCode(), shortage.getErrMsg() + ":[" + sku.getSkuCode() + "]");
			}
			// This runs only after the SKU update succeeded. Its row count is not checked, so a
			// missing member row raises no error.
			interestGoodsMapper.addMemberCashQuantity(sku.getInterestGoodsId(), memberId, delta);
		}
	}

	// Declared by IInterestGoodsService for callers that this build does not hold; none of them is reached,
	// so they are not written.

	@Override
	public List<Map> list(InterestGoodsCond cond) {
		// Every such call fails at once, and the message names the interface method.
		throw new UnsupportedOperationException("IInterestGoodsService.list");
	}

	@Override
	public Pagination<Map> list2(InterestGoodsCond cond) {
		throw new UnsupportedOperationException("IInterestGoodsService.list2");
	}

	@Override
	public InterestGoodsVO selectInterestGoodsSku(Integer interestId) {
		throw new UnsupportedOperationException("IInterestGoodsService.selectInterestGoodsSku");
	}

	@Override
	public int sumQuantityByInterestId(Integer interestId) {
		throw new UnsupportedOperationException("IInterestGoodsService.sumQuantityByInterestId");
	}

	@Override
	public Integer save(InterestGoodsSaveVO interestGoodsSaveVO) {
		throw new UnsupportedOperationException("IInterestGoodsService.save");
	}

	@Override
	public void delete(int interestId) {
		throw new UnsupportedOperationException("IInterestGoodsService.delete");
	}

	@Override
	public InterestGoodsGetVO getInterestGoods(Integer memberId, Integer promotionChannelId) {
		throw new UnsupportedOperationException("IInterestGoodsService.getInterestGoods");
	}

	@Override
	public boolean changeInterestGoodsSku(Integer interestId, Integer memberId, Integer skuId) {
		throw new UnsupportedOperationException("IInterestGoodsService.changeInterestGoodsSku");
	}

	@Override
	public Map<Integer, Integer> getCashQuantity(List<Integer> interestIds) {
		throw new UnsupportedOperationException("IInterestGoodsService.getCashQuantity");
	}

	@Override
	public List<InterestGoodsProvideVO> getProvideRecord(InterestGoodsCond interestGoodsCond) {
		throw new UnsupportedOperationException("IInterestGoodsService.getProvideRecord");
	}

	@Override
	public int changeMember(Integer originalMember, Integer newMember) {
		throw new UnsupportedOperationException("IInterestGoodsService.changeMember");
	}

	@Override
	public void updateOverdue() {
		throw new UnsupportedOperationException("IInterestGoodsService.updateOverdue");
	}
}
