// Build step run by the pom (java build/AndroidResources.java <android-all jar>): unpacks the AARs
// that Maven copied into target/aars, compiles the app's and the AARs' resources with Debian's aapt 1
// into R classes and target/resources.ap_, and writes the config Robolectric reads.
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every step is a static method called from main. A run unpacks the AARs, patches their resources,
 * builds an extra attr package, runs one aapt link, writes library R classes from the R.txt files
 * and then writes the Robolectric config.
 */
public class AndroidResources {
    /**
     * Passed to aapt as -I so that app and AAR resources can refer to android: resources. It is
     * also dumped to find which attrs it already has.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Written as android_custom_package. A library whose manifest package equals this value gets
     * no R class written here, because the aapt link's -J output already holds that R.
     */
    static final String APP = "com.ixrino.quoteably";
    static final Path TARGET = Paths.get("target").toAbsolutePath();
    static final Path GEN = TARGET.resolve("generated-sources/r");
    /**
     * Captures the trailing API level of a qualifier folder. For example, "values-v31" gives 31,
     * while "values" does not match.
     */
    static final Pattern NEWER_QUALIFIER = Pattern.compile(".*-v(\\d+)$");

    public static void main(String[] args) throws Exception {
        Path apk = TARGET.resolve("resources.ap_");
        // Skips the whole build when resources.ap_ is newer than every file under the res tree,
        // the manifest, the pom and this script.
        if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newest(
                Paths.get("src/main/res"), Paths.get("src/main/AndroidManifest.xml"), Paths.get("pom.xml"),
                Paths.get("build/AndroidResources.java"))) {
            return;
        }
        // The app's res comes first. AAR res dirs are appended in sorted AAR order and become
        // further -S arguments.
        List<String> resDirs = new ArrayList<>(List.of("src/main/res"));
        // A TreeMap so that libraries are handled in package order. Several AARs can share a
        // package, so each package holds a list of R.txt files.
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        // Holds file names, so that a test AAR already unpacked for main is not unpacked again.
        Set<String> mainAars = new HashSet<>();
        for (Path aar : list(TARGET.resolve("aars/main"))) {
            mainAars.add(aar.getFileName().toString());
            // For example, target/aars/main/foo.aar unpacks into target/aar-res/foo.
            Path out = TARGET.resolve("aar-res").resolve(aar.getFileName().toString().replace(".aar", ""));
            String pkg = unpack(aar, TARGET.resolve("classes"), out);
            if (Files.isDirectory(out.resolve("res"))) {
                // Runs before aapt reads the files, because the rewrite happens in place in the
                // unpacked copy.
                fixForAapt1(out.resolve("res"));
                resDirs.add(out.resolve("res").toString());
            }
            // A library R needs both a package from its manifest and a non-empty R.txt.
            if (pkg != null && Files.exists(out.resolve("R.txt")) && Files.size(out.resolve("R.txt")) > 0) {
                libraryRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(out.resolve("R.txt"));
            }
        }
        for (Path aar : list(TARGET.resolve("aars/test"))) {
            if (!mainAars.contains(aar.getFileName().toString())) {
                // The argument out is null, so test-only AARs add class files to test-classes but
                // no res or R.txt.
                unpack(aar, TARGET.resolve("test-classes"), null);
            }
        }
        // args[0] must be the android-all jar path; without it this line throws.
        Path extra = newerFrameworkAttrs(Paths.get(args[0]));
        Files.createDirectories(GEN);

        // -m with -J writes R.java under package directories in GEN. --auto-add-overlay lets later
        // -S dirs add resources that the first one lacks. --output-text-symbols writes the
        // target/R.txt read below.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-I", extra.toString(),
                "-J", GEN.toString(), "-F", apk.toString(), "--output-text-symbols", TARGET.toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        run(cmd);

