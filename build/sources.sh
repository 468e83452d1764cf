#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources, from the project folder, with target/ as $1 and the
# <excluded.sources> list of pom.xml as $2 (paths under src/main/java, one a line; a folder leaves out all below it).
# Links every other file of src/main/java, and every file of stubs/, into target/sources, which kotlinc and javac read.
set -euo pipefail
T="$1"; OUT="$T/sources"
rm -rf "$OUT"; mkdir -p "$OUT"
printf '%s\n' "$2" | sed -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's#/*$##' > "$T/excluded.txt"
B=$(pwd)
link() { # $1 root, $2 path below it
  mkdir -p "$OUT/$(dirname "$2")"
  if [ -e "$OUT/$2" ]; then echo "sources.sh: $2 stands in both src/main/java and stubs/" >&2; exit 1; fi
  ln -s "$B/$1/$2" "$OUT/$2"
}
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) | perl -e '
  open(my $x, "<", $ARGV[0]) or die; my @ex = map { chomp; $_ } <$x>; close $x;
  my %used;
  while (my $f = <STDIN>) { chomp $f; my $out = 0;
    for my $e (@ex) { if ($f eq $e || index($f, "$e/") == 0) { $out = 1; $used{$e} = 1; } }
    print "$f\n" unless $out; }
  for my $e (@ex) { print STDERR "sources.sh: excluded path matches no file: $e\n" unless $used{$e}; }
' "$T/excluded.txt" > "$T/included.txt"
while read -r f; do link src/main/java "$f"; done < "$T/included.txt"
if [ -d stubs ]; then
  (cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | while read -r f; do link stubs "$f"; done
fi
echo "sources.sh: $(wc -l < "$T/included.txt") first-commit files and $(find "$OUT" -path "$OUT" -prune -o -type l -print | wc -l) links in all"
