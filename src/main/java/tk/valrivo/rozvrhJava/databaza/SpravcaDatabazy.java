package tk.valrivo.rozvrhJava.databaza;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import tk.valrivo.rozvrhJava.jadro.Hodina;
import tk.valrivo.rozvrhJava.jadro.Rozvrh;

/**
 * Databazovy ovladac slouziaci na jednoduché vykonavanie databasznych dotazov a funkcii.
 * Pri vytvoreni sa vytvoria databazove tabulky, ak este neexistuju.
 * @see IDatabaza
 */
public class SpravcaDatabazy {

    /**
     * Every public method runs its statements through this object and calls odpoj() after each
     * one, so no connection is kept open between calls.
     */
    private IDatabaza aDatabaza;
    public SpravcaDatabazy(){
        aDatabaza = new DatabazaSQLite("rozvrh.db");
        vytvorTabulky();
    }

    /**
     * Metoda vytvori v databazovom subore tabulky Rozvrh a Hodina,
     * ak este neexistuju.
     */
    private void vytvorTabulky(){
        // Both tables use CREATE TABLE IF NOT EXISTS, so building a manager over an existing
        // rozvrh.db keeps the stored data.
        String vyraz = "CREATE TABLE IF NOT EXISTS Rozvrh( "+
                " id_rozvrh INTEGER NOT NULL "+
                "       CONSTRAINT Key1 PRIMARY KEY AUTOINCREMENT,"+
                "  nazov TEXT,"+
                "  popis TEXT);";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();

        // Hodina is created after Rozvrh because its foreign key id_rozvrh references Rozvrh.
        vyraz = "CREATE TABLE IF NOT EXISTS Hodina(" +
                "  id_hodina INTEGER NOT NULL " +
                "       CONSTRAINT Key3 PRIMARY KEY AUTOINCREMENT," +
                "  id_rozvrh INTEGER NOT NULL," +
                "  den INTEGER," +
                "  cislo INTEGER," +
                "  predmet TEXT," +
                "  miestnost TEXT," +
                "  ucitel TEXT," +
                "  CONSTRAINT ma FOREIGN KEY (id_rozvrh) REFERENCES Rozvrh (id_rozvrh));";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();
    }

    /**
     * Metoda skontroluje, ci databazove tabulky, potrebne pre aplikaciu existuju
     * v databe
     * @return True ak tabulky existuju
     */
    public boolean existujuTabulky(){
            boolean rozvrh=aDatabaza.existujeTabulka("Rozvrh");
            boolean hodina=aDatabaza.existujeTabulka("Hodina");

            return rozvrh && hodina;

    }

    /**
     * Metoda vlozi novy rozvrh do databazy
     * @param paNazov nazov rozvrhu
     * @param paPopis popis rozvrhu
     * @return ID aktualne vlozeneho rozvrhu
     */
    public int vytvorRozvrh(String paNazov, String paPopis){
        String vyraz = "INSERT INTO Rozvrh (nazov,popis) VALUES('"+osetriApostrofy(paNazov)
                +"','"+osetriApostrofy(paPopis)+"');";
        aDatabaza.vykonaj(vyraz);
        // The id has to be read before odpoj(), while the connection that ran the INSERT is still
        // open.
        int id = aDatabaza.dajAutoincrementID();
        aDatabaza.odpoj();
        return id;
    }

    /**
     * Metoda vlozi do databazy noovu hodinu, do daneho rozvrhu
     * @param paIDRozvrh identifikacne cislo rozvru
     * @param paHodina hodina, ktora sa ma pridat
     */
    public void vytvorHodinu(int paIDRozvrh, Hodina paHodina){
        int den = paHodina.getDen();
        int cislo = paHodina.getCisloHodiny();
        // Null values turn into empty strings before the apostrophes are doubled, so the literal
        // never holds the text null.
        String predmet = osetriApostrofy(osetriPrazdny(paHodina.getPredmet()));
        String miestnost = osetriApostrofy(osetriPrazdny(paHodina.getMiestnost()));
        String ucitel = osetriApostrofy(osetriPrazdny(paHodina.getUcitel()));
        
        // Numbers are written as quoted literals, and SQLite stores them as integers in the
        // INTEGER columns.
        String vyraz = "INSERT INTO Hodina (id_rozvrh,den,cislo,predmet,miestnost,ucitel)"
                + " VALUES('"+paIDRozvrh+"','"+den+"','"+cislo+"',"
                + "'"+predmet+"','"+miestnost+"',"+"'"+ucitel+"');";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();
    }

