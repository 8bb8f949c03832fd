/*
 * Trades the resource type ids 0x01 and 0x03 inside an aapt output archive and in the R text files
 * given after it. main copies each zip entry to a temporary archive, passing resources.arsc
 * through table, pkg and typeChunk, and binary XML through xml. Every id goes through swapId,
 * which changes only package 0x7f ids of those two types. Offsets follow Android's little-endian
 * binary resource format, where each chunk stores its header size at +2 and its total size at +4.
 */
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: aapt v1 must give attr the type id 0x01, while the committed R files give attr 0x03
 * and anim 0x01. The resources are compiled with the two swapped; this swaps them back in the
 * resource table (type chunks, type names, references, bag keys, style parents), in every compiled
 * XML of the package and in the generated R texts given after the package.
 * Usage: java SwapTypeIds.java resources.ap_ [R.txt|R.java ...]
 */
public class SwapTypeIds {
    static final int A = 0x01, B = 0x03;

    static int swapId(int ref) {
        if ((ref >>> 24) != 0x7f) return ref;
        int type = (ref >>> 16) & 0xff;
        // Example: 0x7f010005 masks to 0x7f000005 and gains 0x030000, giving 0x7f030005.
        if (type == A) return (ref & 0xff00ffff) | (B << 16);
        if (type == B) return (ref & 0xff00ffff) | (A << 16);
        return ref;
    }

    static void swapAt(ByteBuffer b, int pos) {
        b.putInt(pos, swapId(b.getInt(pos)));
    }

    /** A Res_value at pos: references and attribute references carry ids. */
    static void swapValue(ByteBuffer b, int pos) {
        int dataType = b.get(pos + 3) & 0xff;
        // Types 1, 2, 7 and 8 are references, attribute references and their dynamic forms; the
        // 32-bit data follows the size, a zero byte and the type byte.
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) swapAt(b, pos + 4);
    }

    static void table(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff;
        // Steps by each chunk's size; only package chunks (0x0200) are rewritten.
        for (int p = headerSize; p < b.limit(); p += b.getInt(p + 4)) {
            if ((b.getShort(p) & 0xffff) == 0x0200) pkg(b, p);
        }
    }

    static void pkg(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff;
        int end = start + b.getInt(start + 4);
        // Offset 268 in the package header is the type-string pool offset, after the id and the
        // 256-byte name.
        typeNames(b, start + b.getInt(start + 268));
        for (int p = start + headerSize; p < end; p += b.getInt(p + 4)) {
            int type = b.getShort(p) & 0xffff;
            // 0x0202 is a type spec chunk, with its id byte at +8; 0x0201 is a type chunk.
            if (type == 0x0202) swapTypeByte(b, p + 8);
            if (type == 0x0201) typeChunk(b, p);
        }
    }

    static void swapTypeByte(ByteBuffer b, int pos) {
        int id = b.get(pos) & 0xff;
        if (id == A) b.put(pos, (byte) B);
        else if (id == B) b.put(pos, (byte) A);
    }

    /** The type names are indexed by id - 1: entries 0 and 2 trade places (same length). */
    static void typeNames(ByteBuffer b, int pool) {
        int count = b.getInt(pool + 8);
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        int stringsStart = pool + b.getInt(pool + 20);
        int headerSize = b.getShort(pool + 2) & 0xffff;
        // Fewer than three names means there is no type 0x03, so nothing is traded.
        if (count < 3) return;
        int s0 = stringsStart + b.getInt(pool + headerSize);
        int s2 = stringsStart + b.getInt(pool + headerSize + 8);
        // UTF-8 strings have two one-byte length prefixes, UTF-16 strings one two-byte prefix and
        // two bytes per character; swapping whole strings in place works because attr and anim are
        // the same length, so no pool offset moves.
        int len = utf8 ? 7 : 12; // length prefix(es), 4 characters and terminator
        byte[] first = new byte[len], third = new byte[len];
        b.get(s0, first);
        b.get(s2, third);
        String a = new String(first, StandardCharsets.ISO_8859_1), c = new String(third, StandardCharsets.ISO_8859_1);
        // Checks both encodings, so a pool with other names at these ids stops the build instead
        // of being mislabelled.
        if (!(a.contains("attr") || a.contains("a\0t\0t\0r")) || !(c.contains("anim") || c.contains("a\0n\0i\0m"))) {
            throw new IllegalStateException("type 0x01 is not attr or type 0x03 is not anim: check public.xml");
        }
        b.put(s0, third);
        b.put(s2, first);
    }

    static void typeChunk(ByteBuffer b, int p) {
        swapTypeByte(b, p + 8);
        int headerSize = b.getShort(p + 2) & 0xffff;
        int entryCount = b.getInt(p + 12);
        int entriesStart = p + b.getInt(p + 16);
        for (int i = 0; i < entryCount; i++) {
            int offset = b.getInt(p + headerSize + i * 4);
            // -1 means this configuration has no such entry.
            if (offset == -1) continue;
            int e = entriesStart + offset;
            int size = b.getShort(e) & 0xffff;
            int flags = b.getShort(e + 2) & 0xffff;
            // Flag 0x1 marks a map entry: parent id at +8, count at +12, then 12-byte items, each
            // a name id and a Res_value, after the entry header.
            if ((flags & 1) != 0) {
                swapAt(b, e + 8);
                int count = b.getInt(e + 12);
                for (int m = 0, q = e + size; m < count; m++, q += 12) {
                    swapAt(b, q);
                    swapValue(b, q + 4);
                }
            } else {
                // A plain entry's Res_value follows its header.
                swapValue(b, e + size);
            }
        }
    }

    static void xml(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff;
        for (int p = headerSize; p < b.limit(); p += b.getInt(p + 4)) {
            int type = b.getShort(p) & 0xffff;
            int chunkHeader = b.getShort(p + 2) & 0xffff;
            int size = b.getInt(p + 4);
            if (type == 0x0180) {
                // The resource map is an array of attribute ids, each swapped.
                for (int q = p + chunkHeader; q < p + size; q += 4) swapAt(b, q);
            } else if (type == 0x0102) {
                int ext = p + chunkHeader;
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < attrCount; a++) swapValue(b, ext + attrStart + a * attrSize + 12);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]);
        Path out = Path.of(args[0] + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            List<? extends ZipEntry> entries = new ArrayList<>(zip.stream().toList());
            for (ZipEntry entry : entries) {
                byte[] data = zip.getInputStream(entry).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                String name = entry.getName();
                if (name.equals("resources.arsc")) table(b);
                else if (name.endsWith(".xml") && data.length > 8 && (b.getShort(0) & 0xffff) == 0x0003) xml(b);
                ZipEntry copy = new ZipEntry(name);
                // ZipOutputStream needs the size and CRC of a STORED entry before its data.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zos.putNextEntry(copy);
                zos.write(data);
                zos.closeEntry();
            }
        }
        // The original is replaced only after every entry was written.
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        for (int i = 1; i < args.length; i++) {
            Path text = Path.of(args[i]);
            String s = Files.readString(text, StandardCharsets.UTF_8);
            // A marker keeps the two prefixes from merging: 0x7f010002 becomes 0x7f030002 and
            // 0x7f030002 becomes 0x7f010002.
            s = s.replaceAll("(?i)0x7f01", "0x7fXX").replaceAll("(?i)0x7f03", "0x7f01").replace("0x7fXX", "0x7f03");
            Files.writeString(text, s, StandardCharsets.UTF_8);
        }
    }
}
