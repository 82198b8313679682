#!/usr/bin/env bash
# Runs example/Example.java against the stub server stubs/EtagServer.java on localhost.
# Build first (mvn -B test). PORT sets the server's port, 8443 by default.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${PORT:-8443}"
STORE=target/localhost.p12
SSL="-Djavax.net.ssl.keyStore=$STORE -Djavax.net.ssl.keyStorePassword=changeit
     -Djavax.net.ssl.trustStore=$STORE -Djavax.net.ssl.trustStorePassword=changeit"
[ -f "$STORE" ] || keytool -genkeypair -alias localhost -keyalg RSA -dname CN=localhost -ext san=dns:localhost \
    -validity 30 -keystore "$STORE" -storepass changeit -keypass changeit
java $SSL stubs/EtagServer.java "$PORT" example &
SERVER=$!
trap 'kill $SERVER; wait $SERVER || true' EXIT
for _ in $(seq 100); do (exec 3<>"/dev/tcp/localhost/$PORT") 2>/dev/null && break; sleep 0.2; done
java $SSL -cp target/classes example/Example.java "https://localhost:$PORT"
