/*
 * Turns member data into MsgSingleVo messages for level promotions, level updates, level-expiry
 * reminders and birthday greetings. Each public method returns null for a null or empty list;
 * otherwise it passes every element to a private builder and keeps only the non-null results. A
 * builder returns null for a type code it does not handle. Type 1 builds MsgTypeEnum.ItnMsg
 * messages, type 4 builds PushMsg, and type 2 (expiry reminders only) builds SmsMsg. Shared
 * helpers turn level numbers into display names and compute each message's invalid time.
 */
package com.ixdeto.pegasus.service.operation.util;

import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.member.vo.MemberLevelRecordVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.vo.MsgSingleVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state apart from the logger, so its static methods can be called in any order.
 */
public class SendMessageMemberLevelutil {

    private static final Logger log = LoggerFactory.getLogger(SendMessageMemberLevelutil.class);

    /**
     * levelChannel is only passed through: 0 selects the promotion wording and any other value
     * selects the level-update wording. Type 4 produces a message only when levelChannel is 0.
     */
    public static List<MsgSingleVo> coverInterfaceVO(List<MemberLevelRecordVO> memberLevelRecords, int type,
                                                   int levelChannel) {

        // Null here means the input was empty, while an empty list means every record was skipped,
        // so callers must handle both.
        if (CollectionUtils.isEmpty(memberLevelRecords)) {
            return null;
        }
        List<MsgSingleVo> msgSingleVos = new ArrayList<MsgSingleVo>();
        for (MemberLevelRecordVO memberLevelRecord : memberLevelRecords) {
            MsgSingleVo msgSingleVo = setInterfacVO(memberLevelRecord, type, levelChannel);
            if (null != msgSingleVo)
                msgSingleVos.add(msgSingleVo);
        }
        log.info("信息  interfaceVo={}", msgSingleVos);
        return msgSingleVos;
    }


    /**
     * Builds expiry reminders with type 1 (in-app) or 2 (SMS); any other type yields an empty
     * list. Each member's level must be non-null, because equals is called on it directly.
     */
    public static List<MsgSingleVo> converSingleVOByOpMember(List<MemberVO> opMembers, int type) {
        if (CollectionUtils.isEmpty(opMembers)) {
            return null;
        }
        List<MsgSingleVo> msgSingleVos = new ArrayList<MsgSingleVo>();
        for (MemberVO member : opMembers) {
            // Members whose level equals the VIP4 code get no reminder at all.
            if (!member.getMemberLevel().equals(MemberLevelEnum.VIP4.getCode())) {
                MsgSingleVo msgSingleVo = setOpmember(member, type);
                if (null != msgSingleVo)
                    msgSingleVos.add(msgSingleVo);
            }

        }
        return msgSingleVos;
    }

    /**
     * For type 1 the message goes to the member code and expires at the member's last level update
     * time. For type 2 it goes to a phone number. Any other type returns null.
     */
    private static MsgSingleVo setOpmember(MemberVO opMember, int type) {
        MsgSingleVo msgSingleVo = null;
        if (type == 1) {
            msgSingleVo = new MsgSingleVo();
            msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
            msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
            int level = -1;
            // The level shown is the larger of the startup level and the member level. For
            // example, startup 2 and member 1 shows level 2's name. A tie gives the same value
            // either way.
            if(opMember.getStartupLevel() >= opMember.getMemberLevel()) {
                level = opMember.getStartupLevel();
            } else {
                level = opMember.getMemberLevel();
            }
            msgSingleVo.setContent(String.format("你的【%s】将于下月到期，快来看看如何HOLD住更多会员权益。 ", getLevelName(level)));
            msgSingleVo.setTitle("你的会员等级即将重新核算");
            msgSingleVo.setDeepLink("{\"deepLink\":\"beastapp://benefit\"}");
            msgSingleVo.setMsgTo(opMember.getCode());
            msgSingleVo.setInvalidTime(opMember.getLastLevelUpdateTime());
            msgSingleVo.setPriority(PriorityEnum.MIDDLE);
        }
        if (type == 2) {
            // phone starts blank, so the first check depends only on the mobile field. The mobile
            // number wins, and the verified mobile is used only when the mobile number is blank.
            String phone = "";
            if (StringUtils.isBlank(phone) && StringUtils.isNotBlank(opMember.getMobile())) {
                phone = opMember.getMobile();
            }
            if (StringUtils.isBlank(phone) && StringUtils.isNotBlank(opMember.getVerifiedMobile())){
                phone = opMember.getVerifiedMobile();
            }

            // With no usable number, msgSingleVo stays null and the member is dropped from the
            // list.
            if(StringUtils.isNotBlank(phone)) {
                msgSingleVo = new MsgSingleVo();
                // isNotEmpty counts a whitespace-only code as present, so such a member is still
                // sent as INTERNATIONAL with that country number.
                if (StringUtils.isNotEmpty(opMember.getMobileCode())) {
                    msgSingleVo.setCountryNumber(opMember.getMobileCode());
                    msgSingleVo.setPublishType(PublishTypeEnum.INTERNATIONAL);
                } else {
                    msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                }
                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                int level = -1;
                if(opMember.getStartupLevel() >= opMember.getMemberLevel()) {
                    level = opMember.getStartupLevel();
                } else {
                    level = opMember.getMemberLevel();
                }
                msgSingleVo.setContent(String.format("亲爱的【%s】，你当前的会籍有效期将于下月到期，届时将根据您最近12个月内消费金额重新核算会员等级。快打开野兽派APP,进入个人中心看看如何HOLD住更多会员权益。 ", getLevelName(level)));
                // SMS messages carry no title, no deep link and no invalid time.
                msgSingleVo.setTitle(null);
                msgSingleVo.setDeepLink(null);
                msgSingleVo.setMsgTo(phone);
                msgSingleVo.setPriority(PriorityEnum.MIDDLE);
            }
        }
        return msgSingleVo;
    }

