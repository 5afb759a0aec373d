package tk.valrivo.rozvrhJava.parser;

import java.util.ArrayList;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.TypRozvrhu;

/**
 * Rozhranie parserov
 *
 */
public interface IParser {
	
	/**
	 * Vyhlada rozvrh
	 * @param paTyp Typ rozvrhu
	 * @param paHladanyRet Hladaný text
	 * @return ArrayList s výsledkami alebo null ak došlo k chybe
	 */
	public ArrayList<VyhladanyRozvrh> vyhladajRozvrh(TypRozvrhu paTyp, String paHladanyRet);
	
	/**
	 * Spracuje získaný rozvrh
	 * @param paTyp Typ rozvrhu
	 * @param paHladanyRet Hladaný text
	 * @param paVybratyRozvrh Vybratý rozvrh
	 * @return ArrayList s výsledkami alebo null ak došlo k chybe
	 */
	public ArrayList<Hodina> parsujRozvrh(TypRozvrhu paTyp, String paHladanyRet, VyhladanyRozvrh paVybratyRozvrh);
}
