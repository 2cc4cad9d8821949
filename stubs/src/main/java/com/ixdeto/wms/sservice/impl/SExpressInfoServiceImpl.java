package com.ixdeto.wms.sservice.impl;

import com.ixdeto.wms.sservice.SExpressInfoService;

import java.util.regex.Pattern;

import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): SF (ShunFeng) waybill numbers are 12 digits, or "SF" and 13 digits. */
@Service("sExpressInfoService")
public class SExpressInfoServiceImpl implements SExpressInfoService {

    private static final Pattern SF = Pattern.compile("\\d{12}|SF\\d{13}");

    @Override
    public boolean validateBySFDeliveryCode(String deliveryCode) {
        return deliveryCode != null && SF.matcher(deliveryCode.trim()).matches();
    }
}
