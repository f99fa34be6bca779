#!/usr/bin/env bash
# Starts the app under Robolectric, its host here (src/test/java/com/app/weather/radar/AppStart.kt):
#   bash build/start.sh                                  the manifest's launcher activity
#   bash build/start.sh <activity class> [key=value ...]  an activity with its extras
#                                                         (key:int=1, key:long=2, key:bool=true, key:double=1.5)
#   TAP=<view id name> bash build/start.sh ...            then taps that view on the first screen
# Prints the texts each screen shows; target/start/screen-N.png is what it looks like.
set -euo pipefail
cd "$(dirname "$0")/.."
activity="${1:-}"
[ $# -gt 0 ] && shift
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.activity="$activity" -Dstart.extras="$*" -Dstart.tap="${TAP:-}" >/dev/null || { cat target/surefire-reports/*AppStart*.txt >&2; exit 1; }
cat target/start/screen-*.txt
ls target/start/*.png
