package com.ixdeto.pegasus.service.operation.idcardservice;

import com.ixdeto.pegasus.service.operation.model.OpMember;
import com.ixdeto.pegasus.service.operation.param.UploadPictureParam;
import com.ixdeto.pegasus.service.operation.vo.OpIdCardVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 身份认证
 */
public interface OpIdCardService {


	/** 通过 idNumber name 查询实名信息
	 * @param name
	 * @param idNumber
	 * @return
	 */
	public OpIdCardVO searchIdCardByParam(String name,String idNumber);

	/**
	 * Here id is the Integer record key. In the methods below, a String id is the certificate
	 * number and not this key.
	 */
	public OpIdCardVO findIdCardVOById(Integer id);
	/**
	 * 根據身份证号/证件号码(id)查询 & 姓名(name) 查询
	 * @param id 身份证号
	 * @param name 姓名
	 * @return OpIdCardVO
	 */
	public OpIdCardVO findIdCardByIdNumberNameAndUserCode(String id,String name,String userCode);
	/**
	 * 上传图片&身份状态
	 * @param param
	 * @return
	 */
	@Transactional
	public Boolean uploadIdCardImgAndImgStatus(UploadPictureParam param);
	
	/**
	 * 验证身份
	 * @param id
	 * @param name
	 * @param userCode
	 * @return
	 */
	@Transactional
	public Boolean validIdCardByParam(String id,String name,String userCode);
	/**
	 * 上传图片
	 * @param param
	 * @return
	 */
	@Transactional
	public Boolean uploadPicture(UploadPictureParam param);
	
	/**
	 * Looks up by the customer order number, not by a record key or a certificate number.
	 */
	public OpSaleOrderIdentityVO getOpSaleOrderIdenByOrderNo(String customerOrderNo);
	
	/**
	 * 根据姓名，身份证号，用户ID查询
	 * @param id
	 * @param name
	 * @param userCode
	 * @return
	 */
	public List<OpSaleOrderIdentityVO> selectIdentityByMemberCodeAndIdNumber(String id,String name,String userCode);
	
	/**
	 * Takes the same userCode string that the identity queries take, but matches it as an old
	 * code.
	 */
	public OpMember searchByOldCode(String userCode);
	
}
