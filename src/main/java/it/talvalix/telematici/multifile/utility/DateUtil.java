package it.talvalix.telematici.multifile.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Utilita' sulle date.
 */
public class DateUtil {

	/**
	 * Converte una data ggmmaaaa nella forma gg/mm/aaaa: "13062016" diventa "13/06/2016".
	 * @param data
	 * @throws ParseException se la data non e' valida
	 */
	public static String getDateForDisplay(String data) throws ParseException {
		SimpleDateFormat in = new SimpleDateFormat("ddMMyyyy");
		in.setLenient(false);
		return new SimpleDateFormat("dd/MM/yyyy").format(in.parse(data));
	}
}
