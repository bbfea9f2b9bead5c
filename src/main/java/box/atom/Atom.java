/*
 * Builds a big-endian box tree in memory and serializes it. size is a cached total that addChild
 * and setData refresh through updateSize, and toBytes allocates exactly that many bytes. A child's
 * size is read when it is added, so each child should be complete before it is attached. data and
 * children exclude each other, and findChild walks the tree by a dotted path of type codes.
 */
package box.atom;

/**
 * A box made of a size and a four-character type, an optional version byte with 24-bit flags,
 * and either raw data or child boxes.
 */
public class Atom {
    /**
     * Four characters packed one per byte, first character in the highest byte.
     */
    public int type;
    public byte[] data;
    public Atom[] children;
    /**
     * Total serialized length, header included.
     */
    public int size;
    /**
     * -1 marks a box without the version and flags fields; only non-negative values add the four
     * extra header bytes.
     */
    public byte version;
    /**
     * Flags value; toBytes writes only its low 24 bits.
     */
    public int extra;

    public Atom(String str) {
        this.size = 8;
        this.type = fourCc(str);
        this.data = null;
        this.children = null;
        this.version = (byte) -1;
        this.extra = 0;
    }

    public Atom(String str, byte version, int extra) {
        this.size = 12;
        this.type = fourCc(str);
        this.data = null;
        this.children = null;
        this.version = version;
        this.extra = extra;
    }

    // Packs the first four characters into a big-endian type code.
    public final int fourCc(String str) {
        // For example, "moov" packs to 0x6D6F6F76.
        return (byte) str.charAt(3) | ((byte) str.charAt(0) << 24) | ((byte) str.charAt(1) << 16) | ((byte) str.charAt(2) << 8);
    }

    /**
     * Returns false when raw data is already set; otherwise it grows the array by one copy, so
     * children keep their insertion order.
     */
    public boolean addChild(Atom atom) {
        if (this.data != null) {
            return false;
        }
        Atom[] current = this.children;
        int length = current == null ? 1 : current.length + 1;
        Atom[] expanded = new Atom[length];
        Atom[] previous = this.children;
        if (previous != null) {
            System.arraycopy(previous, 0, expanded, 0, previous.length);
        }
        expanded[length - 1] = atom;
        this.children = expanded;
        // Sums child sizes as they stand now; a child changed afterwards is not reflected until
        // updateSize runs again.
        updateSize();
        return true;
    }

    /**
     * Refused when children exist; passing null leaves a header-only box.
     */
    public boolean setData(byte[] data) {
        if (this.children != null) {
            return false;
        }
        this.data = data;
        updateSize();
        return true;
    }

    public final void updateSize() {
        int digit;
        // For example, a versioned box with children of sizes 16 and 20 gets 12 + 36 = 48.
        int i = 8;
        if (this.version >= 0) {
            i = 12;
        }
        byte[] data = this.data;
        if (data != null) {
            digit = i + data.length;
        } else {
            Atom[] children = this.children;
            if (children != null) {
                digit = i;
                for (Atom atom : children) {
                    digit += atom.size;
                }
            } else {
                digit = i;
            }
        }
        this.size = digit;
    }

    // Looks up a descendant by a dot-separated path of type codes.
    public Atom findChild(String str) {
        Atom[] children = this.children;
        if (children == null) {
            return null;
        }
        // Limit 2 splits "moov.trak.mdia" into "moov" and "trak.mdia", and the remainder is
        // resolved recursively in the matching child.
        String[] split = str.split("\\.", 2);
        for (Atom atom : children) {
            char first = (char) (byte) ((atom.type >> 24) & 255);
            char second = (char) (byte) ((atom.type >> 16) & 255);
            if (("" + first + second + ((char) (byte) ((atom.type >> 8) & 255)) + ((char) (byte) ((atom.type >> 0) & 255))).equals(split[0])) {
                if (split.length == 1) {
                    return atom;
                }
                // Only the first child with a matching type is followed; siblings of the same type
                // are not tried if the rest of the path fails.
                return atom.findChild(split[1]);
            }
        }
        return null;
    }

    public byte[] toBytes() {
        // Relies on size being current, since a stale size makes the arraycopy calls below
        // overflow or leave unused trailing bytes.
        byte[] bytes = new byte[this.size];
        int i = this.size;
        bytes[0] = (byte) ((i >> 24) & 255);
        bytes[1] = (byte) ((i >> 16) & 255);
        bytes[2] = (byte) ((i >> 8) & 255);
        bytes[3] = (byte) ((i >> 0) & 255);
        int type = this.type;
        bytes[4] = (byte) ((type >> 24) & 255);
        bytes[5] = (byte) ((type >> 16) & 255);
        bytes[6] = (byte) ((type >> 8) & 255);
        bytes[7] = (byte) ((type >> 0) & 255);
        int offset = 8;
        if (this.version >= 0) {
            bytes[8] = this.version;
            int extra = this.extra;
            bytes[9] = (byte) ((extra >> 16) & 255);
            bytes[10] = (byte) ((extra >> 8) & 255);
            bytes[11] = (byte) ((extra >> 0) & 255);
            offset = 12;
        }
        byte[] data = this.data;
        if (data != null) {
            // Payload starts right after the 8- or 12-byte header.
            System.arraycopy(data, 0, bytes, offset, data.length);
        } else {
            Atom[] children = this.children;
            if (children != null) {
                // Each child is serialized recursively and appended in insertion order.
                for (Atom atom : children) {
                    byte[] childBytes = atom.toBytes();
                    System.arraycopy(childBytes, 0, bytes, offset, childBytes.length);
                    offset += childBytes.length;
                }
            }
        }
        return bytes;
    }

    // Hex dump of the serialized bytes, eight per line.
    @Override
    public String toString() {
        byte[] bytes = toBytes();
        String str = "";
        // Ten bytes give eight entries on the first line, where the eighth is followed by a comma
        // but no space, then two entries on the next line, with no comma after the last entry.
        for (int i = 0; i < bytes.length; i++) {
            if (i % 8 == 0 && i > 0) {
                str = str + "\n";
            }
            str = str + String.format("0x%02X", Byte.valueOf(bytes[i]));
            if (i < bytes.length - 1) {
                str = str + ",";
                if ((i + 1) % 8 != 0) {
                    str = str + " ";
                }
            }
        }
        return str + "\n";
    }
}
