// The Android part of the Maven build, run by exec-maven-plugin in generate-sources with JDK 17's source launcher:
//   java tools/AndroidRes.java BASEDIR AARS_MAIN AARS_ALL ANDROID_ALL_JAR
// 1. unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes (test-only AARs: target/test-classes);
// 2. copies each AAR's res/ to target/android/lib-res/ with the aapt2-only syntax rewritten for Debian's aapt v1;
// 3. builds framework-ext.apk: the public framework resources newer than Debian's framework-res.apk (API 29),
//    with their real ids read from android-all's android.R, so that aapt can resolve them;
// 4. pins every resource of the hand-written app R.java with a generated public.xml, links everything with aapt into
//    target/resources.ap_, then swaps type ids 1 and 4 (aapt v1 insists on attr being type 1; R.java has it at 4);
// 5. writes an R class for every library package from its AAR's R.txt with the linked ids, checks the app's R.java
//    against the linked table (the build fails on any difference), and writes Robolectric's test_config.properties.
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Turns the AARs and the app's resources into one aapt v1-linked resources.ap_ whose ids match the
 * hand-written R.java, plus R classes for the libraries. main runs the steps in a fixed order, and
 * the static helpers share the paths base, target and work, which main sets first. Macros are
 * gathered from every library before any file is rewritten, and public-generated.xml is written
 * before aapt links. TypeSwap rewrites the linked apk and the ids in R.txt the same way before
 * those ids are compared with R.java or copied into library R classes. An aapt error or an id
 * mismatch throws and stops the build.
 */
public class AndroidRes {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target, work;

