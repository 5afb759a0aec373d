/*
 * Search kinds UCITEL, KRUZOK and MIESTNOST, each carrying a lowercase text that toString returns
 * instead of the constant name.
 */
package tk.valrivo.rozvrhJava.jadro;

//enum pre typ výberu (do čoho sa hľadá - učitel, kruzok, miestnost)
public enum TypRozvrhu {
    UCITEL ("ucitel"),
    KRUZOK ("kruzok"),
    MIESTNOST ("miestnost");

    private String aNazov;
    
    TypRozvrhu(String paNazov) {
        aNazov = paNazov;
    }
    
    public String toString() {
        return aNazov;
    }
}
