/*
 * Converts a BigDecimal to a Roman numeral string by greedy subtraction of values from 1000 down
 * to 1.
 */
package cl.tesoreria.utiles.other;

import java.math.BigDecimal;

public class ConversorNumeros {
    
    public static String convertirNumeroRomano(BigDecimal numero) {
        // longValue drops any fraction, so 3.9 converts as III. Zero or negative input yields an
        // empty string.
        long numeroDecimal = numero.longValue();
        String numeroRomano = "";

        // Thousands repeat without limit, so 4000 becomes MMMM.
        while(numeroDecimal/1000 >= 1) {    
            numeroRomano += "M"; 
            numeroDecimal -= 1000; 
        }

        // 900 is tried before 500 and 400, so 900–999 becomes CM rather than DCCCC. Each of these
        // three can apply at most once, because the remainder here is below 1000.
        if(numeroDecimal/900 >= 1) {
             numeroRomano += "CM"; 
             numeroDecimal -= 900; 
        }
        
        if(numeroDecimal/500 >= 1) { 
            numeroRomano += "D"; 
            numeroDecimal -= 500; 
        }

        if (numeroDecimal/400 >= 1) { 
            numeroRomano += "CD"; 
            numeroDecimal -= 400; 
        }

        while(numeroDecimal/100 >= 1) { 
            numeroRomano += "C"; 
            numeroDecimal -= 100; 
        }

        if(numeroDecimal/90 >= 1) { 
            numeroRomano += "XC"; 
            numeroDecimal -= 90; 
        }

        if(numeroDecimal/50 >= 1) { 
            numeroRomano += "L"; 
            numeroDecimal -= 50; 
        }
        
        if (numeroDecimal/40 >= 1) { 
            numeroRomano += "XL"; 
            numeroDecimal -= 40; 
        }
        
        while(numeroDecimal/10 >= 1) { 
        numeroRomano += "X"; 
        numeroDecimal -= 10; 
        }
        
        if(numeroDecimal/9 >= 1) { 
            numeroRomano += "IX"; 
            numeroDecimal -= 9; 
        }
        
        if(numeroDecimal/5 >= 1) {  
            numeroRomano += "V"; 
            numeroDecimal -= 5; 
        }
        
        if(numeroDecimal/4 >= 1) {  
            numeroRomano += "IV"; 
            numeroDecimal -= 4; 
        }
        
        while(numeroDecimal >= 1) { 
            numeroRomano += "I"; 
            numeroDecimal -= 1; 
        }
        // Example 1994: M leaves 994, CM leaves 94, XC leaves 4 and IV leaves 0, giving MCMXCIV.
        return numeroRomano;
    }
}