    private int dajIDHodiny(int paIDRozvrh, int paDen, int paCisloHodiny) {
        try {
            String vyraz = "SELECT id_hodina FROM Hodina WHERE id_rozvrh="
                    + paIDRozvrh + " AND den=" + paDen + ""
                    + " AND cislo=" + paCisloHodiny + ";";
            ResultSet rs = aDatabaza.vykonaj(vyraz);

            // The result of next() is not checked. With no matching row, getInt throws
            // SQLException and the method returns 0. No id_hodina equals 0 with AUTOINCREMENT, so
            // the later DELETE removes nothing.
            rs.next();

            int vystup = rs.getInt("id_hodina");
            aDatabaza.odpoj();
            return vystup;
        } catch (SQLException ex) {
            aDatabaza.odpoj();
            return 0;
        }
    }

    /**
     * Metoda vymaze hodinu v danom rozvrhu
     * @param paIDRozvrh identifikacne cislo rozvrhu
     * @param paDen den hodiny
     * @param paCisloHodiny poradie hodiny v dni
     */
    public void vymazHodinu(int paIDRozvrh, int paDen, int paCisloHodiny){
        // An id of 0 means the lesson was not found.
        int id = dajIDHodiny(paIDRozvrh, paDen, paCisloHodiny);
        String vyraz = "DELETE FROM Hodina WHERE id_hodina="+id+";";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();
    }

    /**
     * Metoda nacita vsetky rozvrhy z datbazoveho suboru do zoznamu
     * a vrati tento zozmna.
     * @return zoznam nacitany z databazovej databazy
     */
    public ArrayList<Rozvrh> nacitajRozvrhy(){
        try {
            ArrayList<Rozvrh> zoznam = new ArrayList<Rozvrh>();
            String vyraz = "SELECT * FROM Rozvrh;";
            ResultSet rs = aDatabaza.vykonaj(vyraz);

            while (rs.next()) {
                Rozvrh rozvrh = new Rozvrh(rs.getInt("id_rozvrh"),
                        rs.getString("nazov"),
                        rs.getString("popis"));
                zoznam.add(rozvrh);
            }
            aDatabaza.odpoj();
            return zoznam;
        } catch (SQLException ex) {
            aDatabaza.odpoj();
            // Callers get null on an SQL error, not an empty list, so they must handle both.
            return null;
        }
    }

    /**
     * 
     * @param paIDRozvrhu identifikacne cislo rozvrhu
     * @return rozvrh nacitany z databazy
     */
    public Rozvrh nacitajRozvrh(int paIDRozvrhu){
        try {
            String vyraz = "SELECT * FROM Rozvrh WHERE id_rozvrh=" + paIDRozvrhu + ";";
            ResultSet rs = aDatabaza.vykonaj(vyraz);

            // If no row has this id, the read below throws and the method returns null.
            rs.next();
            Rozvrh rozvrh = new Rozvrh(rs.getInt("id_rozvrh"),
                        rs.getString("nazov"),
                        rs.getString("popis"));
            aDatabaza.odpoj();
            return rozvrh;
        } catch (SQLException ex) {
            aDatabaza.odpoj();
            return null;
        }
    }

    /**
     * Metoda vrati vsetky hodiny z daneho rozvrhu nacitane z databazy
     * @param paIDRozvrhu identifikacne cislo rozvrhu,ktorym sa maju nacitat hodiny
     * @return zoznam hodin
     * @see Hodina
     */
    public ArrayList<Hodina> nacitajHodiny(int paIDRozvrhu){
        try {
            ArrayList<Hodina> zoznam = new ArrayList<Hodina>();
            String vyraz = "SELECT * FROM Hodina WHERE id_rozvrh=" + paIDRozvrhu + ";";
            ResultSet rs = aDatabaza.vykonaj(vyraz);

            while (rs.next()) {
                Hodina hodina = new Hodina(rs.getInt("den"),
                        rs.getInt("cislo"),
                        rs.getString("predmet"),
                        rs.getString("miestnost"),
                        rs.getString("ucitel"));
                zoznam.add(hodina);
            }
            aDatabaza.odpoj();
            return zoznam;
        } catch (SQLException ex) {
            aDatabaza.odpoj();
            return null;
        }
    }

