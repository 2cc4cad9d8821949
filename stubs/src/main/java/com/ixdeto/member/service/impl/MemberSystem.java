/*
 * Answers member, login, address, level, identity card, Tmall binding and points calls with SQL
 * through one NamedParameterJdbcTemplate, built when Spring passes in the DataSource, so
 * setDataSource has to run before any other method. Member reads share one query that joins
 * member_extra and the birthday discount setting and maps columns by name onto MemberVO. Optional
 * filters drop out when their parameter is null, and page turns page number and size into a LIMIT.
 * Points are signed rows in member_integral: additions insert the amount as given, while
 * subtractions and spending insert its negation, and balances, spending checks and level
 * recomputation all sum those rows.
 */
package com.ixdeto.member.service.impl;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.cron.MemberCommonPointCron;
import com.ixdeto.member.cron.MemberIntegralCron;
import com.ixdeto.member.cron.ReferenceIntegral;
import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.member.cron.SaveMemberPointCron;
import com.ixdeto.member.dto.MemberLevelRecordCondDTO;
import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.dto.UpdateIdCardImgDTO;
import com.ixdeto.member.point.service.MemberPointRelevanceService;
import com.ixdeto.member.service.IdCardService;
import com.ixdeto.member.service.MemberAddressService;
import com.ixdeto.member.service.MemberLevelRecordService;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberLoginService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.member.service.point.MemberPointService;
import com.ixdeto.member.service.point.MemberShipIntegralService;
import com.ixdeto.member.vo.MemberAddressVO;
import com.ixdeto.member.vo.MemberLevelRecordVO;
import com.ixdeto.member.vo.MemberLevelVO;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.member.vo.point.MemberIntegralVO;
import com.ixdeto.member.vo.point.MemberPointVO;
import com.ixdeto.support.enums.MemberLevel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stand-in for the shop's member system on MariaDB: members, logins, addresses and identity cards
 * on the shop's tables (member, member_login, member_address, id_card), and on stubs' tables what
 * only the member system keeps: extra member data (member_extra), the points ledger
 * (member_integral), level changes (member_level_record) and Tmall buyer bindings
 * (tmall_member_bind). A member's level follows what he spent (consumption points of the last
 * year) against the thresholds of com.ixdeto.support.enums.MemberLevel.
 */