    /**
     * Level records are addressed by member code. Titles and content name the record's channel
     * level.
     */
    private static MsgSingleVo setInterfacVO(MemberLevelRecordVO memberLevelRecord, int type, int levelChannel) {
        MsgSingleVo msgSingleVo = null;
        if (type == 1) {
            // A promotion (levelChannel 0) is HIGH priority and expires at 23:59:59 seven days
            // after the record was created. A level update is MIDDLE priority and expires at
            // 23:59:59 on the creation day.
            if (levelChannel == 0) {
                msgSingleVo = new MsgSingleVo();
                msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
                msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
                msgSingleVo.setContent(String.format("恭喜你荣升【%s】会员，快来个人中心领礼包！", getLevelName(memberLevelRecord.getChannelLevel())));
                msgSingleVo.setTitle(String.format("恭喜你荣升【%s】", getLevelName(memberLevelRecord.getChannelLevel())));
                msgSingleVo.setDeepLink("{\"deepLink\":\"beastapp://benefit\"}");
                msgSingleVo.setMsgTo(memberLevelRecord.getMemberCode());
                msgSingleVo.setInvalidTime(getMemberUpExpireMsg(memberLevelRecord.getCreateAt()));
                msgSingleVo.setPriority(PriorityEnum.HIGH);
            } else {
                msgSingleVo = new MsgSingleVo();
                msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
                msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
                msgSingleVo.setContent(String.format("亲爱的会员，根据你近12个月的消费总金额，你最新的会员等级为【%s】。点此进入会员中心，查看当前会员权益。", getLevelName(memberLevelRecord.getChannelLevel())));
                msgSingleVo.setTitle("你的会员等级已更新");
                msgSingleVo.setDeepLink("{\"deepLink\":\"beastapp://benefit\"}");
                msgSingleVo.setMsgTo(memberLevelRecord.getMemberCode());
                msgSingleVo.setInvalidTime(getMemberDownExpireMsg(memberLevelRecord.getCreateAt()));
                msgSingleVo.setPriority(PriorityEnum.MIDDLE);
            }
        }

        // Type 4 with a non-zero levelChannel leaves msgSingleVo null, so the record is skipped.
        if (type == 4) {
            if (levelChannel == 0) {
                msgSingleVo = new MsgSingleVo();
                msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
                msgSingleVo.setMsgType(MsgTypeEnum.PushMsg);
                msgSingleVo.setContent(String.format("恭喜你荣升【%s】，快来个人中心领礼包！", getLevelName(memberLevelRecord.getChannelLevel())));
                msgSingleVo.setTitle(String.format("恭喜你荣升【%s】", getLevelName(memberLevelRecord.getChannelLevel())));
                msgSingleVo.setDeepLink("{\"deepLink\":\"beastapp://benefit\"}");
                msgSingleVo.setMsgTo(memberLevelRecord.getMemberCode());
                msgSingleVo.setInvalidTime(getMemberUpExpireMsg(memberLevelRecord.getCreateAt()));
                msgSingleVo.setPriority(PriorityEnum.HIGH);
            }
        }


        return msgSingleVo;
    }

