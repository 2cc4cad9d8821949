package com.ixdeto.common.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

/** Stand-in for the shop's common library: copies the like-named properties of a bean into a new bean of another class. */
public class BeanUtil {

    public static <T> T buildFrom(Object source, Class<T> targetClass) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    /** As buildFrom, leaving out the named properties. */
    public static <T> T buildFroms(Object source, Class<T> targetClass, String[] ignoreProperties) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(targetClass);
        BeanUtils.copyProperties(source, target, ignoreProperties);
        return target;
    }

    public static <T> List<T> buildListFrom(List<?> sources, Class<T> targetClass) {
        if (sources == null) {
            return null;
        }
        List<T> targets = new ArrayList<>(sources.size());
        for (Object source : sources) {
            targets.add(buildFrom(source, targetClass));
        }
        return targets;
    }
}
