#!/usr/bin/env bash
# Server stand-in, build step: a self-signed certificate for the host names that stubs/hosts
# points at this machine. The stand-in serves HTTPS with it; the client JVM trusts it.
set -eu
ks=target/stub.jks
[ -f "$ks" ] && exit 0
mkdir -p target
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype JKS \
  -dname CN=api.rentals-site.example -keystore "$ks" -storepass changeit -keypass changeit \
  -ext SAN=dns:api.rentals-site.example,dns:edge.rentals-site.example,dns:staging.rentals-site.example,dns:maps.google.com,dns:res.cloudinary.com
