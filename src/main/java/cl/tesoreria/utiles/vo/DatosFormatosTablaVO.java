package cl.tesoreria.utiles.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Clase que contiene variables necesarias para la creacion de tablas
 * dinamicas
 */
public class DatosFormatosTablaVO implements Serializable {
	/**
	 * Its elements must be serializable for this object to serialize.
	 */
	private ArrayList datos;
	private String descTD; // descripcion de cada td
	private String descTH; // descripcion de cada th
	private String descTabla; // descripcion de cada tabla
	private String formatoLink; // linker para ingresar al servlet con los datos necesarios
	private String tablaLink; // linker en caso de exportar toda la informacion de la tabla a EXCEL
	/**
	 * Every field stays null until its setter is called; nothing in this class checks or parses
	 * the values.
	 */
	private String titulos; // titulos o encabezados de cada tabla separados por coma
	private String id;
	/**
	 * Kept as text; no numeric conversion happens here.
	 */
	private String numPagina;
	private String recargador;

	/**
	 * @return el datos
	 */
	public ArrayList getDatos() {
		return datos;
	}

	/**
	 * @param datos el datos a establecer
	 */
	public void setDatos(ArrayList datos) {
		// The list is stored by reference with no copy, so later changes to the caller's list are
		// seen through getDatos, and changes made through getDatos reach the caller.
		this.datos = datos;
	}

	/**
	 * @param descTabla el descTabla a establecer
	 */
	public void setDescTabla(String descTabla) {
		this.descTabla = descTabla;
	}

	/**
	 * @return el descTabla
	 */
	public String getDescTabla() {
		return descTabla;
	}

	/**
	 * @return el descTD
	 */
	public String getDescTD() {
		return descTD;
	}

	/**
	 * @return el descTH
	 */
	public String getDescTH() {
		return descTH;
	}

	/**
	 * @param descTD el descTD a establecer
	 */
	public void setDescTD(String descTD) {
		this.descTD = descTD;
	}

	/**
	 * @param descTH el descTH a establecer
	 */
	public void setDescTH(String descTH) {
		this.descTH = descTH;
	}

	/**
	 * @param formatoLink el formatoLink a establecer
	 */
	public void setFormatoLink(String formatoLink) {
		this.formatoLink = formatoLink;
	}

	/**
	 * @return el formatoLink
	 */
	public String getFormatoLink() {
		return formatoLink;
	}

	/**
	 * @return el id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return el tablaLink
	 */
	public String getTablaLink() {
		return tablaLink;
	}

	/**
	 * @param tablaLink el tablaLink a establecer
	 */
	public void setTablaLink(String tablaLink) {
		this.tablaLink = tablaLink;
	}

	/**
	 * @param id el id a establecer
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param titulos el titulos a establecer
	 */
	public void setTitulos(String titulos) {
		this.titulos = titulos;
	}

	/**
	 * @return el titulos
	 */
	public String getTitulos() {
		return titulos;
	}
	
	/**
	 * @return el numPagina
	 */
	public String getNumPagina() {
		return numPagina;
	}
	
	/**
	 * @param numPagina el numPagina a establecer
	 */
	public void setNumPagina(String numPagina) {
		this.numPagina = numPagina;
	}
	
	/**
	 * @return el recargador
	 */
	public String getRecargador() {
		return recargador;
	}
	
	/**
	 * @param recargador el recargador a establecer
	 */
	public void setRecargador(String recargador) {
		this.recargador = recargador;
	}
}
