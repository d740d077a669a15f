/*
 * Paged table with no cell changes. formateoDatos copies each record into a new array and prepends
 * the titulos array itself, when set. Null or empty input is returned as it is.
 */
package cl.tesoreria.utiles.html;

import java.util.ArrayList;

public class TablaConPaginasSola extends TablaConPaginas {
	
		
	private String [] titulos;	
	
	@Override
	protected ArrayList formateoDatos(ArrayList newDatos) {
		if(newDatos!=null && newDatos.size()>0){
			ArrayList retorno = new ArrayList();
			if(getTitulos()!=null){
				retorno.add(getTitulos());
			}
			for(int i=0;i<newDatos.size();i++){
				String[] objeto = (String[])newDatos.get(i);
				String[] objetoRetorno = new String[objeto.length];
				for(int j=0;j<objeto.length;j++){					
					objetoRetorno[j]=objeto[j];
				}
				retorno.add(objetoRetorno);
			}
			return retorno;
		}else{
			return newDatos;
		}
	}
	

	public String[] getTitulos() {
		return titulos;
	}

	public void setTitulos(String[] titulos) {
		this.titulos = titulos;
	}
}
