/*
 * Reads R.java to map each "type/name" to its hex id, then walks the resource directory to collect
 * every resource it defines: file resources by folder type and file name, values resources from
 * named elements, and every @+id name met in any XML file. Ids that are used with @+id but never
 * declared as an id item go to generated_ids.xml, and each collected resource that R.java has an
 * id for becomes a public entry. Both output files are overwritten on every run.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: writes values/public.xml and values/generated_ids.xml into a copy of res/ so that aapt gives
 * every resource that res/ defines the id that the committed R.java holds for it.
 * Usage: java tools/PublicXml.java R.java RES_DIR
 */
public class PublicXml {
    public static void main(String[] args) throws IOException {
        Map<String, String> ids = new LinkedHashMap<>();
        String type = null;
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only lines shaped like "public static final int app_name=0x7f0b001c;" match: no spaces
        // around "=" and lower-case hex; other lines are skipped.
        Pattern field = Pattern.compile("public static final int (\\w+)=(0x[0-9a-f]+);");
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            Matcher c = cls.matcher(line);
            // The type is the last class header seen, so each field is filed under the class that
            // precedes it; styleable entries are left out of the map.
            if (c.find()) type = c.group(1);
            Matcher f = field.matcher(line);
            if (f.find() && !"styleable".equals(type)) ids.put(type + "/" + f.group(1), f.group(2));
        }

        Path res = Paths.get(args[1]);
        TreeSet<String> defined = new TreeSet<>();
        TreeSet<String> declaredIds = new TreeSet<>();
        TreeSet<String> plusIds = new TreeSet<>();
        Pattern value = Pattern.compile(
                "<(string-array|integer-array|string|color|dimen|integer|bool|array|style|attr|plurals|item)(\\s[^>]*)?>");
        Pattern name = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern itemType = Pattern.compile("\\btype=\"(\\w+)\"");
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Qualifiers are dropped, so "drawable-hdpi" gives "drawable" and "values-v21"
                // gives "values".
                String dir = file.getParent().getFileName().toString().split("-")[0];
                // Non-XML files get empty text, so only their name counts.
                String text = file.toString().endsWith(".xml") ? Files.readString(file) : "";
                Matcher p = plusId.matcher(text);
                while (p.find()) plusIds.add(p.group(1));
                if (!dir.equals("values")) {
                    // Strips the extension, including a nine-patch ".9": "button.9.png" gives
                    // "drawable/button".
                    defined.add(dir + "/" + file.getFileName().toString().replaceAll("(\\.9)?\\.\\w+$", ""));
                    continue;
                }
                Matcher v = value.matcher(text);
                while (v.find()) {
                    // A tag with no attributes cannot carry a name.
                    if (v.group(2) == null) continue;
                    Matcher n = name.matcher(v.group(2));
                    if (!n.find()) continue;
                    String t = v.group(1);
                    // Both string-array and integer-array are filed as "array".
                    if (t.endsWith("array")) t = "array";
                    if (t.equals("item")) {
                        Matcher it = itemType.matcher(v.group(2));
                        if (!it.find()) continue; // an item inside an array, style or plurals
                        t = it.group(1);
                        if (t.equals("id")) declaredIds.add(n.group(1));
                    }
                    // Attributes named android:... belong to the platform, not to this res/.
                    if (t.equals("attr") && n.group(1).startsWith("android:")) continue;
                    defined.add(t + "/" + n.group(1));
                }
            }
        }
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : plusIds) {
            // add returns false for an id that is already declared, so only undeclared ids are
            // written, but every @+id still counts as defined.
            if (declaredIds.add(id)) idXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
            defined.add("id/" + id);
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String d : defined) {
            String[] tn = d.split("/", 2);
            // Dots become underscores to match the R.java field: style "Theme.App" looks up
            // "style/Theme_App", while the entry keeps "Theme.App".
            String id = ids.get(tn[0] + "/" + tn[1].replace('.', '_'));
            // Resources that R.java lacks get no entry and are left for aapt to number.
            if (id != null) {
                pub.append("    <public type=\"").append(tn[0]).append("\" name=\"").append(tn[1])
                        .append("\" id=\"").append(id).append("\"/>\n");
            }
        }
        Files.writeString(res.resolve("values/generated_ids.xml"), idXml.append("</resources>\n"));
        Files.writeString(res.resolve("values/public.xml"), pub.append("</resources>\n"));
    }
}
