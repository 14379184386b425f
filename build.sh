#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric; extra arguments go to Maven
# (-Dtest=Start starts the app instead).
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
        || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    apt-get install -y -qq aapt android-framework-res unzip
fi
mvn -B "$@" clean test
