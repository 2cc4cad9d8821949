/*
 * Exercises the member facade against stored data. It covers registration, login and password
 * changes, mobile verification for a visitor that arrived through a Weixin login, binding more
 * logins, addresses with a single default, feedback, merging two members, and the one-time
 * perfect-info point event. All tests share the facade fetched once before the class. They draw
 * mobile numbers from a shared counter, so registrations within a run never reuse a mobile. Most
 * tests register their own member first and then read state back through the facade's getters.
 */
package com.ixdeto.pegasus.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixdeto.pegasus.component.member.PegasusMemberServiceFacade;
import com.ixdeto.pegasus.component.member.constants.MemberConstant;
import com.ixdeto.pegasus.component.member.domain.Feedback;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.member.domain.MemberAddress;
import com.ixdeto.pegasus.component.member.domain.MemberLogin;
import com.ixdeto.pegasus.component.member.domain.MemberLoginHistory;
import com.ixdeto.pegasus.component.member.domain.MemberRegister;
import com.ixdeto.pegasus.component.member.enums.Status;
import com.ixdeto.support.enums.LoginType;
import com.ixdeto.support.enums.RegisterSource;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.exception.WrongArgException;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The member jobs through PegasusMemberServiceFacade as spring.xml wires it, against MariaDB.
 */
public class PegasusMemberServiceFacadeTest {

    private static PegasusMemberServiceFacade facade;

    @BeforeClass
    public static void start() {
        facade = PegasusMemberServiceFacade.getInstance();
    }