    public static void main(String[] args) throws Exception {
        base = Path.of(args[0]).toAbsolutePath();
        target = base.resolve("target");
        work = target.resolve("android");
        // Clears the previous run first: step 2 copies with Files.copy without REPLACE_EXISTING,
        // which would throw on a leftover file, and stale lib-res directories would be linked
        // again.
        deleteTree(work);
        Files.createDirectories(work);
        // Each argument names a file under target that holds paths joined by the platform path
        // separator; a missing or empty file gives an empty list.
        List<Path> mainAars = readList(target.resolve(args[1])), allAars = readList(target.resolve(args[2]));

        // 1 + 2: classes and resources of the libraries
        List<Path> libRes = new ArrayList<>();
        // Maps a package to the rows of its AAR's R.txt, each split into at most four fields
        // (type, class, name, value); the TreeMap writes the library R classes in package order.
        Map<String, List<String[]>> libSymbols = new TreeMap<>();
        // Shared by all libraries, so a macro defined in one AAR resolves in another; if two AARs
        // define the same name, the one collected last wins.
        Map<String, String> macros = new HashMap<>();
        int n = 0;
        for (Path aar : allAars) {
            // A test-only AAR adds only its classes, to test-classes; the continue below skips its
            // symbols and resources.
            boolean main = mainAars.contains(aar);
            Path classes = target.resolve(main ? "classes" : "test-classes");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    // Only jars directly under libs/ are taken; the pattern rejects deeper paths.
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                        unzip(zip.getInputStream(e), classes);
                }
                if (!main) continue;
                String pkg = manifestPackage(read(zip, "AndroidManifest.xml"));
                String rtxt = read(zip, "R.txt");
                // Lines with fewer than three fields, such as blank ones, are dropped; a row like
                // int attr foo 0x7f040001 splits into four.
                if (pkg != null && rtxt != null && !rtxt.isBlank())
                    for (String line : rtxt.split("\n")) {
                        String[] p = line.trim().split(" ", 4);
                        if (p.length >= 3) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).add(p);
                    }
                // The numbered prefix gives each AAR its own directory even when two file names
                // match; the fourth AAR, foo.aar, goes to lib-res/003-foo.
                Path dir = work.resolve("lib-res").resolve(String.format("%03d-%s", n++, aar.getFileName().toString().replaceAll("\\.aar$", "")));
                boolean any = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (!e.getName().startsWith("res/") || e.isDirectory()) continue;
                    // substring(4) drops the leading res/, so res/values/values.xml lands in
                    // dir/values/values.xml.
                    Path out = dir.resolve(e.getName().substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                    any = true;
                }
                // An AAR without res/ entries adds no -S directory to the aapt call.
                if (any) libRes.add(dir);
            }
        }
        // All macros are gathered before any file is rewritten, so a macro that one library uses
        // and a later one defines still resolves.
        for (Path dir : libRes) collectMacros(dir, macros);
        for (Path dir : libRes) rewriteLibraryRes(dir, macros);

        // 3: framework resources newer than framework-res.apk
        Path ext = buildFrameworkExt(Path.of(args[3]));

        // 4: the app's resources, pinned to R.java's ids
        Path appRes = work.resolve("app-res");
        // The app's res is copied into work so public-generated.xml can be added without touching
        // src/main/res.
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        Files.createDirectories(appRes.resolve("values"));
        Map<String, Map<String, Integer>> appR = new LinkedHashMap<>();
        Map<String, int[]> appStyleables = new LinkedHashMap<>();
        parseRJava(base.resolve("src/main/java/com/telrevel/singles/R.java"), appR, appStyleables);
        // Library resources count too: R.java may hold ids for library resources, and only names
        // found here can be pinned.
        Map<String, Set<String>> existing = new HashMap<>();
        collectResources(appRes, existing);
        for (Path dir : libRes) collectResources(dir, existing);
        Map<String, Integer> pinned = writePublic(appRes.resolve("values/public-generated.xml"), appR, existing);

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // When the manifest has no minSdkVersion attribute, 24 is passed.
        Matcher minSdk = Pattern.compile("minSdkVersion=\"(\\d+)\"").matcher(Files.readString(manifest));
        // --output-text-symbols writes the R.txt that the loop below reads back from work;
        // --auto-add-overlay lets the library -S directories add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "--min-sdk-version", minSdk.find() ? minSdk.group(1) : "24", "-M", manifest.toString(),
                "-I", FRAMEWORK, "-I", ext.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-J", work.resolve("aapt-java").toString(), "--output-text-symbols", work.toString(), "-S", appRes.toString()));
        for (Path dir : libRes) { cmd.add("-S"); cmd.add(dir.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Files.createDirectories(work.resolve("aapt-java"));
        run(cmd);

        // After the swap the apk uses R.java's type numbering; aapt wrote R.txt before the swap,
        // so its ids are swapped the same way next.
        TypeSwap.apk(target.resolve("resources.ap_"));
        Map<String, String> linked = new HashMap<>();
        StringBuilder rtxt = new StringBuilder();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            Matcher m = Pattern.compile("0x([0-9a-f]{8})").matcher(line);
            // For example 0x7f010003, an attr as aapt v1 numbers it, becomes 0x7f040003; ids
            // outside package 0x7f, such as framework ones, stay as they are.
            line = m.replaceAll(r -> String.format("0x%08x", TypeSwap.id((int) Long.parseLong(r.group(1), 16))));
            rtxt.append(line).append('\n');
            String[] p = line.split(" ", 4);
            // The key is class and name, for example attr foo; the value is the rest of the line:
            // a hex id for int rows, the whole brace list for int[] styleable rows.
            if (p.length == 4) linked.put(p[1] + " " + p[2], p[3]);
        }
        Files.writeString(work.resolve("R.txt"), rtxt);

        // 5: library R classes, the check of R.java, Robolectric's configuration
        Path gen = target.resolve("generated-sources/android-r");
        deleteTree(gen);
        for (Map.Entry<String, List<String[]>> e : libSymbols.entrySet()) writeLibraryR(gen, e.getKey(), e.getValue(), linked);
        Map<String, Set<String>> own = new HashMap<>();
        collectResources(appRes, own);
        // Only styleables that the app declares itself are checked; the ones R.java takes from
        // libraries are removed here.
        appStyleables.keySet().retainAll(own.getOrDefault("styleable", Set.of()));
        checkAppR(pinned, appStyleables, linked);
        // Robolectric looks for this file at com/android/tools/test_config.properties on the test
        // classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=com.telrevel.singles\n");
    }

    // ---- libraries

    static void unzip(InputStream jar, Path dest) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String name = e.getName();
            // Directories are skipped because parents are created for each file; META-INF content
            // and module-info.class are not copied.
            if (e.isDirectory() || name.startsWith("META-INF/") || name.endsWith("module-info.class")) continue;
            Path out = dest.resolve(name);
            Files.createDirectories(out.getParent());
            // REPLACE_EXISTING: a class found in several jars keeps the copy from the jar unpacked
            // last.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String manifestPackage(String manifest) {
        if (manifest == null) return null;
        // A plain text match on the AAR's manifest; the first package attribute found is taken.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : null;
    }

    /**
     * DOTALL lets a macro body span lines; the lazy body ends at the first </macro>.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path dir, Map<String, String> macros) throws IOException {
        // Macro definitions are searched only in the unqualified values directory.
        for (Path f : xmlFiles(dir.resolve("values"))) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /** Rewrites what only aapt2 accepts into what aapt v1 accepts. */
    static void rewriteLibraryRes(Path dir, Map<String, String> macros) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            String text = Files.readString(f), old = text;
            // Any values directory, qualified or not (values-v21 too), gets the values rewrites
            // below; every other XML file only gets the @id change.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Up to ten passes, so a macro whose body names another macro is expanded as well; an
            // unknown macro stays as written, so the cap is what ends the loop.
            for (int i = 0; i < 10 && text.contains("@macro/"); i++)
                text = Pattern.compile("@macro/([\\w.]+)").matcher(text).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            if (values) {
                text = MACRO.matcher(text).replaceAll("");
                // The self-closing and the empty-body forms of <id> both become an <item
                // type="id"> declaration.
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // For example <dimen name="w">50%</dimen> becomes an item of type dimen with
                // format fraction holding 50%.
                text = text.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // The backreference makes each block end at its own closing tag; the block goes
                // with all its contents.
                text = text.replaceAll("(?s)<(overlayable|staging-public-group)\\b.*?</\\1>", "");
                // Any format is removed from an attr tag that names an android: attr, so the tag
                // only refers to the framework attr.
                text = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(text)
                        .replaceAll(a -> Matcher.quoteReplacement(a.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                text = dedupeStyleableAttrs(text);
            } else {
                // Outside values, @id/x becomes @+id/x, which declares the id where it is used;
                // only quoted values that start with @id/ change.
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (!text.equals(old)) Files.writeString(f, text);
        }
    }

    /**
     * Inside each declare-styleable, keeps the first attr of each name and removes later ones
     * together with their leading whitespace; an attr with a body is matched up to its </attr>.
     */
    static String dedupeStyleableAttrs(String text) {
        Matcher m = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(text);
        return m.replaceAll(r -> {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)\\s*<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(r.group());
            return Matcher.quoteReplacement(a.replaceAll(x -> seen.add(x.group(1)) ? Matcher.quoteReplacement(x.group()) : ""));
        });
    }

    // ---- framework resources newer than API 29

    static Path buildFrameworkExt(Path androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        Process dump = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Collects every type/name that framework-res.apk already defines from aapt's dump lines;
        // the output is read to the end before waitFor.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):").matcher(new String(dump.getInputStream().readAllBytes()));
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        dump.waitFor();
        // Only these types get placeholders; each format takes the name, and %1$s makes a string's
        // value its own name.
        Map<String, String> placeholders = Map.of("attr", "<attr name=\"%s\"/>", "id", "<item type=\"id\" name=\"%s\"/>",
                "style", "<style name=\"%s\"/>", "string", "<string name=\"%s\">%1$s</string>", "dimen", "<dimen name=\"%s\">0dp</dimen>",
                "color", "<color name=\"%s\">#ff000000</color>", "integer", "<integer name=\"%s\">0</integer>",
                "bool", "<bool name=\"%s\">false</bool>", "drawable", "<drawable name=\"%s\">#ff000000</drawable>",
                "array", "<array name=\"%s\"/>");
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // With a null parent, android.R comes from the android-all jar alone and not from this
        // tool's class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : placeholders.keySet()) {
                Class<?> c;
                // Loading without initialization runs no static initializers; a type that
                // android.R lacks is skipped.
                try { c = Class.forName("android.R$" + type, false, loader); } catch (ClassNotFoundException e) { continue; }
                Map<Integer, Integer> typeBytes = new HashMap<>(); // staged ids stand in other type bytes: skip them
                for (java.lang.reflect.Field f : c.getFields())
                    if (f.getType() == int.class) typeBytes.merge(f.getInt(null) >> 16, 1, Integer::sum);
                // The upper 16 bits that most fields share, for example 0x0101 for attr, are taken
                // as the type's own; fields with other upper bits are skipped below.
                int usual = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (java.lang.reflect.Field f : c.getFields()) {
                    if (f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    // android.R spells the dots of style names as underscores, so
                    // Theme_DeviceDefault becomes the resource Theme.DeviceDefault.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    // Only resources that framework-res.apk lacks are added, so the two tables
                    // never define the same name.
                    if (id >> 16 != usual || known.contains(type + "/" + name)) continue;
                    values.append(String.format(placeholders.get(type), name)).append('\n');
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                }
            }
        }
        Path dir = work.resolve("framework-ext");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
        // Package android, so the added names resolve as android:name like those of
        // framework-res.apk.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-ext.apk");
        // -x asks aapt v1 for extending, non-application ids, which lets the public ids of package
        // 0x01 be used.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    // ---- the app's R.java and the resources that exist

    static void parseRJava(Path rJava, Map<String, Map<String, Integer>> ids, Map<String, int[]> styleables) throws IOException {
        // Holds the nested class being scanned; fields seen before the first nested class are
        // ignored.
        String type = null;
        Pattern cls = Pattern.compile("class (\\w+)"), field = Pattern.compile("int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);"),
                array = Pattern.compile("int\\[\\] (\\w+) = \\{([^}]*)\\}");
        String text = Files.readString(rJava);
        for (String line : text.split("\n")) {
            Matcher m = cls.matcher(line);
            if (m.find() && !line.contains("R {")) { type = m.group(1); continue; }
            m = field.matcher(line);
            if (m.find() && type != null) ids.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(m.group(1), Integer.decode(m.group(2)));
        }
        // Arrays are matched over the whole text, so an initializer may span lines, but it must
        // hold no closing brace.
        Matcher a = array.matcher(text);
        while (a.find())
            styleables.put(a.group(1), Arrays.stream(a.group(2).split(",")).map(String::trim).filter(s -> !s.isEmpty()).mapToInt(s -> Integer.decode(s)).toArray());
        // a styleable may name a library's attr that R.attr lacks: pin it at the id the array gives
        Map<String, Integer> indexes = ids.remove("styleable");
        List<String> names = new ArrayList<>(styleables.keySet());
        // Longest names first, so Foo_Bar_baz goes to a styleable Foo_Bar and not to a styleable
        // Foo.
        names.sort(Comparator.comparing(String::length).reversed());
        for (Map.Entry<String, Integer> e : indexes == null ? Set.<Map.Entry<String, Integer>>of() : indexes.entrySet()) {
            String s = names.stream().filter(n -> e.getKey().startsWith(n + "_")).findFirst().orElse(null);
            if (s == null) continue;
            // For example Foo_Bar_baz = 2 takes the third id of Foo_Bar; only ids of package 0x7f
            // become attrs, and putIfAbsent keeps any id R.attr already gives.
            int attr = styleables.get(s)[e.getValue()];
            if (attr >>> 24 == 0x7f) ids.computeIfAbsent("attr", k -> new LinkedHashMap<>()).putIfAbsent(e.getKey().substring(s.length() + 1), attr);
        }
    }

    /** type -> resource names (as R spells them: '.' and '-' become '_') -> the resource's real name. */
    static void collectResources(Path res, Map<String, Set<String>> out) throws Exception {
        if (!Files.isDirectory(res)) return;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path dir : dirs) {
                // The type is the directory name up to its first '-', so drawable-hdpi counts as
                // drawable.
                String type = dir.getFileName().toString().split("-")[0];
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
                    for (Path f : files) {
                        String file = f.getFileName().toString();
                        if (!type.equals("values")) {
                            // A file resource is named by its file name without the extension; a
                            // nine-patch loses both parts, so button.9.png gives button.
                            out.computeIfAbsent(type, k -> new HashSet<>()).add(file.replaceAll("(\\.9)?\\.[^.]+$", ""));
                            continue;
                        }
                        if (!file.endsWith(".xml")) continue;
                        NodeList items = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement().getChildNodes();
                        for (int i = 0; i < items.getLength(); i++) {
                            if (!(items.item(i) instanceof Element)) continue;
                            Element e = (Element) items.item(i);
                            String tag = e.getTagName(), name = e.getAttribute("name");
                            if (tag.equals("declare-styleable")) {
                                out.computeIfAbsent("styleable", k -> new HashSet<>()).add(name);
                                NodeList attrs = e.getElementsByTagName("attr");
                                for (int j = 0; j < attrs.getLength(); j++) {
                                    String attr = ((Element) attrs.item(j)).getAttribute("name");
                                    // Attrs with a namespace prefix such as android: belong to
                                    // another package and are not added.
                                    if (!attr.contains(":")) out.computeIfAbsent("attr", k -> new HashSet<>()).add(attr);
                                }
                                continue;
                            }
                            // An <item> counts under its type attribute, any *-array tag as array,
                            // and every other tag under its own name.
                            String t = tag.equals("item") ? e.getAttribute("type") : tag.endsWith("-array") ? "array" : tag;
                            if (!name.isEmpty() && !name.contains(":")) out.computeIfAbsent(t, k -> new HashSet<>()).add(name);
                        }
                    }
                }
            }
        }
    }

    /** Writes the public.xml that pins R.java's ids; returns the pinned "type name" -> id. */
    static Map<String, Integer> writePublic(Path file, Map<String, Map<String, Integer>> appR, Map<String, Set<String>> existing) throws IOException {
        StringBuilder xml = new StringBuilder("<resources>\n");
        Map<String, Integer> pinned = new LinkedHashMap<>();
        List<String> leftOut = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> t : appR.entrySet()) {
            String type = t.getKey();
            Map<String, String> real = new HashMap<>();
            // Maps R's spelling back to the resource name, for example Theme_App to the style
            // Theme.App.
            for (String name : existing.getOrDefault(type, Set.of())) real.put(name.replace('.', '_').replace('-', '_'), name);
            for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
                String name = real.get(e.getKey());
                // Each id in R.java is declared and pinned even when no resource defines it, so
                // ids never reach leftOut.
                if (type.equals("id")) {
                    name = e.getKey();
                    xml.append(String.format("<item type=\"id\" name=\"%s\"/>\n", name));
                }
                // A name without a resource gets no pin and goes to left-out.txt instead, so
                // checkAppR does not check it.
                if (name == null) { leftOut.add(type + "/" + e.getKey()); continue; }
                pinned.put(type + " " + e.getKey(), e.getValue());
                // The id goes through TypeSwap.id because aapt v1 numbers attr as type 1: attr
                // 0x7f040002 is pinned as 0x7f010002, and TypeSwap.apk turns it back into
                // 0x7f040002 after linking.
                xml.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, TypeSwap.id(e.getValue())));
            }
        }
        Files.writeString(file, xml + "</resources>\n");
        System.out.println("AndroidRes: pinned " + pinned.size() + " ids of R.java; " + leftOut.size() + " have no resource yet");
        Files.writeString(work.resolve("left-out.txt"), String.join("\n", leftOut) + "\n");
        return pinned;
    }

    static void checkAppR(Map<String, Integer> pinned, Map<String, int[]> styleables, Map<String, String> linked) {
        List<String> wrong = new ArrayList<>();
        // Each pinned id must come back from the linked table unchanged; a pinned name missing
        // from the table is also an error.
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String v = linked.get(e.getKey());
            if (v == null || Long.decode(v).intValue() != e.getValue())
                wrong.add(String.format("%s: R.java 0x%08x, linked %s", e.getKey(), e.getValue(), v));
        }
        for (Map.Entry<String, int[]> e : styleables.entrySet()) {
            String v = linked.get("styleable " + e.getKey());
            if (v == null) continue;
            // Strips the braces of the R.txt list and decodes each hex id.
            int[] got = Arrays.stream(v.replaceAll("[{}]", "").split(",")).map(String::trim).filter(s -> !s.isEmpty()).mapToInt(s -> Long.decode(s).intValue()).toArray();
            // a library's styleable of the same name is merged into it: each of R.java's attrs must stand in it
            if (!Arrays.stream(e.getValue()).allMatch(x -> Arrays.stream(got).anyMatch(y -> y == x))) wrong.add("styleable " + e.getKey() + ": R.java " + Arrays.toString(e.getValue()) + ", linked " + v);
        }
        if (!wrong.isEmpty()) throw new IllegalStateException("R.java differs from the linked resources:\n  " + String.join("\n  ", wrong));
    }

    static void writeLibraryR(Path gen, String pkg, List<String[]> symbols, Map<String, String> linked) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (String[] s : symbols) {
            // Names come from the library's own R.txt but values come from the linked table, so
            // the ids match resources.ap_.
            String key = s[1] + " " + s[2], v = linked.get(key);
            if (!seen.add(key)) continue;
            // A symbol the link did not produce is reported and left out, and the build goes on.
            if (v == null) { System.out.println("AndroidRes: " + pkg + " " + key + " is not in the linked table"); continue; }
            // For int[] the linked brace list is used as the array initializer as it stands.
            String decl = s[0].equals("int[]") ? "public static final int[] " + s[2] + " = " + v + ";" : "public static final int " + s[2] + " = " + v + ";";
            classes.computeIfAbsent(s[1], k -> new StringBuilder()).append("    ").append(decl).append('\n');
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet())
            java.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java + "}\n");
    }

    // ---- small helpers

    static List<Path> readList(Path file) throws IOException {
        String s = Files.exists(file) ? Files.readString(file).trim() : "";
        return s.isEmpty() ? List.of() : Arrays.stream(s.split(File.pathSeparator)).map(Path::of).collect(Collectors.toList());
    }

    static String read(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        if (e == null) return null;
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Files.walk gives each directory before its contents, so the directory exists
                // before the files in it are copied.
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out); else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorting paths in reverse puts each child before its parent, so every directory is
            // empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** Runs aapt; prints its output without the warnings that two packages named android cause, fails on an error. */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so aapt cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        // Blank lines and lines naming ResourceType or Package not found for resource are not
        // printed.
        String shown = Arrays.stream(out.split("\n"))
                .filter(l -> !l.isBlank() && !l.contains("ResourceType") && !l.contains("Package not found for resource"))
                .collect(Collectors.joining("\n"));
        if (!shown.isEmpty()) System.out.println(shown);
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)));
    }

    /** Swaps the type ids 1 and 4 of package 0x7f in an apk linked by aapt v1: resources.arsc and every compiled XML. */
    static class TypeSwap {
        /**
         * Its own inverse: 0x7f010005 becomes 0x7f040005 and back again, while types 2 and 3 of
         * 0x7f and ids of other packages, such as 0x01010000, are unchanged.
         */
        static int id(int id) {
            if ((id >>> 24) != 0x7f) return id;
            int t = (id >> 16) & 0xff;
            return t == 1 ? (id & 0xff00ffff) | 0x40000 : t == 4 ? (id & 0xff00ffff) | 0x10000 : id;
        }

        static void apk(Path apk) throws IOException {
            // The apk is rebuilt into a sibling .tmp file and moved over the original only once
            // every entry is written.
            Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
            try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    byte[] data;
                    try (InputStream s = in.getInputStream(e)) { data = s.readAllBytes(); }
                    // The buffer wraps data, so the changes land in the bytes written below.
                    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    // A compiled XML starts with chunk type 0x0003 and header size 8; entries that
                    // are neither this nor resources.arsc are copied unchanged.
                    if (e.getName().equals("resources.arsc")) table(b);
                    else if (data.length > 8 && b.getShort(0) == 0x0003 && b.getShort(2) == 8) xml(b);
                    ZipEntry o = new ZipEntry(e.getName());
                    // ZipOutputStream needs the size and CRC before a STORED entry is written;
                    // other entries are compressed again with its default method.
                    if (e.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32();
                        crc.update(data);
                        o.setMethod(ZipEntry.STORED);
                        o.setSize(data.length);
                        o.setCompressedSize(data.length);
                        o.setCrc(crc.getValue());
                    }
                    out.putNextEntry(o);
                    out.write(data);
                    out.closeEntry();
                }
            }
            Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        }

        static void value(ByteBuffer b, int at) { // Res_value: size(2) res0(1) dataType(1) data(4)
            int type = b.get(at + 3) & 0xff;
            // Only references, attributes and their dynamic forms (0x01, 0x02, 0x07, 0x08) hold
            // ids; other data, such as colors, is left alone.
            if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, id(b.getInt(at + 4)));
        }

        static void table(ByteBuffer b) {
            // Chunks start after the table header, whose size is at offset 2; only package chunks
            // (0x0200) are walked into.
            int pos = b.getShort(2);
            while (pos < b.limit()) {
                int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
                if (type == 0x0200) pkg(b, pos);
                pos += size;
            }
        }

        static void pkg(ByteBuffer b, int start) {
            int header = b.getShort(start + 2), size = b.getInt(start + 4);
            // Type bytes and type names are swapped only in package 0x7f; references are rewritten
            // in every package.
            boolean ours = b.getInt(start + 8) == 0x7f;
            if (ours) { // type names: index = type id - 1
                // The type-strings offset follows the package id and the 256-byte name; the
                // offsets array of that pool starts after its header.
                int pool = start + b.getInt(start + 8 + 4 + 256);
                int offsets = pool + (b.getShort(pool + 2) & 0xffff);
                int a = b.getInt(offsets), d = b.getInt(offsets + 12);
                // Entry 0 is type 1's name and entry 3 is type 4's, so swapping their offsets
                // keeps each name with its new type id.
                b.putInt(offsets, d);
                b.putInt(offsets + 12, a);
            }
            for (int pos = start + header; pos < start + size; ) {
                int type = b.getShort(pos) & 0xffff, chunk = b.getInt(pos + 4);
                if (ours && (type == 0x0201 || type == 0x0202)) {
                    // Type (0x0201) and type-spec (0x0202) chunks hold the type id at byte 8.
                    int t = b.get(pos + 8) & 0xff;
                    b.put(pos + 8, (byte) (t == 1 ? 4 : t == 4 ? 1 : t));
                }
                if (type == 0x0201) entries(b, pos);
                pos += chunk;
            }
        }

        static void entries(ByteBuffer b, int chunk) {
            // The type chunk holds entryCount at 12 and entriesStart at 16; the entry offsets
            // follow its header.
            int header = b.getShort(chunk + 2), count = b.getInt(chunk + 12), start = chunk + b.getInt(chunk + 16);
            for (int i = 0; i < count; i++) {
                int offset = b.getInt(chunk + header + 4 * i);
                // An offset of -1 means the entry has no value in this configuration.
                if (offset == -1) continue;
                int entry = start + offset, size = b.getShort(entry) & 0xffff, flags = b.getShort(entry + 2);
                if ((flags & 1) == 0) { value(b, entry + size); continue; }
                // A complex entry, such as a style, holds its parent id at 8 and its map count at
                // 12; each map is a 4-byte name id, often an attr, followed by an 8-byte value, 12
                // bytes in all.
                b.putInt(entry + 8, id(b.getInt(entry + 8)));
                int maps = b.getInt(entry + 12);
                for (int m = 0, at = entry + size; m < maps; m++, at += 12) {
                    b.putInt(at, id(b.getInt(at)));
                    value(b, at + 4);
                }
            }
        }

        static void xml(ByteBuffer b) {
            for (int pos = 8; pos < b.limit(); ) {
                int type = b.getShort(pos) & 0xffff, header = b.getShort(pos + 2), size = b.getInt(pos + 4);
                // The resource map chunk (0x0180) holds the attr id of each attribute name, one
                // int each.
                if (type == 0x0180) for (int at = pos + header; at < pos + size; at += 4) b.putInt(at, id(b.getInt(at)));
                if (type == 0x0102) {
                    // In a start-element chunk (0x0102), attribute start, size and count follow
                    // the header at 8, 10 and 12; each attribute's typed value sits at 12, after
                    // namespace, name and raw value.
                    int ext = pos + header, attrStart = b.getShort(ext + 8), attrSize = b.getShort(ext + 10), count = b.getShort(ext + 12);
                    for (int i = 0; i < count; i++) value(b, ext + attrStart + i * attrSize + 12);
                }
                // A CDATA chunk (0x0104) holds a 4-byte string index before its typed value.
                if (type == 0x0104) value(b, pos + header + 4);
                pos += size;
            }
        }
    }
}
