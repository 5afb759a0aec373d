/*
 * Coordinates the main window's table, the database manager and the timetable parser. A timetable
 * is created from a parser search result, loaded from the database or imported from XML. In each
 * case the lesson list and the timetable info become the current state, the table model is given
 * the lessons and the table is shown. Later changes to lessons, name or description alter that
 * state and are written to the database at once, and the same state feeds Excel and XML export.
 */
package tk.valrivo.rozvrhJava.jadro;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTable;

import tk.valrivo.rozvrhJava.databaza.SpravcaDatabazy;
import tk.valrivo.rozvrhJava.gui.ModelTabulkyRozvrhu;
import tk.valrivo.rozvrhJava.gui.Okno;
import tk.valrivo.rozvrhJava.gui.RendererTabulkyRozvrhu;
import tk.valrivo.rozvrhJava.parser.IParser;
import tk.valrivo.rozvrhJava.parser.ParserUNIZA;
import tk.valrivo.rozvrhJava.parser.VyhladanyRozvrh;
import tk.valrivo.rozvrhJava.subory.NacitajXMLReturn;
import tk.valrivo.rozvrhJava.subory.VytvorExcel;
import tk.valrivo.rozvrhJava.subory.VytvorXML;

/**
 * Ovládač celej aplikácie
 */
public class Ovladac {

    public static final String NAZOV_APP = "Rozvrh v1.1.0";
    public static final String VERZIA = "v1.1.0";
    public static final String VYUZITE_KNIZNICE = "jsoup - Java HTML Parser\n"
            + "       (http://www.jsoup.org)\n\n"
            + "SQLite JDBC Driver\n"
            + "       (http://bitbucket.org/xerial/sqlite-jdbc)\n\n"
            + "Apache POI - the Java API for Microsoft Documents\n"
            + "       (http://poi.apache.org)\n\n";
    public static final String LICENCIA = "    Program Rozvrh je šírený ako FREEWARE,\n"
            + "to znamená, že ho používatelia môžu používať bezplatne.\n"
            + "Autor nenesie žiadnu zodpovednosť za akékoľvek škody\n"
            + "spôsobené programom Rozvrh. Úprava programu,\n"
            + "alebo jeho častí bez súhlasu autora je zakázaná.";
    private SpravcaDatabazy aSpravcaDatabazy;
    private IParser aParserRozvrhu;
    private JFrame aHlavneOkno;
    private JTable aTabulka;
    private ModelTabulkyRozvrhu aModelTabulky;
    /**
     * Lessons of the open timetable; null until one is created, loaded or imported, which is what
     * jeNacitanyRozvrh tests.
     */
    private ArrayList<Hodina> aRozvrh;
    /**
     * ID, name and description of the open timetable; every lesson write to the database uses its
     * ID.
     */
    private Rozvrh aRozvrhInfo;

    public Ovladac(Okno paHlavneOkno, JTable paTabulka) {
        aHlavneOkno = paHlavneOkno;
        aTabulka = paTabulka;

        aSpravcaDatabazy = new SpravcaDatabazy();
        aParserRozvrhu = new ParserUNIZA();

        aHlavneOkno.setTitle(NAZOV_APP);
        aTabulka.setVisible(false);

        aModelTabulky = new ModelTabulkyRozvrhu(this);
        aTabulka.setModel(aModelTabulky);
    }

    /**
     * Reads the aRozvrh field, so callers must assign it first; the renderer and zero spacing are
     * applied again on every load.
     */
    private void nacitajModelDoTabulky() {
        //nastav model do tabulky
        aModelTabulky.zmenRozvrh(aRozvrh);

        //renderer na vlastné vykresľovanie buniek
        aTabulka.setDefaultRenderer(Object.class, new RendererTabulkyRozvrhu());
        aTabulka.setIntercellSpacing(new Dimension(0, 0)); //bez medzier medzi bunkami

        aTabulka.setVisible(true);
    }

    private void vymazModelZTabulky() {
        aModelTabulky.zmenRozvrh(null);
        aTabulka.setVisible(false);
    }

    /**
     * Hľadá rozvrhy daného typu podľa hľadaného reťazca.
     */
    public ArrayList<VyhladanyRozvrh> vyhladajRozvrh(TypRozvrhu paTyp, String paHladanyRet) {
        return aParserRozvrhu.vyhladajRozvrh(paTyp, paHladanyRet);
    }

