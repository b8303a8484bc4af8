#!/bin/bash
# The stand-in server's self-signed certificate (not a real one): target/stub-server/keystore.p12 for the server,
# truststore.p12 (the certificate alone) for the JVM that runs the app; password changeit. Made only when absent.
set -e
D=${1:-target/stub-server}
mkdir -p "$D"
[ -f "$D/keystore.p12" ] && [ -f "$D/truststore.p12" ] && exit 0
rm -f "$D/keystore.p12" "$D/truststore.p12" "$D/stub.crt"
SAN=dns:localhost,dns:api.service.example,dns:www.pgyer.com,dns:www.vendor.example,dns:oss.service.example,dns:fishapp.oss.service.example,ip:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.service.example \
  -ext SAN=$SAN -storetype PKCS12 -keystore "$D/keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias stub -keystore "$D/keystore.p12" -storepass changeit -file "$D/stub.crt"
keytool -importcert -noprompt -alias stub -file "$D/stub.crt" -storetype PKCS12 -keystore "$D/truststore.p12" -storepass changeit
