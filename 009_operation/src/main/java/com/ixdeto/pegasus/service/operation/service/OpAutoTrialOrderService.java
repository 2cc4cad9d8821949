/*
 * Declares the operations behind auto trial-order configurations. It saves and loads
 * OpAutoOrderConfiguration records and manages the forced-order SKU list. It also resolves
 * districts per configuration id and looks up a channel by code and express info by id or name.
 * Forced-order SKUs are read per configuration id, but they are also listed as plain strings and
 * deleted through methods that take no argument.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;
import com.ixdeto.pegasus.service.operation.vo.OpAutoOrderConfigurationVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderDistrictVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;

import java.util.List;

public interface OpAutoTrialOrderService {

    List<OpForceOrderSku> findOpForceOrderSku(Long configId);

    /**
     * Returns bare strings rather than OpForceOrderSku entities, and takes no configuration id,
     * unlike findOpForceOrderSku above.
     */
    List<String> selectOpForceOrderSku();

    boolean batchInsertOpForceOrderSku(List<OpForceOrderSku> opForceOrderSkus);

    boolean deleteOpForceOrderSku();

    boolean saveAutoOrderConfiguration(OpAutoOrderConfigurationVO vo);

    OpAutoOrderConfiguration findOpAutoOrderConfiguration(Long id);

    OpChannelSoVO findOpChannelSoVOByCode(String code);

    WhWmsExpressInfoVO findwhWmsExpressInfoById(String code);

    WhWmsExpressInfoVO findwhWmsExpressInfoByName(String code);

    OpAutoOrderConfiguration selectAutoTrialOrder(Long id);

    List<OpAutoOrderConfiguration> selectAutoTrialOrderList();

    /**
     * cascadeSelect is a boxed Boolean, so a caller may pass null as well as true or false.
     */
    OpAutoOrderConfigurationVO getOpAutoOrderConfigurationVOById(Long configId, Boolean cascadeSelect);

    List<OpForceOrderDistrictVO> findDistrictVOListByConfigId(Long configId);
}
