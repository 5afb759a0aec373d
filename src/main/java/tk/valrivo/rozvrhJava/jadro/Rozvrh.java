/*
 * Holds a timetable's database ID together with its name and description; the ID cannot change
 * after construction.
 */
package tk.valrivo.rozvrhJava.jadro;

public class Rozvrh {

    private int aIDRozvrhu;
    private String aNazov;
    private String aPopis;

    public Rozvrh(int paIDRozvrhu, String paNazov, String paPopis) {
        aIDRozvrhu = paIDRozvrhu;
        aNazov = paNazov;
        aPopis = paPopis;
    }

    /**
     * Leaves name and description null until the setters are called, as Ovladac does right after
     * creating a database record.
     */
    public Rozvrh(int paIDRozvrhu) {
        aIDRozvrhu = paIDRozvrhu;
    }

    public int getIDRozvrhu() {
        return aIDRozvrhu;
    }

    public String getNazov() {
        return aNazov;
    }

    public void setNazov(String paNazov) {
        aNazov = paNazov;
    }

    public String getPopis() {
        return aPopis;
    }

    public void setPopis(String paPopis) {
        aPopis = paPopis;
    }
}
