#!/usr/bin/env bash
# Copies the first commit's sources into $2, less the files that $3 names (one path a line,
# relative to $1): those are still out of the build.
set -euo pipefail
src=$1; out=$2; excluded=$3
rm -rf "$out"; mkdir -p "$out"
cd "$src"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
    | grep -vxF -f "$excluded" | xargs -d '\n' cp --parents -t "$out"
