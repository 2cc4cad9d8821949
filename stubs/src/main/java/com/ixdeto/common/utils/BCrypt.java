package com.ixdeto.common.utils;

/** Stand-in for the shop's common library: password hashing; hands on to jBCrypt. */
public class BCrypt {

    public static String hashpw(String password) {
        return org.mindrot.jbcrypt.BCrypt.hashpw(password, org.mindrot.jbcrypt.BCrypt.gensalt());
    }

    public static boolean checkpw(String password, String hashed) {
        return org.mindrot.jbcrypt.BCrypt.checkpw(password, hashed);
    }
}
