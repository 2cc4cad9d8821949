package com.ixdeto.member.vo;

import java.io.Serializable;

/** Stand-in for the shop's member system: the shop member bound to a Tmall buyer. */
public class TmallMemberVO implements Serializable {

    private String channelCode;
    private String nick;
    private String memberCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }
}
