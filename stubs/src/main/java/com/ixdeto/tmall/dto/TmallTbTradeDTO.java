package com.ixdeto.tmall.dto;

import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: a Tmall trade as Tmall pushed it (its JSON). */
public class TmallTbTradeDTO implements Serializable {

    private Long tid;
    private String jdpResponse;

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getJdpResponse() {
        return jdpResponse;
    }

    public void setJdpResponse(String jdpResponse) {
        this.jdpResponse = jdpResponse;
    }
}
