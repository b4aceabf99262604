#!/usr/bin/env bash
# Unpacks each AAR in $1: its classes.jar into the classes folder $2, and an R.java made from the
# R.txt it ships into the source folder $3.
set -euo pipefail
for aar in "$1"/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" classes.jar R.txt AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  mkdir -p "$3/${pkg//.//}"
  awk -v pkg="$pkg" '
    { value = $4; for (i = 5; i <= NF; i++) value = value " " $i
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " value ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$dir/R.txt" > "$3/${pkg//.//}/R.java"
done
