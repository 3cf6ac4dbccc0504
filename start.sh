#!/usr/bin/env bash
# Starts the app: Robolectric hosts it and starts the manifest's launcher activity, then prints what is on screen.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test -Dtest=ShowScreen -Dsurefire.failIfNoSpecifiedTests=false
