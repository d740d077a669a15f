/*
 * Reverses a string, then shifts each character's base-36 value by 43 modulo 36, so the output is
 * always lowercase letters and digits.
 */
package cl.tesoreria.utiles.security;

public class Seguridad {

	public static final String incode(String s) {
		int rx = 36;
		int rotar = 43;
		StringBuffer rev = new StringBuffer(s).reverse();
		StringBuffer cod = new StringBuffer();
		for (int i = 0; i < rev.length(); i++) {
			char c1 = rev.charAt(i);
			int k = Character.getNumericValue(c1);
			// Example: 'a' has value 10, and (10+43)%36 = 17 gives 'h'; a character with no digit
			// value returns -1, and (-1+43)%36 = 6 gives '6'.
			k = (k + rotar) % rx;
			char c2 = Character.forDigit(k, rx);
			cod.append(c2);
		}
		return cod.toString();
	}
}
