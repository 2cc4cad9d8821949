package com.ixdeto.stock.service;

import com.ixdeto.stock.vo.SWhCommandSkuVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.List;

/** Stand-in for the shop's stock system: the warehouse commands whose stock it moves. */
public interface SWhCommandService {

    SWhCommandVO insertCommand(SWhCommandVO command);

    SWhCommandSkuVO insertCommandSku(SWhCommandSkuVO sku);

    SWhCommandVO createWhCommand(SWhCommandVO command);

    SWhCommandVO createWhCommandWithOccupy(SWhCommandVO command);

    void recordWhCommand(List<SWhCommandVO> commands);

    SWhCommandVO updateWhCommandByKey(SWhCommandVO command);

    void updateWhCommandSkuByKey(SWhCommandSkuVO sku);

    SWhCommandVO finishWhCommand(SWhCommandVO command);

    void processCommandFinish(SWhCommandVO command);

    void processAllotPackageInBound(SWhCommandVO command);
}
