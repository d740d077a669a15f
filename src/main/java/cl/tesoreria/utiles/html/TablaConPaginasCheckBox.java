/*
 * Paged table whose first column becomes a checkbox. formateoDatos prepends the optional titulos
 * row, then replaces each record's column 0 with ObjetosHtml.getCheckBox output built from id and
 * that value, passing false for every row. The titulos row renders as th cells only after
 * setConTitulos(true).
 */
package cl.tesoreria.utiles.html;

import java.util.ArrayList;

public class TablaConPaginasCheckBox extends TablaConPaginas {
	
	private String [] titulos;	

	private String id;
	
	@Override
	protected ArrayList formateoDatos(ArrayList newDatos) {
		if (newDatos != null && newDatos.size() > 0) {
			ArrayList retorno = new ArrayList();
			if (getTitulos() != null) {
				retorno.add(getTitulos());
			}
			for (int i = 0; i < newDatos.size(); i++) {
				String[] objeto = (String[]) newDatos.get(i);
				String[] objetoRetorno = new String[objeto.length];
				for (int j = 0; j < objeto.length; j++) {
					if (j == 0) {
						objetoRetorno[j] = ObjetosHtml.getCheckBox(getId(),objeto[j],false);
					} else {
						objetoRetorno[j] = objeto[j];
					}
				}
				retorno.add(objetoRetorno);
			}
			return retorno;
		} else {
			return newDatos;
		}		
	}
	

	public String[] getTitulos() {
		return titulos;
	}

	public void setTitulos(String[] titulos) {
		this.titulos = titulos;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
