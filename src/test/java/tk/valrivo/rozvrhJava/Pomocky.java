/*
 * Helpers the GUI tests share. otvorOkno gives a window over a freshly deleted rozvrh.db, and pole
 * reads private fields by reflection so tests can reach buttons and tables. dotaz queries that
 * same file through its own JDBC connection, and zapisRbc writes timetable files that tests then
 * load.
 */
package tk.valrivo.rozvrhJava;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tk.valrivo.rozvrhJava.gui.Okno;

/**
 * Pomôcky testov: okno nad prázdnou databázou, čítanie súkromných polí a dotazy do rozvrh.db.
 */
public class Pomocky {

    /**
     * Vymaže rozvrh.db v pracovnom adresári testov a otvorí nové hlavné okno nad prázdnou databázou.
     */
    public static Okno otvorOkno() throws IOException {
        // deleteIfExists does not fail when the file is missing, so the very first run works too.
        // The path is relative to the working directory, the same file dotaz opens.
        Files.deleteIfExists(Paths.get("rozvrh.db"));
        return new Okno();
    }

    public static Object pole(Object paObjekt, String paNazov) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass throws NoSuchFieldException. setAccessible lets private fields be read.
        Field pole = paObjekt.getClass().getDeclaredField(paNazov);
        pole.setAccessible(true);
        return pole.get(paObjekt);
    }

    /**
     * Vráti riadky výsledku, stĺpce každého riadku spojené znakom |.
     */
    public static List<String> dotaz(String paSQL, Object... paParametre) throws SQLException {
        List<String> riadky = new ArrayList<String>();
        // Try-with-resources closes the statement and the connection on exit, also when the query
        // throws.
        try (Connection spojenie = DriverManager.getConnection("jdbc:sqlite:rozvrh.db");
                PreparedStatement prikaz = spojenie.prepareStatement(paSQL)) {
            for (int i = 0; i < paParametre.length; i++) {
                prikaz.setObject(i + 1, paParametre[i]);
            }
            ResultSet rs = prikaz.executeQuery();
            while (rs.next()) {
                StringBuilder riadok = new StringBuilder();
                // JDBC columns count from 1, and the separator goes before every column but the
                // first. For example, a row (2, 'B2') becomes "2|B2", and an SQL NULL appears as
                // "null".
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    riadok.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                riadky.add(riadok.toString());
            }
        }
        return riadky;
    }

    /**
     * Zapíše súbor .rbc; každá hodina je zadaná ako "den|cislo|predmet|miestnost|ucitel".
     */
    public static File zapisRbc(File paSubor, String paNazov, String paPopis, String... paHodiny) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rozvrh><info><nazov>")
                .append(paNazov).append("</nazov><popis>").append(paPopis).append("</popis></info><data>\n");
        for (String hodina : paHodiny) {
            // The limit -1 keeps trailing empty fields, so "2|2|X||" still yields the five parts
            // read below.
            String[] casti = hodina.split("\\|", -1);
            xml.append("<hodina den=\"").append(casti[0]).append("\" cislo=\"").append(casti[1]).append("\"><predmet>")
                    .append(casti[2]).append("</predmet><miestnost>").append(casti[3]).append("</miestnost><ucitel>")
                    .append(casti[4]).append("</ucitel></hodina>\n");
        }
        xml.append("</data></rozvrh>\n");
        Files.write(paSubor.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
        return paSubor;
    }
}
