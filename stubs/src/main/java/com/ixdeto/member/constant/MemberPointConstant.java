package com.ixdeto.member.constant;

/** Stand-in for the shop's member system: its constants. */
public final class MemberPointConstant {

    private MemberPointConstant() {
    }

    /** Why points are added (1x) or taken (2x). */
    public static final class Pont_Type_Id {

        public static final Integer TYPE_ADD_CONSUMPTION = 11;
        public static final Integer TYPE_ADD_ACTIVITY = 12;
        public static final Integer TYPE_ADD_COMPENSATION = 13;
        public static final Integer TYPE_SUBSTRACT_RETURN = 21;
        public static final Integer TYPE_SUBSTRACT_ACTIVITY = 22;

        private Pont_Type_Id() {
        }
    }
}
