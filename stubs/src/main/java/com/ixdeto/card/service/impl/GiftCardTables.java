package com.ixdeto.card.service.impl;

import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.card.dto.GiftCardDTO;
import com.ixdeto.card.dto.GiftFundConsumeDTO;
import com.ixdeto.card.enums.GiftFundConsumeTypeEnum;
import com.ixdeto.card.service.FrontGiftFundService;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.card.vo.GiftFundRecordVO;
import com.ixdeto.card.vo.GiftFundVO;
import com.ixdeto.common.ServiceResp;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.sql.DataSource;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the shop's gift-card system on MariaDB (stubs' schema): cards with their balance
 * and expiry (gift_card) and what each order took from them (gift_card_consume, negative rows for
 * returns); member funds per activity (gift_fund) and their records (gift_fund_record). A card is
 * usable while it exists, has not expired and holds the amount; a fund use takes the activity of
 * the source order's CONSUME_ADD record and may not take the fund below zero.
 */
@Service
public class GiftCardTables implements GiftCardService, FrontGiftFundService {

    private NamedParameterJdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    private List<GiftCardDTO> cards(List<String> cardNos) {
        if (cardNos == null || cardNos.isEmpty()) return new ArrayList<>();
        return jdbc.query("SELECT card_no, par_value, balance, expire_date FROM gift_card WHERE card_no IN (:nos) ORDER BY expire_date, card_no",
                new MapSqlParameterSource("nos", cardNos), new BeanPropertyRowMapper<>(GiftCardDTO.class));
    }

    @Override
    public ServiceResp<Boolean> validationCard(GiftCardConsumeDTO dto) {
        Date now = new Date();
        for (GiftCardConsumeInfoDTO use : dto.getConsumeInfoList()) {
            List<GiftCardDTO> found = cards(Collections.singletonList(use.getCardNo()));
            if (found.isEmpty()) return ServiceResp.newInstanceFail("GC0001", "礼品卡不存在:" + use.getCardNo());
            GiftCardDTO card = found.get(0);
            if (card.getExpireDate() != null && card.getExpireDate().before(now)) {
                return ServiceResp.newInstanceFail("GC0002", "礼品卡已过期:" + use.getCardNo());
            }
            if (card.getBalance().compareTo(use.getConsumeAmount()) < 0) {
                return ServiceResp.newInstanceFail("GC0003", "礼品卡余额不足:" + use.getCardNo());
            }
        }
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    private void move(GiftCardConsumeDTO dto, int sign) {
        for (GiftCardConsumeInfoDTO use : dto.getConsumeInfoList()) {
            BigDecimal amount = use.getConsumeAmount().multiply(BigDecimal.valueOf(sign));
            MapSqlParameterSource p = new MapSqlParameterSource("no", use.getCardNo()).addValue("amount", amount)
                    .addValue("business", dto.getBusinessNo()).addValue("time", new Date());
            jdbc.update("UPDATE gift_card SET balance = balance - :amount WHERE card_no = :no", p);
            jdbc.update("INSERT INTO gift_card_consume (business_no, card_no, consume_amount, create_time)"
                    + " VALUES (:business, :no, :amount, :time)", p);
        }
    }

    @Override
    @Transactional
    public ServiceResp<Boolean> consumeCard(GiftCardConsumeDTO dto) {
        ServiceResp<Boolean> valid = validationCard(dto);
        if (valid.isFailure()) return valid;
        move(dto, 1);
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    @Override
    @Transactional
    public ServiceResp<Boolean> reBackCard(GiftCardConsumeDTO dto) {
        move(dto, -1);
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    @Override
    public List<GiftCardConsumeInfoDTO> queryConsumeRecordByBusinessNo(String businessNo) {
        return jdbc.query("SELECT card_no, SUM(consume_amount) AS consume_amount FROM gift_card_consume"
                + " WHERE business_no = :business AND consume_amount > 0 GROUP BY card_no ORDER BY card_no",
                new MapSqlParameterSource("business", businessNo), new BeanPropertyRowMapper<>(GiftCardConsumeInfoDTO.class));
    }

    @Override
    public List<GiftCardDTO> sortCardByExpireDate(List<String> cardNos) {
        return cards(cardNos);
    }

    private List<GiftFundRecordVO> records(String where, MapSqlParameterSource p) {
        return jdbc.query("SELECT * FROM gift_fund_record WHERE " + where + " ORDER BY id", p,
                new BeanPropertyRowMapper<>(GiftFundRecordVO.class));
    }

    @Override
    public ServiceResp<List<GiftFundRecordVO>> queryFundRecord(String orderNo) {
        return ServiceResp.newInstanceSuccess(records("order_no = :no", new MapSqlParameterSource("no", orderNo)));
    }

    @Override
    public ServiceResp<GiftFundRecordVO> queryFundRecord(String orderNo, GiftFundConsumeTypeEnum type) {
        List<GiftFundRecordVO> list = records("order_no = :no AND consume_type = :type",
                new MapSqlParameterSource("no", orderNo).addValue("type", type.getCode()));
        return ServiceResp.newInstanceSuccess(list.isEmpty() ? null : list.get(0));
    }

    @Override
    public ServiceResp<GiftFundVO> queryFundBalance(Long memberId, String activityCode) {
        List<GiftFundVO> list = jdbc.query("SELECT member_id, activity_code, balance FROM gift_fund"
                + " WHERE member_id = :member AND activity_code = :activity",
                new MapSqlParameterSource("member", memberId).addValue("activity", activityCode),
                new BeanPropertyRowMapper<>(GiftFundVO.class));
        if (list.isEmpty()) return ServiceResp.newInstanceFail("GF0001", "基金账户不存在");
        return ServiceResp.newInstanceSuccess(list.get(0));
    }

    @Override
    @Transactional
    public ServiceResp<List<GiftFundRecordVO>> consumeFund(GiftFundConsumeDTO dto) {
        GiftFundRecordVO source = queryFundRecord(dto.getSourceOrderNo(), GiftFundConsumeTypeEnum.CONSUME_ADD).getBean();
        if (source == null) return ServiceResp.newInstanceFail("GF0002", "订单无基金记录:" + dto.getSourceOrderNo());
        MapSqlParameterSource p = new MapSqlParameterSource("member", dto.getMemberId())
                .addValue("activity", source.getActivityCode()).addValue("amount", dto.getConsumeAmount())
                .addValue("no", dto.getOrderNo()).addValue("source", dto.getSourceOrderNo())
                .addValue("type", dto.getConsumeType().getCode()).addValue("time", new Date());
        int rows = jdbc.update("UPDATE gift_fund SET balance = balance - :amount WHERE member_id = :member"
                + " AND activity_code = :activity AND balance >= :amount", p);
        if (rows == 0) return ServiceResp.newInstanceFail("GF0003", "基金余额不足");
        jdbc.update("INSERT INTO gift_fund_record (member_id, activity_code, order_no, source_order_no, amount, consume_type, create_time)"
                + " VALUES (:member, :activity, :no, :source, :amount, :type, :time)", p);
        return queryFundRecord(dto.getOrderNo());
    }
}
