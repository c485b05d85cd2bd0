package app.subtitle;

// Library-only members cut unchanged from SessionManager.java; kept out of the build (left-out.txt).
// setCornerRadius repeats androidx.cardview's CardViewApi21Impl/BaseImpl radius update; get()
// (the SUPPLIER_12 to 29 kinds) repeats Play services measurement's phenotype flag reads;
// stripCache repeats OkHttp's CacheInterceptor.stripBody; getTrackType, createDecoder and
// isSubtitleMimeType repeat media3's SubtitleDecoderFactory.DEFAULT. The served libraries
// (cardview, play-services-measurement, okhttp, media3) do these.

import android.graphics.drawable.Drawable;
import androidx.cardview.widget.CardView;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.c8_2;
import com.google.android.gms.internal.measurement.d7_2;
import com.google.android.gms.internal.measurement.d8_2;
import com.google.android.gms.internal.measurement.e7_2;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.o9_2;
import com.google.android.gms.internal.measurement.p9_2;
import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.q9_2;
import com.google.android.gms.internal.measurement.s8_2;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import javax.inject.Provider;
import analytics.ConfigProvider;
import analytics.FlagDefinitions;
import analytics.VobsubSubtitle;
import card.PaddingCalculator;
import card.RoundedCardDrawable;
import common.Constants;
import androidx.media3.common.util.ParsableByteArray;
import common.PlayerLog;
import dvb.DvbSubtitleDecoder;
import extractor.MultiParser;
import androidx.media3.common.Format;
import network.ImageRequest;
import network.ImageRequestBuilder;
import parser.SubtitleDecoderFactory;
import androidx.media3.extractor.text.SubtitleDecoder;
import shared.VariantDecoder;
import ssa.SsaDecoder;
import strings.InputTextHelper;
import subrip.SubripDecoder;
import ttml.TtmlDecoder;
import tx3g.Tx3gDecoder;
import vobsub.VobsubPalette;
import widget.Dispatcher;

final class SessionManagerLibraryCases implements SubtitleDecoderFactory, Provider, ConfigProvider {
    public final int kind;

    SessionManagerLibraryCases(int kind) {
        this.kind = kind;
    }


