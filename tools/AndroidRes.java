import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resource step for a plain-Maven build (run as a single-file Java program by
 * exec-maven-plugin in generate-sources):
 *
 *  1. unpacks res/, assets/ and AndroidManifest.xml of every AAR on the class path
 *     (the list comes from maven-dependency-plugin:build-classpath -Dmdep.includeTypes=aar);
 *  2. filters the library res so Debian's aapt 1 (API 29) accepts it: drops -vNN folders with
 *     NN above API 29 and removes every android: attribute / style item / styleable entry /
 *     reference to an android resource that framework-res.apk does not make public;
 *  3. merges the library manifests' components into the app manifest (for Robolectric);
 *  4. runs aapt package: R.java for the app package and, via --extra-packages, for every
 *     library package, plus the binary resources apk (with merged assets) for Robolectric;
 *  5. writes com/android/tools/test_config.properties for Robolectric.
 * Skips all work when its inputs have not changed (stamp file).
 */
public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  static final Pattern VQ = Pattern.compile("^v(\\d+)$");
  static final Pattern ANDROID_REF = Pattern.compile("[@?]\\*?android:(?:([a-z\\-]+)/)?([A-Za-z0-9_.]+)");
  static Set<String> frameworkPublic;
  static int maxApi = 29;
  static int removed = 0, droppedDirs = 0, attrClashes = 0;
  /** library package -> its AARs' R.txt (the symbols that library's R class had when it was compiled) */
  static final Map<String, List<Path>> pkgRTxts = new HashMap<>();
  /** attr name -> res dir (library) of its first definition (resDirs are filtered in priority order) */
  static String currentRes = "";
  static final Map<String, String> attrDefs = new HashMap<>();

  static String attrSignature(Element a) {
    StringBuilder sb = new StringBuilder(a.getAttribute("format")).append('|');
    List<String> kids = new ArrayList<>();
    for (Element c : elements(a)) kids.add(c.getTagName() + ":" + c.getAttribute("name") + "=" + c.getAttribute("value"));
    Collections.sort(kids);
    return sb.append(String.join(",", kids)).toString();
  }

  /**
   * aapt 1 puts every library's attrs in one namespace: support 28 and AndroidX (appcompat-v7 vs appcompat,
   * design vs material, constraint-layout 1.1.3 vs 2.2.1, support-compat vs core) define the same attr with
   * different formats/enum values ("already defined with incompatible format"). The first definition in
   * overlay order (the higher-priority library) wins; later ones become plain references.
   * Returns true if the element was a clashing redefinition and was turned into a reference (or should be removed).
   */
  static boolean reconcileAttr(Element a, boolean topLevel) {
    String n = a.getAttribute("name");
    boolean definition = a.hasAttribute("format") || !elements(a).isEmpty();
    if (n.startsWith("android:") || (!definition && !topLevel)) return false;   // a styleable reference
    String owner = attrDefs.get(n);
    if (owner == null || owner.equals(currentRes)) return false;
    a.removeAttribute("format");
    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
    attrClashes++;
    return true;   // top level: the caller removes it (a bare top-level <attr/> counts as a definition for aapt 1)
  }

  /** pre-pass: the first library (in overlay order) that defines each attr (format= or enum/flag children) */
  static void scanAttrDefs(List<Path> resDirs) throws Exception {
    for (Path r : resDirs)
      try (Stream<Path> st = Files.walk(r)) {
        for (Path f : st.filter(x -> x.getParent().getFileName().toString().startsWith("values")
            && x.toString().endsWith(".xml")).sorted().collect(Collectors.toList())) {
          Document doc;
          try { doc = db().parse(f.toFile()); } catch (Exception e) { continue; }
          for (Element e : elements(doc.getDocumentElement())) {
            List<Element> attrs = e.getTagName().equals("attr") ? List.of(e)
                : e.getTagName().equals("declare-styleable") ? elements(e) : List.of();
            for (Element a : attrs)
              if (a.getTagName().equals("attr") && !a.getAttribute("name").startsWith("android:")
                  && (a.hasAttribute("format") || !elements(a).isEmpty()))
                attrDefs.putIfAbsent(a.getAttribute("name"), r.toString());
          }
        }
      }
  }
  static final Map<String, String> macros = new HashMap<>();
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static String inlineMacros(String text) {
    for (int depth = 0; depth < 10 && text.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(text);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
      m.appendTail(sb);
      text = sb.toString();
    }
    return text;
  }

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (int i = 0; i + 1 < a.length; i += 2) o.put(a[i].replaceFirst("^--", ""), a[i + 1]);
    Path aarList = Paths.get(o.get("aars"));
    Path manifest = Paths.get(o.get("manifest"));
    Path appRes = Paths.get(o.get("res"));
    Path appAssets = Paths.get(o.getOrDefault("assets", "none"));
    Path out = Paths.get(o.get("out"));
    Path gen = Paths.get(o.get("gen"));
    Path testConfigDir = Paths.get(o.get("test-config"));
    String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
    String aapt = o.getOrDefault("aapt", "aapt");
    maxApi = Integer.parseInt(o.getOrDefault("max-api", "29"));
    long t0 = System.currentTimeMillis();

    List<Path> aars = new ArrayList<>();
    for (String s : Files.readString(aarList).trim().split(File.pathSeparator))
      if (!s.isBlank()) aars.add(Paths.get(s.trim()));

    // ---- up-to-date check
    List<Path> inputs = new ArrayList<>(List.of(manifest, appRes, appAssets, aarList));
    if (o.containsKey("self")) inputs.add(Paths.get(o.get("self")));   // the tool's own source
    if (o.containsKey("src"))   // in-tree R classes decide which generated R files are kept
      for (String srcDir : o.get("src").split(File.pathSeparator))
        if (Files.isDirectory(Paths.get(srcDir)))
          try (Stream<Path> s = Files.walk(Paths.get(srcDir))) {
            s.filter(x -> x.getFileName().toString().matches("R\\.(java|kt)")).sorted().forEach(inputs::add);
          }
    String stamp = fingerprint(aars, inputs, a);
    Path stampFile = out.resolve("stamp.txt");
    Path apk = out.resolve("resources.ap_");
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk)
        && Files.isDirectory(gen)) {
      System.out.println("[android-res] up to date (" + aars.size() + " AARs)");
      writeTestConfig(testConfigDir, out, apk, packageOf(manifest));
      return;
    }
    deleteTree(out);
    deleteTree(gen);
    Files.createDirectories(out);
    Files.createDirectories(gen);

    frameworkPublic = frameworkPublic(aapt, framework, out);

    // ---- 1+2: unpack and filter each AAR
    List<Path> resDirs = new ArrayList<>();
    List<Path> assetDirs = new ArrayList<>();
    List<Path> libManifests = new ArrayList<>();
    LinkedHashSet<String> libPackages = new LinkedHashSet<>();
    List<Path> rTxts = new ArrayList<>();
    String appPackage = packageOf(manifest);
    int i = 0;
    for (Path aar : aars) {
      String name = String.format("%03d-%s", i++, aar.getFileName().toString().replaceAll("\\.aar$", ""));
      Path dir = out.resolve("aars").resolve(name);
      unzip(aar, dir, n -> n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"));
      Path m = dir.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        libManifests.add(m);
        String p = packageOf(m);
        if (p != null && !p.equals(appPackage)) libPackages.add(p);
      }
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res);
      if (Files.exists(dir.resolve("R.txt"))) {
        rTxts.add(dir.resolve("R.txt"));
        if (Files.exists(m)) pkgRTxts.computeIfAbsent(packageOf(m), k -> new ArrayList<>()).add(dir.resolve("R.txt"));
      }
      if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
    }

    // aapt2's <macro> is unknown to aapt 1: collect all macros, then inline @macro/ references
    Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    for (Path r : resDirs)
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(x -> x.getParent().getFileName().toString().startsWith("values")
            && x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = macroDef.matcher(Files.readString(f));
          while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
      }
    scanAttrDefs(resDirs);
    for (Path r : resDirs) filterRes(r);

    // ---- 3: manifests
    Path merged = out.resolve("AndroidManifest.xml");
    mergeManifests(manifest, libManifests, appPackage, merged);
    Path aaptManifest = out.resolve("aapt/AndroidManifest.xml");
    Files.createDirectories(aaptManifest.getParent());
    Files.copy(merged, aaptManifest, StandardCopyOption.REPLACE_EXISTING);
    filterXml(aaptManifest, false);

    // merged assets: app first, then libraries (first one wins)
    Path assets = out.resolve("assets");
    Files.createDirectories(assets);
    List<Path> allAssets = new ArrayList<>();
    if (Files.isDirectory(appAssets)) allAssets.add(appAssets);
    allAssets.addAll(assetDirs);
    for (Path ad : allAssets) copyTree(ad, assets, false);

    // ---- 4: aapt
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", aaptManifest.toString(), "-I", framework,
        "-J", gen.toString(), "-F", apk.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (hasFiles(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // no --extra-packages: with 224 packages aapt 1 spends ~70 s writing the full R (1.4 MB) 224 times;
    // patchR below writes each library's R from its own R.txt instead (like AGP's non-transitive R classes)
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    Files.writeString(out.resolve("aapt.log"), log);
    if (rc != 0) {
      System.err.println(log);
      throw new IllegalStateException("aapt failed (" + rc + "), see " + out.resolve("aapt.log"));
    }

    // ---- 4b: make R match what the library bytecode was compiled against (the AARs' R.txt)
    patchR(gen, appPackage, libPackages, rTxts);
    // the app's sources may already hold a library's R (decompiled stand-ins such as androidx/loader/R.java):
    // a second copy would be a duplicate class, so the in-tree one wins
    if (o.containsKey("src"))
      for (String p2 : libPackages) {
        String rel = p2.replace('.', '/');
        for (String srcDir : o.get("src").split(File.pathSeparator))
          if (Files.exists(Paths.get(srcDir, rel, "R.java")) || Files.exists(Paths.get(srcDir, rel, "R.kt"))) {
            Files.deleteIfExists(gen.resolve(rel).resolve("R.java"));
            System.out.println("[android-res] " + p2 + ".R: kept the copy in the sources");
          }
      }

    // the app's own modules that were libraries once (--extra-r a.b:c.d) read the app's resources through their own R
    if (o.containsKey("extra-r")) {
      String appR = Files.readString(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"));
      for (String p2 : o.get("extra-r").split(":")) {
        Path t = gen.resolve(p2.replace('.', '/')).resolve("R.java");
        Files.createDirectories(t.getParent());
        Files.writeString(t, appR.replaceFirst("package " + java.util.regex.Pattern.quote(appPackage) + ";", "package " + p2 + ";"));
      }
    }

    // ---- 5: Robolectric's build-system API file
    writeTestConfig(testConfigDir, out, apk, appPackage);
    Files.writeString(stampFile, stamp);
    System.out.printf("[android-res] %d AARs, %d res dirs, %d R packages, %d filtered items, %d dropped dirs, %d attr redefinitions reconciled, %d ms%n",
        aars.size(), resDirs.size(), libPackages.size() + 1, removed, droppedDirs, attrClashes, System.currentTimeMillis() - t0);
  }

  /**
   * The filter above removes framework attributes that aapt 1 does not know (android:lStar, ...)
   * from declare-styleables, and can drop resources that only newer configurations define, but
   * library bytecode still reads fields such as R.styleable.ColorStateListItem_android_lStar.
   * Using the AARs' R.txt files: (1) styleables get their missing android attributes back (real
   * ids from R.txt, array re-sorted by id, indices renumbered), (2) any other symbol a library
   * expects but the app's R lacks is added with id 0. The patched R is then written for every package.
   */
  static void patchR(Path gen, String appPackage, Collection<String> libPackages, List<Path> rTxts) throws IOException {
    Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
    String r = Files.readString(appR);
    // --- what the libraries expect
    Map<String, Map<String, Long>> wantAndroid = new HashMap<>();    // styleable -> field -> android attr id
    Map<String, Set<String>> wantSymbols = new TreeMap<>();          // type -> names
    Pattern arr = Pattern.compile("^int\\[\\] styleable (\\S+) \\{ ?(.*?) ?\\}$");
    Pattern one = Pattern.compile("^int (\\S+) (\\S+) (\\S+)$");
    for (Path t : rTxts) {
      Map<String, long[]> arrays = new HashMap<>();
      List<String[]> idx = new ArrayList<>();
      for (String line : Files.readAllLines(t)) {
        Matcher m = arr.matcher(line.trim());
        if (m.matches()) {
          String[] ids = m.group(2).isBlank() ? new String[0] : m.group(2).split("\\s*,\\s*");
          long[] v = new long[ids.length];
          for (int i = 0; i < ids.length; i++) v[i] = Long.decode(ids[i].trim());
          arrays.put(m.group(1), v);
          continue;
        }
        m = one.matcher(line.trim());
        if (!m.matches()) continue;
        if (m.group(1).equals("styleable")) idx.add(new String[] {m.group(2), m.group(3)});
        else wantSymbols.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(m.group(2));
      }
      for (String[] f : idx) {
        int us = f[0].indexOf("_android_");
        if (us < 0) continue;
        String st = f[0].substring(0, us);
        long[] v = arrays.get(st);
        int i = Integer.parseInt(f[1]);
        if (v != null && i < v.length && (v[i] >>> 24) == 0x01)
          wantAndroid.computeIfAbsent(st, k -> new HashMap<>()).put(f[0], v[i]);
      }
    }
    // --- rewrite the styleable class
    int added = 0, zeros = 0;
    int sStart = r.indexOf("public static final class styleable {");
    if (sStart >= 0) {
      int sEnd = r.indexOf("\n    }", sStart);
      String block = r.substring(sStart, sEnd);
      Matcher m = Pattern.compile("public static final int\\[\\] (\\w+) = \\{([^}]*)\\};|public static final int (\\w+) = (\\d+);").matcher(block);
      LinkedHashMap<String, List<long[]>> arrays = new LinkedHashMap<>();   // name -> ids
      LinkedHashMap<String, Map<String, Integer>> fields = new LinkedHashMap<>();
      String current = null;
      while (m.find()) {
        if (m.group(1) != null) {
          current = m.group(1);
          List<long[]> ids = new ArrayList<>();
          for (String x : m.group(2).split(",")) if (!x.isBlank()) ids.add(new long[] {Long.decode(x.trim())});
          arrays.put(current, ids);
          fields.put(current, new LinkedHashMap<>());
        } else {
          String f = m.group(3);
          String owner = f.startsWith(current + "_") ? current : null;
          if (owner == null) for (String a : arrays.keySet()) if (f.startsWith(a + "_") && (owner == null || a.length() > owner.length())) owner = a;
          if (owner != null) fields.get(owner).put(f, Integer.parseInt(m.group(4)));
        }
      }
      StringBuilder sb = new StringBuilder("public static final class styleable {\n");
      for (String st : arrays.keySet()) {
        List<long[]> ids = arrays.get(st);
        Map<String, Integer> fs = fields.get(st);
        // (id, field) pairs
        List<Object[]> pairs = new ArrayList<>();
        Map<Integer, String> byIndex = new HashMap<>();
        for (Map.Entry<String, Integer> e : fs.entrySet()) byIndex.put(e.getValue(), e.getKey());
        for (int i = 0; i < ids.size(); i++) pairs.add(new Object[] {ids.get(i)[0], byIndex.get(i)});
        for (Map.Entry<String, Long> e : wantAndroid.getOrDefault(st, Map.of()).entrySet())
          if (!fs.containsKey(e.getKey())) { pairs.add(new Object[] {e.getValue(), e.getKey()}); added++; }
        pairs.sort(Comparator.comparingLong(o -> (Long) o[0]));
        sb.append("        public static final int[] ").append(st).append(" = {");
        for (int i = 0; i < pairs.size(); i++) sb.append(i == 0 ? " " : ", ").append(String.format("0x%08x", (Long) pairs.get(i)[0]));
        sb.append(" };\n");
        for (int i = 0; i < pairs.size(); i++)
          if (pairs.get(i)[1] != null) sb.append("        public static final int ").append(pairs.get(i)[1]).append(" = ").append(i).append(";\n");
      }
      r = r.substring(0, sStart) + sb.toString().stripTrailing() + r.substring(sEnd);
    }
    // --- other symbols the libraries expect (e.g. resources only defined for newer API levels)
    for (Map.Entry<String, Set<String>> e : wantSymbols.entrySet()) {
      String type = e.getKey();
      String head = "public static final class " + type + " {";
      int cs = r.indexOf(head);
      if (cs < 0) {
        int last = r.lastIndexOf('}');
        r = r.substring(0, last) + "    " + head + "\n    }\n" + r.substring(last);
        cs = r.indexOf(head);
      }
      int ce = r.indexOf("\n    }", cs);
      String body = r.substring(cs, ce);
      StringBuilder extra = new StringBuilder();
      for (String n : e.getValue())
        if (!body.contains(" int " + n + " =") && !body.contains(" int " + n + "=")) {
          extra.append("\n        public static final int ").append(n).append(" = 0;");
          zeros++;
        }
      r = r.substring(0, ce) + extra + r.substring(ce);
    }
    Files.writeString(appR, r);
    // values of every symbol, from the patched app R
    Map<String, Map<String, String>> values = new HashMap<>();
    Matcher cm = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(r);
    Pattern fld = Pattern.compile("public static final (int(?:\\[\\])?) (\\w+) ?= ?(\\{[^}]*\\}|[^;]+);");
    while (cm.find()) {
      Map<String, String> v = values.computeIfAbsent(cm.group(1), k -> new HashMap<>());
      Matcher fm = fld.matcher(cm.group(2));
      while (fm.find()) v.put(fm.group(2), fm.group(3).trim());
    }
    long bytes = 0;
    for (String p : libPackages) {
      // the symbols of this library's R.txt (its R class as compiled), with the app's final values
      Map<String, Map<String, String>> syms = new TreeMap<>();   // type -> name -> "int"/"int[]"
      for (Path t : pkgRTxts.getOrDefault(p, List.of()))
        for (String line : Files.readAllLines(t)) {
          String[] w = line.trim().split(" ", 4);
          if (w.length >= 3) syms.computeIfAbsent(w[1], k -> new TreeMap<>()).put(w[2], w[0]);
        }
      StringBuilder sb = new StringBuilder("/* AUTO-GENERATED by tools/AndroidRes.java from the AAR's R.txt; values from the app's R */\n")
          .append("package ").append(p).append(";\n\npublic final class R {\n");
      for (Map.Entry<String, Map<String, String>> e : syms.entrySet()) {
        sb.append("    public static final class ").append(e.getKey()).append(" {\n");
        Map<String, String> v = values.getOrDefault(e.getKey(), Map.of());
        for (Map.Entry<String, String> f : e.getValue().entrySet()) {
          boolean isArr = f.getValue().equals("int[]");
          String val = v.getOrDefault(f.getKey(), isArr ? "{ }" : "0");
          sb.append("        public static final ").append(isArr ? "int[] " : "int ").append(f.getKey()).append(" = ").append(val).append(";\n");
        }
        sb.append("    }\n");
      }
      sb.append("}\n");
      Path f = gen.resolve(p.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb);
      bytes += sb.length();
    }
    System.out.printf("[android-res] R: app %d KB, %d library R classes %d KB%n", r.length() / 1024, libPackages.size(), bytes / 1024);
    System.out.printf("[android-res] R: %d android attrs restored in styleables, %d missing symbols added as 0%n", added, zeros);
  }

  static void writeTestConfig(Path dir, Path out, Path apk, String pkg) throws IOException {
    Path f = dir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(f.getParent());
    String s = "android_merged_manifest=" + out.resolve("AndroidManifest.xml").toAbsolutePath() + "\n"
        + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_merged_assets=" + out.resolve("assets").toAbsolutePath() + "\n"
        + "android_custom_package=" + pkg + "\n";
    if (!Files.exists(f) || !Files.readString(f).equals(s)) Files.writeString(f, s);
  }

  // ------------------------------------------------------------------ framework resources
  static Set<String> frameworkPublic(String aapt, String framework, Path out) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    Set<String> set = new HashSet<>();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z\\-]+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      String line;
      while ((line = r.readLine()) != null) {
        Matcher m = spec.matcher(line);
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) set.add(m.group(1) + "/" + m.group(2));
      }
    }
    p.waitFor();
    if (set.size() < 1000) throw new IllegalStateException("could not read public resources of " + framework);
    return set;
  }

  static boolean knownAttr(String name) { return frameworkPublic.contains("attr/" + name); }

  /** true if every android resource referenced in value exists publicly in framework-res */
  static boolean refsKnown(String value) {
    if (value == null || value.indexOf("android:") < 0) return true;
    Matcher m = ANDROID_REF.matcher(value.trim());
    while (m.find()) {
      String type = m.group(1);
      String name = m.group(2);
      if (value.trim().startsWith("?") && type == null) type = "attr";
      if (type == null) continue;
      if (value.contains("@*android:")) continue;               // private refs: leave to aapt
      if (type.equals("id") && value.contains("@+")) continue;
      if (!frameworkPublic.contains(type + "/" + name)) return false;
    }
    return true;
  }

  // ------------------------------------------------------------------ res filtering
  static void filterRes(Path res) throws Exception {
    currentRes = res.toString();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
      for (Path d : ds) {
        if (!Files.isDirectory(d)) continue;
        String[] q = d.getFileName().toString().split("-");
        boolean drop = false;
        for (String s : q) {
          Matcher m = VQ.matcher(s);
          if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) drop = true;
        }
        if (drop) { deleteTree(d); droppedDirs++; continue; }
        boolean values = q[0].equals("values");
        try (Stream<Path> files = Files.list(d)) {
          for (Path f : files.collect(Collectors.toList()))
            if (f.toString().endsWith(".xml")) filterXml(f, values);
        }
      }
    }
  }

  static DocumentBuilder db() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder();
  }

  static void filterXml(Path f, boolean values) throws Exception {
    Document doc;
    boolean[] changed = {false};
    String text = Files.readString(f);
    if (text.contains("@macro/")) {
      Files.writeString(f, inlineMacros(text));
      changed[0] = true;
    }
    try { doc = db().parse(f.toFile()); } catch (Exception e) { return; }
    if (values) {
      for (Element e : elements(doc.getDocumentElement())) {
        String tag = e.getTagName();
        if (tag.equals("macro")) {                       // aapt2 only; inlined above
          e.getParentNode().removeChild(e); changed[0] = true; continue;
        }
        if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {   // aapt2 allows fractions in <dimen>
          Element item = (Element) doc.renameNode(e, null, "item");
          item.setAttribute("type", "dimen");
          item.setAttribute("format", "fraction");
          changed[0] = true; continue;
        }
        if (tag.equals("id")) {                          // aapt 1 wants <item type="id">
          Element item = (Element) doc.renameNode(e, null, "item");
          item.setAttribute("type", "id");
          while (item.getFirstChild() != null) item.removeChild(item.getFirstChild());
          changed[0] = true; continue;
        }
        if (tag.equals("declare-styleable") || tag.equals("style")) {
          Set<String> seen = new HashSet<>();
          for (Element c : elements(e)) {
            String n = c.getAttribute("name");
            boolean bad = n.startsWith("android:") && !knownAttr(n.substring(8));
            if (!bad && c.getTagName().equals("item")) bad = !refsKnown(c.getTextContent());
            if (!bad && tag.equals("declare-styleable")) bad = !seen.add(n);
            if (bad) { e.removeChild(c); changed[0] = true; removed++; continue; }
            if (tag.equals("declare-styleable") && c.getTagName().equals("attr") && reconcileAttr(c, false)) {
              changed[0] = true; continue;
            }
            // aapt 1 treats <attr name="android:x" format=".."> as a redefinition
            if (tag.equals("declare-styleable") && n.startsWith("android:")
                && (c.hasAttribute("format") || c.hasChildNodes())) {
              c.removeAttribute("format");
              while (c.getFirstChild() != null) c.removeChild(c.getFirstChild());
              changed[0] = true;
            }
          }
          if (tag.equals("style") && !refsKnown(e.getAttribute("parent"))) {
            e.removeAttribute("parent"); changed[0] = true; removed++;
          }
        } else if (!tag.equals("attr") && !tag.equals("eat-comment") && !refsKnown(e.getTextContent())) {
          e.getParentNode().removeChild(e); changed[0] = true; removed++;
        } else if (tag.equals("attr") && e.getAttribute("name").startsWith("android:")
            && !knownAttr(e.getAttribute("name").substring(8))) {
          e.getParentNode().removeChild(e); changed[0] = true; removed++;
        } else if (tag.equals("attr") && reconcileAttr(e, true)) {      // top-level redefinition: drop it
          e.getParentNode().removeChild(e); changed[0] = true;
        }
      }
    } else {
      walk(doc.getDocumentElement(), el -> {
        NamedNodeMap at = el.getAttributes();
        List<Attr> bad = new ArrayList<>();
        for (int i = 0; i < at.getLength(); i++) {
          Attr x = (Attr) at.item(i);
          if (ANDROID_NS.equals(x.getNamespaceURI()) && !knownAttr(x.getLocalName())) bad.add(x);
          else if (!refsKnown(x.getValue())) bad.add(x);
          else if (x.getValue().startsWith("@id/")) {     // aapt 1 has no forward @id/ references
            x.setValue("@+id/" + x.getValue().substring(4)); changed[0] = true;
          }
        }
        for (Attr x : bad) { el.removeAttributeNode(x); removed++; changed[0] = true; }
      });
    }
    if (changed[0]) write(doc, f);
  }

  interface ElementVisitor { void visit(Element e) throws Exception; }

  static void walk(Element e, ElementVisitor v) throws Exception {
    v.visit(e);
    for (Element c : elements(e)) walk(c, v);
  }

  static List<Element> elements(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element) l.add((Element) n);
    return l;
  }

  static void write(Document doc, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
  }

  // ------------------------------------------------------------------ manifests
  static String packageOf(Path manifest) throws Exception {
    return db().parse(manifest.toFile()).getDocumentElement().getAttribute("package");
  }

  static void mergeManifests(Path app, List<Path> libs, String pkg, Path out) throws Exception {
    Document doc = db().parse(app.toFile());
    Element root = doc.getDocumentElement();
    Element application = first(root, "application");
    if (application == null) { application = doc.createElement("application"); root.appendChild(application); }
    Set<String> perms = new HashSet<>();
    for (Element e : elements(root)) if (e.getTagName().startsWith("uses-permission")) perms.add(e.getAttributeNS(ANDROID_NS, "name"));
    Map<String, Element> comps = new HashMap<>();
    for (Element e : elements(application)) comps.put(e.getTagName() + ":" + compName(e, pkg), e);
    for (Path lib : libs) {
      Document ld = db().parse(lib.toFile());
      Element lroot = ld.getDocumentElement();
      String lpkg = lroot.getAttribute("package");
      for (Element e : elements(lroot)) {
        if (e.getTagName().equals("uses-permission") && !"remove".equals(e.getAttributeNS(TOOLS_NS, "node"))
            && perms.add(e.getAttributeNS(ANDROID_NS, "name"))) {
          root.insertBefore(doc.importNode(e, true), application);
        }
      }
      Element lapp = first(lroot, "application");
      if (lapp == null) continue;
      for (Element c : elements(lapp)) {
        if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) continue;
        String name = compName(c, lpkg);
        String key = c.getTagName() + ":" + name;
        Element existing = comps.get(key);
        if (existing == null) {
          Element imp = (Element) doc.importNode(c, true);
          if (!name.equals(c.getAttributeNS(ANDROID_NS, "name"))) imp.setAttributeNS(ANDROID_NS, "android:name", name);
          application.appendChild(imp);
          comps.put(key, imp);
        } else {   // same component from several libraries (androidx.startup's provider): merge children
          Set<String> names = new HashSet<>();
          for (Element x : elements(existing)) names.add(x.getTagName() + ":" + x.getAttributeNS(ANDROID_NS, "name"));
          for (Element x : elements(c))
            if (!"remove".equals(x.getAttributeNS(TOOLS_NS, "node")) && names.add(x.getTagName() + ":" + x.getAttributeNS(ANDROID_NS, "name")))
              existing.appendChild(doc.importNode(x, true));
        }
      }
    }
    walk(root, el -> {
      NamedNodeMap at = el.getAttributes();
      List<Attr> tools = new ArrayList<>();
      for (int i = 0; i < at.getLength(); i++) {
        Attr x = (Attr) at.item(i);
        if (TOOLS_NS.equals(x.getNamespaceURI())) tools.add(x);
        else if (x.getValue().contains("${applicationId}")) x.setValue(x.getValue().replace("${applicationId}", pkg));
      }
      for (Attr x : tools) el.removeAttributeNode(x);
    });
    write(doc, out);
  }

  static String fq(String name, String pkg) { return name.startsWith(".") ? pkg + name : name.contains(".") ? name : pkg + "." + name; }

  private static String compName(Element c, String pkg) {
    String n = c.getAttributeNS(ANDROID_NS, "name");
    return List.of("activity", "activity-alias", "service", "receiver", "provider").contains(c.getTagName()) ? fq(n, pkg) : n;
  }

  static Element first(Element e, String tag) {
    for (Element c : elements(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  // ------------------------------------------------------------------ files
  interface NameFilter { boolean accept(String n); }

  static void unzip(Path zip, Path dir, NameFilter filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !filter.accept(e.getName())) continue;
        Path t = dir.resolve(e.getName()).normalize();
        if (!t.startsWith(dir)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean hasFiles(Path d) throws IOException {
    if (!Files.isDirectory(d)) return false;
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void copyTree(Path from, Path to, boolean overwrite) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else if (overwrite || !Files.exists(t)) Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }

  static String fingerprint(List<Path> aars, List<Path> inputs, String[] args) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    md.update(String.join("\u0000", args).getBytes(StandardCharsets.UTF_8));
    List<Path> all = new ArrayList<>(aars);
    for (Path in : inputs) {
      if (!Files.exists(in)) continue;
      try (Stream<Path> s = Files.walk(in)) { s.filter(Files::isRegularFile).sorted().forEach(all::add); }
    }
    for (Path p : all) {
      md.update(p.toString().getBytes(StandardCharsets.UTF_8));
      if (Files.exists(p)) {
        md.update(Long.toString(Files.getLastModifiedTime(p).toMillis()).getBytes());
        md.update(Long.toString(Files.size(p)).getBytes());
      }
    }
    StringBuilder sb = new StringBuilder();
    for (byte b : md.digest()) sb.append(String.format("%02x", b));
    return sb.toString();
  }
}
