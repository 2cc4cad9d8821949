/*
 * Defines the ID getter contract with variants fixed to Long, Integer and String, adds setter and
 * parent-link extensions, and gives plain holder classes that only store an ID. The concrete types
 * mix in one key type: HasLongId, for example, joins the setter of HasId<Long> with the Long
 * return of HasLongIdGetter. IdUtil works only through getId and getParentId. It turns entities
 * into ID lists and maps, tests membership, compares and hashes by ID, finds by ID, and sorts with
 * the ID_ASC and ID_DESC comparators from IdCons.
 */
package com.ixdeto.support.mark;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 表示此对象有一个主键ID属性
 **/
@FunctionalInterface
public interface HasIdGetter<I extends Comparable<I>> extends IdCons {

    /**
     * Resolves to the "id" name from IdCons and exposes it here, because IdCons is
     * package-private.
     */
    String PROPERTY_NAME = IdCons.PROPERTY_NAME;

    I getId();

    @FunctionalInterface
    interface HasLongIdGetter extends HasIdGetter<Long> {
        @Override
        Long getId();

        /**
         * Joins a Long ID with a Long parent ID, so tree-shaped entities work with both the ID
         * helpers and the parent helpers.
         */
        interface HasLongIdParent extends HasLongIdGetter, HasParent<Long> {
            @Override
            Long getParentId();
        }
    }

    @FunctionalInterface
    interface HasIntIdGetter extends HasIdGetter<Integer> {
        @Override
        Integer getId();

        interface HasIntIdParent extends HasIntIdGetter, HasParent<Integer> {
            @Override
            Integer getParentId();
        }
    }

    @FunctionalInterface
    interface HasStrIdGetter extends HasIdGetter<String> {
        @Override
        String getId();

        interface HasStrIdParent extends HasStrIdGetter, HasParent<String> {
            @Override
            String getParentId();
        }
    }

    /**
     * Adds a setter. The ID type stays Comparable, which lets ID_ASC and ID_DESC order it.
     */
    interface HasId<I extends Comparable<I>> extends HasIdGetter<I> {
        void setId(I id);
    }

    interface HasStrId extends HasId<String>, HasStrIdGetter {
    }

    interface HasLongId extends HasId<Long>, HasLongIdGetter {
    }

    interface HasIntId extends HasId<Integer>, HasIntIdGetter {
    }

    /**
     * Implements HasId by storing the ID in a single field. The ID is null until setId is called.
     */
    class IdOnly<T extends Comparable<T>> implements HasId<T> {

        private T id;

        @Override
        public T getId() {
            return id;
        }

        @Override
        public void setId(T id) {
            this.id = id;
        }
    }

    /**
     * Fixes the ID type so the holder also satisfies HasLongId.
     */
    class LongIdOnly extends IdOnly<Long> implements HasLongId {
    }

    class IntIdOnly extends IdOnly<Integer> implements HasIntId {
    }

    class StrIdOnly extends IdOnly<String> implements HasStrId {
    }

    /**
     * 标识此对象有一个父结点
     */
    interface HasParent<I extends Comparable<I>> extends HasIdGetter<I> {

        String PARENT_ID_PROPERTY_NAME = "parentId";
        String PARENT_PROPERTY_NAME = "parent";

        I getParentId();
    }

    /**
     * Holds static helpers, and the private constructor keeps it from being instantiated.
     * Implementing IdCons lets the code name ID_ASC and ID_DESC without qualifying them.
     */
    class IdUtil implements IdCons {

        private IdUtil() {
        }

        /**
         * Keeps the source order and any duplicates, and a null ID becomes a null entry.
         */
        public static <I extends Comparable<I>> List<I> toIds(Collection<? extends HasIdGetter<I>> source) {
            return source.stream().map(HasIdGetter::getId).collect(Collectors.toList());
        }

        @SafeVarargs
        public static <I extends Comparable<I>> boolean contains(HasIdGetter<I> entity, I... ids) {
            // Wraps the varargs with Arrays.asList and uses the collection overload.
            return contains(entity, Arrays.asList(ids));
        }

