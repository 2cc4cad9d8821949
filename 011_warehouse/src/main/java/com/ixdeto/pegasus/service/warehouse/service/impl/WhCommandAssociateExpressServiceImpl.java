/*
 * A Spring service in which every method forwards a command code and one express number to
 * WhCommandService.commandAssociateExpress inside a transaction. The overloads differ only in
 * where that number comes from: an argument, a VO, or a PackageInfo delivery code.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandAssociateExpressService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandAssoExpressVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Binds express numbers to outbound commands without waiting for delivery completion. The
 * binding itself is WhCommandService's: an express number may belong to one command only.
 */
@Service("whCommandAssociateExpressService")
public class WhCommandAssociateExpressServiceImpl implements WhCommandAssociateExpressService {

    @Autowired
    private WhCommandService whCommandService;

    @Override
    @Transactional
    public Boolean commandAssociateExpress(String commandCode, String packageCode) {
        return whCommandService.commandAssociateExpress(commandCode, packageCode);
    }

    @Override
    @Transactional
    public Boolean batchCommandAssociateExpress(List<WhCommand> commands) {
        boolean result = true;
        for (WhCommand command : commands) {
            // result starts true, so an empty list returns true. The call sits before &&, so every
            // command is still bound after an earlier one fails, and the result is true only if
            // all succeeded.
            result = whCommandService.commandAssociateExpress(command.getCode(), command.getExpressNo()) && result;
        }
        return result;
    }

    @Override
    @Transactional
    public Boolean commandAssociateExpress(String commandCode, String packageCode, String trackingNo) {
        return whCommandService.commandAssociateExpress(commandCode, trackingNo);
    }

    @Override
    @Transactional
    public Boolean commandAssociateExpress(WhCommandAssoExpressVO vo) {
        // vo must be non-null; its command code and express code are passed straight on.
        return whCommandService.commandAssociateExpress(vo.getCommandCode(), vo.getExpressCode());
    }

    @Override
    @Transactional
    public Boolean commandAssociateExpressSF(String commandCode, PackageInfo packageInfo) {
        // The SF and FED variants both bind the package's delivery code, and a null packageInfo
        // throws NullPointerException.
        return whCommandService.commandAssociateExpress(commandCode, packageInfo.getDeliveryCode());
    }

    @Override
    @Transactional
    public Boolean commandAssociateExpressFED(String commandCode, PackageInfo packageInfo) {
        return whCommandService.commandAssociateExpress(commandCode, packageInfo.getDeliveryCode());
    }
}
