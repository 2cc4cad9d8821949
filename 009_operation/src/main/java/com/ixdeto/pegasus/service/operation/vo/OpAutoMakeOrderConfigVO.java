/*
 * Extends the auto order-making settings with the display names that match the code lists, a
 * record id and constants for logging. toCustomString turns all the inherited settings into a
 * readable summary. It maps each Integer flag to a label through static lookup maps and adds each
 * time window's labelled text through buildTimeQuantumListToStr. The name lists are stored
 * separately from the parent's code lists, so the caller has to fill both.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.utils.EmptyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * ClassName: OpAutoMakeOrderConfigVO
 * @Description: 自动制单功能 vo
 */
public class OpAutoMakeOrderConfigVO extends OpAutoMakeOrderConfig {

    /**
     * These two constants identify this config in log entries. They are not read anywhere else in
     * this class.
     */
    public static final String ENTITY_ID_LOG ="AUTO_MAKE_ORDER_CONFIG";
    public static final String ENTITY_CLASS_LOG ="OpAutoMakeOrderConfigVO";

    /**
     * 是否合并下单 是1  否0
     */
    public static final Map<Integer, String> AUTO_MERGE_ORDER_MAP = new HashMap<Integer, String>() {{
        // Double-brace initialisation builds this map as an anonymous HashMap subclass. A lookup
        // for any key other than 1 or 0 returns null, including a lookup for null, and
        // concatenation prints that as "null".
        put(1, "是");
        put(0, "否");
    }};

    /**
     * Holds the same two entries as AUTO_MERGE_ORDER_MAP and is used for the five yes/no product
     * flags.
     */
    public static final Map<Integer, String> TRUE_FALSE_MAP = new HashMap<Integer, String>() {{
        put(1, "是");
        put(0, "否");
    }};

    /**
     * These name lists run parallel to the parent's code lists, but nothing here keeps their order
     * or length in step.
     */
    private List<String> salesOrderTypeName;

    private List<String> channelCodeName;

    private List<String> orderTypeName;

    private Long id;

    public List<String> getSalesOrderTypeName() {
        return salesOrderTypeName;
    }

    public void setSalesOrderTypeName(List<String> salesOrderTypeName) {
        this.salesOrderTypeName = salesOrderTypeName;
    }

    public List<String> getChannelCodeName() {
        return channelCodeName;
    }

    public void setChannelCodeName(List<String> channelCodeName) {
        this.channelCodeName = channelCodeName;
    }

    public List<String> getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(List<String> orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }



    /**
     * Prints only the four fields this subclass adds. The inherited settings appear only in
     * toCustomString.
     */
    @Override
    public String toString() {
        return "OpAutoMakeOrderConfigVO{" +
                "salesOrderTypeName=" + salesOrderTypeName +
                ", channelCodeName=" + channelCodeName +
                ", orderTypeName=" + orderTypeName +
                ", id=" + id +
                '}';
    }

    /**
     * Builds the change summary line by line. For example, autoMergeOrder 1, presaleFlag 0 and an
     * empty channel name list give "自动合并订单=是, 是否预售=否" and "已选渠道=[]". A name list that EmptyUtil
     * treats as empty prints as []. Any other list prints through its own toString.
     */
    public String toCustomString() {
        return  "更新{" +
                "预计发货日期前=" + getDayBeforePlanedTime() +
                "特殊创建日期前=" + getSpecialMakeDayBefore() +
                "包裹数量上限=" + getPackMaxCount() +
                ", 自动合并订单=" + AUTO_MERGE_ORDER_MAP.get(getAutoMergeOrder()) +
                ", 是否预售=" + TRUE_FALSE_MAP.get(getPresaleFlag()) +
                ", 是否海淘=" + TRUE_FALSE_MAP.get(getIsCrossBorder()) +
                ", 是否来单=" + TRUE_FALSE_MAP.get(getIsJit()) +
                ", 是否定制=" + TRUE_FALSE_MAP.get(getIsCustomize()) +
                ", 是否大家居=" + TRUE_FALSE_MAP.get(getIsBigFurniture()) +
                ", 自动制单时间段=[" + buildTimeQuantumListToStr() + "]"+
                ", 已选渠道=" + (EmptyUtil.isEmpty(channelCodeName) ? "[]" : channelCodeName) +
                ", 已选订单类型=" + (EmptyUtil.isEmpty(salesOrderTypeName) ? "[]" : salesOrderTypeName) +
                ", 已选渠道销售单类型=" + (EmptyUtil.isEmpty(orderTypeName) ? "[]" : orderTypeName) +
                '}';
    }

    /**
     * Returns "" for a null or empty window list, because CollectionUtils.isEmpty covers both
     * cases. Otherwise it joins each window's toCustomString with no separator, so two windows
     * give "{…}{…}" inside the brackets that toCustomString adds.
     */
    public String buildTimeQuantumListToStr() {
        if(CollectionUtils.isEmpty(getTimeQuantumList())) {
            return "";
        }
        StringBuilder timeQuantumBuf = new StringBuilder();
        for(OpAutoMakeOrderTimeQuantumConfigVO vo : getTimeQuantumList()) {
            timeQuantumBuf.append(vo.toCustomString());
        }
        return timeQuantumBuf.toString();
    }

}
