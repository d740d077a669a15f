/*
 * Adds paging to Tabla for servlet pages. ejecutar takes the full row list from setDatos on a
 * first request, or from the HTTP session on a reload, and counts rows, columns and pages.
 * generaHtml then renders one page of at most ten records, followed by a totals box and a row of
 * page links. The page parameter holds a record offset such as 0, 10 or 20, not a page number.
 * Call setRequest and setDatos, then ejecutar, and only then generaHtml, which replaces datos with
 * the formatted page; subclasses format cells in formateoDatos.
 */
package cl.tesoreria.utiles.html;

import java.util.ArrayList;

public abstract class TablaConPaginas extends Tabla{
		
	
	protected String consulta;
    
    protected int filas;
    
    protected int columnas;
        
    protected javax.servlet.http.HttpServletRequest request;
    
    protected javax.servlet.http.HttpSession session;
    
    protected String formulario;
			
	public static final String NUMERO_PAGINA = "NUMERO_PAGINA";
	
	public static String RECARGADOR ="RECARGADOR";
    
    /**
     * Session attribute name for the full list; two tables in one session using the same name
     * overwrite each other's list.
     */
    protected String variableSession = "DATOS";
    
    protected String pagina;
	    
    protected String recargador;
	
	protected int cantidadPaginas;	
    
    /**
     * Records per page; page offsets are multiples of this value.
     */
    static protected final int REGISTROSPORPAGINA=10;
    
    /**
     * Page links per block; a link row has this many cells plus two for the << and >> arrows.
     */
    static protected final int PAGINASPORPAGINA=10;
	
	/**
	 * Record offset parsed from pagina in paginacion; datosParaMostrar reads it, so paginacion
	 * must run first.
	 */
	protected int numPagina;
    
    protected int idPagina;
    
    protected int idOpcion;
    
    protected int idEtapa;
	
	protected String action;
    
    protected String formatoLink;
    
    protected String tablaLink;

    // Cada tabla lee y escribe su propio recargador; RECARGADOR es solo el nombre por omision.
    protected String nombreRecargador = RECARGADOR;
    
    /**
     * Returns the records from offset numPagina up to ten further. For example, 25 records at
     * offset 20 give records 20 to 24, and an offset at or past the end gives an empty list.
     */
    protected ArrayList datosParaMostrar(ArrayList newDatos){
        if(newDatos!=null){
            //llenar con las del numPagina y PAGINASPORPAGINA hacia arriba
            int finTabla =0;
            ArrayList retorno = null;
            if(newDatos.size()-numPagina >= PAGINASPORPAGINA){
                finTabla = numPagina+PAGINASPORPAGINA;
                retorno = new ArrayList();
            }else{
                finTabla = newDatos.size();
                retorno = new ArrayList();
            }
            int m=numPagina;
            for(int i=0; i < finTabla - numPagina;i++){
                String[] objeto = (String[])newDatos.get(m);                
                retorno.add(objeto);
                m++;
            }
            return retorno;        
        }
        return null;
    }
	