    /**
     * Seeded from the clock modulo 10^10, so each run starts at a different number.
     * incrementAndGet then hands every call a distinct value, even across threads.
     */
    private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 10_000_000_000L);

    /**
     * Pads the counter to ten digits behind a leading 1, giving eleven digits; for example, 123
     * gives 10000000123.
     */
    private static String newMobile() {
        return "1" + String.format("%010d", MOBILES.incrementAndGet());
    }

    /**
     * Uses id as both the login id and the union id; the Weixin and QQ logins below pass a null
     * password.
     */
    private static MemberLogin login(LoginType type, String id, String password) {
        MemberLogin login = new MemberLogin();
        login.setLoginType(type);
        login.setLoginId(id);
        login.setUnionId(id);
        login.setPasswd(password);
        return login;
    }

    /**
     * Registers with the mobile login type from the app source and returns the stored member,
     * whose id and code the tests use.
     */
    private static Member register(String mobile, String password) {
        MemberRegister register = new MemberRegister();
        register.setLoginType(LoginType.MOBILE);
        register.setLoginId(mobile);
        register.setPassword(password);
        register.setRegisterSource(RegisterSource.APP);
        register.setDownloadSource("1");
        return facade.memberRegister(register);
    }

    @Test
    public void registersLogsInAndChangesThePassword() {
        String mobile = newMobile();
        Member member = register(mobile, "secret1");
        assertNotNull(member.getCode());
        // Registration records the mobile as the member's verified mobile.
        assertEquals(mobile, facade.getMemberById(member.getId()).getVerifiedMobile());
        try {
            register(mobile, "other");
            fail("the mobile is registered");
        } catch (WrongArgException expected) {
        }

        // Each login passes a fresh, empty history object alongside the credentials.
        assertEquals(member.getId(), facade.memberLogin(login(LoginType.MOBILE, mobile, "secret1"), new MemberLoginHistory()).getId());
        try {
            facade.memberLogin(login(LoginType.MOBILE, mobile, "wrong"), new MemberLoginHistory());
            fail("wrong password");
        } catch (WrongArgException expected) {
        }
        try {
            facade.changeMemberPasswd(member.getId(), "wrong", "secret2");
            fail("wrong old password");
        } catch (WrongArgException expected) {
        }
        // The by-id form needs the current password and returns true on success. The two-argument
        // form by mobile takes no old password and returns false for a mobile that was never
        // registered.
        assertTrue(facade.changeMemberPasswd(member.getId(), "secret1", "secret2"));
        assertEquals(member.getId(), facade.memberLogin(login(LoginType.MOBILE, mobile, "secret2"), new MemberLoginHistory()).getId());
        assertTrue(facade.changeMemberPasswd(mobile, "secret3"));
        assertEquals(member.getId(), facade.memberLogin(login(LoginType.MOBILE, mobile, "secret3"), new MemberLoginHistory()).getId());
        assertFalse(facade.changeMemberPasswd(newMobile(), "secret3"));
    }

    @Test
    public void verifiesAMobileForAWeixinVisitorAndBindsLogins() {
        String mobile = newMobile();
        MemberLogin weixin = login(LoginType.WEIXIN, "wx" + mobile, null);
        try {
            // With the default member id and no login, verification is refused.
            facade.verifiedMobile(MemberConstant.DEFAULT_MEMBER_ID, null, "86", mobile, "pw", "nick", "1");
            fail("a visitor needs the login that it came with");
        } catch (WrongArgException expected) {
        }

        // Verifying with the Weixin login yields a member holding two logins: the Weixin one and a
        // mobile login with password pw. Both of them log in to this member.
        Member member = facade.verifiedMobile(MemberConstant.DEFAULT_MEMBER_ID, weixin, "86", mobile, "pw", "nick", "1");

        assertEquals(mobile, facade.getMemberById(member.getId()).getVerifiedMobile());
        assertEquals(2, facade.getMemLoginByMemId(member.getId()).size());
        assertEquals(member.getId(), facade.memberLogin(login(LoginType.WEIXIN, "wx" + mobile, null), new MemberLoginHistory()).getId());
        assertEquals(member.getId(), facade.memberLogin(login(LoginType.MOBILE, mobile, "pw"), new MemberLoginHistory()).getId());

        // Binding a QQ login adds a third login; bindMobile then replaces the verified mobile.
        facade.memLoginBindMember(login(LoginType.QQ, "qq" + mobile, null), member);
        assertEquals(3, facade.getMemLoginByMemId(member.getId()).size());
        String other = newMobile();
        facade.bindMobile(member, other);
        assertEquals(other, facade.getMemberById(member.getId()).getVerifiedMobile());
    }

    @Test
    public void keepsOneDefaultAddress() {
        long owner = register(newMobile(), "pw").getId();
        // Both addresses ask to be default; the later one wins and the first loses its flag.
        MemberAddress first = address(owner, "一号路", true);
        MemberAddress second = address(owner, "二号路", true);
        assertEquals(second.getId(), facade.getDefaultByMemberId(owner).getId());
        assertFalse(facade.getAddressById(first.getId()).getIsDefault());

        // Updating the first address with the default flag set moves the default back to it.
        first.setIsDefault(true);
        first.setAddress("一号路甲");
        assertTrue(facade.updateAddress(first));
        List<MemberAddress> list = facade.listAddress(owner);
        assertEquals(2, list.size());
        assertEquals("一号路甲", list.get(0).getAddress());
        assertEquals(first.getId(), facade.getDefaultByMemberId(owner).getId());

        // Deleting the default address leaves the member with no default; the remaining address is
        // not promoted.
        assertTrue(facade.deleteAddress(first.getId()));
        assertNull(facade.getAddressById(first.getId()));
        assertNull(facade.getDefaultByMemberId(owner));
    }

    /**
     * Saves an address for owner with a fixed receiver and returns the stored address with its id.
     */
    private static MemberAddress address(long owner, String street, boolean isDefault) {
        MemberAddress address = new MemberAddress();
        address.setOwnerId(owner);
        address.setReceiver("张三");
        address.setAddress(street);
        address.setIsDefault(isDefault);
        return facade.addAddress(address);
    }

    @Test
    public void keepsFeedback() {
        Feedback feedback = new Feedback();
        feedback.setMemberId(7L);
        feedback.setContent("很好");
        // Keeps the returned feedback, which carries the id used for update, get and delete; after
        // deletion the get answers null rather than throwing.
        feedback = facade.createFeedback(feedback);
        feedback.setContent("很好很好");
        assertTrue(facade.updateFeedback(feedback));
        assertEquals("很好很好", facade.getFeedbackById(feedback.getId()).getContent());
        assertTrue(facade.deleteFeedback(feedback.getId()));
        assertNull(facade.getFeedbackById(feedback.getId()));
    }

    @Test
    public void mergesTheLoginsAndAddressesOfOneMemberIntoAnother() {
        Member main = register(newMobile(), "pw");
        Member sub = register(newMobile(), "pw");
        // Only sub has an address, so after the merge main's single address comes from sub.
        address(sub.getId(), "三号路", false);

        // Merging moves sub's login and address to main, marks sub invalid and records main's code
        // as its merge target. A second merge of the same pair throws
        // BusinessLogicNotExpectedException.
        assertTrue(facade.baseMemberMerge(main.getId(), sub.getId()));

        assertEquals(2, facade.getMemLoginByMemId(main.getId()).size());
        assertEquals(1, facade.listAddress(main.getId()).size());
        Member merged = facade.getMemberById(sub.getId());
        assertEquals(Status.INVALID.getId(), merged.getMemberStatus());
        assertEquals(main.getCode(), merged.getMergeTo());
        try {
            facade.baseMemberMerge(main.getId(), sub.getId());
            fail("merged already");
        } catch (BusinessLogicNotExpectedException expected) {
        }
    }

    @Test
    public void savesThePerfectInfoPointEventOnce() {
        Member member = register(newMobile(), "pw");
        // The check answers true before the event is saved and false after one save for the
        // member.
        assertTrue(facade.canSavePrefectMemberPointEvent(member.getId()));
        assertTrue(facade.savePrefectMemberPointEvent(member.getId(), member.getCode()));
        assertFalse(facade.canSavePrefectMemberPointEvent(member.getId()));
    }
}
