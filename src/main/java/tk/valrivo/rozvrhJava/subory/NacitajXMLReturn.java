package tk.valrivo.rozvrhJava.subory;

import java.util.ArrayList;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.Rozvrh;

/**
 * Return hodnota pri načítavaní XML z programu Rozvrh
 *
 */
public class NacitajXMLReturn {
	
	/**
	 * Pairs the header read from a file with its lessons, so nacitajXML can return both in one
	 * value.
	 */
	private Rozvrh aRozvrhInfo;
	private ArrayList<Hodina> aRozvrh;
	
	/**
	 * Vytvorí nový návrat
	 * @param paRozvrhInfo Rozvrh info
	 * @param paRozvrh Rozvrh
	 */
	public NacitajXMLReturn(Rozvrh paRozvrhInfo, ArrayList<Hodina> paRozvrh) {
		aRozvrhInfo = paRozvrhInfo;
		aRozvrh = paRozvrh;
	}
	
	/**
	 * Vráti rozvrh info
	 * @return Rozvrh info
	 */
	public Rozvrh getRozvrhInfo(){
		return aRozvrhInfo;
	}
	
	/**
	 * Vráti rozvrh
	 * @return Rozvrh
	 */
	public ArrayList<Hodina> getRozvrh(){
		return aRozvrh;
	}

}