	/**
	 * A missing NUMERO_PAGINA parameter means offset "0". With no reloader parameter, the list
	 * from setDatos is stored in the session, and a null datos throws there. With the parameter
	 * present, a null datos is restored from the session. Exceptions are only printed, leaving any
	 * fields set before the failure.
	 */
	public void ejecutar() {		
		try{
			if(pagina==null){
				pagina = request.getParameter(NUMERO_PAGINA);
			}
			recargador = request.getParameter(nombreRecargador);				
			if(pagina==null){
				pagina="0";
			}		
			session = request.getSession();
			if(recargador==null){
				filas = datos.size();
				if(filas>0){
					String[] objeto = (String[])datos.get(0);
					columnas= objeto.length;
					
				}
				session.removeAttribute(variableSession);
				session.setAttribute(variableSession,datos);
			}else{
				if(datos!=null){
					filas = datos.size();
					if(filas>0){
						String objeto[] = (String[])datos.get(0);
						columnas= objeto.length;
					}
				}else{
					datos = (ArrayList)session.getAttribute(variableSession);	
				}
			}
			if(datos!=null){
				filas = datos.size();
				if(filas>0){
					columnas= ((String[])datos.get(0)).length;
				}
				//Cantidad de registros totales partido por cantidad de registros de pagina               
                cantidadPaginas= (datos.size()/REGISTROSPORPAGINA);
                // Rounds up: 25 records give 2 full pages plus a remainder of 5, so 3 pages.
                int restoRegistros = (datos.size()%REGISTROSPORPAGINA);
                if(restoRegistros>0){
                    cantidadPaginas++;
                }
			}else{
				cantidadPaginas=0;
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
		
			
	}
	
	protected abstract ArrayList formateoDatos(ArrayList newDatos);

	/**
	 * Data cells get no font; font only reaches the page-link table.
	 */
	public String generaHtml(String font) {
        // paginacion must see the full list and set numPagina before datosParaMostrar cuts datos
        // down to one page.
        ArrayList linkPaginas = paginacion();				
        datos = datosParaMostrar(datos);
        datos= formateoDatos(datos);        
        StringBuffer tablaHtml = new StringBuffer();
        if (descripcionTabla != null && descripcionTabla.length() > 0) {
			tablaHtml.append("<table " + descripcionTabla + ">\n");
		} else {
			tablaHtml.append("<table>\n");
        }
		if (datos != null && datos.size() > 0) {
			for (int i = 0; i < datos.size(); i++) {
				tablaHtml.append(obtieneTR(i));
				String[] objeto = (String[]) datos.get(i);				
				for (int j = 0; j < objeto.length; j++) {
					if (isConTitulos() && i == 0) {
						tablaHtml.append(obtieneTH(j, objeto[j],null));
					} else {
						tablaHtml.append(obtieneTD(j, objeto[j],null));
					}
				}
				tablaHtml.append(cierraTR());

			}
			tablaHtml.append(cierraTABLE() + "\n");
			// ejecutar reads these same two parameter names, so when they come back with the form
			// it finds the reloader non-null and takes the session path.
			tablaHtml.append(ObjetosHtml.getHidden(NUMERO_PAGINA,pagina));
            tablaHtml.append(ObjetosHtml.getHidden(nombreRecargador,nombreRecargador));
			
            ArrayList infPagina = new ArrayList();
			infPagina.add(new String[]{"Total registros  : " + filas});
			infPagina.add(new String[]{"Cantidad Paginas : " + cantidadPaginas});
			Tabla tablaInfPagina = new Tabla();
			tablaInfPagina.setDatos(infPagina);
			tablaInfPagina.setDescripcionTabla(tablaLink);
			tablaInfPagina.setDescripcionTD(new String[]{formatoLink});
			tablaHtml.append("<div align=\"center\">"+tablaInfPagina.generaHtml(null)+"</div>");
            
            Tabla tablaLinkPaginas = new Tabla();
            tablaLinkPaginas.setDatos(linkPaginas);
            // paginacion returns exactly one row in every case; only its length is used here, so
            // that every link column gets formatoLink.
            String [] paraFormato = (String[])linkPaginas.get(0);
            paraFormato = new String[paraFormato.length];
			for(int i=0;i<paraFormato.length;i++){
				paraFormato[i]=formatoLink;
			}
            tablaLinkPaginas.setDescripcionTabla(tablaLink);
            tablaLinkPaginas.setDescripcionTD(paraFormato);
            tablaHtml.append("<div align=\"center\">"+tablaLinkPaginas.generaHtml(font)+"</div>");
            
			return tablaHtml.toString();
		} else {
			return null;
		}
	}

	public int getColumnas(){    
        return columnas;
    }

    public int getFilas(){
        return filas;
    }
    
    /**
     * Builds one row of links for the block of ten pages holding the current offset. Full blocks
     * are scanned first and the first one containing numPagina is used; otherwise the trailing
     * partial block is built with no >> link. Empty cells become "&nbsp". For example, 25 records
     * with pagina "10" give a link to offset 0, bold 2, a link to offset 20, then nine fillers.
     */
    protected ArrayList paginacion(){
		int totalRegistros = datos != null ? datos.size() : 0;
		int totalPaginas = (totalRegistros/REGISTROSPORPAGINA);
		int restoRegistros = (totalRegistros%REGISTROSPORPAGINA);
		if(restoRegistros>0){
			totalPaginas++;
		}
		ArrayList lista = new ArrayList();
		numPagina = Integer.parseInt(pagina);
		boolean sw=false;
		int rangoPaginas=totalPaginas/PAGINASPORPAGINA;
		int restoRangoPaginas=totalPaginas%PAGINASPORPAGINA;
		for(int i=0;i<rangoPaginas;i++){
			String[] pag = new String[PAGINASPORPAGINA+2];
            int k=0;
            boolean swIzq=false;
            for(int j=(i*PAGINASPORPAGINA)+1;j<((i+1)*PAGINASPORPAGINA)+1;j++){
                if(k==0&&j>1){
                    // Points back ten pages: for j = 11 the offset is 11*10-110 = 0, the start of
                    // page 1.
                    pag[k]="<a href=\"javaScript:recargarPagina(document."+formulario+","+((j*REGISTROSPORPAGINA)-110)+",'"+action+"');\"><<</a>";
                    swIzq=true;
                    k++;
                }
                if((j-1)*REGISTROSPORPAGINA==numPagina){
					pag[k]="<b>"+j+"</b>";                    
                    k++;
                    sw=true;
                }else{
                    pag[k]="<a href=\"javaScript:recargarPagina(document."+formulario+","+((j-1)*REGISTROSPORPAGINA)+",'"+action+"');\">"+j+"</a>";
                    k++;
                }
                // Without a << cell the tenth link leaves k at 10, so >> goes in cell 10; with a
                // << it goes in cell 11. Its offset, j*10, starts page j+1, and it is added only
                // when a later page exists.
                if(!swIzq&&k==pag.length-2&&j<totalPaginas){
                    pag[k]="<a href=\"javaScript:recargarPagina(document."+formulario+","+(((j-1)*REGISTROSPORPAGINA)+REGISTROSPORPAGINA)+",'"+action+"');\">>></a>";
                }
                if(swIzq&&k==pag.length-1&&j<totalPaginas){
                    pag[k]="<a href=\"javaScript:recargarPagina(document."+formulario+","+(((j-1)*REGISTROSPORPAGINA)+REGISTROSPORPAGINA)+",'"+action+"');\">>></a>";
                }
            }
            if(sw){                
                for(int l=0;l<pag.length;l++){
                    if(pag[l]==null)
                        pag[l]="&nbsp";
                }
                lista.add(pag);                    
                break;                            
            }
        }
		if(!sw){
            String[] pag = new String[PAGINASPORPAGINA+2];
            int k=0;
			// Example: 150 records make 15 pages; with pagina "120" no full block matches, so this
			// loop builds <<, links for pages 11, 12, 14 and 15, and page 13 in bold.
			for(int j=(totalPaginas-restoRangoPaginas)+1;j<=totalPaginas;j++){			
                if(k==0&&j>1){
                    pag[k]="<a href=\"javaScript:recargarPagina(document."+formulario+","+((j*REGISTROSPORPAGINA)-110)+",'"+action+"');\"><<</a>";
                    k++;
                }
                if((j-1)*REGISTROSPORPAGINA==numPagina){
					pag[k]="<b>"+j+"</b>";
                    k++;
                    sw=true;
                }else{
                    pag[k]="<a href=\"javaScript:recargarPagina(document."+formulario+","+((j*REGISTROSPORPAGINA)-REGISTROSPORPAGINA)+",'"+action+"');\">"+j+"</a>";                    
                    k++;
                }                
            }
            for(int l=0;l<pag.length;l++){
                if(pag[l]==null)
                    pag[l]="&nbsp";
            }
            lista.add(pag);
            return lista;
        }
		return lista;            
	}

	public void setAction(String newAction) {
		action = newAction;
	}
    
    public void setFormulario(String newFormulario) {
		formulario = newFormulario;
	}
    
    public void setVariableSession(String newVariableSession) {
		variableSession = newVariableSession;
	}
    
    public void setRequest(javax.servlet.http.HttpServletRequest newRequest) {
		request = newRequest;
	}
    
    public void setFormatoLink(String newFormatoLink) {
		formatoLink = newFormatoLink;
	}
    
    public void setTablaLink(String newTablaLink) {
		tablaLink= newTablaLink;
	}

	public String getPagina() {
		return pagina;
	}

	public void setPagina(String pagina) {
		this.pagina = pagina;
	}

	public String getNombreRecargador() {
		return nombreRecargador;
	}

	public void setNombreRecargador(String nombreRecargador) {
		this.nombreRecargador = nombreRecargador;
	}	
	
}
