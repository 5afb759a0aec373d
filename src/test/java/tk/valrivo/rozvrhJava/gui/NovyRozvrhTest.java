/*
 * Drives NovyRozvrhJDialog against an in-process HttpServer. The search context answers with one
 * JSON hit, or with HTTP 500 for the text "chyba"; the page context serves STRANKA, or HTTP 500
 * while aChybaStranky is set. Each test builds the dialog over an empty rozvrh.db without showing
 * it and clicks its buttons through reflection. It then checks the recorded query strings, the
 * main window's table and title, and the stored rows.
 */
package tk.valrivo.rozvrhJava.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tk.valrivo.rozvrhJava.Pomocky.dotaz;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import tk.valrivo.rozvrhJava.Pomocky;
import tk.valrivo.rozvrhJava.jadro.Ovladac;
import tk.valrivo.rozvrhJava.jadro.TypRozvrhu;

/**
 * Súbor > Nový proti vlastnému HTTP serveru testu, na ktorý ukazuje nastavenie rozvrh.adresa.
 */
public class NovyRozvrhTest {

    /**
     * Two rozvrh_tyzden blocks, read as days 1 and 2. In each, the first bold span gives the hour
     * number and the second the subject. The text after the first break becomes the teacher and
     * after the second the room, with &amp; decoded to &.
     */
    private static final String STRANKA = "<html><body>"
            + "<div class=\"rozvrh_tyzden\"><span class=\"rozvrh_bloky\"></span><span class=\"rozvrh_bloky\">"
            + "<span class=\"SRH_bold\">2.</span><span class=\"SRH_bold\">Matematika</span>"
            + "<br>Novák &amp; Syn<br>A 101<br></span></div>"
            + "<div class=\"rozvrh_tyzden\"><span class=\"rozvrh_bloky\">"
            + "<span class=\"SRH_bold\">1.</span><span class=\"SRH_bold\">Fyzika</span>"
            + "<br>Kováč<br>B2<br></span></div></body></html>";

    private HttpServer aServer;
    /**
     * Raw query string of each request, in order of arrival.
     */
    private List<String> aDotazy = new ArrayList<String>();
    private boolean aChybaStranky;
    private Okno aOkno;
    private NovyRozvrhJDialog aDialog;

