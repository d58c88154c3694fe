import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step: mirrors src/main/java into target/ minus the files named in the out-of-build list
 * (one path a line relative to src/main/java, then a tab and the reason; # starts a comment), so
 * that kotlinc and javac both compile exactly the files that are in the build. Unchanged files
 * keep their time stamps; files no longer wanted are removed from the copy.
 *   java CopySources.java <srcDir> <listFile> <outDir>      (-Dall=true ignores the list)
 */
public class CopySources {
  public static void main(String[] a) throws IOException {
    Path src = Paths.get(a[0]), list = Paths.get(a[1]), out = Paths.get(a[2]);
    Set<String> skip = new HashSet<>();
    if (!Boolean.getBoolean("all") && Files.exists(list))
      for (String line : Files.readAllLines(list)) {
        String p = line.split("\t", 2)[0].trim();
        if (!p.isEmpty() && !p.startsWith("#")) skip.add(p);
      }
    Set<Path> wanted = new HashSet<>();
    int copied = 0;
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
        if (skip.contains(rel)) continue;
        Path t = out.resolve(rel);
        wanted.add(t);
        if (Files.exists(t) && Files.size(t) == Files.size(f) && Arrays.equals(Files.readAllBytes(t), Files.readAllBytes(f)))
          continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        copied++;
      }
    }
    int removed = 0;
    if (Files.exists(out))
      try (Stream<Path> files = Files.walk(out)) {
        for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList()))
          if (!wanted.contains(f)) { Files.delete(f); removed++; }
      }
    System.out.printf("[sources] %d in the build, %d left out, %d copied, %d removed%n", wanted.size(), skip.size(), copied, removed);
  }
}
