package com.ibm.websphere.fabric.types;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A value with an optional typetag. If the typetag is absent, the value
 * is 'plain', held as a String, but without any type information.
 * 
 * This differs from a string labelled with the XSD string type.
 *
 */
public class TypedValue implements Serializable {
    /**
     * Changing this breaks deserialization of instances already serialized.
     */
    private static final long serialVersionUID = -2628545996770439733L;

    /** Representation of a null value. */
    public static final TypedValue NULL_VALUE = new TypedValue("NULL-VALUE", null);

    private static final String XSD_NS        = "http://www.w3.org/2001/XMLSchema#";
    public static final String  XSD_STRING    = XSD_NS + "string";
    public static final String  XSD_BOOLEAN   = XSD_NS + "boolean";
    public static final String  XSD_ANY_URI   = XSD_NS + "anyURI";
    public static final String  XSD_FLOAT     = XSD_NS + "float";
    public static final String  XSD_INT       = XSD_NS + "int";
    public static final String  XSD_LONG      = XSD_NS + "long";
    public static final String  XSD_DATE      = XSD_NS + "date";
    public static final String  XSD_DATETIME  = XSD_NS + "dateTime";
    
    private static final String DATETIME = "(.*)T.*?([Z|\\+|-].*)?";
    private static final Pattern DATETIME_PATTERN = Pattern.compile(DATETIME);

    /**
     * The one-argument form always types the value as XSD string, never plain.
     */
    protected TypedValue(String value) {
        this(value, XSD_STRING);
    }

    private final String _value;
    private final String _xsdType;

    /**
     * If the value is typed, xsdType should be a valid URI.
     *
     * If the value is plain, then xsdType will be null.
     */
    public TypedValue(String value, String xsdType) {
        _value = value;
        _xsdType = xsdType;
    }

    public final String getValue() {
        return _value;
    }

    public final String getXsdType() {
        return _xsdType;
    }

    public final boolean isStringType() {
        return XSD_STRING.equals(_xsdType);
    }

    public final boolean isBooleanType() {
        return XSD_BOOLEAN.equals(_xsdType);
    }

    public final boolean isUriType() {
        return XSD_ANY_URI.equals(_xsdType);
    }

    public final boolean isFloatType() {
        return XSD_FLOAT.equals(_xsdType);
    }

    public final boolean isIntType() {
        return XSD_INT.equals(_xsdType);
    }

    public final boolean isLongType() {
        return XSD_LONG.equals(_xsdType);
    }

    public final boolean isDateType() {
        return XSD_DATE.equals(_xsdType);
    }

    public final boolean isDateTimeType() {
        return XSD_DATETIME.equals(_xsdType);
    }

    public final boolean isPlain() {
        return null == _xsdType;
    }

    /**
     * Return either this or a value coerced to the supplied target type.
     * Supports coercion of datetime to date.
     */
    public final TypedValue coerceTo(String targetType) {
       // A dateTime is cut back to its date and keeps only a non-UTC offset. For example,
       // "2008-05-01T10:00:00+0100" becomes "2008-05-01+01:00" and "2008-05-01T10:00:00Z" becomes
       // "2008-05-01", as does "2008-05-01T10:00:00" with no offset. A string value keeps its text
       // and takes the target type. Anything else comes back unchanged.
       if (isDateTimeType() && XSD_DATE.equals(targetType)) {
           // truncate datetime value at T
          StringBuilder sb = new StringBuilder();
          Matcher matcher = DATETIME_PATTERN.matcher(_value);
          
          // If the pattern does not match, such as when there is no T, the result is an empty
          // value typed as the target.
          if (matcher.matches()) {
             // Group 1 is greedy, so it runs up to the last T. Group 2, if any, starts at the first
             // Z, + or - after that T, and is null when there is no offset.
             sb.append(matcher.group(1)); // group 1 is pre-T
             String offset = canonicalizedOffset(matcher.group(2));
             if (null != offset) {
                 // group 2 is post-T
                 sb.append(offset);
             }
          }

          return new TypedValue(sb.toString(), targetType);
       } else if (isStringType()) {
           return new TypedValue(getValue(), targetType);
       } else {
           return this;
       }
    }
    
    // A canonical timezone is in the form (+|-)HH:mm
    private String canonicalizedOffset(String offset) {
        // Returning null for Z means a UTC dateTime yields a date with no offset at all.
        if (null == offset || "Z".equals(offset)) return null;
        
        // Check if we already have the canonical form offset
        int len = offset.length();
        // "+01:00" has length 6 and its colon at index 3, which equals 6 - 3, so it is already
        // canonical.
        if (len - 3 == offset.indexOf(":"))
            return offset;
        
        StringBuilder sb = new StringBuilder();
        // "+0100" becomes "+01" then ":" then "00". This assumes at least two trailing digits.
        sb.append(offset.substring(0, len - 2));
        sb.append(":");
        sb.append(offset.substring(len - 2));
        
        return sb.toString(); // canonicalized
    }

    public static TypedValue createStringTyped(String value) {
        return new TypedValue(value);
    }

    public static TypedValue createBooleanTyped(String value) {
        return new TypedValue(value, XSD_BOOLEAN);
    }

    public static TypedValue createUriTyped(String value) {
        return new TypedValue(value, XSD_ANY_URI);
    }

    public static TypedValue createFloatTyped(String value) {
        return new TypedValue(value, XSD_FLOAT);
    }

    public static TypedValue createIntTyped(String value) {
        return new TypedValue(value, XSD_INT);
    }

    public static TypedValue createLongTyped(String value) {
        return new TypedValue(value, XSD_LONG);
    }

    public static TypedValue createDateTyped(String value) {
        return new TypedValue(value, XSD_DATE);
    }

    public static TypedValue createDateTimeTyped(String value) {
        return new TypedValue(value, XSD_DATETIME);
    }

    public static TypedValue createPlain(String value) {
        return new TypedValue(value, null);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof TypedValue) {
            TypedValue t = (TypedValue) object;
            // Both value and type must match, so a plain "1" differs from an XSD int "1".
            return equal(_value, t.getValue()) && equal(_xsdType, t.getXsdType());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This agrees with equals because both fields are combined and a null field counts as 0.
        return hashCode(_value) ^ hashCode(_xsdType);
    }

    @Override
    public final String toString() {
        // A plain value prints as its bare text, or "null". A typed one prints as value^<typeURI>.
        return _xsdType == null ? String.valueOf(_value) : _value + "^<" + _xsdType + ">";
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