    /**
     * Maps levels -1 to 3 to names. Any other value returns the empty string, so the message shows
     * empty brackets. A null argument throws when the switch unboxes it.
     */
    private static String getLevelName(Integer channelLevel) {
        String name = "";
        switch (channelLevel) {
            case -1:
                name = "注册会员";
                break;
            case 0:
                name = "松鼠会员";
                break;
            case 1:
                name = "小猫会员";
                break;
            case 2:
                name = "老虎会员";
                break;
            case 3:
                name = "大象会员";
                break;
        }
        return name;
    }

    /**
     * Moves forward seven days, then keeps only the day part. A record created at 10:00 therefore
     * gets 23:59:59 on the seventh day after.
     */
    private static Date getMemberUpExpireMsg(Date d) {
        Date bc = DateTool.addDays(d, 7);
        String c = DateTool.date2String(bc, "yyyy-MM-dd");
        // Formatting to a day and re-parsing with 23:59:59 appended drops the original time of
        // day.
        c = c + " 23:59:59";
        return DateTool.string2Date(c, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Same day, last second: a 10:00 creation time becomes 23:59:59 that day.
     */
    private static Date getMemberDownExpireMsg(Date d) {
        String c = DateTool.date2String(d, "yyyy-MM-dd");
        c = c + " 23:59:59";
        return DateTool.string2Date(c, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Every member gets the same birthday date, but the expiry differs by level.
     */
    public static List<MsgSingleVo> converBirthdayMessageVOByOpMember(List<MemberVO> opMembers, int type, Date birthday) {
        if (CollectionUtils.isEmpty(opMembers)) {
            return null;
        }
        List<MsgSingleVo> msgSingleVos = new ArrayList<MsgSingleVo>();
        for (MemberVO member : opMembers) {
            // The invalid time is computed before the type check, even for types that build no
            // message.
            Date invalidTime = getInvalidTime(birthday, member.getMemberLevel());
            MsgSingleVo msgSingleVo = setBirthdayMember(member, type, invalidTime);
            if (null != msgSingleVo) {
                msgSingleVos.add(msgSingleVo);
            }

        }
        return msgSingleVos;
    }

    /**
     * Types 1 and 4 differ only in message type (ItnMsg or PushMsg). Both are HIGH priority and
     * put the nickname in the title. Other types return null.
     */
    private static MsgSingleVo setBirthdayMember(MemberVO opMember, int type, Date invalidTime) {
        MsgSingleVo msgSingleVo = null;
        if (type == 1) {
            msgSingleVo = new MsgSingleVo();
            msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
            msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
            msgSingleVo.setContent("野兽派祝你生日快乐！快来查看老板娘为你准备的生日大礼！");
            msgSingleVo.setTitle(String.format("亲爱的%s，生日快乐", opMember.getNickName()));
            msgSingleVo.setDeepLink("{\"deepLink\":\"beastapp://benefit\"}");
            msgSingleVo.setMsgTo(opMember.getCode());
            msgSingleVo.setInvalidTime(invalidTime);
            msgSingleVo.setPriority(PriorityEnum.HIGH);
        }
        if (type == 4) {
            msgSingleVo = new MsgSingleVo();
            msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
            msgSingleVo.setMsgType(MsgTypeEnum.PushMsg);
            msgSingleVo.setContent("野兽派祝你生日快乐！快来查看老板娘为你准备的生日大礼！");
            msgSingleVo.setTitle(String.format("亲爱的%s，生日快乐", opMember.getNickName()));
            msgSingleVo.setDeepLink("{\"deepLink\":\"beastapp://benefit\"}");
            msgSingleVo.setMsgTo(opMember.getCode());
            msgSingleVo.setInvalidTime(invalidTime);
            msgSingleVo.setPriority(PriorityEnum.HIGH);
        }
        // Only built messages are logged, since getMsgType would fail on a null message.
        if (msgSingleVo != null) {
            log.info("消息类型是 type：{}，消息内容是 content：{}，消息发送给 nickname：{}", msgSingleVo.getMsgType().getName(), msgSingleVo.getContent(), opMember.getNickName());
        }
        return msgSingleVo;
    }


    /**
     * Levels above 0 get seven extra days. For example, level 2 expires at the end of birthday
     * plus 7 days, while levels null, -1 and 0 expire at the end of the birthday itself.
     */
    private static Date getInvalidTime(Date birthday, Integer levle) {
        if (null != levle && levle > 0) {
            birthday = DateUtil.addDay(birthday, 7);
        }
        // DateUtil.dayEnd gives the end of the chosen day, so the message stays valid for that
        // whole day.
        Date endAt = DateUtil.dayEnd(birthday);
        return endAt;
    }
}
