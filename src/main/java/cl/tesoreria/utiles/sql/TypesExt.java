package cl.tesoreria.utiles.sql;

public class TypesExt {
	/**
	 * Define el tipo Cursor para oracle
	 */
	public static final int CURSOR=oracle.jdbc.OracleTypes.CURSOR;
}
