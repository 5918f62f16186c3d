/*
 * Drives an Android resource build without Gradle from command-line options: stage mode symlinks a
 * globbed subset of a source tree, while the other modes unpack each listed .aar, merging its jar
 * classes into one output folder and keeping its res/, manifest and R.txt in a numbered per-aar
 * folder. Resources mode then copies the app res, rewrites aapt2-isms in library values, can write
 * public ids taken from a committed R.java, runs aapt1 once over all res folders, and moves the
 * app's generated R.java aside. The static swapA/swapB pair is the shared state: remapType swaps
 * those two type ids, and swapIdsInText, remapId and the binary walkers apply it to text ids,
 * resources.arsc, binary XML files and generated R sources. main must therefore set the pair
 * before any of them run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build helper for a Maven-only Android build (no SDK, no Gradle). Run with the JDK's
 * single-file source launcher: {@code java src/build/AarAapt.java MODE --opt value ...}.
 *
 * <ul>
 *   <li>{@code classes}: unpack every .aar listed in --aars (a path list written by
 *       dependency:build-classpath) and extract the classes of its classes.jar and libs/*.jar
 *       into --classes-out.</li>
 *   <li>{@code resources}: the same, plus: make the aar res/ folders readable by aapt1, run
 *       aapt1 over app res + all aar res (overlays, in Maven dependency order), generate the
 *       library R classes (--extra-packages), and put attr at the type id --attr-type.</li>
 * </ul>
 *
 * <p>Why the type id swap: aapt1 aborts ("First type is not attr!") unless attr is type 0x01,
 * but the committed app R.java uses the aapt2 layout (attr = 0x03). So public.xml ids are
 * given to aapt1 with type bytes 0x01 and --attr-type swapped, and afterwards the two type
 * ids are swapped back in resources.arsc, in every compiled XML file of the resource APK,
 * and in the generated R.java / R.txt files.
 */
public class AarAapt {
    /**
     * Type id that aapt1 must see as attr; remapType swaps it with swapB. Both start at 1, so
     * until main reads --attr-type every remap returns its input.
     */
    private static int swapA = 1;
    /**
     * Target attr type id from --attr-type, e.g. 0x03; when it equals swapA, main skips all
     * remapping after aapt.
     */
    private static int swapB = 1;

    public static void main(String[] args) throws Exception {
        String mode = args[0];
        Map<String, String> o = new HashMap<>();
        // Options come as flag/value pairs after the mode; a trailing flag without a value is
        // dropped, and a repeated flag keeps its last value.
        for (int i = 1; i + 1 < args.length; i += 2) {
            o.put(args[i], args[i + 1]);
        }
        // stage needs only --src, --list and --out and returns before any aar work.
        if (mode.equals("stage")) {
            stage(Paths.get(req(o, "--src")), Paths.get(req(o, "--list")), Paths.get(req(o, "--out")));
            return;
        }
        Path work = Paths.get(req(o, "--work"));
        Path classesOut = Paths.get(req(o, "--classes-out"));
        List<Path> aars = readPathList(Paths.get(req(o, "--aars")));

        // Clears earlier unpacks so res folders of a removed dependency are not passed to aapt
        // again.
        deleteTree(work.resolve("aar"));
        List<Path> aarDirs = new ArrayList<>();
        int n = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // A zero-padded running index, e.g. 000-name then 001-name, keeps the folders in
            // --aars order and keeps two aars with the same file name apart.
            Path dir = work.resolve("aar").resolve(String.format("%03d-%s", n++, name));
            unpackAar(aar, dir, classesOut);
            aarDirs.add(dir);
        }
        System.out.println("[aar] " + aars.size() + " aar(s) -> classes in " + classesOut);
        if (mode.equals("classes")) {
            return;
        }
        // An unknown mode is reported only after the aars are unpacked and their classes
        // extracted.
        if (!mode.equals("resources")) {
            throw new IllegalArgumentException("unknown mode " + mode);
        }

        swapA = 1;
        // Integer.decode accepts 0x03 as well as 3; the default 0x01 equals swapA, which turns
        // every swap off.
        swapB = Integer.decode(o.getOrDefault("--attr-type", "0x01"));
        String appPackage = req(o, "--app-package");
        Path gen = Paths.get(req(o, "--gen"));

