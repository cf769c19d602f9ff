/*
 * Maps an installer package name to an install source that carries a fixed numeric code.
 */
package app.core;

public enum InstallSource {
	DEVELOPER (1),
	USER_SIDELOAD (2),
	TEST_DISTRIBUTION (3),
	APP_STORE (4),

	;
	public final int code;
	
	/**
	 * Any non-null name gives APP_STORE and null gives DEVELOPER, so the other two constants never
	 * come from here.
	 */
	public static InstallSource fromInstallerPackage (String installerPackage) {
		return (
			installerPackage != null
			? InstallSource.APP_STORE
			: InstallSource.DEVELOPER
		);
	}
	
	InstallSource (int code) {
		this.code = code;
	}
	public int getCode () { return this.code; }
	/**
	 * Prints the numeric code, so APP_STORE yields "4".
	 */
	@Override public String toString () { return Integer.toString(this.code); }
}
