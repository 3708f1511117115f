/*
 * JUnit tests for TypedValue. Each factory should tag its value with the matching XSD type, and
 * plain values should carry none. coerceTo should turn a date-time into a date while keeping its
 * offset. Equality and hash codes should depend on both text and type. toString should append the
 * type only for typed values, and a value should survive Java serialization. Each test builds its
 * own values, so no state is shared.
 */
package com.ibm.websphere.fabric.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class TypedValueTest {

    @Test
    void factoriesTagEachKind() {
        assertTrue(TypedValue.createStringTyped("a").isStringType());
        assertTrue(TypedValue.createBooleanTyped("true").isBooleanType());
        assertTrue(TypedValue.createUriTyped("urn:a").isUriType());
        assertTrue(TypedValue.createFloatTyped("1.5").isFloatType());
        assertTrue(TypedValue.createLongTyped("2").isLongType());
        assertTrue(TypedValue.createDateTyped("2008-05-01").isDateType());
        assertTrue(TypedValue.createDateTimeTyped("2008-05-01T10:00:00Z").isDateTimeType());
        TypedValue i = TypedValue.createIntTyped("1");
        assertTrue(i.isIntType());
        // An int is not reported as a long, so each type check matches exactly one type rather
        // than a family.
        assertFalse(i.isLongType());
        assertEquals("1", i.getValue());
        assertEquals(TypedValue.XSD_INT, i.getXsdType());
        TypedValue plain = TypedValue.createPlain("a");
        assertTrue(plain.isPlain());
        assertFalse(plain.isStringType());
        // Plain values carry no type at all, not even the string type.
        assertNull(plain.getXsdType());
    }

    @Test
    void coerceDateTimeToDate() {
        TypedValue date = TypedValue.createDateTimeTyped("2008-05-01T10:00:00+0100")
                .coerceTo(TypedValue.XSD_DATE);
        // The offset +0100 comes back as +01:00 after the date part, so coercion also rewrites the
        // offset with a colon.
        assertEquals(TypedValue.createDateTyped("2008-05-01+01:00"), date);
    }

    @Test
    void coerceDateTimeOffsets() {
        // A Z suffix yields no offset, -05:00 is kept as written, and a date-time with no offset
        // yields a bare date.
        assertEquals("2008-05-01", coerceToDate("2008-05-01T10:00:00Z"));
        assertEquals("2008-05-01-05:00", coerceToDate("2008-05-01T10:00:00-05:00"));
        assertEquals("2008-05-01", coerceToDate("2008-05-01T10:00:00"));
    }

    /**
     * Coerces a date-time text to a date, checks that the result is date-typed, and returns its
     * text so callers can compare plain strings.
     */
    private static String coerceToDate(String dateTime) {
        TypedValue date = TypedValue.createDateTimeTyped(dateTime).coerceTo(TypedValue.XSD_DATE);
        assertTrue(date.isDateType());
        return date.getValue();
    }

    @Test
    void coerceOtherTypes() {
        assertEquals(TypedValue.createIntTyped("7"),
                TypedValue.createStringTyped("7").coerceTo(TypedValue.XSD_INT));
        TypedValue dateTime = TypedValue.createDateTimeTyped("2008-05-01T10:00:00Z");
        // Coercing a date-time to a string is expected to return the very same object, not a new
        // string-typed copy.
        assertSame(dateTime, dateTime.coerceTo(TypedValue.XSD_STRING));
    }

    @Test
    void compareHashAndPrint() {
        TypedValue a = TypedValue.createIntTyped("1");
        // The public constructor given XSD_INT must match the factory result in both equality and
        // hash code.
        TypedValue b = new TypedValue("1", TypedValue.XSD_INT);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Same text with the long type is not equal, so the type takes part in equality.
        assertNotEquals(a, TypedValue.createLongTyped("1"));
        // Typed values print as their text, a caret, and the type URI in angle brackets.
        assertEquals("1^<http://www.w3.org/2001/XMLSchema#int>", a.toString());
        assertEquals("x", TypedValue.createPlain("x").toString());
    }

    @Test
    void plainDiffersFromTypedAndPrintsNull() {
        assertNotEquals(TypedValue.createPlain("a"), TypedValue.createStringTyped("a"));
        // A plain value made from null prints as the text null rather than failing.
        assertEquals("null", TypedValue.createPlain(null).toString());
    }

    @Test
    void serializeAndReadBack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Writes a URI-typed value to memory and reads it back. The copy must equal a fresh value
        // and still report the URI type.
        out.writeObject(TypedValue.createUriTyped("urn:a"));
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        TypedValue read = (TypedValue) in.readObject();
        assertEquals(TypedValue.createUriTyped("urn:a"), read);
        assertTrue(read.isUriType());
    }
}
