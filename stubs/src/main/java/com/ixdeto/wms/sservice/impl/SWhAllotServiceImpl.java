package com.ixdeto.wms.sservice.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.vo.WhAllotExpressVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): its allotment service, handing on to the warehouse part's WhAllotService. */
@Service("sWhAllotService")
public class SWhAllotServiceImpl implements SWhAllotService {

    @Autowired
    @Lazy
    private WhAllotService whAllotService;

    @Autowired
    @Lazy
    private WhCommandService whCommandService;

    @Override
    public String createAllotRcd(WhAllotRcdVO allotRcd) throws Exception {
        return whAllotService.createAllotRcd(allotRcd);
    }

    @Override
    public List<String> createAllotRcds(List<WhAllotRcdVO> allotRcds) throws Exception {
        return whAllotService.createAllotRcds(new ArrayList<WhAllotRcd>(allotRcds));
    }

    @Override
    public List<String> createAllotRcdByList(List<WhAllotRcdVO> allotRcds) throws Exception {
        return whAllotService.createAllotRcdByList(allotRcds);
    }

    @Override
    public List<String> batchCreateAllotRcd(List<WhAllotRcdVO> allotRcds) throws Exception {
        return whAllotService.createAllotRcdByList(allotRcds);
    }

    @Override
    public String createAllotRcdAndFinishCommand(WhAllotRcdVO allotRcd, Integer commandType, boolean isLock) throws Exception {
        return whCommandService.createAllotRcdAndFinishCommand(allotRcd, commandType, isLock);
    }

    /** Creates each allotment with its out command finished; the allotment codes. */
    @Override
    public List<String> autoConfirmAndFinishCommand(List<WhAllotRcdVO> allotRcds, String operator) throws Exception {
        List<String> codes = new ArrayList<>();
        for (WhAllotRcdVO allotRcd : allotRcds) {
            codes.add(whCommandService.createAllotRcdAndFinishCommand(allotRcd, WhCommand.TYPE_ALLOT_OUT, false));
        }
        return codes;
    }

    @Override
    public WhAllotRcdVO findAllotRcdByCode(String code, boolean withSku) {
        return Wms.as(whAllotService.findAllotRcdByCode(code, withSku), WhAllotRcdVO.class);
    }

    @Override
    public WhAllotRcdVO findAllotRcdByTypeAndReferenceCode(Integer refType, String refCode, boolean withSku) {
        return Wms.as(whAllotService.findAllotRcdByTypeAndReferenceCode(refType, refCode, withSku), WhAllotRcdVO.class);
    }

    @Override
    public List<WhAllotRcdVO> findAllotRcdByCond(WhAllotCond cond) {
        return Wms.asList(whAllotService.findAllotRcdByCond(cond), WhAllotRcdVO.class);
    }

    @Override
    public List<WhAllotRcdVO> selectAllotRcdByCond(WhAllotCond cond) {
        return Wms.asList(whAllotService.selectAllotRcdByCond(cond), WhAllotRcdVO.class);
    }

    @Override
    public boolean cancelAllotRcdByCode(String code) throws Exception {
        return whAllotService.cancelAllotRcdByCode(code);
    }

    @Override
    public boolean revertAllotRcd(String code) throws Exception {
        return whAllotService.revertAllotRcd(code);
    }

    /** Ties the express number to the allotment's out command. */
    @Override
    public void saveWhAllotExpress(WhAllotExpressVO express) {
        WhCommandCond cond = new WhCommandCond();
        cond.setReferenceCode(express.getAllotCode());
        for (WhCommand command : whCommandService.findCommandByCond(cond)) {
            if (WhCommand.TYPE_ALLOT_OUT.equals(command.getInOutType())) {
                whCommandService.commandAssociateExpress(command.getCode(), express.getExpressCode());
            }
        }
    }
}
