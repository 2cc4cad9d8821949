package com.ixdeto.message.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.message.cond.MessageRecordCond;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MessageRecordService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.message.vo.MessageRecordVO;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.message.vo.Pagination;
import com.ixdeto.message.vo.SingleSmsTemplateVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the shop's message system on MariaDB: it delivers nothing, it records every SMS,
 * in-app, push and e-mail message it is handed in message_record (stubs' schema), one row per
 * recipient, and answers record queries from that table, 20 rows a page.
 */
@Service
public class MessageRecords implements MsgSendService, EmailSendService, MessageRecordService {

    static final int EMAIL = 0;
    private static final int PAGE_SIZE = 20;

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    private void record(Integer msgType, String msgTo, String title, String content) {
        jdbc.update("INSERT INTO message_record (msg_type, msg_to, title, msg_content, create_time) VALUES (?,?,?,?,?)",
                msgType, msgTo, title, content, new Date());
    }

    @Override
    public void sendInterfaceVO(List<MsgSingleVo> messages) {
        for (MsgSingleVo m : messages) {
            record(m.getMsgType() == null ? null : m.getMsgType().getCode(), m.getMsgTo(), m.getTitle(), m.getContent());
        }
    }

    @Override
    public void sendInterfaceVOTemplate(List<SingleSmsTemplateVO> messages) {
        for (SingleSmsTemplateVO m : messages) {
            Integer type = m.getMsgType() == null ? MsgTypeEnum.SmsMsg.getCode() : m.getMsgType().getCode();
            record(type, m.getMsgTo(), m.getTemplateName(), m.getTemplateName() + " " + JSON.toJSONString(m.getParams()));
        }
    }

    @Override
    public boolean send(EmailVO email) {
        List<String> to = new ArrayList<>();
        if (email.getToAddressList() != null) to.addAll(email.getToAddressList());
        if (email.getToCcList() != null) to.addAll(email.getToCcList());
        if (to.isEmpty()) {
            return false;
        }
        for (String address : to) {
            record(EMAIL, address, email.getSubject(), email.getContent());
        }
        return true;
    }

    @Override
    public boolean send(String subject, String content, String toAddress) {
        EmailVO email = new EmailVO();
        email.setSubject(subject);
        email.setContent(content);
        email.setToAddressList(toAddress == null ? Collections.emptyList() : Collections.singletonList(toAddress));
        return send(email);
    }

    @Override
    public Pagination<MessageRecordVO> findMessageRecordVOByCondPage(MessageRecordCond cond) {
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        List<Object> args = new ArrayList<>();
        if (cond.getMsgType() != null) { where.append(" AND msg_type = ?"); args.add(cond.getMsgType()); }
        if (cond.getMsgContent() != null) { where.append(" AND msg_content LIKE ?"); args.add("%" + cond.getMsgContent() + "%"); }
        if (cond.getCreateTimeStart() != null) { where.append(" AND create_time >= ?"); args.add(cond.getCreateTimeStart()); }
        if (cond.getCreateTimeEnd() != null) { where.append(" AND create_time <= ?"); args.add(cond.getCreateTimeEnd()); }
        Pagination<MessageRecordVO> page = new Pagination<>();
        page.setCurrpage(cond.getCurrpage() == null ? 1 : cond.getCurrpage());
        page.setPagenum(PAGE_SIZE);
        page.setRecord(jdbc.queryForObject("SELECT COUNT(*) FROM message_record" + where, Integer.class, args.toArray()));
        args.add((page.getCurrpage() - 1) * PAGE_SIZE);
        args.add(PAGE_SIZE);
        page.setResultList(jdbc.query("SELECT id, msg_type, msg_to, title, msg_content, create_time FROM message_record"
                + where + " ORDER BY id LIMIT ?, ?", new BeanPropertyRowMapper<>(MessageRecordVO.class), args.toArray()));
        return page;
    }
}
