package com.ixdeto.common.converter;

import com.ixdeto.common.utils.BeanUtil;

import java.util.List;

/** Stand-in for the shop's common library: converts beans by copying their like-named properties. */
public class GenericBeanConverter {

    public <T> T converterFrom(Object source, Class<T> targetClass) {
        return BeanUtil.buildFrom(source, targetClass);
    }

    public <T> List<T> converterListFrom(List<?> sources, Class<T> targetClass) {
        return BeanUtil.buildListFrom(sources, targetClass);
    }
}
