/*
 * Holds four version numbers and packs them into one int. Equality and hashing use only that
 * packed value.
 */
package unnamed;

public class Version {

	final int major;
	final int revision;
	final int minor;
	final int build;

	final int packed;

	public Version(
			int major,
			int minor,
			int revision,
			int build) {
		this.major = major;
		this.minor = minor;
		this.revision = revision;
		this.build = build;
		
		// The fields stay separate only when build < 128, revision < 16 and minor < 512. For
		// example, (1,2,3,4) gives 1048576+4096+384+4 = 1053060.
		this.packed = (major << 20) + (minor << 11) + (revision << 7) + build;
	}

	public int getMajor() {
		return major;
	}

	public int getRevision() {
		return revision;
	}

	public int getMinor() {
		return minor;
	}

	public boolean equals(Object obj) {
		try {
			if (obj == null)
				return false;
		} catch (RuntimeException x) {
			throw x;
		}
		try {
			if (getClass() != obj.getClass())
				return false;
		} catch (RuntimeException x) {
			throw x;
		}

		Version other = (Version) obj;

		try {
			// Two versions are equal exactly when their packed values match, even if their
			// separate fields differ.
			if (this.packed != other.packed)
				return false;
			else
				return true;
		} catch (RuntimeException x) {
			throw x;
		}
	}

    /**
     * Returns the same value equals compares, so equal versions always hash alike.
     */
    public int hashCode() {
    	return packed;
    }
}
