package tk.valrivo.rozvrhJava.gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.Ovladac;

/**
 * Table model, ktory udrziava a pracuje so zobrazenym rozvrhom.
 */
public class ModelTabulkyRozvrhu extends AbstractTableModel{

    /**
     * This is the same list object the controller was given in zmenRozvrh, so setValueAt can
     * recount columns from it after the controller changes it.
     */
    private ArrayList<Hodina> aRozvrh;
    private Ovladac aOvladac;
    //Pocet zobrazenych stlpcov vratane prveho stlpca s nazvami dni
    private int aPocetStlpcov;
    //Pocet stlpcov vypocitanych z hodin rozvrhu, pod tento pocet sa stlpce pri odoberani neznizia
    private int aPocetStlpcovZDat;

    /**
     * Vytvori model tabulky a priradi k nemu ovladac, ktory bude udrziavat aktualnu verziu rozvrhu.
     * Inicializuje model na nula stlpcov.
     * @param paOvladac ovladac rozvrhu
     */
    public ModelTabulkyRozvrhu(Ovladac paOvladac){
        this.aOvladac=paOvladac;
        this.aPocetStlpcov=0;
        this.aPocetStlpcovZDat=0;
    }
    
    /**
     * With no schedule loaded the table shows no rows, though the column count keeps its last
     * value.
     */
    @Override
    public int getRowCount() {
        if (aRozvrh==null){
            return 0;
        }
        //Konštanta 15 pre počet riadkov vychádza z 3 riadkov
        //pre každý z 5 dní(Pondelok-Piatok)
        return 15;
    }

    @Override
    public int getColumnCount() {
        return aPocetStlpcov;
    }

