#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes go on the
# class path, their resources to aapt) and makes R.java and target/app.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p $out/aar $out/classes $out/test-classes $out/generated-sources/r
res=() packages=()
IFS=: read -ra aars < $out/aars.txt || true
for aar in "${aars[@]}"; do
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects a format on an android: attr inside declare-styleable.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            's/<attr (format="[^"]*" )(name="android:[^"]*")/<attr \2/g; s/<attr (name="android:[^"]*") format="[^"]*"/<attr \1/g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# AARs that only the tests use (androidx.test:monitor): their classes go to the test classes.
IFS=: read -ra testaars < $out/test-aars.txt || true
for aar in "${testaars[@]}"; do
    case ":$(cat $out/aars.txt):" in *":$aar:"*) continue ;; esac
    dir=$out/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/test-classes
done
extra=$(IFS=:; echo "${packages[*]}")
# --non-constant-id: ids are not inlined, so classes that an incremental build keeps read the new ones.
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J $out/generated-sources/r -F $out/app.ap_