    /**
     * @return false, ak sa stránku rozvrhu nepodarilo načítať; vtedy sa nič nevytvorí a aktuálny
     * rozvrh zostane
     */
    public boolean vytvorRozvrh(TypRozvrhu paTyp, String paHladanyRet, VyhladanyRozvrh paVybratyRozvrh, String paNazov, String paPopis) {
        ArrayList<Hodina> rozvrh = aParserRozvrhu.parsujRozvrh(paTyp, paHladanyRet, paVybratyRozvrh);
        if (rozvrh == null) {
            return false;
        }
        // The parsed list is stored in the field first, because the private overload ends by
        // loading that field into the table.
        aRozvrh = rozvrh;
        vytvorRozvrh(paNazov, paPopis, aRozvrh);
        return true;
    }

    /**
     * The database assigns the ID. The description is set first, because setNazovRozvrhu writes
     * the whole info to the database; the name goes through it so the window title changes too,
     * and then the lessons are saved under that ID before the table is shown.
     */
    private void vytvorRozvrh(String paNazov, String paPopis, ArrayList<Hodina> paRozvrh) {
        int id = aSpravcaDatabazy.vytvorRozvrh(paNazov, paPopis);
        aRozvrhInfo = new Rozvrh(id);
        aRozvrhInfo.setPopis(paPopis);
        setNazovRozvrhu(paNazov);

        aSpravcaDatabazy.ulozHodiny(paRozvrh, id);
        nacitajModelDoTabulky();
    }

    public void nacitajRozvrh(int paIDRozvrhu) {
        aRozvrh = aSpravcaDatabazy.nacitajHodiny(paIDRozvrhu);
        // The info must be loaded before the title line, which reads the name from it.
        aRozvrhInfo = aSpravcaDatabazy.nacitajRozvrh(paIDRozvrhu);
        nacitajModelDoTabulky();
        aHlavneOkno.setTitle(NAZOV_APP + " - " + getNazovRozvrhu()); //nastav nazov do title okna
    }

    public void vymazRozvrh(int paIDRozvrhu) {
        aSpravcaDatabazy.vymazRozvrh(paIDRozvrhu);
    }

    /**
     * Does nothing when no timetable info exists. Otherwise it removes the timetable from the
     * database, empties and hides the table, and resets the title; after it no timetable is
     * loaded.
     */
    public void vymazAktualnyRozvrh() {
        if (aRozvrhInfo != null) {
            int id = aRozvrhInfo.getIDRozvrhu();
            vymazRozvrh(id);
            vymazModelZTabulky();
            aRozvrh = null;
            aRozvrhInfo = null;
            aHlavneOkno.setTitle(NAZOV_APP);
        }
    }

    public String getNazovRozvrhu() {
        return aRozvrhInfo.getNazov();
    }

    /**
     * Every name change updates the in-memory info, the window title and the database record in
     * one step.
     */
    public void setNazovRozvrhu(String paNazovRozvrhu) {
        aRozvrhInfo.setNazov(paNazovRozvrhu);
        aHlavneOkno.setTitle(NAZOV_APP + " - " + paNazovRozvrhu);
        aSpravcaDatabazy.aktualizujRozvrh(aRozvrhInfo);
    }

    public String getPopisRozvrhu() {
        return aRozvrhInfo.getPopis();
    }

    public void setPopisRozvrhu(String paPopisRozvrhu) {
        aRozvrhInfo.setPopis(paPopisRozvrhu);
        aSpravcaDatabazy.aktualizujRozvrh(aRozvrhInfo);
    }

    public ArrayList<Rozvrh> dajZoznamRozvrhov() {
        return aSpravcaDatabazy.nacitajRozvrhy();
    }

