#!/bin/bash
# Starts the backend stand-in with a seed file, then the app's launcher activity in Robolectric, and
# prints the screen it reaches. Usage: ./start.sh [seed.json] (PORT and TOKEN, the sign-in token, may be set).
set -euo pipefail
cd "$(dirname "$0")"
SEED=${1:-stubs/backend/seed.json}
PORT=${PORT:-8099}
node stubs/backend/server.js "$PORT" "$SEED" > target-backend.log 2>&1 &
trap 'kill $!' EXIT
until grep -q listening target-backend.log; do sleep 0.2; done
mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false \
  -Dtaxi.backend="http://127.0.0.1:$PORT/" -Dtaxi.signin.token="${TOKEN:-driver-1-signin}"
