#!/usr/bin/env bash
# Starts the app: first the stand-in server (stubs/server) in the background on 127.0.0.1 (ports from
# stubs/server/server.properties, which the app's server.properties points at), then Robolectric
# hosts the app and starts the manifest's launcher activity and prints what is on screen; the
# server is stopped afterwards.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/server-classpath.txt
# The server runs from its own copy of the classes, so the app's build below can rewrite target/.
rm -f target/stand-in-server.jar
jar cf target/stand-in-server.jar -C target/classes . -C target/test-classes net/jalvovan/standin/server
java -cp "target/stand-in-server.jar:$(cat target/server-classpath.txt)" net.jalvovan.standin.server.StandInServer \
    > target/stand-in-server.log 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for _ in $(seq 1 60); do
    grep -q "stand-in server: zmq" target/stand-in-server.log && break
    kill -0 "$server" 2>/dev/null || { cat target/stand-in-server.log; exit 1; }
    sleep 0.5
done
mvn -q test -Dtest=ShowScreen -Dsurefire.failIfNoSpecifiedTests=false
