#!/bin/sh
# Stand-in launcher (a POSIX shell script despite the .bat name) for GoWidget2TQT, which runs
# "<working dir>/tool/apktool.bat d <apk> <dir>" directly and waits for it without reading its
# output. Hands on to Debian's apktool (apt-get install apktool); the log goes to <dir>.log so
# an unread pipe can't stall it. Debian's apktool keeps the implied "-v4" of density folders
# (res/layout-hdpi-v4), which the converter reads without it, so the suffix is dropped.
[ "$1" = d ] && [ $# -eq 3 ] || { echo "usage: $0 d <apk> <dir>" >&2; exit 2; }
apktool d -f -o "$3" "$2" > "$3.log" 2>&1 || exit $?
for d in "$3"/res/*-v4; do
    [ -d "$d" ] && mv "$d" "${d%-v4}"
done
exit 0
