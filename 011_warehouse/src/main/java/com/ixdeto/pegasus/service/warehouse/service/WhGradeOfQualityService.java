package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhGradeAffectInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeAffectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityVO;

import java.util.List;
import java.util.Map;

import page.Pagination;

public interface WhGradeOfQualityService {
	/**
	 * 分页查询调整申请
	 * @param cond 条件
	 * @return
	 */
	public Pagination<WhGradeOfQualityVO> pageWhGradeOfQualityVOByCond(WhGradeOfQualityCond cond);

	/**
	 * 根据申请记录ID查询影响信息
	 * @param whGradeOfQualityId 申请记录ID
	 * @return
	 */
	public List<WhGradeAffectInfo> listWhGradeAffectInfoByWhGradeId(Long whGradeOfQualityId);

	/**
	 * 根据条件查询等级调整明细
	 * @param cond 条件
	 * @return
	 */
	public List<WhGradeOfQualityDetail> listWhGradeOfQualityDetailByCond(WhGradeOfQualityDetailCond cond);

	/**
	 * 根据条件查询等级调整影响信息
	 * @param cond 条件
	 * @return
	 */
	public List<WhGradeAffectInfo> listWhGradeAffectInfoByCond(WhGradeAffectInfoCond cond);
	
	/**
	 * 根据Cond列表等级调整影响信息
	 * @param cond 条件
	 * @return
	 */
	public List<WhGradeAffectInfoVO> listWhGradeAffectInfoVOByCond(WhGradeAffectInfoCond cond);
	
	/**
	 * 更新等级调整影响信息
	 * @param whGradeAffectInfo
	 * @return
	 */
	public boolean updateWhGradeAffectInfo(WhGradeAffectInfo whGradeAffectInfo);

	/**
	 * 批量更新影响则处理标识
	 * 
	 * @param ids
	 * @param oldOptFlag
	 * @param newOptFlag
	 * @return
	 */
	public boolean updateWhGradeAffectInfoOptFlag(List<Long> ids,
			Integer oldOptFlag, Integer newOptFlag);
	
	/**
	 * 批量更新影影响信息是否已经发邮件
	 * @param ids
	 * @param oldSendMailFlag
	 * @param newSendMailFlag
	 * @return
	 */
	public boolean updateWhGradeAffectInfoSendMailFlag(List<Long> ids, Integer oldSendMailFlag, Integer newSendMailFlag);
	
	/**
	 * 根据条件更新影响则处理标识
	 * 
	 * @param WhGradeAffectInfo
	 * @param cond
	 * @return
	 */
	public boolean updateWhGradeAffectInfoByExampleSelective(WhGradeAffectInfo WhGradeAffectInfo, WhGradeAffectInfoCond cond);

	/**
	 * 根据id查询逻辑单据VO
	 * @param id 逻辑单据ID
	 * @param cond cond.isDetailAll boolean值 当DetailAll=false，detail只取工单号相关
	 * 			detail不置入
	 * @return
	 */
	public WhGradeOfQualityVO findWhGradeOfQualityVOById(Long id, WhGradeOfQualityCond cond);

	/**
	 * 根据条件查询逻辑单据VO
	 * @param cond cond.isDetailAll boolean值 当DetailAll=false，detail只取工单号相关
	 * 			detail不置入
	 * @return
	 */
	public WhGradeOfQualityVO findWhGradeOfQualityVOByCond(WhGradeOfQualityCond cond);

	/**
	 * 根据条件查询逻辑单据VO列表
	 * @param cond cond.isDetailAll boolean值 当DetailAll=false，detail只取工单号相关
	 * 			detail不置入
	 * @return
	 */
	public List<WhGradeOfQualityVO> listWhGradeOfQualityVOByCond(WhGradeOfQualityCond cond);

	/**
	 * 根据条件查询调整申请列表VO，包含每个调整申请对应的DetailList，行为同listWhGradeOfQualityVOByCond
	 * @param cond
	 * @return
	 */
	public List<WhGradeOfQualityVO> listWhGradeOfQualityVOsByCond(WhGradeOfQualityCond cond);
	
	/**
	 * 根据条件查询等级调整
	 * @param cond
	 * @return
	 */
	public List<WhGradeOfQuality> listWhGradeOfQualityByCond(WhGradeOfQualityCond cond);

	/**
	 * 创建品质调整单
	 * @param whGradeOfQualityVO
	 * @return
	 * @throws Exception 
	 */
	public boolean create(WhGradeOfQualityVO whGradeOfQualityVO) throws Exception;

	/**
	 * 修改品质调整单
	 * @param whGradeOfQualityVO
	 * @return
	 * @throws Exception 
	 */
	public boolean update(WhGradeOfQualityVO whGradeOfQualityVO) throws Exception;
	
	/**
	 * 修改品质申请单，并返回最新值
	 * @param whGradeOfQualityVO
	 * @return
	 */
	public boolean modifyAndFetch(WhGradeOfQualityVO whGradeOfQualityVO);
	
