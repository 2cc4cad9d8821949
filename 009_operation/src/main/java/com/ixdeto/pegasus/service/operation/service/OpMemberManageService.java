/*
 * Declares member operations: a summary map for a member, adding and subtracting points and common
 * points, updating or resetting a member, mapping a login id to a member id, and totalling points
 * for packages. Additions take a single BigDecimal amount, while subtractions take a list of
 * PackagesPoints, so each deduction is split by package.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * resetMember is the only method declared to throw Exception, and getPointsByPackageIds takes the
 * ids as one String instead of a list.
 */
public interface OpMemberManageService {
    /**
     * 查询订单组的会员汇总信息
     */
    Map<String, String> findSalesOrderGroupMemberSummary(String memberId);

    /**
     * 给用户添加积分
     */
    Boolean addPoint(String param, String type, BigDecimal point, Integer source);
    
    /**
     * 给用户添加通用积分
     */
    Boolean addMemberCommonPoint(String param, String type, BigDecimal point, Integer source);
    
    /**
     * 更新会员信息
     */
    Boolean updateMember(OpMemberVO opMemberVO);
    
    /**
     * 根据登录ID查询会员id
     */
    Long getIdByLoginId(String loginId);

    /**
     * 重置会员信息
     */
    Boolean resetMember(String mobile) throws Exception;


    /**
     * 扣除用户相应的积分
     */
    Boolean substractPoint(String mobile, List<PackagesPoints> packagesPointsList, Integer source);

    /**
     * 扣除用户相应的通用积分
     */
    Boolean subtractionMemberCommonPoint(String cellphone, List<PackagesPoints> packagesPoints, Integer source);

    /**
     * 根据包裹id获取包裹总积分
     */
    BigDecimal getPointsByPackageIds(String ids, String pointsType);
}
