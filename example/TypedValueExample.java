/*
 * Runs each feature of the TypedValue library once and prints what it gets: building typed and
 * plain values, coercing a date-time to a date, comparing values, a round trip through Java
 * serialization, and collecting values in a TypedValueSet. Each step reads only values made
 * earlier in main. Apart from that, the steps share no state.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.ibm.websphere.fabric.types.TypedValue;
import com.ibm.websphere.fabric.types.TypedValueSet;

/**
 * Does each job of the library once. Build first with mvn -B test, then run
 * java -cp target/classes example/TypedValueExample.java
 */
public class TypedValueExample {

    public static void main(String[] args) throws Exception {
        TypedValue count = TypedValue.createIntTyped("42");
        // Same text and type as count, used to show that equality goes by content and that the set
        // keeps only one of the two.
        TypedValue sameCount = TypedValue.createIntTyped("42");
        TypedValue flag = TypedValue.createBooleanTyped("true");
        // Same text as count but untyped, so comparing it with count shows that the type takes
        // part in equality.
        TypedValue plain = TypedValue.createPlain("42");
        System.out.println("Make values:");
        System.out.println("  " + count.getValue() + " has type " + count.getXsdType()
                + ", isIntType " + count.isIntType());
        System.out.println("  " + flag.getValue() + " isBooleanType " + flag.isBooleanType());
        System.out.println("  " + plain.getValue() + " isPlain " + plain.isPlain());

        TypedValue dateTime = TypedValue.createDateTimeTyped("2008-05-01T10:00:00+0100");
        System.out.println("Coerce " + dateTime + " to a date:");
        // The tests expect the date part with its offset rewritten with a colon, that is
        // 2008-05-01+01:00, typed as a date.
        System.out.println("  " + dateTime.coerceTo(TypedValue.XSD_DATE));

        System.out.println("Compare and print values:");
        System.out.println("  " + count + " equals " + sameCount + ": " + count.equals(sameCount));
        System.out.println("  " + count + " equals plain " + plain + ": " + count.equals(plain));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // Writing into an in-memory byte array and reading back gives a separate object, so
        // read.equals(count) checks that both text and type survive serialization.
        out.writeObject(count);
        // Closing flushes the stream's buffered data into bytes, which must happen before
        // toByteArray is called.
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        TypedValue read = (TypedValue) in.readObject();
        System.out.println("Serialize " + count + " to " + bytes.size() + " bytes and read back:");
        System.out.println("  " + read + ", equal: " + read.equals(count));

        TypedValueSet set = TypedValueSet.create();
        set.add(count);
        // sameCount equals count, so this add does not grow the set, and the size is two once flag
        // is in.
        set.add(sameCount);
        set.add(flag);
        System.out.println("Collect " + count + " twice and " + flag + " in a set:");
        System.out.println("  size " + set.size() + ", " + set);
        set.remove(flag);
        System.out.println("  after removing " + flag + ": size " + set.size() + ", " + set);
    }
}
