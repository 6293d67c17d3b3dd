#!/bin/sh
# Procedura di autenticazione in modalita' batch: ./autenticaMF.sh PASSWORD
# JAVA_HOME indica la cartella bin della JRE (vuota: la java del PATH); Applica modifiche la riscrive.
export JAVA_HOME=
cd "$(dirname "$0")"
if [ -n "$JAVA_HOME" ]; then JAVA="$JAVA_HOME/java"; else JAVA=java; fi
"$JAVA" -cp "multifile.jar:lib/*" it.talvalix.telematici.multifile.RunAutentica "$1"
