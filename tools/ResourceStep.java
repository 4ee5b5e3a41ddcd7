/*
 * Rebuilds the Android resource outputs only when their inputs change. main first assigns the
 * shared base and target paths, refreshes the source mirror and writes the test config, then
 * returns early if a SHA-256 stamp of the AAR paths, manifest, res, assets and this source matches
 * the stored one. Otherwise it unpacks each AAR, passes all res folders through copyRes and
 * fixValues, runs aapt once for R sources and resources.ap_, and compiles those sources. The stamp
 * is saved last, so any failure forces a full rerun.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The build's resource step (JDK only), run by Maven in generate-sources:
 * mirrors the compiled part of src/main/java (all but tools/excluded-sources.txt) into target/included-src,
 * unpacks every AAR (classes into target/android-classes, res into target/aar-res), runs aapt once over the
 * app's and the libraries' resources, compiles the R classes and writes Robolectric's test_config.properties.
 * Args: basedir target appPackage framework-res.apk localRepository
 */
public class ResourceStep {
    /**
     * Assigned at the start of main; every helper that reads them must run after that.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        String appPackage = args[2], frameworkRes = args[3];
        Path repo = Paths.get(args[4]);
        mirrorSources();

        List<Path> aars = new ArrayList<>();
        // Pieces are split on the platform path separator and blank ones dropped, so an empty file
        // means no AARs.
        for (String p : Files.readString(target.resolve("aar-list.txt")).trim().split(File.pathSeparator))
            if (!p.isBlank()) aars.add(Paths.get(p));
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res"), assets = base.resolve("src/main/assets");
        // AARs count by path only, which carries the version in the repository layout; the other
        // inputs count by content, and including this source makes edits to the step rerun aapt.
        String stamp = digest(aars, manifest, appRes, assets, base.resolve("tools/ResourceStep.java"));
        Path stampFile = target.resolve("aars/stamp.txt");
        Path classes = target.resolve("android-classes");
        // Runs ahead of the early return, so the config exists even when aapt is skipped.
        writeTestConfig(manifest, appPackage);
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) {
            System.out.println("[resource step] resources unchanged, aapt skipped");
            return;
        }
        // Cleared so output from an AAR or app file that is gone does not linger; android-classes
        // is only created, and its entries are overwritten one by one.
        deleteTree(target.resolve("aar-res"));
        deleteTree(target.resolve("app-res"));
        deleteTree(target.resolve("generated-sources/r"));
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        // Sorted and unique, so the --extra-packages value is stable between runs.
        Set<String> extraPackages = new TreeSet<>();
        for (Path aar : aars) {
            // Expects a group/artifact/version layout: repo/com/example/lib/1.0/lib-1.0.aar gives
            // artifact lib, group com.example and name com.example.lib-1.0.
            Path rel = repo.relativize(aar.getParent().getParent());
            String artifact = rel.getFileName().toString();
            String group = rel.getParent().toString().replace(File.separatorChar, '.');
            String name = group + "." + artifact + "-" + aar.getParent().getFileName();
            Path dir = target.resolve("aars/" + name);
            deleteTree(dir);
            unzip(aar, dir);
            Path classesJar = dir.resolve("classes.jar");
            // All AAR and libs jars share one classes tree; a later entry with the same path
            // replaces an earlier one.
            if (Files.exists(classesJar)) unzip(classesJar, classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs))
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()))
                        unzip(jar, classes);
                }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                Path out = target.resolve("aar-res/" + name);
                copyRes(res, out, false);
                if (Files.isDirectory(out)) resDirs.add(out.toString());
            }
            Path rtxt = dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt get their manifest package added as an extra R
            // package.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) extraPackages.add(m.group(1));
            }
        }
        Path appResOut = target.resolve("app-res");
        // Without an app res folder an empty one is made, so the first -S still names a folder.
        if (Files.isDirectory(appRes)) copyRes(appRes, appResOut, true); else Files.createDirectories(appResOut);
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // aapt gives the leftmost -S folder precedence, so app resources win over library ones;
        // --auto-add-overlay lets resources found only in later folders be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", appResOut.toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The app's R already comes from -M, so its package is not listed again.
        extraPackages.remove(appPackage);
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        // Saved before aapt starts, so the command is on disk even when aapt fails.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        List<File> rFiles;
        try (Stream<Path> s = Files.walk(rDir)) {
            rFiles = s.filter(f -> f.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // R classes go straight into android-classes beside the AAR classes.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "-proc:none", "--release", "11"),
                    null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
            if (!ok) throw new IllegalStateException("R compile failed");
        }
        Files.createDirectories(stampFile.getParent());
        Files.writeString(stampFile, stamp);
    }

    /** Copies src/main/java to target/included-src, leaving out the paths (or folders) listed in tools/excluded-sources.txt. */
    static void mirrorSources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("included-src");
        List<String> excluded = new ArrayList<>();
        Path list = base.resolve("tools/excluded-sources.txt");
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) {
                // Text from # on is a comment: 'com/x/Old.kt # why' becomes 'com/x/Old.kt'.
                l = l.replaceAll("#.*", "").trim();
                if (!l.isEmpty()) excluded.add(l);
            }
        Set<Path> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                // Matches the path itself or anything under it as a folder, trailing slash or not:
                // 'com/x' skips com/x/A.kt but not com/xy/A.kt.
                if (excluded.stream().anyMatch(e -> rel.equals(e) || rel.startsWith(e.endsWith("/") ? e : e + "/"))) continue;
                Path o = out.resolve(rel);
                keep.add(o);
                byte[] data = Files.readAllBytes(f);
                // Identical files are left untouched, keeping their modification times.
                if (Files.exists(o) && Arrays.equals(Files.readAllBytes(o), data)) continue;
                Files.createDirectories(o.getParent());
                Files.write(o, data);
            }
        }
        // Deletes mirrored files no longer in src or newly excluded; folders left empty stay.
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!keep.contains(f)) Files.delete(f);
            }
    }

    static void writeTestConfig(Path manifest, String appPackage) throws IOException {
        // Robolectric reads this classpath resource; resources.ap_ is what aapt writes with -F, so
        // it may not exist yet on the first run.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /** Copies a res folder, rewriting what aapt v1 rejects. */
    static void copyRes(Path res, Path out, boolean app) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Only the parent folder name is kept, so qualifiers carry over: with app set,
                // navigation-v21 becomes xml-v21.
                String folder = f.getParent().getFileName().toString();
                if (app && folder.startsWith("navigation")) folder = "xml" + folder.substring("navigation".length());
                Path o = out.resolve(folder).resolve(f.getFileName().toString());
                Files.createDirectories(o.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, o, StandardCopyOption.REPLACE_EXISTING); continue; }
                String x = Files.readString(f);
                if (folder.startsWith("values")) x = fixValues(x);
                else x = x.replace("\"@id/", "\"@+id/");
                if (app) x = x.replace("@navigation/", "@xml/");
                Files.writeString(o, x);
            }
        }
    }

    static String fixValues(String x) {
        // Both the self-closing and the empty paired id element become an item of type id.
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // (?s) lets a block span lines, and the lazy .*? stops at the first closing tag.
        x = x.replaceAll("(?s)<macro\\b.*?</macro>", "").replaceAll("<macro\\b[^>]*/>", "");
        x = x.replaceAll("(?s)<overlayable\\b.*?</overlayable>", "");
        x = x.replaceAll("(?s)<staging-public-group\\b.*?</staging-public-group>", "");
        // Drops the format from android-namespace attrs in either attribute order, so
        // format="color" goes and only the name stays.
        x = x.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        x = x.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        Matcher m = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // Within each styleable the first attr of a name stays and later ones, self-closing or
            // with a body, are removed: a, b, a leaves a, b.
            Matcher a = Pattern.compile("(?s)<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(block);
            m.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path o = dir.resolve(e.getName()).normalize();
                // Normalizing first means an entry such as ../x, which would land outside dir, is
                // skipped.
                if (!o.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(o); continue; }
                Files.createDirectories(o.getParent());
                Files.copy(in, o, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String digest(List<Path> aars, Path... paths) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        for (Path a : aars) md.update(a.toString().getBytes(StandardCharsets.UTF_8));
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                // Sorting fixes the file order across runs; each path string goes in ahead of its
                // bytes, so a rename alone changes the stamp.
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(f));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a folder's contents before the folder, so each directory is empty
            // when deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