    public void setCornerRadius(Dispatcher dispatcher, float radius) {
        RoundedCardDrawable drawable = (RoundedCardDrawable) (Drawable) dispatcher.background;
        CardView cardView = (CardView) dispatcher.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The drawable is updated and invalidated only when the radius or one of the two card
        // flags differs. Repeated calls with equal values therefore trigger no redraw.
        if (radius != drawable.radius || drawable.useCompatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.radius = radius;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }

        // Without compat padding no shadow space is reserved, so all four paddings are zero.
        if (!((CardView) dispatcher.cardView).getUseCompatPadding()) {
            dispatcher.setShadowPadding(0, 0, 0, 0);
            return;
        }

        RoundedCardDrawable currentDrawable = (RoundedCardDrawable) (Drawable) dispatcher.background;
        float currentRadius = currentDrawable.radius;
        float cornerSize = currentDrawable.cornerSize;
        // Padding is rounded up, so 2.1 becomes 3 and the integer inset is never smaller than the
        // computed one. Left and right share one value, as do top and bottom.
        int horizontalPadding = (int) Math.ceil(PaddingCalculator.horizontalPadding(currentRadius, cornerSize, ((CardView) dispatcher.cardView).getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil(PaddingCalculator.verticalPadding(currentRadius, cornerSize, ((CardView) dispatcher.cardView).getPreventCornerOverlap()));
        dispatcher.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }


    @Override
    public Object get() {
        // Kinds 13 to 28 each read one value. Any other kind, including 10, 11, 12 and 29, falls
        // through to the read after the switch.
        switch (this.kind) {
            case 13: {
                c8_2 flagSource = (c8_2) b8_2.Y.X.X;
                // Unboxing throws NullPointerException on a null value, so this case never returns
                // null.
                boolean booleanValue = (Boolean) d8_2.a.b();
                return new Boolean(booleanValue);
            }
            case 14: {
                List flags = FlagDefinitions.ALL;
                p9_2 flagSource = (p9_2) o9_2.Y.X.X;
                Boolean bool = (Boolean) q9_2.a.b();
                // getClass() throws NullPointerException on a null value, so a null read never
                // reaches the caller.
                bool.getClass();
                return bool;
            }
            case 15: {
                List flags = FlagDefinitions.ALL;
                e7_2 flagSource = (e7_2) d7_2.Y.X.X;
                Boolean bool = (Boolean) f7_2.a.b();
                bool.getClass();
                return bool;
            }
            case 16: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                // The Long is narrowed to int, keeping only the low 32 bits, so 4294967297L
                // returns 1.
                return (int) ((Long) i7_2.q0.b()).longValue();
            }
            case 17: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                return (String) i7_2.M.b();
            }
            case 18: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.U.b();
                l.getClass();
                return l;
            }
            case 19: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                return (int) ((Long) i7_2.P.b()).longValue();
            }
            case 20: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.Q.b();
                l.getClass();
                return l;
            }
            case 21: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.v0.b();
                l.getClass();
                return l;
            }
            case 22: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.z.b();
                l.getClass();
                return l;
            }
            case 23: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.g0.b();
                l.getClass();
                return l;
            }
            case 24: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.p0.b();
                l.getClass();
                return l;
            }
            case 25: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                Long l = (Long) i7_2.G.b();
                l.getClass();
                return l;
            }
            case 26: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                return (String) i7_2.g.b();
            }
            case 27: {
                List flags = FlagDefinitions.ALL;
                q8_2.Y.get();
                Double d = (Double) s8_2.c.b();
                d.getClass();
                return d;
            }
            case 28: {
                List flags = FlagDefinitions.ALL;
                g7_2.Y.get();
                return (int) ((Long) i7_2.d.b()).longValue();
            }
        }

        List flags = FlagDefinitions.ALL;
        g7_2.Y.get();
        return (int) ((Long) i7_2.x.b()).longValue();
    }


    public static ImageRequest stripCache(ImageRequest request) {
        // A null request, or one without a cache entry, is returned as is. Otherwise a copy is
        // built with the cache entry cleared.
        if ((request != null ? request.cacheEntry : null) != null) {
            ImageRequestBuilder builder = request.newBuilder();
            builder.cacheEntry = null;
            request = builder.build();
        }
        return request;
    }


    @Override
    public int getTrackType(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "text/x-ssa":
                case "text/vtt":
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                case "application/x-quicktime-tx3g":
                case "application/x-mp4-vtt":
                case "application/pgs":
                case "application/vobsub":
                case "application/dvbsubs":
                    return 2;
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(InputTextHelper.concat("Unsupported MIME type: ", mimeType));
    }

    @Override
    public SubtitleDecoder createDecoder(Format format) {
        String mimeType = format.sampleMimeType;
        List initializationData = format.initializationData;
        if (mimeType != null) {
            switch (mimeType) {
                case "text/x-ssa": {
                    return new SsaDecoder(initializationData);
                }
                case "text/vtt": {
                    return new VariantDecoder(29);
                }
                case "application/x-mp4-vtt": {
                    return new MultiParser(1);
                }
                case "application/x-subrip": {
                    return new SubripDecoder();
                }
                case "application/x-quicktime-tx3g": {
                    return new Tx3gDecoder(initializationData);
                }
                case "application/pgs": {
                    return new com.google.firebase.messaging.w_2(28);
                }
                case "application/vobsub": {
                    VobsubSubtitle vobsubSubtitle = new VobsubSubtitle();
                    vobsubSubtitle.sourceBuffer = new ParsableByteArray();
                    vobsubSubtitle.workBuffer = new ParsableByteArray();
                    VobsubPalette vobsubPalette = new VobsubPalette();
                    vobsubSubtitle.palette = vobsubPalette;
                    // Requires initialization data whose first element is a byte[] holding the
                    // header text. An empty list throws IndexOutOfBoundsException.
                    String header = new String((byte[]) initializationData.get(0), StandardCharsets.UTF_8).trim();
                    String label = Constants.LABEL;
                    // Splitting on \r?\n accepts both LF and CRLF line ends. The -1 limit keeps
                    // trailing empty strings.
                    for (String str : header.split("\\r?\\n", -1)) {
                        if (str.startsWith("palette: ")) {
                            // 9 is the length of "palette: ". With limit -1, "ff0000,00ff00,"
                            // yields three entries, and the empty last one fails to parse.
                            String[] split = str.substring(9).split(",", -1);
                            vobsubPalette.colors = new int[split.length];
                            for (int i = 0; i < split.length; i++) {
                                int[] colors = vobsubPalette.colors;
                                String value = split[i].trim();
                                int color;
                                try {
                                    // Each entry is read as hexadecimal, so "ffffff" gives
                                    // 16777215. A failed entry becomes 0, which keeps the array
                                    // length equal to the entry count.
                                    color = Integer.parseInt(value, 16);
                                } catch (RuntimeException e) {
                                    PlayerLog.warnException("VobsubParser", "Parsing color failed", e);
                                    color = 0;
                                }
                                colors[i] = color;
                            }
                        } else if (str.startsWith("size: ")) {
                            // 6 is the length of "size: ". "720x480" gives width 720 and height
                            // 480. A value with no x or with several is ignored.
                            String[] split2 = str.substring(6).trim().split("x", -1);
                            if (split2.length != 2) {
                                PlayerLog.warn("VobsubParser", "Ignoring malformed IDX size line: '" + str + "'");
                            } else {
                                try {
                                    // width is assigned before height is parsed, so a bad height
                                    // still leaves the new width set. hasSize becomes true only
                                    // when both numbers parse.
                                    vobsubPalette.width = Integer.parseInt(split2[0]);
                                    vobsubPalette.height = Integer.parseInt(split2[1]);
                                    vobsubPalette.hasSize = true;
                                } catch (RuntimeException e) {
                                    PlayerLog.warnException("VobsubParser", "Parsing IDX failed", e);
                                }
                            }
                        }
                    }
                    return vobsubSubtitle;
                }
                case "application/dvbsubs": {
                    return new DvbSubtitleDecoder(initializationData);
                }
                case "application/ttml+xml": {
                    return new TtmlDecoder();
                }
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(InputTextHelper.concat("Unsupported MIME type: ", mimeType));
    }

    @Override
    public boolean isSubtitleMimeType(Format format) {
        String mimeType = format.sampleMimeType;
        // Must list the same nine types as getTrackType and createDecoder. A null type returns
        // false.
        return Objects.equals(mimeType, "text/x-ssa")
                || Objects.equals(mimeType, "text/vtt")
                || Objects.equals(mimeType, "application/x-mp4-vtt")
                || Objects.equals(mimeType, "application/x-subrip")
                || Objects.equals(mimeType, "application/x-quicktime-tx3g")
                || Objects.equals(mimeType, "application/pgs")
                || Objects.equals(mimeType, "application/vobsub")
                || Objects.equals(mimeType, "application/dvbsubs")
                || Objects.equals(mimeType, "application/ttml+xml");
    }
}
