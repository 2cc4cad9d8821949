package com.ixdeto.account.dto;

import java.io.Serializable;

/** Stand-in for the account system's member account (passed through 009's pay calls, no member read). */
public class MemberAccountDto implements Serializable {
}
