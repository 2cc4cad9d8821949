package com.ixdeto.pegasus.util.comm;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /**
     * A copy whose elements, and the lists and objects they hold, are new objects of the first
     * element's class, so changing the copy leaves the source as it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> source) {
        if (source == null || source.isEmpty()) {
            return source == null ? null : new ArrayList<T>();
        }
        return (List<T>) JSON.parseArray(JSON.toJSONString(source), source.get(0).getClass());
    }
}
