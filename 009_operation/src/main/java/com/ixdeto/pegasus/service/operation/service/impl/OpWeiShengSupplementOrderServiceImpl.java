package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.ebay.util.HttpUtilEbay;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPackageTypeEnum;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpWeiShengSupplementOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoDeclarationPrice;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Agency orders of the WeiSheng customs agents (Shanghai and Beijing), pushed through
 * OpHaiTaoOrderService, which builds and signs them.
 */
@Service("opWeiShengSupplementOrderService")
public class OpWeiShengSupplementOrderServiceImpl implements OpWeiShengSupplementOrderService {

    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;

    @Value("${weiSheng.reqUrl}")
    private String wsRequestUrl;

    /**
     * Pushes every WeiSheng package that waits for its agency order.
     */
    @Override
    public void supplementOrder() throws Exception {
        OpCrossBorderCondVO cond = new OpCrossBorderCondVO();
        cond.setCrossBorderFlags(Arrays.asList(HaiTaoPackageTypeEnum.SHWS.getCode(), HaiTaoPackageTypeEnum.BJWS.getCode()));
        for (CrossBorderOrder order : opHaiTaoOrderService.listWaitPushAgencyOrders(cond)) {
            opHaiTaoOrderService.pushAgencyOrderForHaitao(order.getPackageCode(), null);
        }
    }

    /**
     * The result of pushing one package: code "0" when it was accepted, else "1" with the reason.
     */
    @Override
    public EBondedRetult supplementOrderByPackageCode(String packageCode) throws Exception {
        List<PostResultVO> results = opHaiTaoOrderService.pushAgencyOrderForHaitao(packageCode, null);
        EBondedRetult retult = new EBondedRetult();
        // The e-wharf push lists only its failures, so no entry means that it was accepted.
        boolean ok = results.stream().allMatch(PostResultVO::isPostResult);
        retult.setCode(ok ? "0" : "1");
        retult.setMsg(results.isEmpty() ? null : results.get(0).getResultInfo());
        return retult;
    }

    @Override
    public String createWsOrderMessage(OpHaiTaoCreateMessageVO haiTaoCreateMessageVo) throws Exception {
        return opHaiTaoOrderService.buildPushAgencyParamForHaitao(haiTaoCreateMessageVo);
    }

    /**
     * Posts a message built by createWsOrderMessage (EData=...&SignMsg=...) and returns the answer.
     */
    @Override
    public String submitWsOrderMessage(String messagePath) throws Exception {
        return HttpUtilEbay.postForWeiSheng(wsRequestUrl, messagePath);
    }

    @Override
    public OpHaiTaoDeclarationPrice getHaiTaoDeclarationPrice(CrossBorderOrderGood good) {
        return opHaiTaoOrderService.getHaiTaoDeclarationPrice(good);
    }
}