    /**
     * Adds, updates or deletes the lesson at the given day and number, in both the list and the
     * database. All three texts empty (null or empty) means no lesson: an existing one is deleted
     * and none is created. For example, day 1, number 3 with all three null removes an existing
     * lesson there and otherwise does nothing.
     */
    public void pridajAktualizujHodinu(int paDen, int paCisloHodiny, String paPredmet, String paMiestnost, String paUcitel) {
        //najskôr hľadaj zadanú hodinu
        for (Hodina hodina : aRozvrh) {
            if (hodina.getDen() == paDen && hodina.getCisloHodiny() == paCisloHodiny) {
                //našlo ju

                //uloz nové hodnoty
                hodina.setPredmet(paPredmet);
                hodina.setMiestnost(paMiestnost);
                hodina.setUcitel(paUcitel);

                //ak sú všetky hodnoty prázdne -> vymaž hodinu
                if (nullAleboPrazdny(paPredmet) && nullAleboPrazdny(paMiestnost) && nullAleboPrazdny(paUcitel)) {
                    vymazHodinu(hodina);
                } else {
                    //aktualizuj hodinu
                    aSpravcaDatabazy.aktualizujHodinu(aRozvrhInfo.getIDRozvrhu(), hodina);
                }

                // Returning here also ends the for-each loop right after vymazHodinu may have
                // removed the element, so the iterator never steps over the changed list.
                return; //našla hodinu, novú netreba pridávať
            }
        }

        //nenašla hodinu ani nemá čo pridať (prázdne hodnoty)
        if (nullAleboPrazdny(paPredmet) && nullAleboPrazdny(paMiestnost) && nullAleboPrazdny(paUcitel)) {
            return; //nemusí nič dávať do DB
        }

        //tu akurát pridá hodinu
        Hodina novaHodina = new Hodina(paDen, paCisloHodiny, paPredmet, paMiestnost, paUcitel);
        aRozvrh.add(novaHodina);
        aSpravcaDatabazy.vytvorHodinu(aRozvrhInfo.getIDRozvrhu(), novaHodina);
    }

    public void pridajStlpecRozvrhu() {
        aModelTabulky.pridajStlpec();
    }

    public void odoberStlpecRozvrhu() {
        aModelTabulky.odoberStlpec();
    }

    /**
     * @return false, ak sa súbor nepodarilo zapísať
     */
    public boolean exportujDoExcelu(File paSubor) {
        VytvorExcel vytvarac = new VytvorExcel(paSubor);
        return vytvarac.vytvorSubor(aRozvrhInfo, aRozvrh);
    }

    /**
     * Tato metóda overuje, či je reťazec null alebo "". OBA sú považované za
     * výraz PRÁZDNE.
     */
    private boolean nullAleboPrazdny(String paString) {
        return paString == null || paString.equals("");
    }

    public void vymazHodinu(Hodina paHodina) {
        int den = paHodina.getDen();
        int cislo = paHodina.getCisloHodiny();

        // The database row is addressed by timetable ID, day and number, the same key
        // pridajAktualizujHodinu uses to find lessons.
        aSpravcaDatabazy.vymazHodinu(aRozvrhInfo.getIDRozvrhu(), den, cislo);
        aRozvrh.remove(paHodina);
    }

    public boolean jeNacitanyRozvrh() {
        if (aRozvrh == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Metóda vymaže text vo vybraných bunkách.
     */
    public void vymazanieVybratychBuniek() {
        // Clears every editable cell in the cross product of the selected rows and columns by
        // writing null through the table model; the day column is left alone. For example, rows
        // {1, 2} and columns {0, 3} give two cells. An edit in progress is cancelled first, so that
        // its stale text is not written back.
        if (aTabulka.isEditing()) {
            aTabulka.getCellEditor().cancelCellEditing();
        }
        int[] riadky = aTabulka.getSelectedRows();
        int[] stlpce = aTabulka.getSelectedColumns();

        for (int i : riadky) { //vo vybratých riadkoch
            for (int j : stlpce) { //v vybratých stĺpcoch - areal označených buniek
                if (aModelTabulky.isCellEditable(i, j)) {
                    aModelTabulky.setValueAt(null, i, j); //hodnota vymazaná
                }
            }
        }
    }

    /**
     * @return false, ak sa súbor nepodarilo zapísať
     */
    public boolean vytvorXML(File paSubor) {
        return VytvorXML.vytvorXML(paSubor, aRozvrhInfo, aRozvrh);
    }

    public void nacitajXML(File paSubor) {
        NacitajXMLReturn vystup = VytvorXML.nacitajXML(paSubor);
        // A null result (unreadable file) means nothing is imported and the current timetable
        // stays as it was.
        if (vystup != null) {
            vymazModelZTabulky();
            String nazov = vystup.getRozvrhInfo().getNazov();
            String popis = vystup.getRozvrhInfo().getPopis();
            aRozvrh = vystup.getRozvrh();
            // The import is stored as a new database timetable with a fresh ID, and its lessons
            // become the current list before the table is reloaded.
            vytvorRozvrh(nazov, popis, aRozvrh);
        }
    }
}
