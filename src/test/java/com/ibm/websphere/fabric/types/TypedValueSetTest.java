/*
 * JUnit tests for TypedValueSet. They check that the set drops values equal to ones it already
 * holds but keeps a plain value apart from a typed one with the same text. They also check that
 * iteration, getAll, equality, hashing and printing agree, and that creating a set from a Java set
 * takes a copy.
 */
package com.ibm.websphere.fabric.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TypedValueSetTest {

    private static final TypedValue ONE = TypedValue.createIntTyped("1");
    private static final TypedValue TWO = TypedValue.createIntTyped("2");
    /**
     * Same text as ONE but untyped; the tests rely on it counting as a separate member.
     */
    private static final TypedValue PLAIN_ONE = TypedValue.createPlain("1");

    @Test
    void collectValues() {
        TypedValueSet set = TypedValueSet.create();
        assertTrue(set.isEmpty());
        set.add(ONE);
        set.add(TypedValue.createIntTyped("1"));
        set.addAll(TypedValueSet.create(TWO));
        set.add(PLAIN_ONE);
        // ONE and the fresh int 1 collapse into one member, which leaves int 1, int 2 and plain 1.
        assertEquals(3, set.size());
        assertTrue(set.getAll().contains(TWO));
        Set<TypedValue> seen = new HashSet<TypedValue>();
        for (TypedValue value : set) {
            seen.add(value);
        }
        assertEquals(set.getAll(), seen);
        assertTrue(set.remove(PLAIN_ONE));
        // A second remove of the same value returns false, since nothing equal is left.
        assertFalse(set.remove(PLAIN_ONE));
        assertTrue(set.removeAll(TypedValueSet.create(ONE)));
        assertEquals(TWO, set.getOne());
        assertEquals(1, set.size());
    }

    @Test
    void compareHashAndPrint() {
        TypedValueSet a = TypedValueSet.create(ONE);
        TypedValueSet b = TypedValueSet.create();
        b.add(TypedValue.createIntTyped("1"));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, TypedValueSet.create(PLAIN_ONE));
        assertEquals("[1]", a.toString());
    }

    @Test
    void emptyGetOneAndCopyOnCreate() {
        assertNull(TypedValueSet.create().getOne());
        Set<TypedValue> values = new HashSet<TypedValue>();
        values.add(ONE);
        TypedValueSet set = TypedValueSet.create(values);
        // Adding to the source after create must not reach the set, so its size stays 1.
        values.add(TWO);
        assertEquals(1, set.size());
    }
}
