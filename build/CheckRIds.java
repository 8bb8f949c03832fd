import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: every field of a committed R.java whose resource the build defines must hold the id
 * (or, for a styleable, the attribute ids) that aapt gave it, or the code would read other
 * resources than it names. Usage: java CheckRIds.java R.txt src/main/java
 */
public class CheckRIds {
    /**
     * Each R.txt line reads "type kind name value", e.g. "int id title 0x7f0a0001"; the fields are
     * keyed as "kind name".
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            // A limit of 4 keeps the spaces inside an int[] value, such as "{ 0x7f010000,
            // 0x7f010001 }", in the last part.
            String[] p = line.split(" ", 4);
            table.put(p[1] + " " + p[2], normalize(p[3]));
        }
        Pattern type = Pattern.compile("class (\\w+) \\{");
        Pattern field = Pattern.compile("int(\\[\\])? (\\w+) = (?:new int\\[\\] )?(\\{[^}]*\\}|[0-9a-fA-Fx]+);");
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Path.of(args[1]))) {
            files = walk.filter(f -> f.getFileName().toString().equals("R.java")).toList();
        }
        for (Path file : files) {
            String text = Files.readString(file);
            // Each piece starts with the inner class name, such as "id {". The text before the
            // first inner class fails lookingAt and is skipped.
            for (String block : text.split("public static final class ")) {
                Matcher t = type.matcher("class " + block);
                if (!t.lookingAt()) continue;
                Matcher f = field.matcher(block);
                while (f.find()) {
                    String key = t.group(1) + " " + f.group(2);
                    String built = table.get(key);
                    // Fields whose resource the build does not define are neither checked nor
                    // counted.
                    if (built == null) continue;
                    checked++;
                    if (!built.equals(normalize(f.group(3)))) wrong.add(file + ": " + key + " is " + built);
                }
            }
        }
        // All mismatches are gathered first, so one failing run lists every wrong field.
        if (!wrong.isEmpty()) throw new IllegalStateException("R ids differ from the resources:\n" + String.join("\n", wrong));
        System.out.println("CheckRIds: " + checked + " committed R fields match the resources");
    }

    /** Ids as decimal numbers separated by commas, arrays without their braces. */
    static String normalize(String value) {
        List<String> ids = new ArrayList<>();
        // Both sides are reduced to the same form, so hex and decimal spellings compare equal. For
        // example, "{ 0x7f010000, 0x7f010001 }" becomes "2130771968,2130771969", and "{}" becomes
        // "".
        for (String id : value.replaceAll("[{}\\s]", "").split(",")) {
            if (!id.isEmpty()) ids.add(Long.toString(Long.decode(id)));
        }
        return String.join(",", ids);
    }
}
