#!/bin/sh
# Stand-in launcher (a POSIX shell script despite the .bat name) for GoWidget2TQT, which runs
# "<working dir>/tool/apktool.bat d <apk> <dir>" directly and waits for it without reading its
# output. Hands on to Debian's apktool (apt-get install apktool); the log goes to <dir>.log so
# an unread pipe can't stall it.
[ "$1" = d ] && [ $# -eq 3 ] || { echo "usage: $0 d <apk> <dir>" >&2; exit 2; }
exec apktool d -f -o "$3" "$2" > "$3.log" 2>&1