    @Before
    public void spusti() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress().
        aServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        aServer.createContext("/vzdelavanie/rozvrh_search.php", vymena -> {
            aDotazy.add(vymena.getRequestURI().getRawQuery());
            boolean chyba = vymena.getRequestURI().getRawQuery().endsWith("q=chyba");
            odpovedz(vymena, chyba ? 500 : 200, chyba ? "chyba" : "[{\"label\": \"Novák Ján\", \"value\": \"rozvrh.php?id=7\"}]");
        });
        aServer.createContext("/vzdelavanie/rozvrh.php", vymena -> {
            aDotazy.add(vymena.getRequestURI().getRawQuery());
            odpovedz(vymena, aChybaStranky ? 500 : 200, aChybaStranky ? "chyba" : STRANKA);
        });
        aServer.start();
        // Points the program at this server; zastav clears the property again so it does not leak
        // into other tests.
        System.setProperty("rozvrh.adresa", "http://127.0.0.1:" + aServer.getAddress().getPort() + "/vzdelavanie/");
        aOkno = Pomocky.otvorOkno();
        // The dialog is never made visible, since a modal dialog would block the test; its buttons
        // are pressed with doClick() instead.
        aDialog = new NovyRozvrhJDialog(aOkno, (Ovladac) Pomocky.pole(aOkno, "aOvladac"));
    }

    @After
    public void zastav() {
        System.clearProperty("rozvrh.adresa");
        aServer.stop(0);
        aOkno.dispose();
    }

    private static void odpovedz(HttpExchange paVymena, int paKod, String paTelo) throws java.io.IOException {
        byte[] data = paTelo.getBytes(StandardCharsets.UTF_8);
        // The exact body length is announced before writing, and closing the stream completes the
        // exchange.
        paVymena.sendResponseHeaders(paKod, data.length);
        try (OutputStream vystup = paVymena.getResponseBody()) {
            vystup.write(data);
        }
    }

    private void klikni(String paTlacidlo) throws ReflectiveOperationException {
        ((JButton) Pomocky.pole(aDialog, paTlacidlo)).doClick();
    }

    private JTextField textovePole(String paNazov) throws ReflectiveOperationException {
        return (JTextField) Pomocky.pole(aDialog, paNazov);
    }

    @Test
    public void novyRozvrhZoStrankyRozvrhov() throws Exception {
        textovePole("tfHladanyRet").setText("Novák");
        klikni("btnHladaj");
        JComboBox<?> vysledky = (JComboBox<?>) Pomocky.pole(aDialog, "cbVysledky");
        // The search ran inside doClick(), and its single hit is already selected.
        assertEquals("Novák Ján", vysledky.getSelectedItem().toString());

        textovePole("tfNazov").setText("Novak");
        textovePole("tfPopis").setText("Zimny semester");
        klikni("btnVytvor");

        assertFalse(aDialog.isDisplayable());
        // With cbTyp untouched, the first type sends qs=1 and the search text arrives UTF-8
        // percent-encoded. The page request carries id=7, taken from the value of the search hit.
        assertEquals(Arrays.asList("qs=1&q=Nov%C3%A1k", "id=7&sq=1"), aDotazy);
        JTable tabulka = (JTable) Pomocky.pole(aOkno, "tRozvrh");
        // Rows come in threes per day (subject, room, teacher) and columns are hour numbers, so
        // row 0 column 1 is day 1 hour 1, which the page leaves empty.
        assertNull(tabulka.getValueAt(0, 1));
        assertEquals("Matematika", tabulka.getValueAt(0, 2));
        assertEquals("A 101", tabulka.getValueAt(1, 2));
        assertEquals("Novák & Syn", tabulka.getValueAt(2, 2));
        assertEquals("Fyzika", tabulka.getValueAt(3, 1));
        assertEquals("Rozvrh v1.1.0 - Novak", aOkno.getTitle());
        assertEquals(Arrays.asList("Novak|Zimny semester"), dotaz("SELECT nazov, popis FROM Rozvrh"));
        assertEquals(Arrays.asList("1|2|Matematika|A 101|Novák & Syn", "2|1|Fyzika|B2|Kováč"),
                dotaz("SELECT den, cislo, predmet, miestnost, ucitel FROM Hodina ORDER BY den, cislo"));
    }

    @Test
    public void chybaHladaniaAleboStrankyRozvrhuNechaDialogOtvoreny() throws Exception {
        Ovladac ovladac = (Ovladac) Pomocky.pole(aOkno, "aOvladac");
        // A direct call shows the contract: HTTP 500 makes vyhladajRozvrh return null, and
        // MIESTNOST is sent as qs=3.
        assertNull(ovladac.vyhladajRozvrh(TypRozvrhu.MIESTNOST, "chyba"));
        assertEquals("qs=3&q=chyba", aDotazy.get(0));

        JLabel chyba = (JLabel) Pomocky.pole(aDialog, "lblChyba");
        textovePole("tfHladanyRet").setText("chyba");
        klikni("btnHladaj");
        assertTrue(chyba.isVisible());

        textovePole("tfNazov").setText("Novak");
        // The failed search left the results empty, so Vytvoriť stops at the selection check even
        // though a valid name was entered.
        klikni("btnVytvor");
        assertEquals("Vyberte rozvrh zo zoznamu výsledkov.", chyba.getText());
        assertTrue(aDialog.isDisplayable());
        assertTrue(dotaz("SELECT * FROM Rozvrh").isEmpty());

        // stránka rozvrhu sa nedá načítať: nič sa nevytvorí
        textovePole("tfHladanyRet").setText("Novák");
        klikni("btnHladaj");
        // Set only after the search succeeded, so just the page request fails.
        aChybaStranky = true;
        klikni("btnVytvor");
        assertEquals("Chyba pri načítaní rozvrhu.", chyba.getText());
        assertTrue(aDialog.isDisplayable());
        assertTrue(dotaz("SELECT * FROM Rozvrh").isEmpty());
        // The title has no " - name" suffix because nothing was loaded.
        assertEquals("Rozvrh v1.1.0", aOkno.getTitle());
    }
}
