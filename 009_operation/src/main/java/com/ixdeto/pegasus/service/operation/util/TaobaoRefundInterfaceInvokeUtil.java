package com.ixdeto.pegasus.service.operation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.ApiException;
import com.taobao.api.FileItem;
import com.taobao.api.response.RefundMessageAddResponse;
import com.taobao.api.response.RefundMessagesGetResponse;
import com.taobao.api.response.RefundRefuseResponse;
import com.taobao.api.response.RpRefundReviewResponse;
import com.taobao.api.response.RpRefundsAgreeResponse;
import com.taobao.api.response.RpReturngoodsAgreeResponse;
import com.taobao.api.response.RpReturngoodsRefillResponse;
import com.taobao.api.response.RpReturngoodsRefuseResponse;
import com.taobao.api.response.TradeGetResponse;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.tmall.dto.RefundGetRequestDTO;
import com.ixdeto.tmall.dto.RefundMessageAddRequestDTO;
import com.ixdeto.tmall.dto.RefundMessagesGetRequestDTO;
import com.ixdeto.tmall.dto.RefundRefuseRequestDTO;
import com.ixdeto.tmall.dto.RpRefundReviewRequestDTO;
import com.ixdeto.tmall.dto.RpRefundsAgreeRequestDTO;
import com.ixdeto.tmall.dto.RpReturngoodsAgreeRequestDTO;
import com.ixdeto.tmall.dto.RpReturngoodsRefillRequestDTO;
import com.ixdeto.tmall.dto.RpReturngoodsRefuseRequestDTO;
import com.ixdeto.tmall.dto.TradeGetRequestDTO;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * 淘宝退款接口调用工具类
 *
 */
public class TaobaoRefundInterfaceInvokeUtil {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(TaobaoRefundInterfaceInvokeUtil.class);
	
	/**
	 * Base address of the relay service. Every call appends a /refunds/... path to it, so it must
	 * not end with a slash.
	 */
	@Value("${tmall.jushita.url}")
    private String tmallJushitaUrl;
	
	@Autowired
	private RestTemplate restTemplate;
	
