package com.ixdeto.pegasus.util;

import com.alibaba.fastjson.JSON;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.service.CommJdService;
import com.ixdeto.commdata.service.CommTmallService;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.util.dao.CommFileRefMapper;
import com.ixdeto.pegasus.util.dao.CommTypeValueMapper;
import com.ixdeto.pegasus.util.model.CommDictionary;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.util.model.CommFileRef;
import com.ixdeto.pegasus.util.model.CommFileRefExample;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;
import com.ixdeto.pegasus.util.model.CommTypeValue;
import com.ixdeto.pegasus.util.model.CommTypeValueExample;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;
import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.taobao.api.response.ItemQuantityUpdateResponse;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * The utilities that the services share: settings, dictionaries, type values, files, districts
 * and the Tmall and JD stock of the common-data system. getInstance() builds the operation context
 * (pegasus-service-operation/spring.xml) unless it is already built or a facade's context is being
 * built on this thread, when it answers at once: that context declares this class as a bean
 * (factory-method getInstance) and fills in the services that its methods hand on to.
 */
public class PegasusUtilFacade {

    private static final PegasusUtilFacade instance = new PegasusUtilFacade();

    @Autowired
    private CommAddressService commAddressService;
    @Autowired
    private CommTypeValueMapper commTypeValueMapper;
    @Autowired
    private CommFileRefMapper commFileRefMapper;
    @Autowired
    private CommGlobalConfigService commGlobalConfigService;
    @Autowired
    private CommDictionaryService commDictionaryService;
    @Autowired
    private CommTmallService commTmallService;
    @Autowired
    private CommJdService commJdService;

    public static PegasusUtilFacade getInstance() {
        if (instance.commAddressService == null && !Thread.holdsLock(PegasusFacadeLock.class)) {
            PegasusOperationServiceFacade.getInstance();
        }
        return instance;
    }

    /** The setting of the key, or null. */
    public CommGlobalConfig findConfigByKey(String configKey) {
        Object config = commGlobalConfigService.findConfigByKey(configKey);
        return config == null ? null : JSON.parseObject(JSON.toJSONString(config), CommGlobalConfig.class);
    }

    /** The value of the key's setting, or null. */
    public String findByConfigKey(String configKey) {
        return commGlobalConfigService.findByConfigKey(configKey);
    }

    /**
     * The shelf that a cancelled package's stock moves to, set per physical warehouse and SKU
     * status as wms-cancelStockToShelvesCode_{warehouse code}_{status}; null when unset.
     */
    public String findCancelStockToShelvesCode(String physicalWarehouseCode, Integer skuStatus) {
        return findByConfigKey("wms-cancelStockToShelvesCode_" + physicalWarehouseCode + "_" + skuStatus);
    }

    public List<CommDictionary> findDictionaryByType(String dictType) {
        return JSON.parseArray(JSON.toJSONString(commDictionaryService.findDictionaryByType(dictType)), CommDictionary.class);
    }

    public List<CommTypeValue> getCommTypeValuesByType(String type) {
        CommTypeValueExample example = new CommTypeValueExample();
        example.createCriteria().andTypeEqualTo(type);
        example.setOrderByClause("id");
        return commTypeValueMapper.selectByExample(example);
    }

    public CommDistrict findDistrictById(Long districtId) {
        return commAddressService.findDistrictById(districtId);
    }

    public List<CommFileRef> findCommFileRefByIds(List<Long> ids) {
        CommFileRefExample example = new CommFileRefExample();
        example.createCriteria().andIdIn(ids);
        return commFileRefMapper.selectByExample(example);
    }

    public int updateByCond(CommFileRef record, CommFileRefExample example) {
        return commFileRefMapper.updateByExampleSelective(record, example);
    }

    /** The Tmall item id of the SKU in the channel's shop. */
    public Long getSkuNumIid(String skuCode, String channelCode) {
        return commTmallService.getSkuNumIid(skuCode, channelCode);
    }

    /** The stock of the SKU (outer id) of the Tmall item as Tmall holds it now. */
    public int getSkuQuantity(String outerId, String channelCode, Long numIid) {
        return commTmallService.getSkuQuantity(outerId, channelCode, numIid);
    }

    /** Changes the Tmall stock of the SKU of the item by quantity (negative takes away). */
    public ItemQuantityUpdateResponse synCommodityStocks(String channelCode, Long numIid, String outerId, long quantity) {
        return commTmallService.synCommodityStocks(channelCode, numIid, outerId, quantity);
    }

    /** Whether the warehouse's stock is kept on JD. */
    public boolean needSyncJdStock(String warehouseCode) {
        return commJdService.needSyncStock(warehouseCode);
    }

    /** Changes the JD stock of each SKU by its quantity; the results by SKU code. */
    public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap) {
        return commJdService.syncJdSkuStock(warehouseCode, skuQuantityMap);
    }
}
