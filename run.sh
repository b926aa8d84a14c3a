#!/usr/bin/env bash
# Starts the administration program (com.norberen.rms.CesAdminTool) after `mvn -B verify` built it:
#   ./run.sh               the menu
#   ./run.sh -list         (also -set <name> <value>, -install <file>, -authorize <code>)
# The stand-in native library (target/native) goes on java.library.path; MFCES_INIT_LOCATION
# points at a writable copy of stubs/ces/ces.ini unless it is already set.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
run=$root/target/run
mkdir -p "$run"

[[ -d $root/target/classes && -f $root/target/native/libcesadmin64.so ]] ||
  { echo "run.sh: build first: mvn -B verify" >&2; exit 1; }
if [[ ! $run/classpath -nt $root/pom.xml ]]; then
  out=$(cd "$root" && mvn -B -q -Dstyle.color=never dependency:build-classpath -DincludeScope=runtime \
        -Dmdep.outputFile="$run/classpath") || { echo "$out" >&2; exit 1; }
fi

if [[ -z ${MFCES_INIT_LOCATION:-} ]]; then
  [[ -f $run/ces.ini ]] || sed "s|^lsfile=.*|lsfile=$run/lservrc|" "$root/stubs/ces/ces.ini" > "$run/ces.ini"
  touch "$run/lservrc"
  export MFCES_INIT_LOCATION=$run/ces.ini
fi

# Stand-in servers (activation server, licence daemon) run in the background on the ports in
# $MFCES_INIT_LOCATION (activateservername, autopassport) while the program runs; each is stopped
# and waited for at the end, so the next start finds its port free.
pids=()
trap 'for p in "${pids[@]}"; do kill "$p" 2>/dev/null || true; wait "$p" 2>/dev/null || true; done' EXIT
ini_port() { sed -n "s|^$1=.*:\([0-9][0-9]*\).*|\1|p; s|^$1=\([0-9][0-9]*\).*|\1|p" "$MFCES_INIT_LOCATION" | head -1; }
start_stand_in() {  # port, then the java command; waits until the port answers
  local port=$1; shift
  [[ -n $port ]] || return 0
  java "$@" "$port" > "$run/stand-in-$port.log" 2>&1 & pids+=($!)
  for _ in $(seq 50); do (exec 3<>"/dev/tcp/localhost/$port") 2>/dev/null && return 0; sleep 0.2; done
}
start_stand_in "$(ini_port activateservername)" "$root/stubs/activation/ActivationServerStandIn.java"
start_stand_in "$(ini_port autopassport)" -cp "$root/target/classes:$(cat "$run/classpath")" \
  "$root/stubs/daemon/LicenseDaemonStandIn.java" "$root/stubs/daemon/autopassj.properties"

java -Djava.library.path="$root/target/native" -cp "$root/target/classes:$(cat "$run/classpath")" \
  com.norberen.rms.CesAdminTool "$@"
