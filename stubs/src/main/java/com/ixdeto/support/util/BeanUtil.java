package com.ixdeto.support.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/** Stand-in for the shop's support library: bean copies (as com.ixdeto.common.utils.BeanUtil) and bean/map conversion by JSON property names. */
public class BeanUtil extends com.ixdeto.common.utils.BeanUtil {

    /** The bean's properties under their JSON names; null ones are left out. */
    public static Map<String, Object> bean2Map(Object bean) {
        return JSON.parseObject(JSON.toJSONString(bean));
    }

    public static <T> T map2Bean(Map<String, Object> map, Class<T> beanClass) {
        return JSON.parseObject(JSON.toJSONString(map), beanClass);
    }
}
