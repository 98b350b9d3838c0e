#!/bin/sh
# A private MariaDB server for the program's server mode: 127.0.0.1:3307, data in .mariadb/.
# Table names compare without case, connections need no user name, a "test" database exists and
# Czech text is stored as Unicode, as the program expects of its server.
# Usage: sh mariadb.sh [start|stop]
set -e
cd "$(dirname "$0")"
DIR="$PWD/.mariadb"
SOCK="$DIR/mariadb.sock"
if [ "$1" = stop ]; then
  mariadb-admin --no-defaults --socket="$SOCK" shutdown
  exit 0
fi
if [ ! -d "$DIR/data/mysql" ]; then
  mkdir -p "$DIR/data"
  mariadb-install-db --no-defaults --datadir="$DIR/data" --user="$(id -un)" --skip-test-db \
    --lower-case-table-names=1 > "$DIR/install.log" 2>&1
fi
mariadbd --no-defaults --datadir="$DIR/data" --socket="$SOCK" --pid-file="$DIR/mariadb.pid" \
  --port=3307 --bind-address=127.0.0.1 --user="$(id -un)" --skip-grant-tables \
  --lower-case-table-names=1 --character-set-server=utf8mb4 > "$DIR/server.log" 2>&1 &
i=0
until mariadb-admin --no-defaults --socket="$SOCK" ping > /dev/null 2>&1; do
  i=$((i + 1))
  if [ $i -gt 60 ]; then cat "$DIR/server.log"; exit 1; fi
  sleep 1
done
mariadb --no-defaults --socket="$SOCK" -e "CREATE DATABASE IF NOT EXISTS test"
