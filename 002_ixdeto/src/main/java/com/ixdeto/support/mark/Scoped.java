/*
 * Marks objects that carry a scope string. ScopeUtil collects the distinct scopes, groups objects
 * by scope, and tests scope membership without regard to case.
 */
package com.ixdeto.support.mark;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 指明此对象有个范围
 **/
@FunctionalInterface
public interface Scoped {

    String PROPERTY_NAME = "scope";

    String getScope();

    class ScopeUtil {
        /**
         * Takes an Iterable. A Collection argument is sent to the more specific overload below.
         */
        public static <T extends Scoped> Set<String> toScope(Iterable<T> source) {
            Set<String> rt = Sets.newHashSet();
            for (T t : source) {
                rt.add(t.getScope());
            }
            return rt;
        }

        /**
         * Returns a set, so duplicate scopes collapse into one, and no iteration order is
         * promised.
         */
        public static <T extends Scoped> Collection<String> toScope(Collection<T> source) {
            return source.stream().map(Scoped::getScope).collect(Collectors.toSet());
        }

        /**
         * ArrayListMultimap keeps each scope's objects in source order and allows duplicates.
         */
        public static <T extends Scoped> Multimap<String, T> map(Collection<T> source) {
            Multimap<String, T> multimap = ArrayListMultimap.create();
            for (T t : source) {
                multimap.put(t.getScope(), t);
            }
            return multimap;
        }

        /**
         * Scans linearly and ignores case. A null target gives false, and a null element in source
         * throws NullPointerException.
         */
        public static boolean contains(String target, Collection<String> source) {
            for (String s : source) {
                if (s.equalsIgnoreCase(target)) {
                    return true;
                }
            }
            return false;
        }
    }
}
