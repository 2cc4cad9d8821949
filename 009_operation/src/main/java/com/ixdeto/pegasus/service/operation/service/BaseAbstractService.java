/*
 * Generic service base that forwards each BaseService call to the same-named call on one
 * BaseMapper, passing arguments and results through unchanged. T is the record type, E the example
 * type and V the serializable key. setBaseMapper must run before any other method, because
 * baseMapper starts null and every method dereferences it.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.dao.BaseMapper;

import java.io.Serializable;
import java.util.List;

/**
 * BaseService over the mapper that a subclass hands in with setBaseMapper.
 */
public abstract class BaseAbstractService<T, E, V extends Serializable> implements BaseService<T, E, V> {

    /**
     * Null until setBaseMapper runs; it is set nowhere else.
     */
    private BaseMapper<T, E, V> baseMapper;

    /**
     * Replaces the mapper for every later call. Nothing prevents a second call or a call with
     * null.
     */
    public void setBaseMapper(BaseMapper<T, E, V> baseMapper) {
        this.baseMapper = baseMapper;
    }

    @Override
    public int countByExample(E example) {
        return baseMapper.countByExample(example);
    }

    @Override
    public int deleteByExample(E example) {
        return baseMapper.deleteByExample(example);
    }

    @Override
    public int deleteByPrimaryKey(V id) {
        return baseMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int insert(T record) {
        return baseMapper.insert(record);
    }

    @Override
    public int insertSelective(T record) {
        return baseMapper.insertSelective(record);
    }

    @Override
    public List<T> selectByExample(E example) {
        return baseMapper.selectByExample(example);
    }

    @Override
    public T selectByPrimaryKey(V id) {
        return baseMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateByExampleSelective(T record, E example) {
        return baseMapper.updateByExampleSelective(record, example);
    }

    @Override
    public int updateByExample(T record, E example) {
        return baseMapper.updateByExample(record, example);
    }

    @Override
    public int updateByPrimaryKeySelective(T record) {
        return baseMapper.updateByPrimaryKeySelective(record);
    }

    @Override
    public int updateByPrimaryKey(T record) {
        return baseMapper.updateByPrimaryKey(record);
    }
}
