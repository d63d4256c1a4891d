package cl.valrazo.string;

import java.text.DecimalFormat;

/**
 * <p>
 * Clase con métodos estáticos para el manejo de {@link String}.
 * 
 */
public class StringUtils {

	/**
	 * Recibe un texto como {@link String} en <b>text</b> y lo
	 * <b>"encoge"</b> para obtener un <i>"resumen"</i> del mismo texto. El
	 * máximo de caracteres es lo definido en <b>max</b>. Además le agrega tres
	 * puntos ("...").
	 * 
	 * @param text
	 *            el texto en {@link String} que desea encoger.
	 * @param max
	 *            el máximo de caracteres en este nuevo String.
	 * @return {@link String} con el nuevo texto.
	 */
	public static String ellipsis(String text, int max) {
		int real = (int) (max + Math.ceil((text.replaceAll("[^iIl]", "")
				.length()) / 2.0));
		// text must not be null. When truncating, real must be at least 3, or substring throws.
		if (text.length() > real) {
			return text.substring(0, real - 3) + "...";
		} else {
			return text;
		}
	}

	/**
	 * Pasa una {@link String} a mayusculas en el primer caracter
	 * 
	 * @param text
	 *            {@link String} de entrada
	 * @return {@link String} Con el texto ingresando con la primera letra en
	 *         mayuscula
	 */
	public static String capitalize(String text) {
		String ret = "";
		// Null and empty input both return "". Only the first character is changed.
		if (text != null && text.length() != 0) {
			char first = text.charAt(0);
			if (Character.isUpperCase(first)) {
				ret = text;
			} else {
				ret = Character.toUpperCase(first) + text.substring(1);
			}
		}
		return ret;
	}

	/**
	 * Transforma el tamaño de una manera legible.<br>
	 * <br>
	 * <b>Ejemplo:</b> entrada: 2097152 (2^21, 2 megas) <br>
	 * salida: "2 MB"
	 * 
	 * @param size
	 *            Tamaño (<i>en bytes</i>) que desea hacer Legible.
	 * @return {@link String}
	 */
	public static String readableFileSize(long size) {
		String result;

		// Zero and negative sizes both give "0" with no unit.
		if (size <= 0) {
			result = "0";
		} else {
			String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
			// Whole number of 1024 steps: 1536 gives 1 and prints "1.5 KB". The units array covers
			// sizes below 1024^5 bytes. Digit separators follow the default locale.
			int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
			result = new DecimalFormat("#,##0.#").format(size
					/ Math.pow(1024, digitGroups))
					+ " " + units[digitGroups];
		}

		return result;
	}

}
