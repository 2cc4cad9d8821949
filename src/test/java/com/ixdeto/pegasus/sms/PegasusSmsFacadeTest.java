package com.ixdeto.pegasus.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdeto.pegasus.host.PegasusHost;
import com.ixdeto.pegasus.sms.cond.SmsSendLogCond;
import com.ixdeto.pegasus.sms.model.SmsContentRequest;
import com.ixdeto.pegasus.sms.model.SmsRequest;
import com.ixdeto.pegasus.sms.model.SmsResult;
import com.ixdeto.pegasus.sms.model.SmsSendLog;
import com.ixdeto.pegasus.sms.service.SmsSendLogService;
import com.ixdeto.pegasus.sms.utils.SmsUtils;
import com.ixdeto.standin.StandInServers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.alibaba.fastjson.JSONObject;

/**
 * The SMS jobs through PegasusSmsFacade as pegasus-sms/spring.xml wires it, against MariaDB and
 * the stand-in SMS servers.
 */
public class PegasusSmsFacadeTest {

    private static PegasusSmsFacade facade;
    private static JdbcTemplate jdbc;
    /**
     * Both codes are "S" or "T" followed by the run's base-36 nano time, so each run reads back
     * its own rows rather than rows an earlier run inserted.
     */
    private static String signatureCode;
    private static String templateCode;

    @BeforeClass
    public static void start() throws Exception {
        StandInServers.startAll(PegasusHost.settings());
        facade = PegasusSmsFacade.getInstance();
        jdbc = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource"));
        // For example, a nano time of 1295 gives "zz", because 1295 is 35·36 + 35.
        String run = Long.toString(System.nanoTime(), 36);
        signatureCode = "S" + run;
        templateCode = "T" + run;
        // The signature is stored with spaces around it. The expected content "【 Shop 】…" shows
        // that the facade keeps those spaces when it wraps the signature in 【】.
        jdbc.update("insert into sms_signature (code, signature) values (?, ?)", signatureCode, " Shop ");
        // The placeholders {code} and {min} are filled by name from the variables the request
        // adds.
        jdbc.update("insert into sms_template (code, content) values (?, ?)", templateCode, "Code {code}, {min} min");
    }

    private static String newPhone() {
        // Builds "139" plus the last eight decimal digits of the nano time, zero-padded to 11
        // digits. For example, 123456789012 % 100000000 = 56789012 gives "13956789012", and 12345
        // gives "13900012345".
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    private static List<SmsSendLog> logsOf(String phone) {
        // Filters on the phone only, so the result holds just the logs of a number made by
        // newPhone.
        SmsSendLogCond cond = new SmsSendLogCond();
        cond.setPhone(phone);
        return facade.findSmsLogByParams(cond);
    }

    @Test
    public void sendsByTemplateThroughAPlatformAndLogsIt() {
        String phone = newPhone();
        SmsRequest request = new SmsRequest(signatureCode, templateCode, phone);
        request.addVariable("code", "4711");
        request.addVariable("min", 5);

        SmsResult result = facade.sendSms(request);

        assertEquals(SmsResult.STATUS_SUCCESS, result.getStatus());
        assertEquals("【 Shop 】Code 4711, 5 min", result.getContent());
        List<SmsSendLog> logs = logsOf(phone);
        assertEquals(1, logs.size());
        assertEquals(templateCode, logs.get(0).getTemplateCode());
        assertTrue(logs.get(0).getResponse(), logs.get(0).getPlatformId() != null);
    }

    @Test
    public void sendsContentToSeveralPhonesAndLogsThemJoined() {
        // Two numbers are joined by ";" and split into the request's phone list. The result gives
        // them back joined the same way, and the log lookup by that joined string expects one row
        // for the whole batch.
        String phones = newPhone() + ";" + newPhone();
        SmsContentRequest request = new SmsContentRequest();
        request.setPhoneList(Arrays.asList(phones.split(";")));
        request.setContent("Your parcel has left");

        SmsResult result = facade.sendSms(request);

        assertEquals(result.getResponse(), SmsResult.STATUS_SUCCESS, result.getStatus());
        assertEquals(phones, result.getPhone());
        assertEquals(1, logsOf(phones).size());
    }

    @Test
    public void yunpianSendsAnInternationalNumberWithItsCountryCode() {
        SmsContentRequest request = new SmsContentRequest();
        request.setPhoneList(Arrays.asList("7911123456"));
        request.setCountryNumber("44");
        request.setContent("Your parcel has left");

        // sendSmsRequest is given the Yunpian platform explicitly. The mobile field of the
        // platform's JSON response must show the country number "44" put before the local number,
        // with a plus sign.
        SmsResult result = facade.sendSmsRequest(facade.getYunpianPlatform(), request);

        assertEquals("+447911123456", JSONObject.parseObject(result.getResponse()).getString("mobile"));
    }

    @Test
    public void everyPhoneGetsTheCountryNumber() {
        // With a country number, each phone gets it as a prefix, without a plus, and the phones
        // are joined by the given separator, here a full-width semicolon. The two-argument form
        // gives null for a null list.
        assertEquals("861380000；861390000",
                SmsUtils.makePhoneAddress(Arrays.asList("1380000", "1390000"), "；", "86"));
        assertNull(SmsUtils.makePhoneAddress(null, ","));
    }

    @Test
    public void nullOrPhonelessRequestsGiveLoggedErrors() {
        // The cast chooses which sendSms overload the null goes to; without it the call would
        // match both request types.
        SmsResult nullResult = facade.sendSms((SmsContentRequest) null);
        assertEquals(SmsResult.STATUS_ERROR, nullResult.getStatus());
        assertEquals("短信发送请求为空", nullResult.getMessage());

        SmsContentRequest phoneless = new SmsContentRequest();
        phoneless.setContent("no one to send to");
        SmsResult result = facade.sendSms(phoneless);
        assertEquals(SmsResult.STATUS_ERROR, result.getStatus());
        assertEquals("短信发送电话列表为空", result.getMessage());

        SmsSendLogCond cond = new SmsSendLogCond();
        cond.setStatus(SmsResult.STATUS_ERROR);
        // The lookup expects the two rows just written to be the newest error logs, newest first:
        // the phoneless send at index 0 and the null request at index 1.
        List<SmsSendLog> logs = facade.findSmsLogByParams(cond);
        assertEquals("短信发送电话列表为空", logs.get(0).getMessage());
        assertEquals("短信发送请求为空", logs.get(1).getMessage());
    }

    @Test
    public void unknownTemplateAndRefusedPhoneAreErrors() {
        SmsResult unknown = facade.sendSms(new SmsRequest(signatureCode, "NO-SUCH-TEMPLATE", newPhone()));
        // A template code with no row gives an error naming that code inside 【】.
        assertEquals("未找到该短信模板【NO-SUCH-TEMPLATE】", unknown.getMessage());

        // Both platforms' servers refuse a malformed number, whichever the facade picks.
        SmsResult refused = facade.sendSms(new SmsRequest(signatureCode, templateCode, "12ab"));
        assertEquals(SmsResult.STATUS_ERROR, refused.getStatus());
        // The actual message is passed as the assertion message, so a failure shows the text the
        // platform returned.
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("【SMS】错误："));
    }

