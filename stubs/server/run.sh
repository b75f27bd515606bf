#!/bin/sh
# Stand-in for the app's backend: compiles stubs/server with javac and starts it on port $1
# (default 8765, the app's base_url http://localhost:8765/). Gson comes from the local Maven
# repository unless GSON names the jar. The seed is read from stubs/server/seed.json
# (or -Dbackend.seed=..., passed through JAVA_OPTS).
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar}"
OUT="${TMPDIR:-/tmp}/medicobook-backend-classes"
mkdir -p "$OUT"
javac -encoding UTF-8 -d "$OUT" -cp "$GSON" stubs/server/backend/*.java
exec java $JAVA_OPTS -cp "$OUT:$GSON" backend.StandInServer "$@"
