/*
 * Value key for a flash view. Two keys are equal when they have the same type and equal payloads,
 * and hashCode hashes the same two fields, so equal keys hash alike.
 */
package ui.flash;

import capture.RequestQueue;

import java.util.Objects;

/**
 * 用於唯一標識閃光燈視圖的鍵類。
 */
public final class FlashViewKey {
    /** 閃光燈視圖類型，如預覽或屏幕閃光 */
    public final FlashViewType type;
    /** 與類型相關的載荷信息 */
    public final RequestQueue payload;

    public FlashViewKey(FlashViewType type, RequestQueue payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FlashViewKey)) {
            return false;
        }
        FlashViewKey key = (FlashViewKey) other;
        // Enum types are compared by identity, and Objects.equals treats two null payloads as
        // equal.
        return type == key.type && Objects.equals(payload, key.payload);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(type, payload);
    }
}
