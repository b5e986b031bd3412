#!/bin/bash
# Routing for the backend stand-in (stubs/backend): points every host that the code names at this
# machine. Writes <targetdir>/hosts (for -Djdk.net.hosts.file), a key for all those names
# (<targetdir>/stub-server.jks, read by the stand-in) and a trust store holding its certificate
# (<targetdir>/stub-trust.jks, for -Djavax.net.ssl.trustStore). Nothing here names a host: the list
# is read from the sources at build time.
# usage: scripts/backend-net.sh <basedir> <targetdir> [address, default 127.0.0.1]
set -e
base=${1:-.}; out=${2:-$base/target}; ip=${3:-127.0.0.1}
mkdir -p "$out"
src="$base/src/main/java $base/stubs"
# hosts in URLs, plus the OSS SDK's "bucket.endpoint" (bucket from PutObjectRequest, endpoint from new OSSClient)
hosts=$( { grep -rshoE 'https?://[A-Za-z0-9.-]+' $src | sed -E 's#https?://##'
  ep=$(grep -rshoE 'new OSSClient\([^,]*, *"[^"]+"' $src | sed -E 's/.*"([^"]+)"/\1/' | sed -E 's#https?://##')
  for e in $ep; do echo "$e"; grep -rshoE 'new PutObjectRequest\("[^"]+"' $src | sed -E "s/.*\"([^\"]+)\"/\1.$e/"; done
  echo localhost; } | grep -E '^[A-Za-z][A-Za-z0-9.-]*[A-Za-z]$' | sort -u)
printf "$ip %s\n" $hosts > "$out/hosts"
san=$(printf 'dns:%s,' $hosts)ip:$ip
# the key is made anew only when the host list changed
if [ "$(cat "$out/stub-hosts.sum" 2>/dev/null)" != "$(md5sum < "$out/hosts")" ] || [ ! -f "$out/stub-trust.jks" ]; then
  rm -f "$out/stub-server.jks" "$out/stub-trust.jks" "$out/stub.cer"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-backend \
    -ext "SAN=$san" -storetype JKS -keystore "$out/stub-server.jks" -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -rfc -alias stub -keystore "$out/stub-server.jks" -storepass changeit -file "$out/stub.cer" 2>/dev/null
  keytool -importcert -noprompt -alias stub -file "$out/stub.cer" -storetype JKS -keystore "$out/stub-trust.jks" \
    -storepass changeit 2>/dev/null
  md5sum < "$out/hosts" > "$out/stub-hosts.sum"
fi
echo "backend-net: $(wc -l < "$out/hosts") hosts -> $out"
