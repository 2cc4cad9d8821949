/*
 * Looks up delivery facts for an address and SKU list by posting the DTO as JSON to one remote
 * endpoint per question. Each endpoint comes from an OrderAddressConstant URL_TEST. The first
 * three methods unwrap a ResponseVO envelope, where meta.errno 0 marks success and result.data
 * carries the payload. Every method returns a fixed default instead of throwing: 2, an empty list,
 * 0.0 or an empty string. It does so when input is missing, the reply is blank or an error, or an
 * exception occurs. The bean keeps no state apart from its logger.
 */
package com.ixdeto.pegasus.component.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.component.order.service.OrderAddressDateService;
import com.ixdeto.pegasus.component.order.support.DeliverableDateVO;
import com.ixdeto.pegasus.component.order.support.OrderAddressConstant;
import com.ixdeto.pegasus.component.order.support.OrderAddressDateDTO;
import com.ixdeto.pegasus.component.order.support.ResponseVO;
import com.ixdeto.support.util.HttpUtil;
import com.ixdeto.support.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class OrderAddressDateServiceImpl implements OrderAddressDateService {

    private static final Logger logger = LoggerFactory.getLogger(OrderAddressDateServiceImpl.class);

    /**
     * 判断此地址是否可以 选择指定时间发货时
     * @param orderAddressDateDTO
     * @return
     */
    @Override
    public Integer addressIFDistribution(OrderAddressDateDTO orderAddressDateDTO) {
        logger.info("====查询此地址是否可以 选择指定时间发货 参数 orderAddressDateDTO={}",orderAddressDateDTO);
        // The default 2 is returned in several cases: a null DTO, a missing address or SKU list, a
        // blank reply, a nonzero errno, or any exception.
        Integer result = 2;
        if (null == orderAddressDateDTO) {
            return result;
        }
        // A null address, or a null or empty SKU list, returns before any HTTP call is made.
        if (orderAddressDateDTO.getAddress() == null || CollectionUtils.isEmpty(orderAddressDateDTO.getSkuIds())) {
            return result;
        }
        try {
            String orderAddressStr = JSON.toJSONString(orderAddressDateDTO);
            logger.info("发送的参数 orderAddressStr={}", orderAddressStr);
            String resultStr = HttpUtil.doJsonPost(OrderAddressConstant.ADDRESS_IF_DISTRIBUTION.URL_TEST, orderAddressStr, OrderAddressConstant.SET_CHARCODE.chartSet);
            if (StringUtils.isNotBlank(resultStr)) {
                ResponseVO responseVO = (ResponseVO) JsonUtil.alibabaToObject(resultStr, ResponseVO.class);
                if (null == responseVO || responseVO.getMeta().getErrno() != 0) {
                    logger.info("返回错误 responseVO={}",responseVO);
                }else{
                    // The data must deserialize as an Integer; for example data 1 returns 1. Any
                    // other type raises ClassCastException, which is caught, so 2 is returned.
                    Integer resultB = (Integer)responseVO.getResult().getData();
                    if (null != resultB) {
                        result = resultB;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("查询此地址是否可以 选择指定时间发货异常e={}" ,e);
        }
        return result;
    }

    /**
     * 返回快递时间
     * @return
     */
    @Override
    public List<DeliverableDateVO> getAddressSendDate(OrderAddressDateDTO orderAddressDateDTO) {
        logger.info("====查询快递时间 参数 orderAddressDateDTO={}",orderAddressDateDTO);
        // The list is created before any check, so every return path hands back a non-null list
        // that callers can iterate.
        List<DeliverableDateVO>  deliverableDateVOs = new ArrayList<DeliverableDateVO>();
        if (null == orderAddressDateDTO) {
            return deliverableDateVOs;
        }
        if (orderAddressDateDTO.getAddress() == null || CollectionUtils.isEmpty(orderAddressDateDTO.getSkuIds())) {
            return deliverableDateVOs;
        }
        try {
            String orderAddressStr = JSON.toJSONString(orderAddressDateDTO);
            logger.info("发送的参数 orderAddressStr={}", orderAddressStr);
            String resultStr = HttpUtil.doJsonPost(OrderAddressConstant.ADDRESS_SEND_DATE.URL_TEST, orderAddressStr, OrderAddressConstant.SET_CHARCODE.chartSet);

            if (StringUtils.isNotBlank(resultStr)) {
                ResponseVO responseVO = (ResponseVO) JsonUtil.alibabaToObject(resultStr, ResponseVO.class);
                if (null != responseVO && responseVO.getMeta().getErrno() == 0) {
                    // Data is turned into text and parsed again as a DeliverableDateVO list. A
                    // null parse result leaves the list empty.
                    List<DeliverableDateVO> deliverableDateVOs1 = JsonUtil.alibabaToList(responseVO.getResult().getData().toString(), DeliverableDateVO.class);
                    if (null != deliverableDateVOs1) {
                        deliverableDateVOs.addAll(deliverableDateVOs1);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("快递时间 异常e={}",e);
        }
        return deliverableDateVOs;
    }

    /**
     *  根据地址ID 获取邮费
     * @param orderAddressDateDTO
     * @return
     */
    @Override
    public Double getPostFee(OrderAddressDateDTO orderAddressDateDTO) {
        logger.info("====查询邮费 参数 orderAddressDateDTO={}",orderAddressDateDTO);
        // The fee falls back to 0.0 under the same conditions that give the other lookups their
        // defaults.
        Double result = 0D;
        if (null == orderAddressDateDTO) {
            return result;
        }
        if (orderAddressDateDTO.getAddress() == null || CollectionUtils.isEmpty(orderAddressDateDTO.getSkuIds())) {
            return result;
        }

        try {
            String orderAddressStr = JSON.toJSONString(orderAddressDateDTO);
            logger.info("发送的参数 orderAddressStr={}", orderAddressStr);
            String resultStr = HttpUtil.doJsonPost(OrderAddressConstant.POST_FEE.URL_TEST, orderAddressStr, OrderAddressConstant.SET_CHARCODE.chartSet);
            if (StringUtils.isNotBlank(resultStr)) {
                ResponseVO responseVO = (ResponseVO) JsonUtil.alibabaToObject(resultStr, ResponseVO.class);
                if (null == responseVO || responseVO.getMeta().getErrno() != 0) {
                    logger.info("返回错误 responseVO={}",responseVO);
                }else{
                    // The data's text is parsed as a number, so data 12.5 yields 12.5. Non-numeric
                    // text throws NumberFormatException, which is caught, and 0.0 is returned.
                    Double resultB = Double.parseDouble(responseVO.getResult().getData().toString());
                    if (null != resultB) {
                        result = resultB;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("查询邮费 异常e={}" ,e);
        }
        return result;
    }

    /**
     * 获取城市名称
     * @param orderAddressDateDTO
     * @return
     */
    @Override
    public String getCityNameByAddress(OrderAddressDateDTO orderAddressDateDTO) {
        logger.info("====查询城市名称 参数 orderAddressDateDTO={}",orderAddressDateDTO);
        String cityName = "";
        try {
            if (null == orderAddressDateDTO) {
                return cityName;
            }
            // Only the address is required here; unlike the other lookups, an empty SKU list does
            // not stop the call.
            if (orderAddressDateDTO.getAddress() == null ) {
                return cityName;
            }
            String orderAddressStr = JSON.toJSONString(orderAddressDateDTO);
            // The raw reply body becomes the city name as is, with no ResponseVO unwrapping or
            // errno check.
            cityName = HttpUtil.doJsonPost(OrderAddressConstant.CITY_NAME.URL_TEST, orderAddressStr, OrderAddressConstant.SET_CHARCODE.chartSet);

        } catch (Exception e) {
            logger.error("查询城市名称 异常e={}",e);
        }
        return cityName;
    }

}
