#!/bin/sh
# Machine set-up (root): Debian's aapt and framework-res.apk for the build, iproute2 for the
# stand-in device network (stubs/devices.sh).
set -eu
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
   || ! command -v ip >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends aapt android-framework-res iproute2
fi
