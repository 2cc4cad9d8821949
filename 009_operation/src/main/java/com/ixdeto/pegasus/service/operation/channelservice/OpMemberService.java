package com.ixdeto.pegasus.service.operation.channelservice;

import com.ixdeto.pegasus.service.operation.channelvo.OpMemberLoginVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberRegisterVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberUpdateVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberVO;

import java.util.List;

public interface OpMemberService{
	/**
	 * 登陆验证
	 * @param vo
	 * @return
	 */
	OpMemberVO login(OpMemberLoginVO vo);
	
	/**
	 * 注册
	 * @param vo
	 * @return
	 */
	OpMemberVO register(OpMemberRegisterVO vo);
	
	/**
	 * 修改密码
	 * @param opMemberUpdateVO
	 * @return
	 */
	Boolean update(OpMemberUpdateVO opMemberUpdateVO);
	
	/**
	 * 获取会员信息
	 * @param memberId
	 * @param clientType
	 * @return
	 */
	OpMemberVO getById(Long memberId, Integer clientType);
	
	/**
	 * 会员是否存在
	 * @param loginId
	 * @param loginType
	 * @return
	 */
	Boolean exists(String loginId, Integer loginType);
	
	/**
	 * 根据手机号查询会员ID
	 * @param mobile
	 */
	List<Long> selectMemberIdsByMobile(String mobile);
	
	/**
	 * 重置密码
	 * @param loginId
	 * @param loginType
	 * @param password
	 * @return
	 */
	Boolean resetPwdByLoginId(String loginId, Integer loginType, String password);
	
	/**
	 * 根据旧密码重置密码
	 * @param loginId
	 * @param loginType
	 * @param oldPwd
	 * @param password
	 * @return
	 */
	Boolean resetPwdByOldPwd(String loginId, Integer loginType, String oldPwd, String password);
	
	/**
	 * 微博登陆
	 * @param accessToken
	 * @return
	 */
	OpMemberVO weiboLogin(String accessToken);
	
	/**
	 * 微信登陆
	 * @param code
	 * @return
	 */
	OpMemberVO weixinLogin(String code, String from, String appId);
	
	/**
	 * 根据登陆名获取会员信息
	 * @param loginId
	 * @param loginType
	 * @return
	 */
	OpMemberVO getMemberByLoginId(String loginId, Integer loginType);
	
	/**
	 * 根据手机号获取会员信息
	 * @param mobile
	 * @return
	 */
	List<OpMemberVO> getMemberByName(String mobile);
	
	/**
	 * 根据登陆名获取会员详细信息
	 * @param loginId
	 * @return
	 */
	List<OpMemberVO> getMemberByLoginId(String loginId);
	
	/**
	 * 获取相似登陆用户
	 * @param loginId
	 * @param loginType
	 * @return
	 */
	OpMemberVO getSimilarMember(String loginId, Integer loginType);
	
	/**
	 * 根据会员卡号获取会员信息
	 * @param code
	 * @return
	 */
	OpMemberVO getMemberByCode(String code);
	
	/**
	 * 绑定手机号
	 * @param memberId
	 * @param mobile
	 * @return
	 */
	Boolean memberBindCellphone(Long memberId, String mobile);
	
	/**
	 * 校验登入
	 * @param vo
	 * @return
	 */
	public OpMemberVO searchByLoginId(OpMemberLoginVO vo);
}
