/*
 * Declares supplement operations keyed by an order code: adding goods, returning goods with a
 * BigDecimal refund total, and confirming with a Long poId. It also declares a no-argument job,
 * package-level pushes, and building and submitting an order message as strings. Results come back
 * as PostResultVO, a list of them, EBondedRetult or a raw string.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementInGoodsItemVO;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementReturnGoodsItemVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;

import java.math.BigDecimal;
import java.util.List;

public interface OpEbaySupplementOrderService {

	PostResultVO supplementInGoods(String orderCode, List<EbaySupplementInGoodsItemVO> items, String refundMemo);

	PostResultVO supplementReturnGoods(String orderCode, List<EbaySupplementReturnGoodsItemVO> items, BigDecimal totalRefundAmount);

	void supplementOrder() throws Exception;

	/**
	 * Confirmation takes the order code plus a Long poId and may throw a checked Exception, unlike
	 * the two supplement calls above.
	 */
	PostResultVO supplementOrderConfirm(String orderCode, Long poId)  throws Exception;

    List<PostResultVO> pushEBondenByPackageCode(String packageCode);

    //pegasus页面手动同步报关状态
    EBondedRetult supplementOrderByPackageCode(String salesOrderCode);
     /**创建eBonded的订单信息报文
     * @param createMessageVO
     * @return
     */
    String generateEBayAgentOrderMessage(OpHaiTaoCreateMessageVO createMessageVO);
    /**提交eBonded的订单信息报文
     * @param orderMessage
     * @return
     */
    String submitEbayOrderMessage(String orderMessage);

}