        public static <I extends Comparable<I>> boolean contains(HasIdGetter<I> entity, Collection<I> ids) {
            // Relies on the collection's own contains, so the collection type decides how equality
            // and a null ID are handled.
            return ids.contains(entity.getId());
        }

        @SafeVarargs
        public static <I extends Comparable<I>> boolean contains(I id, HasIdGetter<I>... entities) {
            return contains(id, Arrays.asList(entities));
        }

        public static <I extends Comparable<I>> boolean contains(I id, Collection<? extends HasIdGetter<I>> entities) {
            // Builds the full ID list first, so the cost is linear even when the match comes
            // early.
            return toIds(entities).contains(id);
        }

        public static <I extends Comparable<I>> Collection<I> toParentIds(Collection<? extends HasParent<I>> source) {
            // Returns parent IDs in source order. An entity with a null parent gives a null entry.
            return source.stream().map(HasParent::getParentId).collect(Collectors.toList());
        }

        /**
         * A later element with the same ID replaces the earlier value, but LinkedHashMap keeps the
         * key where it was first inserted. For example, IDs 2, 1, 2 give the keys [2, 1], with key
         * 2 mapped to the second object.
         */
        public static <I extends Comparable<I>, T extends HasIdGetter<I>> Map<I, T> map(Iterable<T> source) {
            Map<I, T> map = Maps.newLinkedHashMap();
            for (T t : source) {
                map.put(t.getId(), t);
            }
            return map;
        }

        /**
         * 比较是否相等，当前提是这两个实体对于彼此都是可以互相转换为{@link HasIdGetter}对象的
         */
        public static boolean equalsUsingId(HasIdGetter<?> hasIdGetter1, HasIdGetter<?> hasIdGetter2) {
            return equalsUsingId(hasIdGetter1, hasIdGetter2, false);
        }

        /**
         * nullEquals decides the result both when both objects are null and when both IDs are
         * null. A null on only one side always gives false. For example, two entities with null
         * IDs are unequal by default and equal with nullEquals set to true. IDs are compared with
         * equals, so Long 1 and Integer 1 are not equal.
         */
        public static boolean equalsUsingId(HasIdGetter<?> hasIdGetter1, HasIdGetter<?> hasIdGetter2, boolean nullEquals) {
            if (hasIdGetter1 == null) {
                if (hasIdGetter2 == null) {
                    return nullEquals;
                }
                return false;
            }
            if (hasIdGetter2 == null) {
                return false;
            }
            Object id1 = hasIdGetter1.getId();
            Object id2 = hasIdGetter2.getId();
            if (id1 == null) {
                if (id2 == null) {
                    return nullEquals;
                }
                return false;
            }
            if (id2 == null) {
                return false;
            }
            return id1.equals(id2);
        }

        /**
         * Returns 0 for a null object or a null ID, so any two entities that equalsUsingId calls
         * equal get the same hash.
         */
        public static int hashCode(HasIdGetter<?> hasIdGetter) {
            return hasIdGetter != null && hasIdGetter.getId() != null ? hasIdGetter.getId().hashCode() : 0;
        }

        /**
         * The caller's List may be reordered in place; see sort.
         */
        public static <T extends HasIdGetter<?>> List<T> idAsc(Collection<T> source) {
            return sort(source, ID_ASC);
        }

        public static <T extends HasIdGetter<?>> List<T> idDesc(Collection<T> source) {
            return sort(source, ID_DESC);
        }

        /**
         * Scans in order and returns the first match, or null when nothing matches. Objects.equals
         * lets a null id match the first entity whose ID is null.
         */
        public static <T extends HasIdGetter<?>> T findById(Object id, Collection<T> source) {
            for (T t : source) {
                if (Objects.equals(id, t.getId())) {
                    return t;
                }
            }
            return null;
        }

        /**
         * A List argument is sorted in place and returned as the same object, so the caller sees
         * it reordered, and it must be modifiable. Any other collection is first copied into a new
         * ArrayList.
         */
        private static <T extends HasIdGetter<?>> List<T> sort(Collection<T> source, Comparator<HasIdGetter<?>> comparator) {
            List<T> list;
            if (source instanceof List) {
                list = (List<T>) source;
            } else {
                list = Lists.newArrayList(source);
            }
            Collections.sort(list, comparator);
            return list;
        }

    }
}
