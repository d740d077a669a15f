/*
 * Checks a number against its check digit. validar parses mantiza into rut, keeps only the first
 * character of dv, and rejects it unless it is a digit or K. It then recomputes the digit in
 * validarDV. getRut returns 0 until validar has parsed the number.
 */
package cl.tesoreria.utiles.validate;

public class ValidarRut {
	

	public ValidarRut(String newRut, String newDv) {
		this.mantiza = newRut;
		this.dv = newDv;
	}

	public String getDv() {
		return this.dv;
	}

	public int getRut() {
		return this.rut;
	}

	public void setDv(String string) {
		this.dv = string;
	}

	public void setRut(String string) {
		if (string != null)
			this.mantiza = string.trim();
	}

	public boolean validar() {
		try {
			this.rut = Integer.parseInt(mantiza);
			// A null or empty dv throws here and returns false; lowercase "k" fails the next check
			// because indexOf is case-sensitive.
			dv = dv.substring(0,1);
			if ("0123456789K".indexOf(dv)< 0) {
				return (false);
			}
			return (validarDV());
		} catch (Exception e) {
			e.printStackTrace();
			return (false);
		}
	}

	// Calcula el digito verificador con modulo 11 (factores 2..7) y lo compara con dv
	private boolean validarDV() {
		int suma = 0;
		int mul = 2;
		int res;
		char dvr = '0';
		String s;
		String rt = this.mantiza.trim();
		for (int i = rt.length() - 1; i >= 0; i--) {
			suma += Integer.parseInt(String.valueOf(rt.charAt(i)))
					* mul;
			if (mul == 7)
				mul = 2;
			else
				mul++;
		}
		// Example: "12" sums 2*2 + 1*3 = 7, so res is 7 and the digit is 11 - 7 = 4.
		res = suma % 11;
		if (res == 1)
			dvr = 'K';
		else if (res == 0)
			dvr = '0';
		else {
			s = String.valueOf(11 - res);
			dvr = s.charAt(0);
		}
		if (dv.charAt(0) == dvr) {
			return (true);
		} else {
			return (false);
		}
	}
	private String mantiza;
	private int rut;
	private String dv;
	
}
