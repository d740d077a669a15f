package cl.tesoreria.utiles.validate;

public class ValidarCaracteres {

	/**
	    * Verifica que la cadena recibida tenga solo digitos o la letra K
	    * (sin distinguir mayusculas)
	    * 
	    * @param palabra
	    *            La palabra a verificar
	    * @return boolean que indica si la cadena esta bien o no
	    */	
	public static boolean esRut(String palabra) {
		// Null, empty or all-space input returns false.
		if (palabra == null) {
		} else {
                	if (palabra.trim().length() > 0) {
		 		String rut = "0123456789K";
		 		boolean resultado = true;
		 		// Upper-casing lets a lowercase k pass; a space anywhere fails because it is not
		 		// in the allowed set.
		 		char arrayChar[] = palabra.toUpperCase().toCharArray();
		 		for (int i = 0; i < palabra.length(); i++) {
					if (rut.indexOf(arrayChar[i]) == -1) {
		    				resultado = false;
						break;
					}
		 		}
				return resultado;
			}else {
				return false;
			}
		}
		return false;
	}

	/**
	    * Verifica que la cadena recibida tenga solo digitos
	    * 
	    * @param palabra
	    *            La palabra a verificar
	    * @return boolean que indica si la cadena esta bien o no
	    */	
	public static boolean esNumero(String palabra) {
		if (palabra == null) {
		} else {
                	if (palabra.trim().length() > 0) {
		 		String digitos = "0123456789";
		 		boolean resultado = true;
		 		// Upper-casing has no effect on digits; "12a" fails at its third character.
		 		char arrayChar[] = palabra.toUpperCase().toCharArray();
		 		for (int i = 0; i < palabra.length(); i++) {
					if (digitos.indexOf(arrayChar[i]) == -1) {
		    				resultado = false;
						break;
					}
		 		}
				return resultado;
			}else {
				return false;
			}
		}
		return false;
	}

	/**
     * Verifica que la cadena recibida tenga solo caracteres contenidos en
     * nombreForm
     * 
     * @param nombreForm
     *            Los caracteres permitidos
     * @param palabra
     *            La palabra a verificar
     * @return boolean que indica si la cadena esta bien o no
     */	
	public static boolean esCaracterValido(String nombreForm,  String palabra) {
            if (palabra == null) {
            } else {
                    // Unlike the two methods above, there is no trim, so "  " is accepted when
                    // nombreForm contains a space.
                    if (palabra.length() > 0) {
                        boolean resultado = true;
                        char arrayChar[] = palabra.toCharArray();
                        for (int i = 0; i < palabra.length(); i++) {
                                    // nombreForm must not be null once palabra is non-empty; an
                                    // empty nombreForm rejects every non-empty palabra.
                                    if (nombreForm.indexOf(arrayChar[i]) == -1) {
                                            resultado = false;
                                            break;
                                    }
                        }
                            return resultado;
                    }else {
                            return false;
                    }
            }
            return false;
    }

}