@Service
public class MemberSystem implements MemberQueryService, MemberService, MemberLoginService, MemberLoginQueryService,
        MemberAddressService, MemberLevelRecordService, IdCardService, TmallMemberService, MemberPointService,
        MemberShipIntegralService, MemberPointRelevanceService {

    private static final String MEMBER = "SELECT m.*, e.pay_passwd, e.birthday_add_time, e.birthday_add_source, e.birthday_flower_year,"
            + " (SELECT config_value FROM comm_global_config WHERE config_key = 'member.birthdayDiscountRatio') AS bday_discount_ratio"
            + " FROM member m LEFT JOIN member_extra e ON e.member_id = m.id";
    private static final List<String> MEMBER_COLUMNS = Arrays.asList("code", "memberStatus", "mergeTo", "memberLevel", "startupLevel", "nickName",
            "gender", "phone", "mobile", "email", "remark", "birthday", "province", "city", "district", "title", "avatarUrl", "accountWechat",
            "accountWeibo", "job", "constellation", "degree", "address", "zipCode", "verifiedMobile", "lastLevelUpdateTime",
            "lastLevelUpdateConsumption", "mobileCode", "birthdayDiscountYear", "channelCode");

    private NamedParameterJdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    private static MapSqlParameterSource p(String name, Object value) {
        return new MapSqlParameterSource(name, value);
    }

    private static String column(String property) {
        return property.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    private List<MemberVO> members(String where, MapSqlParameterSource params) {
        return jdbc.query(MEMBER + " WHERE " + where, params, new BeanPropertyRowMapper<>(MemberVO.class));
    }

    private MemberVO member(String where, MapSqlParameterSource params) {
        List<MemberVO> list = members(where, params);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String page(Integer currpage, Integer pagenum) {
        if (pagenum == null || pagenum <= 0) {
            return "";
        }
        return " LIMIT " + (Math.max(currpage == null ? 1 : currpage, 1) - 1) * pagenum + "," + pagenum;
    }

    @Override
    public MemberVO getById(Long id) {
        return member("m.id = :id", p("id", id));
    }

    /** The member of the code, unless it was merged into another. */
    @Override
    public MemberVO getByCode(String code) {
        return member("m.code = :code AND (m.merge_to IS NULL OR m.merge_to = '')", p("code", code));
    }

    /** The member of the code, merged or not. */
    @Override
    public MemberVO getAllByCode(String code) {
        return member("m.code = :code", p("code", code));
    }

    @Override
    public List<MemberVO> getByCodes(List<String> codes) {
        return codes.isEmpty() ? new ArrayList<>() : members("m.code IN (:codes) ORDER BY m.id", p("codes", codes));
    }

    private static final String COND = "(:id IS NULL OR m.id = :id) AND (:code IS NULL OR m.code = :code)"
            + " AND (:mobile IS NULL OR m.verified_mobile = :mobile OR m.mobile = :mobile) AND (:nick IS NULL OR m.nick_name LIKE CONCAT('%', :nick, '%'))"
            + " AND (:showAll = 1 OR m.merge_to IS NULL OR m.merge_to = '')";

    private static MapSqlParameterSource cond(MemberQueryCondDTO cond) {
        return p("id", cond.getId()).addValue("code", cond.getCode()).addValue("mobile", cond.getMobile())
                .addValue("nick", cond.getNickName()).addValue("showAll", Boolean.TRUE.equals(cond.getShowAll()) ? 1 : 0);
    }

    @Override
    public List<MemberVO> getByCond(MemberQueryCondDTO cond) {
        return members(COND + " ORDER BY m.id" + page(cond.getCurrpage(), cond.getPagenum()), cond(cond));
    }

    @Override
    public PageQueryResp<MemberVO> getPageByCond(MemberQueryCondDTO cond) {
        PageQueryResp<MemberVO> resp = new PageQueryResp<>();
        resp.setPageNo(cond.getCurrpage() == null ? 1 : cond.getCurrpage());
        resp.setPageSize(cond.getPagenum() == null ? 0 : cond.getPagenum());
        Integer total = jdbc.queryForObject("SELECT COUNT(*) FROM member m WHERE " + COND, cond(cond), Integer.class);
        resp.setTotalCnt(total == null ? 0 : total);
        resp.setBeanList(getByCond(cond));
        return resp;
    }

    /** Members whose birthday (month and day) lies between those of birthday and birthdayEnd, a page of them. */
    @Override
    public List<MemberVO> getByBirthday(MemberQueryCondDTO cond) {
        return members("DATE_FORMAT(m.birthday, '%m%d') BETWEEN DATE_FORMAT(:start, '%m%d') AND DATE_FORMAT(:end, '%m%d')"
                + " AND (m.merge_to IS NULL OR m.merge_to = '') ORDER BY m.id" + page(cond.getCurrpage(), cond.getPagenum()),
                p("start", cond.getBirthday()).addValue("end", cond.getBirthdayEnd() == null ? cond.getBirthday() : cond.getBirthdayEnd()));
    }

    @Override
    public List<MemberVO> getByPhoneList(List<String> phones) {
        return phones.isEmpty() ? new ArrayList<>() : members("m.verified_mobile IN (:phones) ORDER BY m.id", p("phones", phones));
    }

    @Override
    public List<MemberVO> getMemberByCellPhoneOrEmail(String phoneOrEmail) {
        return members("m.verified_mobile = :v OR m.mobile = :v OR m.email = :v ORDER BY m.id", p("v", phoneOrEmail));
    }

    /** Members above the lowest level whose level lapses (a year after it was reached) within thirty days, a page of them. */
    @Override
    public List<MemberVO> getMemberExpireThirtyDayList(int currentPage, int pageSize) {
        return members("m.member_level > 0 AND DATE_ADD(m.last_level_update_time, INTERVAL 1 YEAR) BETWEEN NOW() AND DATE_ADD(NOW(), INTERVAL 30 DAY)"
                + " ORDER BY m.id" + page(currentPage, pageSize), p("none", null));
    }

    @Override
    public List<MemberLevelVO> getMemberLevels() {
        return jdbc.query("SELECT id AS member_id, code AS member_code, member_level FROM member WHERE member_level > 0 ORDER BY id",
                p("none", null), new BeanPropertyRowMapper<>(MemberLevelVO.class));
    }

    /** Writes the member's non-null values; the member's own data goes to member_extra. */
    @Override
    @Transactional
    public ServiceResp<Object> modifyMember(MemberVO vo) {
        BeanWrapperImpl values = new BeanWrapperImpl(vo);
        List<String> sets = new ArrayList<>();
        MapSqlParameterSource params = p("id", vo.getId());
        for (String property : MEMBER_COLUMNS) {
            if (values.getPropertyValue(property) != null) {
                sets.add(column(property) + " = :" + property);
                params.addValue(property, values.getPropertyValue(property));
            }
        }
        if (!sets.isEmpty() && jdbc.update("UPDATE member SET " + String.join(", ", sets) + " WHERE id = :id", params) == 0) {
            return ServiceResp.newInstanceFail("MB001", "会员不存在: " + vo.getId());
        }
        if (vo.getPayPasswd() != null || vo.getBirthdayAddTime() != null || vo.getBirthdayAddSource() != null) {
            extra(vo.getId());
            jdbc.update("UPDATE member_extra SET pay_passwd = COALESCE(:pay, pay_passwd), birthday_add_time = COALESCE(:addTime, birthday_add_time),"
                    + " birthday_add_source = COALESCE(:addSource, birthday_add_source) WHERE member_id = :id",
                    params.addValue("pay", vo.getPayPasswd()).addValue("addTime", vo.getBirthdayAddTime()).addValue("addSource", vo.getBirthdayAddSource()));
        }
        return ServiceResp.newInstanceSuccess();
    }

    private void extra(Long memberId) {
        jdbc.update("INSERT IGNORE INTO member_extra (member_id) VALUES (:id)", p("id", memberId));
    }

    /** The member's birthday flower of this year: taken when not taken yet. */
    @Override
    @Transactional
    public ServiceResp<Boolean> useBirthdayFlower(Long memberId) {
        extra(memberId);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE member_extra SET birthday_flower_year = :year WHERE member_id = :id"
                + " AND (birthday_flower_year IS NULL OR birthday_flower_year <> :year)", p("id", memberId).addValue("year", year)) == 1);
    }

    /** Gives this year's birthday flower back. */
    @Override
    public ServiceResp<Boolean> returnBirthdayFlower(Long memberId) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE member_extra SET birthday_flower_year = NULL WHERE member_id = :id"
                + " AND birthday_flower_year = :year", p("id", memberId).addValue("year", Calendar.getInstance().get(Calendar.YEAR))) == 1);
    }

    @Override
    public ServiceResp<Object> update(MemberLoginVO login) {
        int rows = jdbc.update("UPDATE member_login SET member_id = COALESCE(:memberId, member_id), login_type = COALESCE(:loginType, login_type),"
                + " login_id = COALESCE(:loginId, login_id), union_id = COALESCE(:unionId, union_id), passwd = COALESCE(:passwd, passwd),"
                + " mobile_code = COALESCE(:mobileCode, mobile_code) WHERE id = :id",
                new org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource(login));
        return rows == 1 ? ServiceResp.newInstanceSuccess() : ServiceResp.newInstanceFail("MB002", "登录方式不存在: " + login.getId());
    }

    @Override
    @Transactional
    public ServiceResp<Object> update(List<MemberLoginVO> logins) {
        for (MemberLoginVO login : logins) {
            ServiceResp<Object> resp = update(login);
            if (resp.isFailure()) {
                throw new IllegalStateException(resp.getRespMsg());
            }
        }
        return ServiceResp.newInstanceSuccess();
    }

    private List<MemberLoginVO> logins(String where, MapSqlParameterSource params) {
        return jdbc.query("SELECT * FROM member_login WHERE " + where + " ORDER BY id", params, new BeanPropertyRowMapper<>(MemberLoginVO.class));
    }

    @Override
    public List<MemberLoginVO> getByMemberId(Long memberId) {
        return logins("member_id = :id", p("id", memberId));
    }

    @Override
    public List<MemberLoginVO> getByCond(MemberLoginQueryCondDTO cond) {
        return logins("(:memberId IS NULL OR member_id = :memberId) AND (:loginId IS NULL OR login_id = :loginId)"
                + " AND (:type IS NULL OR login_type = :type)", p("memberId", cond.getMemberId())
                .addValue("loginId", cond.getLoginId()).addValue("type", cond.getLoginType()));
    }

    @Override
    public Map<String, List<MemberAddressVO>> batchList(List<String> memberCodes) {
        Map<String, List<MemberAddressVO>> map = new LinkedHashMap<>();
        if (memberCodes.isEmpty()) {
            return map;
        }
        jdbc.query("SELECT m.code AS member_code, a.* FROM member_address a JOIN member m ON m.id = a.owner_id WHERE m.code IN (:codes) ORDER BY a.id",
                p("codes", memberCodes), rs -> {
                    MemberAddressVO address = new BeanPropertyRowMapper<>(MemberAddressVO.class).mapRow(rs, 0);
                    map.computeIfAbsent(rs.getString("member_code"), c -> new ArrayList<>()).add(address);
                });
        return map;
    }

    /** Recomputes each member's level from what he spent in the last year and records each change. */
    @Override
    @Transactional
    public void calAllMemberLevel() {
        Map<Long, Object[]> members = new LinkedHashMap<>();
        jdbc.query("SELECT m.id, m.code, m.member_level, COALESCE(SUM(CASE WHEN i.point_type IN (:add, :back) AND i.create_time > DATE_SUB(NOW(), INTERVAL 1 YEAR)"
                + " THEN i.point END), 0) AS spent FROM member m LEFT JOIN member_integral i ON i.member_code = m.code GROUP BY m.id, m.code, m.member_level",
                p("add", MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION).addValue("back", MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN),
                rs -> {
                    members.put(rs.getLong("id"), new Object[] {rs.getString("code"), rs.getObject("member_level"), rs.getBigDecimal("spent")});
                });
        for (Map.Entry<Long, Object[]> e : members.entrySet()) {
            int old = e.getValue()[1] == null ? MemberLevel.NORMAL.id : ((Number) e.getValue()[1]).intValue();
            int level = MemberLevel.NORMAL.id;
            for (MemberLevel l : MemberLevel.values()) {
                if (((BigDecimal) e.getValue()[2]).compareTo(l.getLevelAmountCondition()) >= 0) {
                    level = Math.max(level, l.id);
                }
            }
            if (level != old) {
                jdbc.update("UPDATE member SET member_level = :level, last_level_update_time = NOW(), last_level_update_consumption = :spent WHERE id = :id",
                        p("level", level).addValue("spent", e.getValue()[2]).addValue("id", e.getKey()));
                jdbc.update("INSERT INTO member_level_record (member_id, member_code, old_level, channel_level, level_type, create_at)"
                        + " VALUES (:id, :code, :old, :level, :type, NOW())", p("id", e.getKey()).addValue("code", e.getValue()[0])
                        .addValue("old", old).addValue("level", level).addValue("type", level > old ? 0 : 1));
            }
        }
    }

    private static final String RECORD_COND = " WHERE (:type IS NULL OR level_type = :type) AND (:start IS NULL OR create_at >= :start) AND (:end IS NULL OR create_at <= :end)";

    private static MapSqlParameterSource recordCond(MemberLevelRecordCondDTO cond) {
        return p("type", cond.getLevelType()).addValue("start", cond.getStartAt()).addValue("end", cond.getEndAt());
    }

    @Override
    public int getCountByCond(MemberLevelRecordCondDTO cond) {
        Integer n = jdbc.queryForObject("SELECT COUNT(*) FROM member_level_record" + RECORD_COND, recordCond(cond), Integer.class);
        return n == null ? 0 : n;
    }

    @Override
    public List<MemberLevelRecordVO> getByCond(MemberLevelRecordCondDTO cond) {
        return jdbc.query("SELECT * FROM member_level_record" + RECORD_COND + " ORDER BY id" + page(cond.getCurrentPage(), cond.getPageSize()),
                recordCond(cond), new BeanPropertyRowMapper<>(MemberLevelRecordVO.class));
    }

    /** Stores the photos and their check state on the member's identity card of that number, adding the card when there is none. */
    @Override
    @Transactional
    public ServiceResp<Boolean> updateIdCardImgAndImgStatus(UpdateIdCardImgDTO card) {
        MapSqlParameterSource params = p("code", card.getMemberCode()).addValue("name", card.getName()).addValue("number", card.getIdNumber())
                .addValue("front", card.getFrontCardPhoto()).addValue("back", card.getBackCardPhoto()).addValue("status", card.getImgStatus());
        int rows = jdbc.update("UPDATE id_card SET name = COALESCE(:name, name), front_card_photo = :front, back_card_photo = :back, status = :status,"
                + " update_time = NOW() WHERE user_code = :code AND id_number = :number", params);
        if (rows == 0) {
            rows = jdbc.update("INSERT INTO id_card (name, id_number, front_card_photo, back_card_photo, status, user_code, create_time, update_time)"
                    + " VALUES (:name, :number, :front, :back, :status, :code, NOW(), NOW())", params);
        }
        return ServiceResp.newInstanceSuccess(rows > 0);
    }

    @Override
    public TmallMemberVO queryBindByNick(String channelCode, String nick) {
        List<TmallMemberVO> list = jdbc.query("SELECT channel_code, nick, member_code FROM tmall_member_bind WHERE channel_code = :channel AND nick = :nick",
                p("channel", channelCode).addValue("nick", nick), new BeanPropertyRowMapper<>(TmallMemberVO.class));
        return list.isEmpty() ? null : list.get(0);
    }

    private boolean addPoint(Long memberId, String memberCode, String referenceCode, BigDecimal point, Integer type) {
        return jdbc.update("INSERT INTO member_integral (member_id, member_code, reference_code, point_type, point, create_time)"
                + " VALUES (:id, :code, :ref, :type, :point, NOW())", p("id", memberId).addValue("code", memberCode).addValue("ref", referenceCode)
                .addValue("type", type).addValue("point", point)) == 1;
    }

    @Override
    public Boolean saveAddOrderPoint(SaveMemberPointCron cron) {
        return addPoint(cron.getMemberId(), cron.getMemberCode(), cron.getReferenceCode(), cron.getPoint(), cron.getMemberPointType());
    }

    @Override
    public SaveMemberPointCron saveAddOrderPointNew(SaveMemberPointCron cron) {
        cron.setSuccess(saveAddOrderPoint(cron));
        return cron;
    }

    /** Takes back the points of the document. */
    @Override
    public Boolean doSubstractOrderPoint(SaveMemberPointCron cron) {
        Integer type = cron.getMemberPointType() == null ? MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN : cron.getMemberPointType();
        if (cron.getPackagesPoints() == null) {
            return addPoint(cron.getMemberId(), cron.getMemberCode(), cron.getReferenceCode(), cron.getPoint().negate(), type);
        }
        boolean all = true;
        for (PackagesPoints p : cron.getPackagesPoints()) {
            all &= addPoint(cron.getMemberId(), cron.getMemberCode(), p.getPackageCode(), p.getPoints().negate(), type);
        }
        return all;
    }

    /** What the member spent: his consumption points less those of returns. */
    @Override
    public BigDecimal findTotalConsumptionAmountByCode(String memberCode) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(point), 0) FROM member_integral WHERE member_code = :code AND point_type IN (:add, :back)",
                p("code", memberCode).addValue("add", MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION)
                        .addValue("back", MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_RETURN), BigDecimal.class);
    }

    /** All points valid; the level points are those of the last year, the older ones expired. */
    @Override
    public BigDecimal getPointsByPackageIds(Long memberId, String packageCode) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(point), 0) FROM member_integral WHERE member_id = :id AND reference_code = :ref",
                p("id", memberId).addValue("ref", packageCode), BigDecimal.class);
    }

    @Override
    public MemberPointVO getMemberPointVO(Long memberId, String memberCode) {
        MemberPointVO vo = new MemberPointVO();
        jdbc.query("SELECT COALESCE(SUM(point), 0) AS total, COALESCE(SUM(CASE WHEN create_time > DATE_SUB(NOW(), INTERVAL 1 YEAR) THEN point END), 0) AS recent"
                + " FROM member_integral WHERE member_code = :code", p("code", memberCode), rs -> {
                    vo.setCommonMemberPointValid(rs.getBigDecimal("total"));
                    vo.setLevelMemberPointValid(rs.getBigDecimal("recent"));
                    vo.setExpirelevelMemberPoint(rs.getBigDecimal("total").subtract(rs.getBigDecimal("recent")));
                });
        return vo;
    }

    @Override
    @Transactional
    public Boolean addMemberCommonPoint(MemberIntegralCron cron) {
        boolean done = true;
        for (ReferenceIntegral r : cron.getReferenceIntegrals()) {
            done &= addPoint(cron.getMemberId(), cron.getMemberCode(), r.getReferenceCode(), r.getPoints(), r.getMemberPointType());
        }
        return done;
    }

    @Override
    public MemberIntegralCron addMemberCommonPointNew(MemberIntegralCron cron) {
        cron.setSuccess(addMemberCommonPoint(cron));
        return cron;
    }

    @Override
    @Transactional
    public Boolean subtractionMemberCommonPoint(MemberIntegralCron cron) {
        boolean done = true;
        for (ReferenceIntegral r : cron.getReferenceIntegrals()) {
            done &= addPoint(cron.getMemberId(), cron.getMemberCode(), r.getReferenceCode(), r.getPoints().negate(), r.getMemberPointType());
        }
        return done;
    }

    /** Spends the points when the member has that many. */
    @Override
    @Transactional
    public Boolean consumeMemberPoints(MemberCommonPointCron cron) {
        BigDecimal balance = getMemberPointVO(cron.getMemberId(), cron.getMemberCode()).getCommonMemberPointValid();
        if (balance.compareTo(cron.getPoint()) < 0) {
            return false;
        }
        return addPoint(cron.getMemberId(), cron.getMemberCode(), cron.getReferenceCode(), cron.getPoint().negate(), cron.getMemberPointType());
    }

    @Override
    public List<MemberIntegralVO> findMemberIntegralsByMemberIdAndReferCode(Long memberId, String referenceCode, Integer pointType) {
        return jdbc.query("SELECT * FROM member_integral WHERE member_id = :id AND reference_code = :ref AND (:type IS NULL OR point_type = :type) ORDER BY id",
                p("id", memberId).addValue("ref", referenceCode).addValue("type", pointType), new BeanPropertyRowMapper<>(MemberIntegralVO.class));
    }

    /** Gives the member's points that carry only his code his id too. */
    @Override
    public void saveMemberPointRelevance(String memberCode, Long memberId) {
        jdbc.update("UPDATE member_integral SET member_id = :id WHERE member_code = :code AND member_id IS NULL", p("id", memberId).addValue("code", memberCode));
    }
}
