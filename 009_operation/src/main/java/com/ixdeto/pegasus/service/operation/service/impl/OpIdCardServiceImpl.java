/*
 * Serves ID-card review for the back office. Paged searches and per-status counts go straight to
 * the ID-card mapper. An audit updates the card's image status under @Transactional, passes the
 * result on to the sales-order identity rows linked to that card, and writes a check record
 * through the picture-check service.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.cond.OpIdCardSearchCond;
import com.ixdeto.pegasus.service.operation.dao.OpIdCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.idcardservice.OpIdCardPicCheckService;
import com.ixdeto.pegasus.service.operation.model.OpIdCard;
import com.ixdeto.pegasus.service.operation.service.OpIdCardService;
import com.ixdeto.pegasus.service.operation.vo.IdCardVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opIdCardService")
public class OpIdCardServiceImpl implements OpIdCardService {
    private static final Logger logger = LoggerFactory.getLogger(OpIdCardServiceImpl.class);
    @Autowired
    private OpIdCardMapper opIdCardMapper;

    @Autowired
    private OpSalesOrderService opSalesOrderService;

    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;

    @Autowired
    private OpIdCardPicCheckService opIdCardPicCheckService;

    @Override
    public Pagination<IdCardVO> findByCond(OpIdCardSearchCond cond) {

        // The count query runs first; when it is null or zero the page comes back with only the
        // record count set, and the list query is skipped.
        Pagination<IdCardVO> page = new Pagination<>(cond.getCurrpage(),cond.getPagenum());
        Integer counts = opIdCardMapper.countByCond(cond);
        page.setRecord(counts);
        if (NumberUtil.isNullOrZero(counts)) {
            return page;
        }
        List<IdCardVO> idCardVOS = opIdCardMapper.findByCond(cond);
        page.setResultList(idCardVOS);
        return page;
    }

    @Override
    public Map<String, Integer> countAllStatusByCond(OpIdCardSearchCond opIdCardSearchCond) {
        /**
         * 统计各个状态的总数
         */
        Map<String, Integer> map = new HashMap<>();
        // One condition object is reused for all five counts by overwriting its status, where null
        // means no status filter. The status codes map to the keys 0 noUpload, 1 waitAudit, 2
        // passed and 3 refused. The caller's object is left with status 3 afterwards.
        opIdCardSearchCond.setStatus(null);
        Integer all = opIdCardMapper.countByCond(opIdCardSearchCond);
        opIdCardSearchCond.setStatus(0);
        Integer noUpload = opIdCardMapper.countByCond(opIdCardSearchCond);
        opIdCardSearchCond.setStatus(1);
        Integer waitAudit = opIdCardMapper.countByCond(opIdCardSearchCond);
        opIdCardSearchCond.setStatus(2);
        Integer passed = opIdCardMapper.countByCond(opIdCardSearchCond);
        opIdCardSearchCond.setStatus(3);
        Integer refused = opIdCardMapper.countByCond(opIdCardSearchCond);
        map.put("all", all);
        map.put("noUpload", noUpload);
        map.put("waitAudit", waitAudit);
        map.put("passed", passed);
        map.put("refused", refused);
        return map;
    }

    @Override
    @Transactional
    public Boolean auditIdCard(Long id, Integer status, Integer failReason,Long operatorId,String operatorName) {//id是身份证id，status用来过得到类型
        Boolean f = false;
        OpIdCard opIdCard = new OpIdCard();
        opIdCard.setId(id);
        opIdCard.setUpdateTime(new Date());
        // A remark is set only when a fail reason code is given, turned into text by IdCardVO;
        // otherwise the selective update leaves the stored remark as it is.
        if(failReason!=null) {
            String remark = IdCardVO.getFaliReasonStr(failReason);
            opIdCard.setRemark(remark);
        }
        opIdCard.setImgStatus(status);
        Integer res = opIdCardMapper.updateByPrimaryKeySelective(opIdCard);
        // The card is read back after the update, and its id keys the order-identity update, which
        // gets the same status and fail reason.
        OpIdCard card = opIdCardMapper.selectByPrimaryKey(id);
        // Only when the card update changed a row does the linked order's audit status change and
        // the method return true.
        if (res>0) {
            f = true;
            //在更新成功后1，对对应的订单的审核状态更新
            opSalesOrderIdentityMapper.updateAuditStatusByCardId(status,failReason,card.getId());
        }
        //2，新增审核记录
        opIdCardPicCheckService.addIdCardPicCheckRecord(id.toString(),operatorId,operatorName,status==2?"审核通过":"审核不通过",status==2);
        // The check record above has already been written even when no card row changed. Status 2
        // is labelled approved and any other status not approved.
        logger.info("保存审核记录操作 ={}",f);
        return f;
    }

    @Override
    public List<OpSaleIdCardPicVO> findSalesOrderByCardId(Long cardId) {
        // Lists the sales orders bound to a card through the order-identity table, as the mapper
        // returns them.
        List<OpSaleIdCardPicVO> res = opSalesOrderIdentityMapper.findSalesOrderByCardId(cardId);
        return res;
    }
}
