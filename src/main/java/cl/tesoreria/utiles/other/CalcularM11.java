/*
 * Computes a modulus-11 check character for a digit string, giving "K" for remainder 1 and "0" for
 * remainder 0.
 */
package cl.tesoreria.utiles.other;

public class CalcularM11 {

	public static String traerDV(String mantiza) {                
		char dvr = '0';
		int suma = 0;
		int mul = 2;
		String rt = mantiza.trim();
		for(int i=rt.length()-1;i>=0;i--) {
			suma += Integer.parseInt(String.valueOf(rt.charAt(i))) * mul;
			if(mul==7) { 
				mul=2;
			} else {
				mul++;
			}
		}
		// Example "12": 2·2 + 1·3 = 7, and 11 − 7 gives "4".
		int res =suma%11;
		if(res==1) {
			dvr='K'; 
		} else if(res==0) { 
			dvr='0'; 
		} else {
			String s = String.valueOf(11-res);
			dvr = s.charAt(0);
		}
		return String.valueOf(dvr);
	}
	
}