        // App res: a copy, with public.xml ids rewritten for aapt1 (attr must be type 0x01).
        Path appRes = work.resolve("app-res");
        deleteTree(appRes);
        copyTree(Paths.get(req(o, "--res")), appRes);
        try (Stream<Path> s = Files.walk(appRes)) {
            // Casting the stream's iterator method to Iterable lets a plain for loop call the
            // throwing file methods. Only values files holding a public tag are rewritten, so
            // committed ids reach aapt1 with attr at type 1, e.g. 0x7f030001 becomes 0x7f010001
            // with --attr-type 0x03.
            for (Path p : (Iterable<Path>) s.filter(AarAapt::isValuesXml)::iterator) {
                String x = Files.readString(p);
                if (x.contains("<public")) {
                    Files.writeString(p, swapIdsInText(x));
                }
            }
        }

        // Must run after the loop above: writePublicFromR swaps its own ids and writes a file
        // containing public tags, which that loop would swap back if the order were reversed.
        if (o.containsKey("--public-from-r")) {
            writePublicFromR(Paths.get(o.get("--public-from-r")), appRes, aarDirs);
        }

        // The app res is the first -S, followed by each aar res in --aars order;
        // --auto-add-overlay lets the later folders add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("--aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay",
                "-M", req(o, "--manifest"),
                "-I", req(o, "--framework"),
                "-S", appRes.toString()));
        // Insertion-ordered set: a library package named by several aars is listed once, in
        // first-seen order.
        Set<String> packages = new LinkedHashSet<>();
        for (Path dir : aarDirs) {
            if (Files.isDirectory(dir.resolve("res"))) {
                // Library values are patched in place in the unpacked copy before aapt reads them.
                fixAarValues(dir.resolve("res"));
                cmd.add("-S");
                cmd.add(dir.resolve("res").toString());
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // Captures the package attribute of the manifest element even across line breaks
                // (DOTALL); the app's own package is not added.
                Matcher m = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
                        .matcher(Files.readString(manifest));
                if (m.find() && !m.group(1).equals(appPackage)) {
                    packages.add(m.group(1));
                }
            }
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // aapt takes the extra packages as one colon-separated list, e.g. a.b:c.d.
            cmd.add(String.join(":", packages));
        }
        // gen is emptied so R classes of dropped libraries do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = work.resolve("resources.ap_");
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString()));
        // The command is saved before the run, so the failure message below can point to an
        // existing file.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed (exit " + p.exitValue() + "), command in "
                    + work.resolve("aapt-command.txt"));
        }

        // All aapt outputs use aapt1 ids with attr at 1, so each is swapped back to the
        // --attr-type layout: the binary apk, the R.txt that --output-text-symbols wrote into
        // work, and every generated .java file.
        if (swapA != swapB) {
            remapApk(apk);
            Path rtxt = work.resolve("R.txt");
            Files.writeString(rtxt, swapIdsInText(Files.readString(rtxt)));
            try (Stream<Path> s = Files.walk(gen)) {
                for (Path r : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".java"))::iterator) {
                    Files.writeString(r, swapIdsInText(Files.readString(r)));
                }
            }
        }
        // The app's own R class is committed in src/main/java; keep aapt's only for reference.
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Moved rather than deleted; the check covers a run where aapt wrote no R class for the
        // app package.
        if (Files.exists(appR)) {
            Files.move(appR, work.resolve("R.java.generated"), StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("[aapt] " + apk + ", library R classes for " + packages.size() + " package(s) in " + gen);
    }

    /**
     * Returns a required option's value, failing with the option's name when it is absent.
     */
    private static String req(Map<String, String> o, String key) {
        String v = o.get(key);
        if (v == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return v;
    }

    /**
     * Splits a classpath-style list on the platform path separator (':' on Unix, ';' on Windows)
     * and keeps only non-blank entries ending in .aar, so plain jars in the same list are ignored.
     */
    private static List<Path> readPathList(Path file) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!s.isBlank() && s.endsWith(".aar")) {
                out.add(Paths.get(s.trim()));
            }
        }
        return out;
    }

    // ------------------------------------------------------------ sources in the build

    /**
     * Links the files of --src that match a glob of --list (one a line, relative to --src, '#' starts a
     * comment) into --out, so that the compilers see only the part of the tree that is in the build.
     */
    private static void stage(Path src, Path list, Path out) throws IOException {
        List<java.nio.file.PathMatcher> globs = new ArrayList<>();
        for (String line : Files.readAllLines(list)) {
            // Everything from '#' on is dropped and blank lines add no glob; an empty list stages
            // nothing.
            String g = line.replaceFirst("#.*", "").trim();
            if (!g.isEmpty()) {
                globs.add(src.getFileSystem().getPathMatcher("glob:" + g));
            }
        }
        // Old links are removed first, so files taken out of the list vanish from --out and
        // createSymbolicLink finds no existing target, which would make it fail.
        deleteTree(out);
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (globs.stream().anyMatch(g -> g.matches(rel))) {
                    Path t = out.resolve(rel.toString());
                    Files.createDirectories(t.getParent());
                    // Links point to absolute paths, so they stay valid wherever --out lies.
                    Files.createSymbolicLink(t, f.toAbsolutePath());
                    n++;
                }
            }
        }
        System.out.println("[stage] " + n + " source file(s) in the build");
    }

    // ---------------------------------------------------------------- aar unpacking

    private static void unpackAar(Path aar, Path dir, Path classesOut) throws IOException {
        // Splits one aar: code jars go straight into the shared classesOut, while res/,
        // AndroidManifest.xml and R.txt are copied under dir; other entries are skipped.
        Files.createDirectories(dir);
        try (ZipFile zf = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                String name = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // classes.jar and each jar under libs/ are read as nested streams, without writing
                // the jar itself to disk.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = zf.getInputStream(e)) {
                        extractClasses(in, classesOut);
                    }
                } else if (name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt")) {
                    // An entry whose normalized target leaves dir, e.g. res/../../x, aborts with
                    // IOException instead of being written outside the folder.
                    Path target = dir.resolve(name).normalize();
                    if (!target.startsWith(dir)) {
                        throw new IOException("bad entry " + name);
                    }
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zf.getInputStream(e)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * Copies each file of one jar stream into out, so a class of a later aar overwrites a
     * same-named class from an earlier one.
     */
    private static void extractClasses(InputStream jar, Path out) throws IOException {
        // zin is not closed here; the caller's try-with-resources closes the stream beneath it.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // Skips jar metadata: module descriptors, multi-release class variants and the
            // manifest.
            if (e.isDirectory() || name.equals("module-info.class") || name.startsWith("META-INF/versions/")
                    || name.equals("META-INF/MANIFEST.MF")) {
                continue;
            }
            // Same escape check as for aar entries.
            Path target = out.resolve(name).normalize();
            if (!target.startsWith(out)) {
                throw new IOException("bad entry " + name);
            }
            Files.createDirectories(target.getParent());
            // Files.copy reads zin only to the end of the current entry, so the loop continues
            // with the next one.
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ------------------------------------------------------- aapt2-isms that aapt1 rejects

    private static final Pattern ID_TAG = Pattern.compile("<id(?=[\\s/>])");
    /**
     * Matches one whole opening attr tag, self-closing or not, with its attributes.
     */
    private static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    /**
     * Matches a format attribute together with its leading whitespace, so removing it leaves a
     * well-formed tag.
     */
    private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    /**
     * True for .xml files whose folder name starts with values, so qualified folders such as
     * values-v21 count too.
     */
    private static boolean isValuesXml(Path p) {
        return p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values");
    }

    /**
     * aapt1 does not know {@code <id name="x"/>} ("Found tag id where item is expected") and
     * rejects a format on a redeclared android: attr inside declare-styleable ("Attribute
     * "android:translationX" has already been defined").
     */
    private static void fixAarValues(Path res) throws IOException {
        // aapt1 resolves "@id/x" while compiling each file: a layout may name an id that another file declares
        try (Stream<Path> s = Files.walk(res)) {
            // Every file under a layout* folder is read; each quoted reference such as "@id/title"
            // becomes "@+id/title", and only files that held one are rewritten.
            for (Path p : (Iterable<Path>) s.filter(f -> f.getParent().getFileName().toString().startsWith("layout"))::iterator) {
                String x = Files.readString(p);
                if (x.contains("\"@id/")) Files.writeString(p, x.replace("\"@id/", "\"@+id/"));
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(AarAapt::isValuesXml)::iterator) {
                String x = Files.readString(p);
                // ID_TAG needs whitespace, '/' or '>' after <id, so <id name="x"/> becomes <item
                // type="id" name="x"/> while longer tag names stay as they are.
                String y = ID_TAG.matcher(x).replaceAll("<item type=\"id\"").replace("</id>", "</item>");
                Matcher m = ATTR_TAG.matcher(y);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String tag = m.group();
                    // Only attrs named android:... lose their format; attrs that the library
                    // defines itself keep it.
                    if (tag.contains("name=\"android:")) {
                        tag = FORMAT.matcher(tag).replaceAll("");
                    }
                    // quoteReplacement keeps any '$' or backslash in the tag literal instead of
                    // treating it as a group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(tag));
                }
                m.appendTail(sb);
                y = sb.toString();
                // Files left unchanged are not rewritten.
                if (!y.equals(x)) {
                    Files.writeString(p, y);
                }
            }
        }
    }

    // ------------------------------------------------------------------- type id swap

    private static final Pattern APP_ID = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})\\b");

    /**
     * Rewrites every 0x7fTTEEEE literal, swapping only the two type digits; with swapB 3,
     * 0x7f030005 becomes 0x7f010005, 0x7f010002 becomes 0x7f030002 and 0x7f020001 stays. Ids of
     * other packages, such as 0x0101xxxx, do not match, and the rewritten type digits are
     * lower-case.
     */
    private static String swapIdsInText(String text) {
        Matcher m = APP_ID.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int t = remapType(Integer.parseInt(m.group(1), 16));
            m.appendReplacement(sb, String.format("0x7f%02x%s", t, m.group(2)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * A swap, not a move: applying it twice restores the input, which lets one function serve both
     * directions.
     */
    private static int remapType(int t) {
        return t == swapA ? swapB : t == swapB ? swapA : t;
    }

    /**
     * Only package 0x7f ids change; masking out the type byte keeps the entry bits, e.g.
     * 0x7f010010 with swapB 3 becomes 0x7f030010, while 0x0101xxxx framework ids come back
     * unchanged.
     */
    private static int remapId(int id) {
        if ((id >>> 24) != 0x7f) {
            return id;
        }
        int t = (id >>> 16) & 0xff;
        return (id & 0xff00ffff) | (remapType(t) << 16);
    }

    /** Res_value: u16 size, u8 res0, u8 dataType, u32 data. */
    private static void remapValue(ByteBuffer b, int pos) {
        // dataType is byte 3 of the Res_value; its u32 data starts at byte 4.
        int dataType = b.get(pos + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            // Only these four types hold resource ids; other data, such as colors or dimensions,
            // would be corrupted by a remap.
            b.putInt(pos + 4, remapId(b.getInt(pos + 4)));
        }
    }

    /**
     * Rewrites the resource apk entry by entry into a sibling .tmp file and then replaces the apk
     * with it, patching resources.arsc and binary XML entries in memory on the way.
     */
    private static void remapApk(Path apk) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zf = new ZipFile(apk.toFile());
             OutputStream os = Files.newOutputStream(tmp);
             ZipOutputStream out = new ZipOutputStream(os)) {
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                byte[] data;
                try (InputStream in = zf.getInputStream(e)) {
                    data = in.readAllBytes();
                }
                // Resource chunks are little-endian; the buffer wraps data, so the patches change
                // the bytes written below.
                ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    remapArsc(bb);
                } else if (e.getName().endsWith(".xml") && data.length >= 8 && bb.getShort(0) == 0x0003) {
                    remapXml(bb);
                }
                ZipEntry ne = new ZipEntry(e.getName());
                // A STORED entry needs its size and CRC before putNextEntry, so both are computed
                // from the patched bytes; other entries use the stream's default deflate and need
                // neither.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ne.setMethod(ZipEntry.STORED);
                    ne.setSize(data.length);
                    ne.setCompressedSize(data.length);
                    ne.setCrc(crc.getValue());
                }
                out.putNextEntry(ne);
                out.write(data);
                out.closeEntry();
            }
        }
        // The apk is replaced only after the try has closed both zip streams.
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Walks the table's top-level chunks, from the end of its header to the total size stored at
     * offset 4, handing each package chunk to remapPackage; the global string pool is skipped.
     */
    private static void remapArsc(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff; // ResTable_header size
        int end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200) { // RES_TABLE_PACKAGE_TYPE
                remapPackage(b, pos, headerSize, size);
            }
            // Each chunk's own size leads to the next chunk.
            pos += size;
        }
    }

    /**
     * Swaps the two type names in the package's type string pool, the type id bytes of its spec
     * and type chunks, and every reference id inside the entries.
     */
    private static void remapPackage(ByteBuffer b, int start, int headerSize, int size) {
        // Package ids other than 0x7f are left alone.
        if (b.getInt(start + 8) != 0x7f) {
            return;
        }
        // ResTable_package: header(8) id(4) name(256) typeStrings(4) lastPublicType(4)
        //                   keyStrings(4) lastPublicKey(4) typeIdOffset(4)
        int typeStrings = b.getInt(start + 268);
        // Older headers lack typeIdOffset; when present it shifts ids against the string pool, so
        // type id t is named by string t - 1 - typeIdOffset, e.g. ids 1 and 3 swap strings 0 and
        // 2.
        int typeIdOffset = headerSize >= 288 ? b.getInt(start + 284) : 0;
        // Swapping the names keeps each type chunk and its name matched once their ids are swapped
        // below.
        swapPoolStrings(b, start + typeStrings, swapA - 1 - typeIdOffset, swapB - 1 - typeIdOffset);
        int pos = start + headerSize;
        int end = start + size;
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int chs = b.getShort(pos + 2) & 0xffff;
            int cs = b.getInt(pos + 4);
            if (type == 0x0202) { // RES_TABLE_TYPE_SPEC_TYPE
                b.put(pos + 8, (byte) remapType(b.get(pos + 8) & 0xff));
            } else if (type == 0x0201) { // RES_TABLE_TYPE_TYPE
                b.put(pos + 8, (byte) remapType(b.get(pos + 8) & 0xff));
                int flags = b.get(pos + 9) & 0xff;
                if ((flags & 0x01) != 0) {
                    // Entry offsets are read as a dense u32 array, which a sparse chunk lacks, so
                    // such a table stops the build.
                    throw new IllegalStateException("sparse type chunks are not supported");
                }
                int entryCount = b.getInt(pos + 12);
                int entriesStart = b.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    // The offset array starts right after the chunk header, and each offset counts
                    // from entriesStart.
                    int off = b.getInt(pos + chs + 4 * i);
                    // -1 (0xFFFFFFFF) marks an entry missing in this configuration.
                    if (off == -1) {
                        continue;
                    }
                    int e = pos + entriesStart + off;
                    int entrySize = b.getShort(e) & 0xffff;
                    int entryFlags = b.getShort(e + 2) & 0xffff;
                    if ((entryFlags & 0x0001) != 0) { // FLAG_COMPLEX: ResTable_map_entry
                        // A map entry holds its parent style id at byte 8 and its map count at
                        // byte 12; the maps start after the entry header of entrySize bytes.
                        b.putInt(e + 8, remapId(b.getInt(e + 8))); // parent
                        int count = b.getInt(e + 12);
                        int m = e + entrySize;
                        for (int k = 0; k < count; k++, m += 12) { // ResTable_map: name(4) + Res_value(8)
                            // Each map's name is an attr id and is remapped along with its value.
                            b.putInt(m, remapId(b.getInt(m)));
                            remapValue(b, m + 4);
                        }
                    } else {
                        // A simple entry's Res_value follows right after its header.
                        remapValue(b, e + entrySize);
                    }
                }
            }
            pos += cs;
        }
    }

    /** Swaps two strings of a ResStringPool by swapping their offsets. */
    private static void swapPoolStrings(ByteBuffer b, int pool, int i, int j) {
        // count is the string count at byte 8 of the pool; an index outside it means the table has
        // fewer types than the target id, e.g. --attr-type 0x03 with only two types.
        int count = b.getInt(pool + 8);
        if (i < 0 || j < 0 || i >= count || j >= count) {
            throw new IllegalStateException("resource table has only " + count + " types; cannot move attr to type "
                    + (j + 1) + " (pin a resource of a type at that id in public.xml)");
        }
        // The offset array starts right after the pool header, one u32 per string, so exchanging
        // entries i and j swaps the two strings without moving string data.
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        int a = b.getInt(offsets + 4 * i);
        b.putInt(offsets + 4 * i, b.getInt(offsets + 4 * j));
        b.putInt(offsets + 4 * j, a);
    }

    /**
     * Walks the chunks of a binary XML file after its header and remaps ids in the resource map,
     * in each attribute value of every start element, and in CDATA values.
     */
    private static void remapXml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int chs = b.getShort(pos + 2) & 0xffff;
            int cs = b.getInt(pos + 4);
            if (type == 0x0180) { // RES_XML_RESOURCE_MAP_TYPE
                // The resource map is a plain u32 array of attr ids after the header, one per
                // attribute name string.
                for (int p = pos + chs; p < pos + cs; p += 4) {
                    b.putInt(p, remapId(b.getInt(p)));
                }
            } else if (type == 0x0102) { // RES_XML_START_ELEMENT_TYPE
                int ext = pos + chs;
                // attrExt layout: ns(4) name(4) attributeStart(2) attributeSize(2)
                // attributeCount(2); attributeStart counts from ext.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int k = 0; k < attrCount; k++) {
                    // Each attribute is ns(4) name(4) rawValue(4) followed by its Res_value at
                    // byte 12.
                    remapValue(b, ext + attrStart + k * attrSize + 12);
                }
            } else if (type == 0x0104) { // RES_XML_CDATA_TYPE
                // CDATA holds a string index (4) before its Res_value.
                remapValue(b, pos + chs + 4);
            }
            pos += cs;
        }
    }

    // ------------------------------------------------- optional: public.xml from R.java

    private static final Pattern R_CLASS = Pattern.compile("\\bclass\\s+(\\w+)");
    /**
     * Matches int constants with a 0x7f id literal, e.g. int app_name = 0x7f0e001b; and captures
     * the name and the id; int[] arrays do not match.
     */
    private static final Pattern R_FIELD =
            Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x7f[0-9a-fA-F]{6})\\s*;");
    /**
     * Names containing at least one dot, such as Theme.App.
     */
    private static final Pattern DOTTED_NAME = Pattern.compile("\\bname=\"([^\"]*\\.[^\"]*)\"");

    /**
     * Instead of a hand-maintained public.xml: pin every id of the committed R class
     * (styleables are derived, so skipped) and declare every id-type entry, so that
     * "@+id/x"-only ids exist before public ids are applied.
     */
    private static void writePublicFromR(Path rJava, Path appRes, List<Path> aarDirs) throws IOException {
        // R field names have '_' where resource names (styles mostly) have '.'
        Map<String, String> dotted = new HashMap<>();
        // The app res comes first, and putIfAbsent keeps the first hit, so the app's spelling of a
        // name beats a library's.
        List<Path> resDirs = new ArrayList<>(List.of(appRes));
        for (Path d : aarDirs) {
            resDirs.add(d.resolve("res"));
        }
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : (Iterable<Path>) s.filter(AarAapt::isValuesXml)::iterator) {
                    Matcher m = DOTTED_NAME.matcher(Files.readString(p));
                    while (m.find()) {
                        // e.g. Theme.App.Dark is stored under Theme_App_Dark, the form R.java
                        // uses.
                        dotted.putIfAbsent(m.group(1).replace('.', '_'), m.group(1));
                    }
                }
            }
        }
        // Set of type/name pairs from the app res and every aar res folder that exists.
        Set<String> existing = appResources(appRes);
        for (Path d : aarDirs) if (Files.isDirectory(d.resolve("res"))) existing.addAll(appResources(d.resolve("res")));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        String type = null;
        int count = 0;
        // R.java is read line by line: a class line sets the current type, and fields after it
        // belong to that type.
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = R_CLASS.matcher(line);
            // The outer class R is not a type; nested classes such as string or id are.
            if (c.find() && !c.group(1).equals("R")) {
                type = c.group(1);
                continue;
            }
            Matcher f = R_FIELD.matcher(line);
            // Lines before the first nested class, styleable fields and lines without a 0x7f int
            // field are skipped.
            if (type == null || type.equals("styleable") || !f.find()) {
                continue;
            }
            // Turns the field name back into the dotted resource name where one was found, e.g.
            // Theme_App into Theme.App.
            String name = dotted.getOrDefault(f.group(1), f.group(1));
            // Ids skip the existence check and get an item declaration before their public tag;
            // other types are pinned only when some res folder declares them.
            if (!type.equals("id") && !existing.contains(type + "/" + name)) {
                continue; // R.java names it, neither the app's res nor a library's has it (yet)
            }
            if (type.equals("id")) {
                xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            }
            xml.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                    .append("\" id=\"").append(f.group(2)).append("\"/>\n");
            // count totals the public tags written, ids included.
            count++;
        }
        xml.append("</resources>\n");
        Path out = appRes.resolve("values").resolve("public_from_r.xml");
        Files.createDirectories(out.getParent());
        // R.java uses the --attr-type layout, so the ids are swapped to aapt1's before writing,
        // e.g. 0x7f030000 becomes 0x7f010000 with attr type 3.
        Files.writeString(out, swapIdsInText(xml.toString()));
        System.out.println("[aapt] pinned " + count + " ids from " + rJava);
    }

    /**
     * Captures the tag name and its attributes; string-array is tried before string, so the longer
     * name wins.
     */
    private static final Pattern VALUE_TAG = Pattern.compile(
            "<(string-array|integer-array|string|color|dimen|style|attr|declare-styleable|integer|bool|array|plurals"
                    + "|drawable|item)\\b([^>]*)>");
    private static final Pattern NAME_ATTR = Pattern.compile("\\bname=\"([^\"]+)\"");
    private static final Pattern TYPE_ATTR = Pattern.compile("\\btype=\"([^\"]+)\"");

    /** "type/name" of every resource that the app's own res/ declares. */
    private static Set<String> appResources(Path appRes) throws IOException {
        Set<String> out = new java.util.HashSet<>();
        try (Stream<Path> s = Files.walk(appRes)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Outside values, the folder name up to its first '-' gives the type and the file
                // name up to its first '.' gives the name, e.g. drawable-hdpi/icon.png gives
                // drawable/icon.
                String dir = p.getParent().getFileName().toString().replaceFirst("-.*", "");
                if (!dir.equals("values")) {
                    out.add(dir + "/" + p.getFileName().toString().replaceFirst("\\..*", ""));
                    continue;
                }
                Matcher m = VALUE_TAG.matcher(Files.readString(p));
                while (m.find()) {
                    Matcher n = NAME_ATTR.matcher(m.group(2));
                    // Tags without a name and android: names are skipped.
                    if (!n.find() || n.group(1).startsWith("android:")) {
                        continue;
                    }
                    String tag = m.group(1);
                    Matcher t = TYPE_ATTR.matcher(m.group(2));
                    // item takes its type attribute and is skipped without one; any *-array maps
                    // to array, declare-styleable to styleable, and any other tag to itself, e.g.
                    // <string name="a"> gives string/a.
                    String type = tag.equals("item") ? (t.find() ? t.group(1) : null)
                            : tag.endsWith("array") ? "array" : tag.equals("declare-styleable") ? "styleable" : tag;
                    if (type != null) {
                        out.add(type + "/" + n.group(1));
                    }
                }
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------ files

    private static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op.
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order lists children before their folder, so each folder is empty when
            // it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(f);
            }
        }
    }

    /**
     * Files.walk lists a folder before its contents, so each target folder exists before files are
     * copied into it.
     */
    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                // Resolving the relative path as a string lets from and to lie on different file
                // systems.
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(t);
                } else {
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
