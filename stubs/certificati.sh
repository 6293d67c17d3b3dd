#!/bin/sh
# Stand-in dei certificati: i certificati personali dell'utente e quelli del servizio
# telematico non si possono avere qui. Questo script li crea su questa macchina con keytool:
# - nella cartella dell'utente UTEF.P12 (firma) e UTEC.P12 (cifra), protetti dalla password
#   in maiuscolo, con il codice fiscale dopo ':' nel soggetto;
# - nell'installazione il certificato di cifra del servizio (prog/certstore) e quello che
#   firma le ricevute (prog/certstore/trusted);
# - nella cartella del servizio le chiavi del servizio sostitutivo (password "servizio"),
#   il certificato UTEC dell'utente, la chiave TLS per il nome del servizio e il trust store.
# Uso: stubs/certificati.sh CARTELLA_SERVIZIO INSTALLAZIONE CARTELLA_UTENTE PASSWORD CODICE_FISCALE
set -e
if [ $# -lt 5 ]; then
	echo "Uso: $0 CARTELLA_SERVIZIO INSTALLAZIONE CARTELLA_UTENTE PASSWORD CODICE_FISCALE"
	exit 1
fi
SERVIZIO=$1
INSTALLAZIONE=$2
UTENTE=$3
PASSWORD=$(echo "$4" | tr '[:lower:]' '[:upper:]')
CF=$5
PS=servizio
HOST=telematici.agenziaentrate.gov.it
mkdir -p "$SERVIZIO" "$UTENTE" "$INSTALLAZIONE/prog/certstore/trusted"
rm -f "$SERVIZIO"/*.p12 "$SERVIZIO"/*.cer "$UTENTE/UTEF.P12" "$UTENTE/UTEC.P12" \
	"$INSTALLAZIONE"/prog/certstore/*.cer "$INSTALLAZIONE"/prog/certstore/trusted/*.cer
chiave() {
	keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 "$@"
}
esporta() {
	keytool -exportcert -alias "$1" -keystore "$2" -storepass "$3" -file "$4"
}
chiave -alias firma -dname "CN=UTENTE DI PROVA:$CF, O=Utente, C=IT" -keystore "$UTENTE/UTEF.P12" -storepass "$PASSWORD"
chiave -alias cifra -dname "CN=UTENTE DI PROVA:$CF, O=Utente, C=IT" -keystore "$UTENTE/UTEC.P12" -storepass "$PASSWORD"
esporta cifra "$UTENTE/UTEC.P12" "$PASSWORD" "$SERVIZIO/utente.cer"
chiave -alias cifra -dname "CN=Servizio telematico cifra, O=Servizio, C=IT" -keystore "$SERVIZIO/cifra.p12" -storepass $PS
esporta cifra "$SERVIZIO/cifra.p12" $PS "$INSTALLAZIONE/prog/certstore/cifra.cer"
chiave -alias firma -dname "CN=Servizio telematico ricevute, O=Servizio, C=IT" -keystore "$SERVIZIO/firma.p12" -storepass $PS
esporta firma "$SERVIZIO/firma.p12" $PS "$INSTALLAZIONE/prog/certstore/trusted/firma.cer"
chiave -alias tls -dname "CN=$HOST, O=Servizio, C=IT" -ext "SAN=dns:$HOST,ip:127.0.0.1" -keystore "$SERVIZIO/tls.p12" -storepass $PS
esporta tls "$SERVIZIO/tls.p12" $PS "$SERVIZIO/tls.cer"
keytool -importcert -noprompt -alias tls -file "$SERVIZIO/tls.cer" -storetype PKCS12 -keystore "$SERVIZIO/truststore.p12" -storepass $PS
