/*
 * Serves GET /api/sms/send by building an SmsRequest from scode, tcode and phone, attaching params
 * parsed as a JSON object, and handing it to the facade. Only the result's status and message are
 * returned, as a map serialized to the response body.
 */
package com.ixdeto.pegasus.sms.controller;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.sms.PegasusSmsFacade;
import com.ixdeto.pegasus.sms.model.SmsRequest;
import com.ixdeto.pegasus.sms.model.SmsResult;

import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller(value = "SmsController")
@RequestMapping(value = "/api/sms")
public class SmsController {

    @Autowired
    private PegasusSmsFacade pegasusSmsFacade;

    @RequestMapping(value = "/send", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, Object> sendSms(@RequestParam String scode, @RequestParam String tcode, @RequestParam String phone, @RequestParam String params) {

        SmsRequest smsRequest = new SmsRequest(scode, tcode, phone);
        // The params value must be JSON object text; a malformed value makes parseObject throw
        // before anything is sent.
        JSONObject json = JSONObject.parseObject(params);
        smsRequest.setParameters(json);
        SmsResult result = pegasusSmsFacade.sendSms(smsRequest);

        // HashedMap is a raw commons-collections map, used here only through the Map interface.
        Map<String, Object> ret = new HashedMap();
        ret.put("status", result.getStatus());
        ret.put("msg", result.getMessage());
        return ret;
    }
}
