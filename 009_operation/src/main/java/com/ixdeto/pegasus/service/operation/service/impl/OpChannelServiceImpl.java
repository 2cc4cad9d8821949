/*
 * Channel service over OpChannelMapper. Create, update and delete report true only when the mapper
 * returns a positive count. The lookups return mapper rows as they come. Text search matches code
 * or name through LIKE patterns, code lookup returns the first match or null, and
 * findByChannelType turns channels into code-and-name selectors.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.merchandise.model.OpChannel;
import com.ixdeto.pegasus.merchandise.model.OpChannelExample;
import com.ixdeto.pegasus.service.operation.cond.OpChannelCond;
import com.ixdeto.pegasus.service.operation.dao.OpChannelMapper;
import com.ixdeto.pegasus.service.operation.domain.ChannelSelector;
import com.ixdeto.pegasus.service.operation.service.OpChannelService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opChannelService")
public class OpChannelServiceImpl implements OpChannelService {

    @Autowired
    private OpChannelMapper opChannelMapper;

    @Override
    public boolean create(OpChannel record) {
        // A count of 0, meaning nothing was inserted, gives false; any positive count gives true.
        return opChannelMapper.insertSelective(record) > 0;
    }

    @Override
    public boolean update(OpChannel record) {
        return opChannelMapper.updateByPrimaryKeySelective(record) > 0;
    }

    @Override
    public boolean deleteById(Long id) {
        return opChannelMapper.deleteByPrimaryKey(id) > 0;
    }

    @Override
    public OpChannel findById(Long id) {
        return opChannelMapper.selectByPrimaryKey(id);
    }

    /**
     * Channels whose code or name contains the text; a blank text gives every channel.
     */
    @Override
    public List<OpChannel> findChannelByCond(String params) {
        OpChannelExample example = new OpChannelExample();
        if (StringUtils.isNotBlank(params)) {
            // The two or() calls make two OR'd groups, so a row matches when either its code or
            // its name contains the trimmed text. For example, " ab " becomes %ab% for both.
            example.or().andCodeLike("%" + params.trim() + "%");
            example.or().andNameLike("%" + params.trim() + "%");
        }
        return opChannelMapper.selectByExample(example);
    }

    @Override
    public List<OpChannel> findByCriteria(OpChannelCond cond) {
        return opChannelMapper.selectByExample(new OpChannelExample());
    }

    @Override
    public OpChannel findByCode(String channelCode) {
        OpChannelExample example = new OpChannelExample();
        example.createCriteria().andCodeEqualTo(channelCode);
        List<OpChannel> channels = opChannelMapper.selectByExample(example);
        // When several rows share the code, only the first is returned. An empty result gives null
        // rather than an exception.
        return channels.isEmpty() ? null : channels.get(0);
    }

    @Override
    public List<OpChannel> findAll() {
        return opChannelMapper.selectByExample(new OpChannelExample());
    }

    @Override
    public List<OpChannel> selectAllFlowerShops() {
        return opChannelMapper.selectAllFlowerShops();
    }

    @Override
    public List<OpChannel> findChannelByType(int channelType) {
        return opChannelMapper.selectChannelByType(channelType);
    }

    /**
     * Code and name of the channels of a type; a null type gives every channel.
     */
    @Override
    public List<ChannelSelector> findByChannelType(Integer channelType) {
        List<OpChannel> channels = channelType == null ? findAll() : findChannelByType(channelType);
        List<ChannelSelector> selectors = new ArrayList<>();
        for (OpChannel channel : channels) {
            // Code and name are read once here, so each selector keeps the values from the time of
            // the call and does not follow later changes to the channel object.
            String code = channel.getCode();
            String name = channel.getName();
            // The anonymous ChannelSelector captures the two locals, which are effectively final,
            // as an inner class requires.
            selectors.add(new ChannelSelector() {
                @Override
                public String getCode() {
                    return code;
                }

                @Override
                public String getName() {
                    return name;
                }
            });
        }
        return selectors;
    }
}
