package tk.valrivo.rozvrhJava.parser;

/**
 * Trieda vyhľadaného rozvrhu
 *
 */
public class VyhladanyRozvrh {

	private String aPopis;
	private String aOdkaz;
	
	/**
	 * Vytvorí nový záznam vyhľadaného rozvrhu
	 * @param paPopis Popis rozvrhu
	 * @param paOdkaz Odkaz na rozvrh
	 */
	public VyhladanyRozvrh(String paPopis, String paOdkaz) {
		aPopis = paPopis;
		aOdkaz = paOdkaz;
	}
	
	@Override
	public String toString(){
		// Returns only the label. The link is read through dajOdkaz.
		return aPopis;
	}
	
	/**
	 * Vráti odkaz na rozvrh
	 * @return Odkaz
	 */
	public String dajOdkaz() {
		return aOdkaz;
	}

}
