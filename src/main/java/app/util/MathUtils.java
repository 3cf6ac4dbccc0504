package app.util;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.LazyStringList;

import java.io.IOException;

/**
 * Shared pieces of the hand-written protobuf messages (app.proto.SearchMessage): hash mixing and
 * repeated-string writing and sizing.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** One step of a message hash: (hash * mul + fieldNumber) * mul2. */
    public static int mixHash(int hash, int mul, int fieldNumber, int mul2) {
        return (hash * mul + fieldNumber) * mul2;
    }

    /** Writes element index of list as string field fieldNumber; returns next + step. */
    public static int writeStringAndAdvance(LazyStringList list, int index, CodedOutputStream out, int fieldNumber,
                                            int next, int step) throws IOException {
        out.writeBytes(fieldNumber, list.getByteString(index));
        return next + step;
    }

    /** Adds the size of element index of list, without its tag, to total. */
    public static int addStringSize(LazyStringList list, int index, int total) {
        return total + CodedOutputStream.computeBytesSizeNoTag(list.getByteString(index));
    }

    /** Adds one tag of tagSize bytes per element of list to total. */
    public static int addListTagSize(LazyStringList list, int tagSize, int total) {
        return total + tagSize * list.size();
    }
}
