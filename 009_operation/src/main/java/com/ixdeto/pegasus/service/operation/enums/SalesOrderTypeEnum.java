/*
 * Defines sales order types by id and display name and keeps them in the read-only ALL list. It
 * offers lookup by id and a modifiable copy of every type.
 */
package com.ixdeto.pegasus.service.operation.enums;

import com.google.common.collect.Lists;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum SalesOrderTypeEnum implements HasIdGetter, HasName {
    CHANNEL_SALE_ORDER(1, "渠道销售"), CHANNEL_EXCHANGE_ORDER(2, "渠道换货"), GROUP_ORDER(3, "集团订单"),
    GIFT_ORDER(11, "礼品订单"), SAMPLE_ORDER(12, "样品订单"), THIRD_ORDER(13, "第三方订单");

    public static final List<SalesOrderTypeEnum> ALL =  Collections.unmodifiableList(Arrays.asList(values()));
    private Integer id;
    private String name;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    SalesOrderTypeEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copies ALL into a new ArrayList, so callers can add or remove entries without touching the
     * shared read-only list.
     */
    public static List<SalesOrderTypeEnum> getAllTypes(){
    	List<SalesOrderTypeEnum> list = Lists.newArrayList();
    	for(SalesOrderTypeEnum item : ALL){
    		 list.add(item);
    	}
    	return list;
    }
    
    /**
     * Overloads the built-in valueOf(String) to match on id instead. A null id returns null
     * because Integer.equals(null) is false, and an unknown id such as 4 also returns null, since
     * ids are 1 to 3 and 11 to 13.
     */
    public static SalesOrderTypeEnum valueOf(Integer id){
        for(SalesOrderTypeEnum item : ALL){
            if(item.getId().equals(id)){
                return item;
            }
        }
        return null;
    }
}