    @Override
    public String getColumnName(int columnIndex){
        if (columnIndex==0){
            return "";
        }else{
            // Column 0 holds the day names. Column n shows lesson number n, so the heading is the
            // number itself.
            return columnIndex+"";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        //Vypocita cislo dna z indexu riadku
        int denVypocitany = rowIndex/3;    //getRowCount() teda vzdy vráti počet riadkov deliteľný 3
        //Vypocita riadok danej hodiny(0-predmet,1-miestnost,2-ucitel)
        int riadokVypocitany = rowIndex%3;
        //Vrati skratky dni v prvom stlpci (v strednom riadku daneho dna)
        if (columnIndex==0){
            // The day label is shown only in the middle row of each three-row block. The other
            // rows of column 0 fall through to the lesson search below.
            if (riadokVypocitany==1){
            switch (denVypocitany){
                case 0: return "PO";
                case 1: return "UT";
                case 2: return "STR";
                case 3: return "ŠT";
                case 4: return "PIA";
                default: return "";
                }
            }
        }
        //Ak este nie je model rozvrhu nastaveny, vrati hodnotu null
        if (aRozvrh==null){
            return null;
        }
        //Inak vyhlada hodinu z rozvrhu v danom dni a taktiez cisle hodiny, ak
        //najde takuto dvojicu, tak podla daneho riadku vrati z hodiny predmet,
        //miestnost alebo jeho ucitela
        for (Hodina hodina : aRozvrh) {
            int cisloHodiny = hodina.getCisloHodiny();
            // Days are stored counting from 1 (Monday = 1), but the row blocks count from 0, so 1
            // is subtracted.
            int cisloDna = hodina.getDen()-1;

            // The first lesson matching day and number wins. For example, row 4 and column 2 means
            // day 1 and row 1, so it returns the room of Tuesday's second lesson.
            if (cisloHodiny==columnIndex && cisloDna==denVypocitany){
                switch (riadokVypocitany){
                case 0: return hodina.getPredmet();
                case 1: return hodina.getMiestnost();
                case 2: return hodina.getUcitel();
            }
            }
        }
        //Ak neexistuje hodina krzorú sme hladali, tak vráti hodnotu null
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex){
        //Bunky su editovatelne vo vsetkych stlpcoch okrem prveho
        //stlpca s nazvami dni(tj. columnIndex!=0)
        if(columnIndex!=0){
            return true;
        }
        return false;
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex){
        //Vypocita cislo dna z indexu riadku
        int denVypocitany = rowIndex/3;    //getRowCount() teda vzdy vráti počet riadkov deliteľný 3
        //Vypocita riadok danej hodiny(0-predmet,1-miestnost,2-ucitel)
        int riadokVypocitany = rowIndex%3;
        // Example: row 7 gives day 2 and part 1, and index 6 is the first row of that day's block.
        int index = denVypocitany*3;
        //Prvy index pre parameter metody getValueAt v ktorom teda blude v nasledujúcich riadkoch v ktorom je zadaný predmet, miestnost a ucitel
        String predmet = (String)getValueAt(index, columnIndex);
        String miestnost = (String)getValueAt(index+1, columnIndex);
        String ucitel = (String)getValueAt(index+2, columnIndex);

        switch (riadokVypocitany){
            case 0:predmet= (String)value;
                break;
            case 1:miestnost= (String)value;
                break;
            case 2:ucitel= (String)value;
                break;
            default:break;
        }
        //Ovladacovi rozvrhu sa poziada o pridanie, resp. aktualizovanie hodiny s novymi udajmi
        aOvladac.pridajAktualizujHodinu(denVypocitany+1, columnIndex, predmet, miestnost, ucitel);
        fireTableCellUpdated(rowIndex, columnIndex);
        // The minimum column count is recomputed after the edit, so odoberStlpec cannot remove a
        // column that now holds a lesson.
        aPocetStlpcovZDat = pocetStlpcovZDat(aRozvrh);
    }

    /**
     * Zmeni rozvrh, ktory sa bude zobrazovat v modeli, a notifikuje
     * o tom svoj JTable
     * @param paRozvrh novy rozvrh
     */
    public void zmenRozvrh(ArrayList<Hodina> paRozvrh){
        aRozvrh=paRozvrh;
        //Ak je rozvrh iný ako null, tak sa dosledne nastavi pocet stlpcov
        if (aRozvrh!=null){
            aPocetStlpcovZDat=pocetStlpcovZDat(paRozvrh);
            // Loading a schedule resets any columns added by hand to exactly what the data needs.
            aPocetStlpcov=aPocetStlpcovZDat;
        }
        //Po zmene rozvrhu su vykonane dve notifikacie, pre oznamenie zmenenej
        //strukturi dat(napr. v pocte stlpcov) a tiez zmeny dat
        fireTableStructureChanged();
        // The structure event is sent first so the JTable rebuilds its columns before it repaints
        // the data.
        fireTableDataChanged();
    }

    /**
     * Metoda vrati pocet stlpcov potrebnych pre hodiny rozvrhu (najvyssie cislo hodiny + 1)
     * @param paRozvrh Hodinna rozvrhu, ktorych je vypocitany pocet stlpcov
     * @return pocet stlpcov, ktore je potrebne zobrazit v tabulke
     */
    private int pocetStlpcovZDat(ArrayList<Hodina> paRozvrh){
        int stlpce =0;
        for (Hodina hodina : paRozvrh) {
            if(hodina.getCisloHodiny()>stlpce){
                stlpce=hodina.getCisloHodiny();
            }
        }
        // Plus one for the day-name column. Example: lessons numbered up to 6 give 7 columns, and
        // an empty list gives 1.
        return stlpce+1;
    }

    /**
     * Metoda ktora pridava dalsi stlpec (hodinu) do modelu rozvrhu
     */
    public void pridajStlpec(){
        aPocetStlpcov++;
        fireTableStructureChanged();
    }

    /**
     * Metoda zmensi pocet stlpcov v tabulke, len ak je tento pocet vacsi ako pocet
     * hodin v rozvrhu
     */
    public void odoberStlpec(){
        // The count never drops below what the loaded lessons need, so a column holding a lesson
        // stays visible.
        if(aPocetStlpcovZDat < aPocetStlpcov){
            aPocetStlpcov--;
            fireTableStructureChanged();
        }
    }

}
