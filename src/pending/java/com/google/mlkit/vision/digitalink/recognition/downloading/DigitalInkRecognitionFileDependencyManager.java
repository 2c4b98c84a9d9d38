/*
 * Supplies download descriptions for digital ink model packs from two app assets. zzc() must
 * succeed first: it parses manifest.json into packs and reads packmapping.pb into fileGroups,
 * keyed by each entry's zzb() name. zzb() returns those group names, and zza(name) builds a zzbo
 * for one group from two or three of its packs through toPackProto. Before zzc() has filled
 * fileGroups, zza returns null for every name and zzb() returns an empty result. DownloadWorker is
 * a WorkManager Worker that hands its a() and g() values to zzbur.zza.
 */
package com.google.mlkit.vision.digitalink.recognition.downloading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.n0_2;
import androidx.annotation.p0_2;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzalu;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzamg;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzbi;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzbk;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzbm;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzbo;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzbuq;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzbur;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzcdq;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzcdr;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzcds;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzcdt;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzcdu;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzcdv;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzq;
import com.google.android.gms.internal.mlkit_vision_digital_ink.zzs;
import com.google.mlkit.vision.digitalink.common.downloading.DigitalInkManifestParser;
import com.google.mlkit.vision.digitalink.recognition.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("RestrictedApi")
public final class DigitalInkRecognitionFileDependencyManager implements zzbuq {
    private final Context context;
    private final DigitalInkManifestParser manifestParser;

    /**
     * Not final because zzc() replaces the whole map with the manifest parser's result.
     */
    Map packs = new HashMap<>();
    /**
     * Filled only by zzc(), which never clears it, so a second zzc() call adds entries and
     * overwrites those with the same name.
     */
    final Map fileGroups = new HashMap<>();


    DigitalInkRecognitionFileDependencyManager(Context context) {
        // Logs only when the INFO level is enabled for this tag; every log call in this class uses
        // the same guard.
        if (Log.isLoggable("DIRecoDownload", Log.INFO)) {
            Log.i("DIRecoDownload", "DigitalInkRecognitionFileDependencyManager()");
        }
        this.context = context;
        this.manifestParser = new DigitalInkManifestParser(this.context);
    }

    public static class DownloadWorker extends Worker {
        public DownloadWorker(@n0_2 Context context, @n0_2 WorkerParameters params) {
            super(context, params);
        }

        @Override
        @n0_2
        public final ListenableWorker.a_2 y() {
            return zzbur.zza(a(), g());
        }
    }

    @n0_2
    public static final String getModelName(@n0_2 c_2 modelSpec) {
        // Returns "" when j() or its f() is null, so callers never get null; otherwise returns f()
        // unchanged.
        if (modelSpec.j() == null || modelSpec.j().f() == null) {
            return "";
        }
        return modelSpec.j().f();
    }

    /**
     * Uses only the first download URL, and get(0) throws IndexOutOfBoundsException for a pack
     * with none. The proto gets one segment holding one rule with the pattern "*".
     */
    private static final zzbk toPackProto(final DigitalInkManifestParser.Pack pack) {
        final zzbi packBuilder = zzbk.zza();
        packBuilder.zze(pack.getDownloadUrls().get(0));
        packBuilder.zza(pack.getCompressedSize());
        packBuilder.zzc(pack.getSha1Checksum());
        zzcds segmentBuilder = zzcdt.zzh();
        zzcdq ruleBuilder = zzcdr.zzh();
        final zzcdu patternBuilder = zzcdv.zze();
        patternBuilder.zza("*");
        ruleBuilder.zzd(patternBuilder.zzy());
        segmentBuilder.zza(ruleBuilder);
        packBuilder.zzb(segmentBuilder.zzy());
        packBuilder.zzd(pack.getName());
        return packBuilder.zzy();
    }

    @p0_2
    @Override
    public final zzbo zza(String fileGroupName) {
        // Unknown names, including every name before zzc() has succeeded, give null instead of an
        // exception.
        if (!fileGroups.containsKey(fileGroupName)) {
            return null;
        }
        final zzq fileGroup = Preconditions.checkNotNull((zzq) fileGroups.get(fileGroupName));
        final zzbm builder = zzbo.zze();
        builder.zzb(Preconditions.checkNotNull(fileGroup.zzb()));
        // The zzf() and zze() packs are required: a name missing from packs makes checkNotNull
        // throw NullPointerException.
        builder.zza(
                toPackProto(Preconditions.checkNotNull(
                        (DigitalInkManifestParser.Pack) packs.get(fileGroup.zzf()))));

        builder.zza(
                toPackProto(Preconditions.checkNotNull(
                        (DigitalInkManifestParser.Pack) packs.get(fileGroup.zze()))));
        // A third pack is added only when zzd() is non-empty, so a group yields two or three
        // packs.
        if (!fileGroup.zzd().isEmpty()) {
            builder.zza(
                    toPackProto(Preconditions.checkNotNull(
                            (DigitalInkManifestParser.Pack) packs.get(fileGroup.zzd()))));
        }
        return builder.zzy();
    }

    @Override
    public final zzalu zzb() {
        if (Log.isLoggable("DIRecoDownload", Log.INFO)) {
            Log.i(
                    "DIRecoDownload",
                    "DigitalInkRecognitionFileDependencyManager: getAllFileGroupNames(). # Entries = "
                            + fileGroups.size());
        }
        // Built from the keys of fileGroups, whose count the log above reports.
        return zzamg.zzk(fileGroups.keySet());
    }

    @Override
    public final boolean zzc() {
        if (Log.isLoggable("DIRecoDownload", Log.INFO)) {
            Log.i("DIRecoDownload",
                    "DigitalInkRecognitionFileDependencyManager.initialize(): Parse Manifest");
        }
        try {
            // On failure this returns false before reading the mapping, so fileGroups stays as it
            // was.
            packs = manifestParser.a("manifest.json");
        } catch (IOException e) {
            Log.e(
                    "DIRecoDownload",
                    "DigitalInkRecognitionFileDependencyManager.initialize(): Error parsing manifest.",
                    e);
            return false;
        }

        if (Log.isLoggable("DIRecoDownload", Log.INFO)) {
            Log.i("DIRecoDownload",
                    "DigitalInkRecognitionFileDependencyManager.initialize(): Parse packmapping");
        }
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (final InputStream mappingStream =
                     context.getAssets().open("packmapping.pb")) {
            zzs mapping =
                    (zzs) zzs.zzb().zzc(mappingStream);
            // Each mapping entry is stored under its zzb() name; with duplicate names the last one
            // read wins.
            for (zzq fileGroup : (List<zzq>) mapping.zzd()) {
                fileGroups.put(fileGroup.zzb(), fileGroup);
            }

            if (Log.isLoggable("DIRecoDownload", Log.INFO)) {
                Log.i("DIRecoDownload",
                        "DigitalInkRecognitionFileDependencyManager.initialize(): Read "
                                + this.fileGroups.size()
                                + " pack mapping entries");
            }
        } catch (IOException e) {
            Log.e(
                    "DIRecoDownload",
                    "DigitalInkRecognitionFileDependencyManager.initialize(): Error reading pack mapping.",
                    e);
            // The manifest may already have replaced packs at this point; only the return value
            // signals that the mapping failed.
            return false;
        }

        return true;
    }
}
