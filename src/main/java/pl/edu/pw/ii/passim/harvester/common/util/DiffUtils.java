package pl.edu.pw.ii.passim.harvester.common.util;

/**
 * Porownywanie wartosci pol encji
 */
public final class DiffUtils {

	private DiffUtils() {
	}

	/**
	 * Sprawdza, czy wartosci sie roznia; dwa nulle sa rowne.
	 */
	public static boolean diff(final Object a, final Object b) {
		if (a == null) {
			return b != null;
		}
		return !a.equals(b);
	}
}