    /**
     * Metoda ulozi vsetky hodiny z daneho zoznamu  do daneho rozvrhu
     * @param paHodiny zoznam hodin
     * @param paIDRozvrhu identifikacne cislo rozvrhu, do ktoreho sa hodiny pridaju
     */
    public void ulozHodiny(ArrayList<Hodina> paHodiny, int paIDRozvrhu){
            // Every lesson runs as a separate INSERT with its own odpoj(). A failure partway
            // through leaves the earlier lessons saved.
            for (Hodina hodina : paHodiny) {
                vytvorHodinu(paIDRozvrhu,hodina);
            }
    }

    /**
     * Metoda vymeni s rozvrhu s daym id novy objekt rozvrhu
     * @param paRozvrh objekt s novymi informaciami
     */
    public void aktualizujRozvrh(Rozvrh paRozvrh){
        int id = paRozvrh.getIDRozvrhu();
        String nazov = osetriApostrofy(osetriPrazdny(paRozvrh.getNazov()));
        String popis = osetriApostrofy(osetriPrazdny(paRozvrh.getPopis()));

        String vyraz = "UPDATE Rozvrh SET nazov= '" + nazov + "',"
                + " popis='" + popis + "' WHERE id_rozvrh=" + id + ";";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();
    }

    /**
     * Metoda vymaze rozvrh s daným id a taktiez vsetky z neho vychadzajuce hodiny
     * @param paIDRozvrhu identifikacne cislo rozvrhu
     */
    public void vymazRozvrh(int paIDRozvrhu){
        // The lessons are deleted before the schedule, so no Hodina row is left pointing at a
        // removed Rozvrh.
        String vyraz = "DELETE FROM Hodina WHERE id_rozvrh="+paIDRozvrhu+";";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();

        vyraz = "DELETE FROM Rozvrh WHERE id_rozvrh="+paIDRozvrhu+";";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();
    }

    /**
     * Metoda aktualizuje hodinu jej hodnotami v danom rozvrhu
     * @param paIDRozvrhu identifikacne cislo rozvrhu
     * @param paHodina Hodina so ziadanymi novymi informaciami
     */
    public void aktualizujHodinu(int paIDRozvrhu, Hodina paHodina){
        int den = paHodina.getDen();
        int cislo = paHodina.getCisloHodiny();
        String predmet = osetriApostrofy(osetriPrazdny(paHodina.getPredmet()));
        String miestnost = osetriApostrofy(osetriPrazdny(paHodina.getMiestnost()));
        String ucitel = osetriApostrofy(osetriPrazdny(paHodina.getUcitel()));

        // A lesson is matched by day and number within the schedule, and den and cislo are never
        // changed here. If no such lesson exists, the UPDATE affects no rows.
        String vyraz ="UPDATE Hodina SET predmet= '"+predmet+"',"
                +" miestnost='"+miestnost+"', ucitel= '"+ucitel+"'"
                +" WHERE id_rozvrh="+paIDRozvrhu+" AND den="+den+""
                +" AND cislo="+cislo+";";
        aDatabaza.vykonaj(vyraz);
        aDatabaza.odpoj();
    }

    private String osetriPrazdny(String paRetazec) {
        if (paRetazec == null) {
            return "";
        } else {
            return paRetazec;
        }
    }

    //Zdvoji apostrofy, aby retazec nemohol ukoncit SQL literal
    private String osetriApostrofy(String paRetazec) {
        // Null passes through unchanged. Callers that concatenate the result get the text null
        // unless they call osetriPrazdny first.
        if (paRetazec == null) {
            return null;
        }
        // Example: O'Neil becomes O''Neil, which SQL reads as one apostrophe inside the literal.
        return paRetazec.replace("'", "''");
    }

}
