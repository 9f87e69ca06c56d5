/*
 * Glide Key built from a media item's MIME type, modification date and orientation. A change in
 * any of the three changes the digest, the equality check and the hash.
 */
package app.signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class MediaStoreSignature implements Key {

	@NonNull
	public final String mimeType;
	public final long dateModified;
	public final int orientation;

	public MediaStoreSignature(@Nullable String mimeType, long dateModified, int orientation) {
		// A null MIME type is stored as an empty string, so the digest, equals and hashCode never
		// dereference null.
		this.mimeType = mimeType != null ? mimeType : "";
		this.dateModified = dateModified;
		this.orientation = orientation;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		// Writes 12 bytes, 8 for the long and then 4 for the int, in ByteBuffer's big-endian
		// order, before the MIME bytes.
		messageDigest.update(ByteBuffer.allocate(12).putLong(dateModified).putInt(orientation).array());
		messageDigest.update(mimeType.getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		MediaStoreSignature that = (MediaStoreSignature) o;
		return Long.compare(dateModified, that.dateModified) == 0 && orientation == that.orientation
			&& mimeType.equals(that.mimeType);
	}

	@Override
	public int hashCode() {
		int result = mimeType.hashCode();
		// Folds the long into an int the same way Long.hashCode does. For example, 0x100000002
		// gives 2 ^ 1 = 3.
		result = 31 * result + (int) (dateModified ^ (dateModified >>> 32));
		result = 31 * result + orientation;
		return result;
	}
}
