/*
 * Holds a mutable, unordered collection of TypedValue objects without duplicates, where two values
 * count as equal only if both their text and their type match. The static create methods build an
 * empty set, a one-element set or a copy of a given set; add and remove calls then change the
 * contents in place. Equality and hash code follow the held elements.
 */
package com.ibm.websphere.fabric.types;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class TypedValueSet implements Iterable<TypedValue> {

    private final Set<TypedValue> _set = new HashSet<TypedValue>();

    private TypedValueSet() {
    }

    private TypedValueSet(TypedValue value) {
        _set.add(value);
    }

    private TypedValueSet(Set<TypedValue> values) {
        _set.addAll(values);
    }

    public static TypedValueSet create() {
        return new TypedValueSet();
    }

    public static TypedValueSet create(TypedValue value) {
        return new TypedValueSet(value);
    }

    public static TypedValueSet create(Set<TypedValue> values) {
        return new TypedValueSet(values);
    }

    public void add(TypedValue value) {
        _set.add(value);
    }

    public void addAll(TypedValueSet values) {
        _set.addAll(values.getAll());
    }

    /**
     * Returns null when the set is empty; otherwise it returns whichever element the HashSet
     * iterates first, so the choice is arbitrary.
     */
    public TypedValue getOne() {
        return (0 == _set.size()) ? null : _set.iterator().next();
    }

    /**
     * Returns the backing set itself, so changes made through it alter this object and its hash
     * code.
     */
    public Set<TypedValue> getAll() {
        return _set;
    }

    public boolean remove(TypedValue value) {
        return _set.remove(value);
    }

    public boolean removeAll(TypedValueSet values) {
        return _set.removeAll(values.getAll());
    }

    public Iterator<TypedValue> iterator() {
        return _set.iterator();
    }

    public int size() {
        return _set.size();
    }

    public boolean isEmpty() {
        return _set.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof TypedValueSet) {
            TypedValueSet that = (TypedValueSet) o;
            return _set.equals(that._set);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return _set.hashCode();
    }

    /**
     * Provides only the values, without their type annotations.
     */
    @Override
    public String toString() {
        // Type tags are dropped, so a string "1" and an int "1" print alike as [1, 1], in hash-set
        // order.
        ArrayList<String> values = new ArrayList<String>();
        for (TypedValue value : _set) {
            values.add(value.getValue());
        }
        return values.toString();
    }
}
