package tk.valrivo.rozvrhJava.subory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.Rozvrh;

/**
 * Vytvorí XLS program Rozvrh
 *
 */
public class VytvorExcel {

	/**
	 * Indexed by day minus one, so days run 1 to 5.
	 */
	private final String[] DNI_V_TYZDNI = {"PO", "UT", "STR", "ŠT", "PIA"};
	
	private File aSubor;
	
	public VytvorExcel(File paSubor){
		aSubor = paSubor;
	}
	
	/**
	 * Vytvorí súbor
	 * @param paRozvrhInfo Info o rozvrhu
	 * @param paRozvrh Rozvrh
	 * @return false, ak sa súbor nepodarilo zapísať
	 */
	public boolean vytvorSubor(Rozvrh paRozvrhInfo, ArrayList<Hodina> paRozvrh){
		// The sheet width follows the highest lesson number in the data. An empty list gives 0,
		// which means no lesson columns.
		int pocetHodin = maxPocetHodinZDat(paRozvrh);
		Hodina[][] poleHodin = pripravHodiny(paRozvrh, pocetHodin);
		
		HSSFWorkbook zosit = new HSSFWorkbook();
		HSSFSheet harok = zosit.createSheet("Rozvrh");
		harok.getPrintSetup().setLandscape(true);
		
		vytvorNazovPopisRozvrhu(harok, paRozvrhInfo, pocetHodin);
		vytvorHlavickuRozvrhu(harok, pocetHodin);
		vytvorTeloRozvrhu(harok, pocetHodin, poleHodin);
		
		// Styling must follow cell creation, because only existing cells are styled and rows 0, 2,
		// 3 and 4 to 12 are read back. Borders come after it, since setCellStyle replaces the
		// whole style, borders included.
		upravVzhladRozvrhu(zosit, harok);
		
		oramujCelyRozvrh(pocetHodin, harok, zosit);
		
		// Row 15 is below the last day row, 13. It is created after styling, so it keeps the
		// default look.
		Row riadok = harok.createRow(15);
		Cell bunka = riadok.createCell(0);
		bunka.setCellValue("Vytvorené programom Rozvrh v1.1.0");
		
		try (FileOutputStream out = new FileOutputStream(aSubor)) {
			zosit.write(out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Ohraničí celý rozvrh
	 * @param paPocetHodin Počet zobrazovaných hodín
	 * @param paHarok Hárok
	 * @param paZosit Zošit
	 */
	private void oramujCelyRozvrh(int paPocetHodin, HSSFSheet paHarok, HSSFWorkbook paZosit){
		//Ohraničenie celého rozvrhu
		oramuj(true, 2, 13, 0, paPocetHodin * 2, paHarok, paZosit);
		//Ohraničenie horného riadka
		oramuj(true, 2, 3, 1, paPocetHodin * 2, paHarok, paZosit);
		//Ohraničenie prvého stĺpca
		oramuj(true, 4, 13, 0, 0, paHarok, paZosit);
		
		//Ohraničenie dní
		for (int i = 5; i <= 11; i++) {
			// Rows 5, 7, 9 and 11 are the lower row of each day except the last. Row 13 already
			// gets its bottom edge from the outer frame.
			if (i % 2 == 1){
				oramujDole(false, i, 0, paPocetHodin * 2, paHarok, paZosit);
			}
		}
		//Ohraničenie hodín
		for (int i = 3; i <= paPocetHodin * 2; i++) {
			// Odd columns from 3 on start every lesson after the first. Column 1 gets its left
			// edge from the header frame.
			if (i % 2 == 1){
				oramujVlavo(false, 2, 13, i, paHarok, paZosit);
			}
		}
	}
	
	/**
	 * Upraví vzhľad rozvrhu
	 * @param paZosit Zošit
	 * @param paHarok Hárok
	 */
	private void upravVzhladRozvrhu(HSSFWorkbook paZosit, HSSFSheet paHarok){
		//Základný štýl
		Font standardnyFont = paZosit.createFont();
	    standardnyFont.setFontHeightInPoints((short) 10);
	    standardnyFont.setFontName("Arial");
	    standardnyFont.setColor(IndexedColors.BLACK.getIndex());
	    standardnyFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
	    standardnyFont.setItalic(false);
	    //Základný štýl - 2
		Font pismoC12B = paZosit.createFont();
		pismoC12B.setFontHeightInPoints((short) 12);
		pismoC12B.setFontName("Arial");
	    pismoC12B.setColor(IndexedColors.BLACK.getIndex());
	    pismoC12B.setBoldweight(Font.BOLDWEIGHT_BOLD);
	    //Základný štýl - 3
	    Font pismoC10B = paZosit.createFont();
	    pismoC10B.setFontHeightInPoints((short) 10);
	    pismoC10B.setFontName("Arial");
	    pismoC10B.setColor(IndexedColors.BLACK.getIndex());
	    pismoC10B.setBoldweight(Font.BOLDWEIGHT_BOLD);
	    
	    CellStyle styl = paZosit.createCellStyle();
	    styl.setAlignment(CellStyle.ALIGN_CENTER);
	    styl.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    styl.setFont(standardnyFont);
	    
	    //Základný štýl
	    for (Row riadok : paHarok) {
	    	// Only cells that were actually created are visited.
	    	for (Cell bunka : riadok) {
	    		bunka.setCellStyle(styl);
	    	}
	    }
	    
	    //Základný štýl - 2
	    styl = paZosit.createCellStyle();
	    styl.setAlignment(CellStyle.ALIGN_CENTER);
	    styl.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    styl.setFont(pismoC12B);
	    Row riadok = paHarok.getRow(0);
	    riadok.getCell(0).setCellStyle(styl);
	    
	    riadok = paHarok.getRow(2);
	    for (Cell bunka : riadok) {
	    	bunka.setCellStyle(styl);
	    }
	    
	    // The even rows 4 to 12 hold the day labels in column 0.
	    for (int i = 4; i <= 13; i++) {
			if (i % 2 == 0){
				riadok = paHarok.getRow(i);
				riadok.getCell(0).setCellStyle(styl);
			}
		}
	    
	    //Základný štýl - 3
	    styl = paZosit.createCellStyle();
	    styl.setAlignment(CellStyle.ALIGN_CENTER);
	    styl.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
	    riadok = paHarok.getRow(3);
	    styl.setFont(pismoC10B);
	    for (Cell bunka : riadok) {
	    	bunka.setCellStyle(styl);
	    }
	}
	
	/**
	 * Vytvorí telo rozvrhu
	 * @param paHarok Hárok
	 * @param paPocetHodin Počet zobrazených hodín
	 * @param paPoleHodin Hodiny
	 */
	private void vytvorTeloRozvrhu(HSSFSheet paHarok, int paPocetHodin, Hodina[][] paPoleHodin){
		int cisloRiadku = 4;
		for (int cisloDna = 1; cisloDna <= 5; cisloDna++) {
			Row riadok1 = paHarok.createRow(cisloRiadku);
			Row riadok2 = paHarok.createRow(cisloRiadku + 1);
			//Bunka pre deň
			Cell bunka = riadok1.createCell(0);
			bunka.setCellValue(DNI_V_TYZDNI[cisloDna - 1]);
			//Spojenie buniek pre deň
			paHarok.addMergedRegion(new CellRangeAddress(cisloRiadku, cisloRiadku + 1, 0, 0));
			int cislo = 1;
			// Columns 1 to 2n are filled, and cislo advances after each even column. So i=1,2 map
			// to lesson 1 and i=3,4 to lesson 2.
			for (int i = 1; i < paPocetHodin * 2 + 1; i++) {
				Hodina hodina = paPoleHodin[cisloDna - 1][cislo - 1];
				bunka = riadok1.createCell(i);
				Cell bunka2 = riadok2.createCell(i);
				if (hodina != null){
					if (i % 2 == 1){
						// In the lower row the room goes in the left column and the teacher in the
						// right.
						bunka2.setCellValue(hodina.getMiestnost());
					} else {
						bunka2.setCellValue(hodina.getUcitel());
					}
				}
				if (i % 2 == 1){
					//horizontálne zlúčené
					if (hodina != null)bunka.setCellValue(hodina.getPredmet());
					// The upper row is merged over both columns for the subject. It is merged even
					// when the slot is empty, so the grid stays regular.
					paHarok.addMergedRegion(new CellRangeAddress(cisloRiadku, cisloRiadku, i, i + 1));
				} else {
					cislo++;
				}
			}
			cisloRiadku += 2;
		}
	}
	
	/**
	 * Vytvorí hlavičku rozvrhu
	 * @param paHarok Hárok
	 * @param paPocetHodin Počet zobrazených hodín
	 */
	private void vytvorHlavickuRozvrhu(HSSFSheet paHarok, int paPocetHodin){
		Row riadok = paHarok.createRow(2);
		//Horizontálne zlúčené pre poradové číslo hodiny
		for (int i = 1; i <= paPocetHodin * 2; i++) {
			Cell bunka = riadok.createCell(i);
			if (i % 2 == 1){
				// For odd i this gives the lesson number: i=1 gives 1, i=3 gives 2, i=5 gives 3.
				bunka.setCellValue((i / 2) + 1);
				paHarok.addMergedRegion(new CellRangeAddress(2, 2, i, i + 1));
			}
		}
		
		riadok = paHarok.createRow(3);
		//Horizontálne zlúčené pre vysvetlivky hodín - len u bunky s poradovým číslom hodiny
		for (int i = 1; i <= paPocetHodin * 2; i++) {
			Cell bunka = riadok.createCell(i);
			if (i % 2 == 1){
				bunka.setCellValue(dajCasTrvaniaHodiny((i / 2) + 1));
				paHarok.addMergedRegion(new CellRangeAddress(3, 3, i, i + 1));
			}
		}
		//Vertikálne zlúčenie pre bunku vľavo hore
		paHarok.addMergedRegion(new CellRangeAddress(2, 3, 0, 0));
	}
	
	/**
	 * Vytvorí nadpis rozvrhu
	 * @param paHarok Hárok
	 * @param paRozvrhInfo Info rozvrhu
	 * @param paPocetHodin Počet zobrazených hodín
	 */
	private void vytvorNazovPopisRozvrhu(HSSFSheet paHarok, Rozvrh paRozvrhInfo, int paPocetHodin){
		Row riadok = paHarok.createRow(0);
		Cell bunka = riadok.createCell(0);
		bunka.setCellValue(paRozvrhInfo.getNazov() + " - " + paRozvrhInfo.getPopis());
		//Horizontálne zlúčenie z celého riadka
		paHarok.addMergedRegion(new CellRangeAddress(0, 0, 0, paPocetHodin * 2));
	}
	
	/**
	 * Vráti maximálny počet zobrazovaných hodín
	 * @param paRozvrh Dáta rozvrhu
	 * @return Maximálny počet hodín
	 */
	private int maxPocetHodinZDat(ArrayList<Hodina> paRozvrh){
		int stlpce = 0;
		
		for (Hodina hodina : paRozvrh) {
			if (hodina.getCisloHodiny() > stlpce){
				stlpce = hodina.getCisloHodiny();
			}
		}
		
		return stlpce;
	}
	
	/**
	 * Pripraví hodiny na zapísanie do rozvrhu
	 * @param paRozvrh Dáta rozvrhu
	 * @param paMaxPocetHodin Maximálny počet hodín
	 * @return Pripravené hodiny
	 */
	private Hodina[][] pripravHodiny(ArrayList<Hodina> paRozvrh, int paMaxPocetHodin){
		Hodina[][] rozvrhPole = new Hodina[5][paMaxPocetHodin];
		for (Hodina hodina : paRozvrh) {
			// Day and lesson number are 1-based. If two lessons share a slot, the later one in the
			// list is kept.
			rozvrhPole[hodina.getDen() - 1][hodina.getCisloHodiny() - 1] = hodina;
		}
		
		return rozvrhPole;
	}
	
	/**
	 * Vygeneruje trvanie hodiny
	 * @param paCisloHodiny Poradové číslo hodiny
	 * @return Trvanie hodiny (Formát: hh:mm-hh:mm)
	 */
	private String dajCasTrvaniaHodiny(int paCisloHodiny){
		int zaciatok = 7;
		// Lesson 1 starts at 07:00 and each lasts 50 minutes. Lesson 3 gives "09:00-09:50" and
		// lesson 5 gives "11:00-11:50". Both ends share the hour, so one padding check covers
		// them.
		int cas = zaciatok + paCisloHodiny - 1;
		if (cas < 10){
			return "0" + cas + ":00-0" + cas + ":50";
		} else {
			return "" + cas + ":00-" + cas + ":50";
		}
	}
	
	/**
	 * Ohraničí určenú bunku
	 * @param paHrubo Je ohraničenie hrubé?
	 * @param paPrvyRiadok Prvý riadok buniek
	 * @param paPoslednyRiadok Posledný riadok buniek
	 * @param paPrvyStlpec Prvý stĺpec buniek
	 * @param paPoslednyStlpec Posledný stĺpec buniek
	 * @param paHarok Hárok
	 * @param paZosit Zošit
	 */
	private void oramuj(boolean paHrubo, int paPrvyRiadok, int paPoslednyRiadok, int paPrvyStlpec, int paPoslednyStlpec, Sheet paHarok, Workbook paZosit){
		short styl;
		if (paHrubo){
			styl = CellStyle.BORDER_MEDIUM;
		} else {
			styl = CellStyle.BORDER_THIN;
		}
		CellRangeAddress vyber = new CellRangeAddress(paPrvyRiadok, paPoslednyRiadok, paPrvyStlpec, paPoslednyStlpec);
		// Top and right edges are set here. Bottom and left go through helpers that also draw the
		// inner lines.
		RegionUtil.setBorderTop(styl, vyber, paHarok, paZosit);
		RegionUtil.setTopBorderColor(IndexedColors.BLACK.getIndex(), vyber, paHarok, paZosit);
		
		oramujDole(paHrubo, paPoslednyRiadok, paPrvyStlpec, paPoslednyStlpec, paHarok, paZosit);
		
		oramujVlavo(paHrubo, paPrvyRiadok, paPoslednyRiadok, paPrvyStlpec, paHarok, paZosit);
		
		RegionUtil.setBorderRight(styl, vyber, paHarok, paZosit);
		RegionUtil.setRightBorderColor(IndexedColors.BLACK.getIndex(), vyber, paHarok, paZosit);
	}
	
	/**
	 * Ohraničí dole
	 * @param paHrubo Je ohraničenie hrubé?
	 * @param paPoslednyRiadok Posledný riadok buniek
	 * @param paPrvyStlpec Prvý stĺpec buniek
	 * @param paPoslednyStlpec Posledný stĺpec buniek
	 * @param paHarok Hárok
	 * @param paZosit Zošit
	 */
	private void oramujDole(boolean paHrubo, int paPoslednyRiadok, int paPrvyStlpec, int paPoslednyStlpec, Sheet paHarok, Workbook paZosit){
		short styl;
		if (paHrubo){
			styl = CellStyle.BORDER_MEDIUM;
		} else {
			styl = CellStyle.BORDER_THIN;
		}
		CellRangeAddress vyber = new CellRangeAddress(paPoslednyRiadok, paPoslednyRiadok, paPrvyStlpec, paPoslednyStlpec);
		RegionUtil.setBorderBottom(styl, vyber, paHarok, paZosit);
		RegionUtil.setBottomBorderColor(IndexedColors.BLACK.getIndex(), vyber, paHarok, paZosit);
	}
	
	/**
	 * Ohraničí vľavo
	 * @param paHrubo Je ohraničenie hrubé?
	 * @param paPrvyRiadok Prvý riadok buniek
	 * @param paPoslednyRiadok Posledný riadok buniek
	 * @param paPrvyStlpec Prvý stľlpec buniek
	 * @param paHarok Hárok
	 * @param paZosit Zošit
	 */
	private void oramujVlavo(boolean paHrubo, int paPrvyRiadok, int paPoslednyRiadok, int paPrvyStlpec, Sheet paHarok, Workbook paZosit){
		short styl;
		if (paHrubo){
			styl = CellStyle.BORDER_MEDIUM;
		} else {
			styl = CellStyle.BORDER_THIN;
		}
		CellRangeAddress vyber = new CellRangeAddress(paPrvyRiadok, paPoslednyRiadok, paPrvyStlpec, paPrvyStlpec);
		RegionUtil.setBorderLeft(styl, vyber, paHarok, paZosit);
		RegionUtil.setLeftBorderColor(IndexedColors.BLACK.getIndex(), vyber, paHarok, paZosit);
	}
}
