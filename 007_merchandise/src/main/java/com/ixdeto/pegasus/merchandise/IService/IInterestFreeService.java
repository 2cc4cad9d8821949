/*
 * Declares the InterestFree operations, keyed by an Integer id. Callers save and query
 * InterestFreeVO records, list provide records and Excel product rows, and create an
 * InterestFreeProvide from an admin user id, member id and order number. They can also ask for a
 * usable record given an InterestFreeUseVO, occupy it or roll it back, and list records by a count
 * of days before expiry.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.cond.InterestFreeCond;
import com.ixdeto.scm.po.InterestFreeProvide;
import com.ixdeto.scm.vo.interest.InterestFreeProductExcelVO;
import com.ixdeto.scm.vo.interest.InterestFreeProvideVO;
import com.ixdeto.scm.vo.interest.InterestFreeUseVO;
import com.ixdeto.scm.vo.interest.InterestFreeVO;

import java.util.List;

public interface IInterestFreeService {

	void save(InterestFreeVO interestFreeVO);

	List<InterestFreeVO> queryList(InterestFreeCond cond) ;

	InterestFreeVO queryByInterestFreeId(Integer interestFreeId);

	List<InterestFreeProvideVO> selectProvideRecord(InterestFreeCond cond);

    List<InterestFreeProductExcelVO> selectProducts(Integer interestFreeId);

    InterestFreeProvide interestFreeProvide(Integer adminUserId, Integer memberId, String orderNo);

    InterestFreeVO getCanUseInterestFree(InterestFreeUseVO vo);

	InterestFreeVO queryInterestFreeInfo(Integer interestFreeId);

    /**
	 * 生效中权益占用普通javaBean
	 * @param interestFreeUseVO
	 */
	void interestFreeCash(InterestFreeUseVO interestFreeUseVO);

	/**
	 * 权益取消占用，回滚量
	 * @param interestFreeUseVO
	 */
	void interestFreeBack(InterestFreeUseVO interestFreeUseVO);
	
	List<InterestFreeVO> getPreExpiration(Integer preExpirationDays);

    /**
     * Argument order is old member id first, then new member id; the result is an int.
     */
    int changeMember(Integer oldMemberId, Integer newMemberId);
}