        // The final ids from the app's link, keyed "type name", which override each library's own
        // ids.
        Map<String, String> appIds = readRTxt(TARGET.resolve("R.txt"));
        for (Map.Entry<String, List<Path>> lib : libraryRTxt.entrySet()) {
            if (!lib.getKey().equals(APP)) {
                writeLibraryR(lib.getKey(), lib.getValue(), appIds);
            }
        }
        // Written under test-classes so that the file is on the test classpath, where Robolectric
        // looks for it.
        Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=" + APP + "\n");
    }

    /** Extracts the classes of classes.jar and libs/*.jar into classes, and res/ and R.txt into out. */
    static String unpack(Path aar, Path classes, Path out) throws IOException {
        // Stays null when the AAR has no AndroidManifest.xml or no package attribute.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // Nested jars are streamed entry by entry into the classes tree by their own
                // paths. Their MANIFEST entries are skipped, so no jar's manifest is copied in.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            if (!c.isDirectory() && !c.getName().startsWith("META-INF/MANIFEST")) {
                                copy(jar, classes.resolve(c.getName()));
                            }
                        }
                    }
                } else if (out != null && name.startsWith("res/") && !tooNew(name.split("/")[1])) {
                    copy(zip.getInputStream(e), out.resolve(name));
                } else if (out != null && name.equals("R.txt")) {
                    copy(zip.getInputStream(e), out.resolve(name));
                } else if (name.equals("AndroidManifest.xml")) {
                    // The first package="…" match in the manifest text wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                    pkg = m.find() ? m.group(1) : null;
                }
            }
        }
        return pkg;
    }

    /** aapt 1 reads framework-res of API 29: qualifier folders above v29 are left out. */
    static boolean tooNew(String folder) {
        Matcher m = NEWER_QUALIFIER.matcher(folder);
        // For example, "drawable-v24" gives false, "values-v30" gives true, and a folder with no
        // -vN suffix gives false.
        return m.matches() && Integer.parseInt(m.group(1)) > 29;
    }

    /** Rewrites the newer resource syntax that aapt 1 refuses into forms it accepts. */
    static void fixForAapt1(Path res) throws IOException {
        // Two passes: every file's macros are collected first, so that a macro defined in one file
        // can be expanded in another.
        Map<String, String> macros = new HashMap<>();
        // The leading \s* is part of the match, so removing a definition also removes its
        // indentation. A value may hold only text with no '<'.
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path p : xmls) {
            Matcher m = macro.matcher(Files.readString(p));
            while (m.find()) {
                macros.put(m.group(1), m.group(2));
            }
        }
        for (Path p : xmls) {
            String text = Files.readString(p);
            String fixed = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                // Two uses are expanded: element text ending at '<' and a whole quoted attribute
                // value. For example, with <macro name="m">8dp</macro>, the text >@macro/m<
                // becomes >8dp<.
                fixed = fixed.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                        .replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            }
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // The values rewrites are: <id name="x"/> becomes <item type="id" name="x"/>;
                // format is dropped from android: attr declarations in either attribute order; and
                // a percentage dimen such as 50% becomes an item with format fraction.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                        .replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else {
                // Outside values folders, an @id reference becomes @+id, so that the id is
                // declared where it is used.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written, so untouched files keep their timestamps.
            if (!fixed.equals(text)) {
                Files.writeString(p, fixed);
            }
        }
    }

    /**
     * Builds a small package named android holding each attr of android-all's android.R$attr that
     * framework-res lacks, under its real id, so that the newer AARs' styleables that name them link.
     */
    static Path newerFrameworkAttrs(Path androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        // Each attr name the framework already defines is taken from the dump's
        // "android:attr/name:" lines.
        Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(output("aapt", "dump", "resources", FRAMEWORK));
        while (m.find()) {
            known.add(m.group(1));
        }
        StringBuilder values = new StringBuilder("<resources>\n");
        // A null parent makes android.R$attr load from the jar alone rather than from this
        // script's class path. forName with false skips static initialisation, and getInt(null)
        // reads the constants.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (java.lang.reflect.Field f : Class.forName("android.R$attr", false, loader).getFields()) {
                // Attrs staged in other type ranges (0x01b7....) are not attrs that aapt 1 can place.
                if (!known.contains(f.getName()) && (f.getInt(null) >> 16 & 0xff) == 1) {
                    // Each missing attr is both declared and given its android.R id through
                    // public, so that references to it link to that exact id.
                    values.append(String.format("<attr name=\"%s\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n",
                            f.getName(), f.getName(), f.getInt(null)));
                }
            }
        }
        Path dir = TARGET.resolve("android-extra");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/attrs.xml"), values + "</resources>\n");
        // The manifest package is "android", so these attrs resolve as android:name next to the
        // ones in framework-res.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("android-extra.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /** Reads R.txt lines ("int attr foo 0x7f010000", "int[] styleable Bar { ... }") keyed by "type name". */
    static Map<String, String> readRTxt(Path rTxt) throws IOException {
        // Keeps the file's line order.
        Map<String, String> ids = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // A limit of 4 keeps spaces inside an int[] value. For example, "int attr foo
            // 0x7f010000" becomes the key "attr foo" with the value "int 0x7f010000". Shorter
            // lines are skipped.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                ids.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
            }
        }
        return ids;
    }

    /** Writes a library's R class with the entries of its own R.txt and the ids the app's link gave. */
    static void writeLibraryR(String pkg, List<Path> rTxts, Map<String, String> appIds) throws IOException {
        // A TreeMap, so the nested type classes come out sorted by type name.
        Map<String, StringBuilder> types = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (Path rTxt : rTxts) {
            for (Map.Entry<String, String> e : readRTxt(rTxt).entrySet()) {
                // When AARs of one package list the same entry, the first R.txt in sorted AAR
                // order wins.
                if (!seen.add(e.getKey())) {
                    continue;
                }
                String[] key = e.getKey().split(" ");
                // Prefers the id from the app's link. It falls back to the library's own value
                // when the app's R.txt lacks the entry.
                String[] value = appIds.getOrDefault(e.getKey(), e.getValue()).split(" ", 2);
                // An int[] value has its outer braces stripped and put back, so the array
                // initialiser is always wrapped by exactly one pair.
                String v = value[0].equals("int[]") ? "{" + value[1].replaceAll("^\\{|}$", "") + "}" : value[1];
                types.computeIfAbsent(key[0], k -> new StringBuilder()).append("        public static final ")
                        .append(value[0]).append(' ').append(key[1]).append(" = ").append(v).append(";\n");
            }
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            java.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        }
        // For example, package a.b is written to GEN/a/b/R.java.
        Path file = GEN.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java.append("}\n"));
    }

    static long newest(Path... paths) throws IOException {
        // Files.walk yields each root as well as everything under it, so a single file counts too.
        // A missing path throws.
        long newest = 0;
        for (Path path : paths) {
            try (Stream<Path> s = Files.walk(path)) {
                for (Path p : (Iterable<Path>) s::iterator) {
                    newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
                }
            }
        }
        return newest;
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing aars directory means no AARs, not an error.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so that the unpack order is repeatable. Same-named class or res files from a
            // later AAR replace earlier ones.
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static String output(String... cmd) throws Exception {
        // stderr is merged into stdout, so a failure message carries aapt's errors. All output is
        // read before waitFor, so a full pipe cannot stall the process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", cmd) + " failed:\n" + out);
        }
        return out;
    }

    static void run(List<String> cmd) throws Exception {
        output(cmd.toArray(new String[0]));
    }
}
