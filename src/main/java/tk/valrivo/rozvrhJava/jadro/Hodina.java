/*
 * Mutable record of one lesson in a timetable: its day, its number within that day, and its
 * subject, room and teacher texts. Ovladac identifies a lesson by the pair of day and number and
 * changes these objects in place through the setters before saving them.
 */
package tk.valrivo.rozvrhJava.jadro;

public class Hodina {

    private int aDen;
    private int aCisloHodiny;
    /**
     * Any of the three texts may be null or empty; Ovladac deletes a lesson only when all three
     * are.
     */
    private String aPredmet;
    private String aMiestnost;
    private String aUcitel;

    public Hodina(int paDen, int paCisloHodiny, String paPredmet, String paMiestnost, String paUcitel) {
        aDen = paDen;
        aCisloHodiny = paCisloHodiny;
        aPredmet = paPredmet;
        aMiestnost = paMiestnost;
        aUcitel = paUcitel;
    }

    public int getDen() {
        return aDen;
    }

    public void setDen(int paDen) {
        aDen = paDen;
    }

    public int getCisloHodiny() {
        return aCisloHodiny;
    }

    public void setCisloHodiny(int paCisloHodiny) {
        aCisloHodiny = paCisloHodiny;
    }

    public String getPredmet() {
        return aPredmet;
    }

    public void setPredmet(String paPredmet) {
        aPredmet = paPredmet;
    }

    public String getMiestnost() {
        return aMiestnost;
    }

    public void setMiestnost(String paMiestnost) {
        aMiestnost = paMiestnost;
    }

    public String getUcitel() {
        return aUcitel;
    }

    public void setUcitel(String paUcitel) {
        aUcitel = paUcitel;
    }
}
