import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) with the JDK alone:
 * "java tools/BuildSources.java SRC LIST OUT". Mirrors the source tree SRC into OUT
 * (hard links, or copies where links can't be made), leaving out every file or folder
 * that LIST names: the first commit's files that do not compile yet (see README).
 * LIST holds one path a line, relative to SRC; '#' starts a comment.
 */
public class BuildSources {
  public static void main(String[] a) throws IOException {
    Path src = Paths.get(a[0]), list = Paths.get(a[1]), out = Paths.get(a[2]);
    Set<String> excluded = new HashSet<>();
    for (String line : Files.readAllLines(list)) {
      String entry = line.replaceFirst("#.*", "").trim();
      if (!entry.isEmpty()) excluded.add(entry.replaceFirst("/$", ""));
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
      }
    }
    int kept = 0, left = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (isExcluded(rel, excluded)) {
          left++;
          continue;
        }
        Path target = out.resolve(rel);
        Files.createDirectories(target.getParent());
        try {
          Files.createLink(target, f.toAbsolutePath());
        } catch (IOException | UnsupportedOperationException e) {
          Files.copy(f, target);
        }
        kept++;
      }
    }
    System.out.printf("BuildSources: %d files built, %d left out (%s)%n", kept, left, list);
  }

  static boolean isExcluded(String rel, Set<String> excluded) {
    for (String p = rel; ; p = p.substring(0, p.lastIndexOf('/'))) {
      if (excluded.contains(p)) return true;
      if (p.indexOf('/') < 0) return false;
    }
  }
}