    @Test
    public void looksUpSignatureTemplateAndLogsWithTheirStatusReason() throws Exception {
        // The signature and the template come back as stored, spaces included. An unknown template
        // code gives null, not an error.
        assertEquals(" Shop ", facade.getSmsSignatureByCode(signatureCode).getSignature());
        assertEquals("Code {code}, {min} min", facade.getSmsTemplateByCode(templateCode).getContent());
        assertNull(facade.getSmsTemplateByCode("NO-SUCH-TEMPLATE"));

        String phone = newPhone();
        // A status code unique to this call, whose reason row is inserted first so the log search
        // can fill sendStatusReason from sms_send_log_status.
        String statusCode = "D" + Long.toString(System.nanoTime(), 36);
        jdbc.update("insert into sms_send_log_status (code, reason) values (?, ?)", statusCode, "delivered");
        SmsSendLog log = new SmsSendLog();
        log.setPhone(phone);
        log.setSendStatus(statusCode);
        ((SmsSendLogService) SpringUtil.getBean("smsSendLogService")).addSmsSendLog(log);

        // The end day is inclusive: a search ending today finds today's rows.
        SmsSendLogCond cond = new SmsSendLogCond();
        cond.setPhone(phone);
        cond.setCreateTimeStart(DateUtils.truncate(new java.util.Date(), java.util.Calendar.DATE));
        // Start and end are both today's midnight, from DateUtils.truncate to DATE. The row
        // written moments ago lies after that end instant.
        cond.setCreateTimeEnd(DateUtils.truncate(new java.util.Date(), java.util.Calendar.DATE));
        List<SmsSendLog> logs = facade.findSmsLogByParams(cond);
        assertEquals(1, logs.size());
        assertEquals("delivered", logs.get(0).getSendStatusReason());
    }

    @Test
    public void sendsOverHttp() throws Exception {
        Properties settings = PegasusHost.settings();
        // Port "0" lets the server bind any free port. The actual port is read back from the first
        // connector.
        settings.setProperty("host.port", "0");
        Server server = PegasusHost.start(settings);
        try {
            int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            String phone = newPhone();
            // The template variables travel as URL-encoded JSON, so the braces and quotes survive
            // in the query string.
            String params = URLEncoder.encode("{\"code\":\"99\",\"min\":2}", "UTF-8");
            URL url = new URL("http://127.0.0.1:" + port + "/api/sms/send?scode=" + signatureCode
                    + "&tcode=" + templateCode + "&phone=" + phone + "&params=" + params);
            try (InputStream in = url.openStream()) {
                JSONObject answer = JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                assertEquals(SmsResult.STATUS_SUCCESS, answer.getString("status"));
                assertTrue(answer.containsKey("msg"));
            }
            // The logged content "Code 99, 2 min" proves the params JSON was applied to the
            // template, not only that the request was accepted.
            assertEquals("【 Shop 】Code 99, 2 min", logsOf(phone).get(0).getContent());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
