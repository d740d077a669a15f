/*
 * Reports whether a string parses as a Java double; null or any parse failure gives false instead
 * of an exception.
 */
package cl.tesoreria.utiles.validate;

public class ValidacionNumeros {
    
    public static boolean validarNumero(String num){
        if (num != null) {
            try {
                Double.parseDouble(num);
                return true;
                
            } catch (Exception e) {
                return false;
            }
        }else{
            return false;
        }
    }

}
