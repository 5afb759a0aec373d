package tk.valrivo.rozvrhJava.databaza;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Databaza ulozena v subore SQLite. Spojenie sa otvori pri prvom vykonani
 * vyrazu a zostane otvorene az do volania odpoj().
 * @see IDatabaza
 */
public class DatabazaSQLite implements IDatabaza {

    private String aNazovSuboru;
    private Connection aSpojenie;

    /**
     * @param paNazovSuboru nazov databazoveho suboru, relativne k pracovnemu adresaru
     */
    public DatabazaSQLite(String paNazovSuboru) {
        aNazovSuboru = paNazovSuboru;
    }

    /**
     * Metoda otvori spojenie s databazou, ak este nie je otvorene.
     */
    private void pripoj() throws SQLException {
        if (aSpojenie == null) {
            aSpojenie = DriverManager.getConnection("jdbc:sqlite:" + aNazovSuboru);
        }
    }

    @Override
    public ResultSet vykonaj(String paSQLVyraz) {
        try {
            pripoj();
            // Prikaz sa nezatvara, vysledok musi zostat citatelny az do odpoj().
            Statement prikaz = aSpojenie.createStatement();
            if (prikaz.execute(paSQLVyraz)) {
                return prikaz.getResultSet();
            }
            return null;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public int dajAutoincrementID() {
        try {
            pripoj();
            ResultSet rs = aSpojenie.createStatement().executeQuery("SELECT last_insert_rowid();");
            rs.next();
            return rs.getInt(1);
        } catch (SQLException ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    @Override
    public void odpoj() {
        if (aSpojenie != null) {
            try {
                aSpojenie.close();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            aSpojenie = null;
        }
    }

    @Override
    public boolean existujeTabulka(String paNazov) {
        try {
            pripoj();
            PreparedStatement prikaz = aSpojenie.prepareStatement(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?;");
            prikaz.setString(1, paNazov);
            return prikaz.executeQuery().next();
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        } finally {
            odpoj();
        }
    }
}