	/**
	 * 创建或修改品质调整单
	 * @param whGradeOfQualityVO
	 * @return
	 * @throws Exception 
	 */
	public boolean createOrUpdate(WhGradeOfQualityVO whGradeOfQualityVO) throws Exception;
	
	/**
	 * 品质调整审核
	 * 
	 * @param whGradeOfQualityVO
	 * @return
	 * @throws Exception
	 */
	public boolean auditWhGradeOfQuality(WhGradeOfQualityVO whGradeOfQualityVO) throws Exception;
	
	/**
	 * 品质调整批量审核
	 * @param whGradeOfQualityVOList
	 * @param auditorId 
	 * @return
	 * @throws Exception
	 */
	public List<Long> batchAuditWhGradeOfQuality(List<WhGradeOfQualityVO> whGradeOfQualityVOList, Long auditorId)throws Exception;
	
	/**
	 * 批量创建品质调整申请单
	 * @param whGradeOfQualityVOs
	 * @return
	 * @throws Exception 
	 */
	public boolean batchCreateWhGradeAndFetch(List<WhGradeOfQualityVO> whGradeOfQualityVOs) throws Exception;

	/**
	 * 更新等级调整明细
	 * @param whGradeOfQualityDetail
	 * @return
	 */
	public boolean updateWhGradeOfQualityDetail(WhGradeOfQualityDetail whGradeOfQualityDetail);

	/**
	 * 批量创建品质调整申请
	 * @param whGradeOfQualityList
	 * @return
	 */
	public boolean batchCreateWhGradeOfQuality(List<WhGradeOfQuality> whGradeOfQualityList);
	
	/**
	 * 批量创建品质调整明细
	 * @param detailList
	 * @return
	 */
	public boolean batchCreateWhGradeOfQualityDetail(List<WhGradeOfQualityDetail> detailList);
	
	/**
	 * 批量删除品质调整明细
	 * @param cond
	 * @return
	 */
	public boolean batchDeleteWhGradeOfQualityDetailByCond(WhGradeOfQualityDetailCond cond);

	/**
	 * 品质调整申请发邮件
	 * @param whGradeOfQualityVOs 品质调整申请单
	 */
	public void gradeAdjustApplySendMail(List<WhGradeOfQualityVO> whGradeOfQualityVOs);
	
	/**
	 * 品质调整影响信息-预占货发邮件
	 * @param whGradeQualityVO
	 * @param affectInfoVOs
	 */
	public void stockOutByGradeAdjustSendMail(WhGradeOfQualityVO whGradeQualityVO,
			List<WhGradeAffectInfoVO> affectInfoVOs);
	
	/**
	 * 品质调整影响信息-发送预占货邮件
	 * @param whGradeQualityVO
	 * @param affectInfoVOs
	 * @param pyMap
	 */
	public void sendMailStockOutByGradeAdjust(WhGradeOfQualityVO whGradeQualityVO, List<WhGradeAffectInfoVO> affectInfoVOs, Map<String, WhGradeAffectInfoVO> pyMap);
	
	/**
	 * 发送品质调整Mail
	 * @param receivers
	 * @param content
	 * @param ids
	 */
	public void sendStockOutEmailForGradeAdjust(List<String> receivers, String content, List<Long> ids);
	
	/**
	 * 品质调整影响信息-订单异常发邮件
	 * @param whGradeQualityVO
	 * @param affectInfoVOs
	 */
	public void orderExceptionByGradeAdjustSendMail(WhGradeOfQualityVO whGradeQualityVO,
			List<WhGradeAffectInfoVO> affectInfoVOs);
	
	/**
	 * 品质调整影响信息-订单异常
	 * @param whGradeQualityVO
	 * @param affectInfoVOs
	 * @param pyMap
	 */
	public void sendMailOrderExceptionByGradeAdjust(WhGradeOfQualityVO whGradeQualityVO, List<WhGradeAffectInfoVO> affectInfoVOs, Map<String, WhGradeAffectInfoVO> pyMap);
	
	/**
	 * 发送品质调整Mail
	 * @param receivers
	 * @param content
	 * @param ids
	 */
	public void sendOrderExceptionEmailForGradeAdjust(List<String> receivers, String content,List<Long> ids);
	
	/**
	 * 品质调整影响信息-库存异常发邮件
	 * @param whGradeQualityVO
	 * @param affectInfoVOs
	 */
	public void stockChangeByGradeAdjustSendMail(WhGradeOfQualityVO whGradeQualityVO,
			List<WhGradeAffectInfoVO> affectInfoVOs);
	
	/**
	 * 品质调整影响信息-库存异常
	 * @param whGradeQualityVO
	 * @param affectInfoVOs
	 * @param pyMap
	 */
	public void sendMailStockChangeByGradeAdjust(WhGradeOfQualityVO whGradeQualityVO, List<WhGradeAffectInfoVO> affectInfoVOs, Map<String, WhGradeAffectInfoVO> pyMap);
	
	/**
	 * 发送品质调整Mail
	 * @param receivers
	 * @param content
	 * @param ids
	 */
	public void sendStockChangeEmailForGradeAdjust(List<String> receivers, String content,List<Long> ids);
}
