package com.ixdeto.campaign.service;

/** Stand-in for the campaign system's lottery service (injected by 009, no member called). */
public interface LotteryActivityService {
}
