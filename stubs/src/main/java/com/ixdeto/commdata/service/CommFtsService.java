package com.ixdeto.commdata.service;

import com.ixdeto.commdata.vo.fts.FtsCustomVO;
import com.ixdeto.commdata.vo.fts.FtsOrderCalculateVO;
import com.ixdeto.commdata.vo.fts.response.FtsBaseResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoResponseVO;

/** Stand-in for the common-data system's flash-delivery (FTS) platform calls; fees in fen. */
public interface CommFtsService {

    FtsOrderCalculateResponseVO orderCalculate(FtsOrderCalculateVO order, FtsCustomVO custom);

    FtsOrderCalculateResponseVO orderPlace(String orderNumber, FtsCustomVO custom);

    FtsOrderInfoResponseVO queryOrderInfo(String orderNumber, String thirdOrderNo, FtsCustomVO custom);

    FtsCourierInfoResponseVO courierInfo(String orderNumber, FtsCustomVO custom);

    FtsBaseResponseVO abortOrder(String orderNumber, FtsCustomVO custom);

    FtsBaseResponseVO addition(String orderNumber, int additionFee, FtsCustomVO custom);
}
