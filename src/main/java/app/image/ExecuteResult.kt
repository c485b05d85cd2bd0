/*
 * Value type for a finished image load, holding the image, sampling flag, data source and optional
 * disk cache key, with field-based equality, hashing and text form.
 */
package app.image

import app.image.model.Image
import coil.decode.DataSource
import app.util.Format

public class ExecuteResult(
	public val image: Image,
	public val isSampled: Boolean,
	public val dataSource: DataSource,
	public val diskCacheKey: String?
) {
	public override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ExecuteResult) {
			return false
		}
		if (image == other.image) {
			if (isSampled == other.isSampled) {
				// DataSource is compared by identity, which matches equality for enum constants.
				if (dataSource === other.dataSource) {
					if (diskCacheKey == other.diskCacheKey) {
						return true
					}
				}
			}
		}
		return false
	}

	public override fun hashCode(): Int {
		// A null diskCacheKey contributes 0; the other fields are combined through
		// Format.appendHash and factors of 31.
		return ((dataSource.hashCode() + Format.appendHash(
			image.hashCode() * 31,
			isSampled,
			31
		)) * 31) + (diskCacheKey?.hashCode() ?: 0)
	}

	public override fun toString(): String {
		var defaultValue = "ExecuteResult(image=" + image + ", isSampled=" + isSampled + ", dataSource=" + dataSource
		return defaultValue + ", diskCacheKey=" + diskCacheKey + ')'
	}
}
