package cl.tesoreria.utiles.files;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * 
 * Clase que lee un archivo de propiedades
 */
public class DinamicProperty {

	/**
	 * Atributo Properties
	 */
	protected Properties prop;

	/***
	 * Metodo Busca el archivo de properties y carga en la clase las
	 * propiedades.
	 * 
	 * @param filePath
	 */
	public DinamicProperty(String filePath){
		// Properties are read once here; getProperty serves this snapshot, and later edits to the
		// file are not seen.
		prop = getPropertiesFile(filePath);
	}

	/**
	 * Metodo que carga y retorna las propiedades del archivo <strong>filePath</strong>
	 * @param filePath
	 * @return
	 */
	protected Properties getPropertiesFile(String filePath) {
		FileInputStream fis = null;
		Properties prop = null;
		try {
			fis = new FileInputStream(filePath);
			// Created before load, so an IOException during load returns whatever keys were read
			// so far, while a missing file returns null.
			prop = new Properties();
			prop.load(fis);
		} catch (FileNotFoundException ex) {
			System.out.println("No se pudo cargar el archivo " + filePath);
		} catch (IOException ioEx) {
			System.out.println("No se pudo cargar las propiedades del archivo "
							+ filePath);
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return prop;
	}

	/***
	 * Metodo que busca propiedad segun clave enviada como Argumento
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		// Needs a file that opened; after a FileNotFoundException prop is null.
		return prop.getProperty(key);
	}
}
