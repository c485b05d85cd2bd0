/*
 * Picture metadata entry read from a byte buffer. parse consumes a fixed sequence of ints and
 * length-prefixed strings, and the result can feed artwork into a media metadata builder. Equality
 * and hashing cover every field, including the picture bytes compared by content.
 */
package id3;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;

import hash.HashUtils;

import androidx.media3.common.util.ParsableByteArray;

public final class PictureFrame implements Metadata.Entry {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    public final byte[] pictureData;

    public PictureFrame(
            int pictureType,
            String mimeType,
            String description,
            int width,
            int height,
            int colorDepth,
            int colorCount,
            byte[] pictureData
    ) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    public static PictureFrame parse(ParsableByteArray parsableByteArray) {
        // Fields must be read in exactly this order, because each read advances the buffer
        // position. Each string is preceded by an int holding its byte length.
        int pictureType = parsableByteArray.readInt();
        // The MIME type is decoded as US-ASCII and then normalized, while the description is
        // decoded as UTF-8.
        String mimeType =
                MimeTypes.normalizeMimeType(
                        parsableByteArray.readString(
                                parsableByteArray.readInt(), StandardCharsets.US_ASCII));
        String description = parsableByteArray.readString(parsableByteArray.readInt(), StandardCharsets.UTF_8);
        int width = parsableByteArray.readInt();
        int height = parsableByteArray.readInt();
        int colorDepth = parsableByteArray.readInt();
        int colorCount = parsableByteArray.readInt();
        int pictureDataLength = parsableByteArray.readInt();
        // A negative length makes this allocation throw NegativeArraySizeException.
        byte[] pictureData = new byte[pictureDataLength];
        parsableByteArray.readBytes(pictureData, /* offset= */ 0, pictureDataLength);
        return new PictureFrame(
                pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    // Entry

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder intervalSlot) {
        // Both the picture bytes and the picture type go to the builder, which decides whether
        // this picture becomes the artwork.
        intervalSlot.maybeSetArtworkData(pictureData, pictureType);
    }

    // Object

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PictureFrame other = (PictureFrame) obj;
        // Strings are compared with equals and the picture bytes with Arrays.equals, so two frames
        // holding separate but identical byte arrays are equal.
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && description.equals(other.description)
                && width == other.width
                && height == other.height
                && colorDepth == other.colorDepth
                && colorCount == other.colorCount
                && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public int hashCode() {
        // Starts from (527 + pictureType) * 31 and folds in mimeType and then description through
        // addHash. Each int field is then added in equals order, with the total multiplied by 31
        // after each. The byte-array hash is added last, so frames equal under equals share a
        // hash.
        int result =
                ((((HashUtils.addHash(HashUtils.addHash((527 + pictureType) * 31, 31, mimeType), 31, description)
                        + width) * 31 + height) * 31 + colorDepth) * 31 + colorCount) * 31;
        return Arrays.hashCode(pictureData) + result;
    }

    @Override
    public String toString() {
        // Only the MIME type and description appear in the text; the type, dimensions and bytes
        // are left out.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }
}