	/**
	 * 添加退款留言
	 */
	public Boolean taoBaoRefundMessageAdd(Long refundId,String content,String fileName,byte[] image,String channelCode) throws ApiException {

	    RefundMessageAddRequestDTO req = new RefundMessageAddRequestDTO();
	  	req.setRefundId(refundId);
	  	req.setContent(content);
	  	// The image travels as a FileItem named fileName.
	  	req.setImage(new FileItem(fileName, image));
	  	req.setChannelCode(channelCode);
    	// The call is synchronous. A transport or HTTP error status surfaces as a RestTemplate
    	// exception before any body check runs.
    	RefundMessageAddResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoRefundMessageAdd",req , RefundMessageAddResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	//存在refund_message_add_response节点的时候才算成功，否则是出现了错误
    	if(null != JSON.parseObject(rsp.getBody()).getJSONObject("refund_message_add_response"))
    		return true;
    	
		// Every failure uses the same code "999999". The raw response body and the refund id are
		// the only details the caller gets.
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundId);

	}
	
	/**
	 * 拒绝买家的退款申请
	 */
	public Boolean taoBaoRefundRefuse(Long refundId,String refuseMessage,String fileName,byte[] refuseProof,Long refuseReasonId,String channelCode) throws Exception {
		RefundRefuseRequestDTO req = new RefundRefuseRequestDTO();
		req.setRefundId(refundId);
		req.setRefuseMessage(refuseMessage);
		req.setRefuseProof(new FileItem(fileName, refuseProof));
		req.setRefuseReasonId(refuseReasonId);
		req.setChannelCode(channelCode);
    	RefundRefuseResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoRefundRefuse", req, RefundRefuseResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	//存在refund_refuse_response节点的时候才算成功，否则是出现了错误
    	if(null != JSON.parseObject(rsp.getBody()).getJSONObject("refund_refuse_response"))
    		return true;
    	
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundId);
    	
	}
	
	/**
	 * 同意退款
	 */
	public Boolean taoBaoRefundAgree(String code, String refundInfos,String channelCode) throws ApiException {
		RpRefundsAgreeRequestDTO req = new RpRefundsAgreeRequestDTO();
		req.setCode(code);
		req.setRefundInfos(refundInfos);
		req.setChannelCode(channelCode);

    	RpRefundsAgreeResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoRefundAgree", req, RpRefundsAgreeResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	
    	//succ为true的时候才算成功，否则是出现了错误
    	Boolean succ = JSON.parseObject(rsp.getBody()).getJSONObject("rp_refunds_agree_response").getBoolean("succ");
    	if(succ) {
    		String message = JSON.parseObject(rsp.getBody()).getJSONObject("rp_refunds_agree_response").getString("message");
    		
    		//判断message中是否存在失败字样
    		if(StringUtils.isNotBlank(message) && message.contains("失败")) {
    			// A succ of true is still not enough: any non-blank message containing "失败" is
    			// treated as a failed sync and thrown as an error.
    			throw new BusinessException("999999","天猫同步失败，请检查审核状态是否正确！");
    		} else{
    			return true;
    		}
		}
    	    	
		// refundInfos is split on '|' and only the first segment goes into the error text, so
		// "123|456" reports refund number 123.
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundInfos.split("\\|")[0]);
    	
	}
	
	/**
	 * 同意退货申请
	 */
	public Boolean taoBaoRefundGoodsAgree(Long refundId, String name, String address, String post, String tel, String mobile, String remark, Long sellerAddressId,Integer postFeeBearRole,String channelCode) throws ApiException {
		RpReturngoodsAgreeRequestDTO req = new RpReturngoodsAgreeRequestDTO();
		req.setRefundId(refundId);
		req.setName(name);
		req.setAddress(address);
		req.setPost(post);
		req.setTel(tel);
		req.setMobile(mobile);
		req.setRemark("SCM操作同意退货");
		req.setSellerAddressId(759840522l);
		req.setChannelCode(channelCode);
		
    	// This posts to the same path as taoBaoRefundAgree but deserialises the reply as a
    	// return-goods response. Success is judged by rp_returngoods_agree_response alone.
    	RpReturngoodsAgreeResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoRefundAgree", req, RpReturngoodsAgreeResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	//存在rp_returngoods_agree_response节点的时候才算成功，否则是出现了错误
    	if(null != JSON.parseObject(rsp.getBody()).getJSONObject("rp_returngoods_agree_response"))
    		return true;
    	
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundId);
    	
	}
	
	/**
	 * 审核退款单
	 */
	public Boolean taoBaoRefundReview(Long refundId, String operator, Boolean result, String message,String channelCode) throws ApiException {
		RpRefundReviewRequestDTO req = new RpRefundReviewRequestDTO();
		req.setRefundId(refundId);
		req.setOperator("demoshop示例官方旗舰店:示例客服");
		req.setResult(result);
		req.setMessage(message);
		req.setChannelCode(channelCode);
		
    	RpRefundReviewResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoRefundReview", req, RpRefundReviewResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	//存在rp_refund_review_response节点的时候才算成功，否则是出现了错误
    	if(null != JSON.parseObject(rsp.getBody()).getJSONObject("rp_refund_review_response"))
    		return true;
    	
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundId);
	}
	
	/**
	 * 买家退货后，卖家回填退货物流单号
	 */
	public Boolean taoBaoReturnGoodsRefill(Long refundId, String logisticsWaybillNo, String logisticsCompanyCode,String channelCode) throws ApiException {
		RpReturngoodsRefillRequestDTO req = new RpReturngoodsRefillRequestDTO();
		req.setRefundId(refundId);
		req.setLogisticsWaybillNo(logisticsWaybillNo);
		req.setLogisticsCompanyCode(logisticsCompanyCode);
		req.setChannelCode(channelCode);
		
    	RpReturngoodsRefillResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoReturnGoodsRefill", req, RpReturngoodsRefillResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	//存在rp_returngoods_refill_response节点的时候才算成功，否则是出现了错误
    	if(null != JSON.parseObject(rsp.getBody()).getJSONObject("rp_returngoods_refill_response"))
    		return true;
    	
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundId);
	}
	
	/**
	 * 拒绝退货
	 */
	public Boolean taoBaoReturnGoodsRefuse(Long refundId, String fileName, byte[] refuseProof, Long refuseReasonId,String channelCode) throws ApiException {
		RpReturngoodsRefuseRequestDTO req = new RpReturngoodsRefuseRequestDTO();
		req.setRefundId(refundId);
		req.setRefuseProof(new FileItem(fileName, refuseProof));
		req.setRefuseReasonId(refuseReasonId);
		req.setChannelCode(channelCode);
		
    	RpReturngoodsRefuseResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoReturnGoodsRefuse", req,RpReturngoodsRefuseResponse.class).getBody();
    	LOGGER.info(rsp.toString());
    	//存在rp_returngoods_refuse_response节点的时候才算成功，否则是出现了错误
    	if(null != JSON.parseObject(rsp.getBody()).getJSONObject("rp_returngoods_refuse_response"))
    		return true;
    	
		throw new BusinessException("999999",rsp.getBody() + "   天猫退款单号："+refundId);
	}

	/**
	 * Returns the refund_message array of the given refund, or null when the platform answers with
	 * error_response.
	 */
	public JSONArray taobaoRefundMessageGet(Long refundId,String channelCode) throws ApiException {
		JSONArray jsonArray = null;
		RefundMessagesGetRequestDTO req = new RefundMessagesGetRequestDTO();
		// Only these fields are requested, so the returned messages contain no other keys.
		req.setFields("id,refund_id,owner_nick,content,created,owner_id,message_type,pic_urls");
		req.setRefundId(refundId);
		req.setChannelCode(channelCode);
		RefundMessagesGetResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taobaoRefundMessageGet", req,RefundMessagesGetResponse.class).getBody();
		JSONObject jsonObject = JSON.parseObject(rsp.getBody());
		// Unlike the write methods, a platform error here returns null instead of throwing, so
		// callers must null-check the result.
		if(jsonObject.get("error_response") != null) {
			return null;
		}
		// Each level must exist. A success response without refund_messages or refund_message
		// throws NullPointerException in this chain or at the print below.
		jsonArray = jsonObject.getJSONObject("refund_messages_get_response").getJSONObject("refund_messages").getJSONArray("refund_message");//取出退款留言数组
		System.out.println(jsonArray.toJSONString());//打印退款留言
		
		return jsonArray;
	}

	public TradeGetResponse taoBaoTradeDetailGet(Long tid, String channelCode) {
		TradeGetRequestDTO requestDTO=new TradeGetRequestDTO();
		// The trade is fetched with just these fields, so other TradeGetResponse data stays empty.
		requestDTO.setFields("tid,type,status,payment,orders,consign_time");
		requestDTO.setTid(tid);
		requestDTO.setChannelCode(channelCode);
		TradeGetResponse rsp = restTemplate.postForEntity(tmallJushitaUrl+"/refunds/taoBaoTradeDetailGet", requestDTO,TradeGetResponse.class).getBody();
		return rsp;
	}
	
	/**
	 * 查询退款单详情
	 */
	public Map<String, Object> getRefundDetail(Long refundId,String channelCode){
		RefundGetRequestDTO dto=new RefundGetRequestDTO("", refundId, channelCode);
		@SuppressWarnings("unchecked")
		Map<String, Object> rsp=restTemplate.postForEntity(tmallJushitaUrl+"/refunds/getRefundDetail", dto,Map.class).getBody();
		return rsp;
	}
}
