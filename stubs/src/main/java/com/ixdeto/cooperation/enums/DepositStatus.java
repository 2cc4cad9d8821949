package com.ixdeto.cooperation.enums;

/** Stand-in for the cooperation system's deposit order states. */
public enum DepositStatus {
    PAY, SEND
}
