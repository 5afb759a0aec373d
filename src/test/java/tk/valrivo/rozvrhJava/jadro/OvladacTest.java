/*
 * Exercises Ovladac as the main window builds it, each test starting from a new Okno over an
 * emptied rozvrh.db. Results are read both from the Swing table and straight from the database
 * through Pomocky.dotaz. Timetables are mostly loaded from .rbc files written by zapisRbc into a
 * temporary folder. The tests then cover cell editing, columns, the name dialog, deletion, file
 * and spreadsheet export, startup and the about panel.
 */
package tk.valrivo.rozvrhJava.jadro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tk.valrivo.rozvrhJava.Pomocky.dotaz;
import static tk.valrivo.rozvrhJava.Pomocky.pole;
import static tk.valrivo.rozvrhJava.Pomocky.zapisRbc;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tk.valrivo.rozvrhJava.Pomocky;
import tk.valrivo.rozvrhJava.gui.OProgrameDialog;
import tk.valrivo.rozvrhJava.gui.Okno;
import tk.valrivo.rozvrhJava.gui.UpravNazovPopisJDialog;
import tk.valrivo.rozvrhJava.gui.ZoznamRozvrhovDialog;
import tk.valrivo.rozvrhJava.subory.NacitajXMLReturn;
import tk.valrivo.rozvrhJava.subory.VytvorXML;

/**
 * Úlohy hlavného okna cez Ovladac, ktorý vytvorí Okno, každá nad prázdnou rozvrh.db.
 */
public class OvladacTest {

    /**
     * Day-and-hour order keeps row positions stable for the LIMIT/OFFSET checks and list
     * comparisons.
     */
    private static final String HODINY = "SELECT den, cislo, predmet, miestnost, ucitel FROM Hodina ORDER BY den, cislo";

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so written files
     * never collide between tests.
     */
    @Rule
    public TemporaryFolder aPriecinok = new TemporaryFolder();
    private Okno aOkno;
    private Ovladac aOvladac;
    private JTable aTabulka;

    @Before
    public void otvor() throws Exception {
        aOkno = Pomocky.otvorOkno();
        aOvladac = (Ovladac) pole(aOkno, "aOvladac");
        aTabulka = (JTable) pole(aOkno, "tRozvrh");
    }

    @After
    public void zatvor() {
        aOkno.dispose();
    }

    /**
     * Načíta zo súboru rozvrh s hodinami 1/1 a 2/3 (deň/číslo).
     */
    private void nacitajSkusku() throws Exception {
        aOvladac.nacitajXML(zapisRbc(aPriecinok.newFile("skuska.rbc"), "Skuska", "Zimny semester",
                "1|1|Matematika|A1|Novák", "2|3|Fyzika|B2|O'Neil"));
    }

    /** Hodnota bunky: časť 0 predmet, 1 miestnosť, 2 učiteľ. */
    private Object bunka(int paDen, int paCast, int paCislo) {
        // Each day spans three rows and column 0 holds day names, so column n is hour n. For day
        // 2, room (part 1), hour 3 this reads row (2 - 1) * 3 + 1 = 4, column 3.
        return aTabulka.getValueAt((paDen - 1) * 3 + paCast, paCislo);
    }

    /**
     * Walks the component tree recursively and collects the text of each label and text component,
     * one per line. Assertions can then search a panel without knowing its structure.
     */
    private static String texty(Container paKontajner) {
        StringBuilder texty = new StringBuilder();
        for (Component komponent : paKontajner.getComponents()) {
            if (komponent instanceof JLabel) {
                texty.append(((JLabel) komponent).getText()).append('\n');
            } else if (komponent instanceof JTextComponent) {
                texty.append(((JTextComponent) komponent).getText()).append('\n');
            } else if (komponent instanceof Container) {
                texty.append(texty((Container) komponent));
            }
        }
        return texty.toString();
    }

    @Test
    public void startOtvoriOknoAVytvoriTabulky() throws Exception {
        // The window from otvor is closed and the database deleted first, so this test sees only
        // what main creates.
        aOkno.dispose();
        Files.delete(Paths.get("rozvrh.db"));
        Okno.main(new String[0]);
        // Waits until the event queue has run the tasks queued before this empty one, so a window
        // opened through the queue exists by the next line.
        EventQueue.invokeAndWait(() -> { });
        Frame okno = Arrays.stream(Frame.getFrames()).filter(Frame::isVisible).findFirst().get();
        assertEquals("Rozvrh v1.1.0", okno.getTitle());
        okno.dispose();
        // Starting the program alone creates both tables in the new file.
        assertEquals(Arrays.asList("Hodina", "Rozvrh"),
                dotaz("SELECT name FROM sqlite_master WHERE name IN ('Rozvrh', 'Hodina') ORDER BY name"));
    }

    @Test
    public void nacitanieZoSuboruUloziAZobraziRozvrh() throws Exception {
        nacitajSkusku();

        assertTrue(aOvladac.jeNacitanyRozvrh());
        assertTrue(aTabulka.isVisible());
        assertEquals("Rozvrh v1.1.0 - Skuska", aOkno.getTitle());
        assertEquals("Fyzika", bunka(2, 0, 3));
        assertEquals("B2", bunka(2, 1, 3));
        assertEquals("O'Neil", bunka(2, 2, 3));
        // Column 0 for day names plus hours 1 to 3, 3 being the highest hour loaded.
        assertEquals(4, aTabulka.getColumnCount());
        assertEquals(Arrays.asList("Skuska|Zimny semester"), dotaz("SELECT nazov, popis FROM Rozvrh"));
        assertEquals(Arrays.asList("1|1|Matematika|A1|Novák", "2|3|Fyzika|B2|O'Neil"), dotaz(HODINY));

        // nečitateľný súbor nič nenačíta a aktuálny rozvrh zostane
        aOvladac.nacitajXML(new File(aPriecinok.getRoot(), "neexistuje.rbc"));
        assertEquals("Rozvrh v1.1.0 - Skuska", aOkno.getTitle());
        assertEquals("Fyzika", bunka(2, 0, 3));
        assertEquals(1, dotaz("SELECT id_rozvrh FROM Rozvrh").size());
    }

    @Test
    public void ulozenieDoSuboruSaDaNacitatSpat() throws Exception {
        nacitajSkusku();
        // Row 12 is day 12 / 3 + 1 = 5, part 0, so this adds subject Chémia for hour 2 of day 5
        // with empty room and teacher.
        aTabulka.setValueAt("Chémia", 12, 2);
        File subor = aPriecinok.newFile("zaloha.rbc");

        assertTrue(aOvladac.vytvorXML(subor));
        // A file inside a folder that does not exist cannot be written, and vytvorXML reports that
        // with false.
        assertFalse(aOvladac.vytvorXML(new File(aPriecinok.getRoot(), "nikde/zaloha.rbc")));

        NacitajXMLReturn nacitane = VytvorXML.nacitajXML(subor);
        assertEquals("Skuska", nacitane.getRozvrhInfo().getNazov());
        assertEquals("Zimny semester", nacitane.getRozvrhInfo().getPopis());
        assertEquals(3, nacitane.getRozvrh().size());
        Hodina chemia = nacitane.getRozvrh().get(2);
        assertEquals(Arrays.asList(5, 2, "Chémia", "", ""), Arrays.asList(chemia.getDen(), chemia.getCisloHodiny(),
                chemia.getPredmet(), chemia.getMiestnost(), chemia.getUcitel()));
    }

    @Test
    public void vyberRozvrhuZoZoznamuHoNacita() throws Exception {
        nacitajSkusku();
        aOvladac.nacitajXML(zapisRbc(aPriecinok.newFile("druhy.rbc"), "Druhy", "Letny", "3|2|Chemia|C3|Kral"));

        ZoznamRozvrhovDialog zoznam = new ZoznamRozvrhovDialog(aOvladac);
        JTable tabulka = (JTable) pole(zoznam, "tZoznamRozvrhov");
        assertEquals(2, tabulka.getRowCount());
        assertEquals("Skuska", tabulka.getValueAt(0, 0));
        assertEquals("Zimny semester", tabulka.getValueAt(0, 1));
        assertEquals(-1, zoznam.dajIDVybrateho());
        tabulka.setRowSelectionInterval(0, 0);
        aOvladac.nacitajRozvrh(zoznam.dajIDVybrateho());

        assertEquals("Rozvrh v1.1.0 - Skuska", aOkno.getTitle());
        assertEquals("Zimny semester", aOvladac.getPopisRozvrhu());
        assertEquals("Matematika", bunka(1, 0, 1));
        // Day 3 hour 2 exists only in the second timetable, so it must be empty after switching to
        // the first.
        assertNull(bunka(3, 0, 2));
    }

    @Test
    public void pisanieDoBuniekPridaZmeniAVymazeHodinu() throws Exception {
        nacitajSkusku();

        aTabulka.setValueAt("Chémia", 3, 2);
        // Writing a subject into an empty cell stores a new lesson 2/2 with empty room and
        // teacher. OFFSET 1 selects it between 1/1 and 2/3.
        assertEquals(Arrays.asList("2|2|Chémia||"), dotaz(HODINY + " LIMIT 1 OFFSET 1"));
        aTabulka.setValueAt("C'1", 4, 2);
        assertEquals(Arrays.asList("2|2|Chémia|C'1|"), dotaz(HODINY + " LIMIT 1 OFFSET 1"));
        assertEquals("C'1", bunka(2, 1, 2));

        // Clearing the subject keeps the lesson while its room is still set; clearing the room as
        // well removes the row.
        aTabulka.setValueAt("", 3, 2);
        assertEquals(3, dotaz(HODINY).size());
        aTabulka.setValueAt("", 4, 2);
        assertEquals(Arrays.asList("1|1|Matematika|A1|Novák", "2|3|Fyzika|B2|O'Neil"), dotaz(HODINY));
        assertNull(bunka(2, 0, 2));
    }

    @Test
    public void vymazanieVybratychBuniekNechaStlpecDni() throws Exception {
        nacitajSkusku();
        // Rows 0 to 2 are all parts of day 1, and columns 0 to 2 the day names and hours 1 and 2.
        // A cell editor is left open as well.
        aTabulka.setRowSelectionInterval(0, 2);
        aTabulka.setColumnSelectionInterval(0, 2);
        aTabulka.editCellAt(2, 1);

        aOvladac.vymazanieVybratychBuniek();

        // Deleting ends the open edit, removes lesson 1/1 and leaves the day name in column 0.
        assertFalse(aTabulka.isEditing());
        assertEquals(Arrays.asList("2|3|Fyzika|B2|O'Neil"), dotaz(HODINY));
        assertNull(bunka(1, 0, 1));
        assertEquals("PO", aTabulka.getValueAt(1, 0));
        // Export must still run after cells were deleted; its return value is not checked here.
        aOvladac.exportujDoExcelu(aPriecinok.newFile("po.xls"));
    }

    @Test
    public void stlpceSaPridajuAOdoberuNieVsakPodHodiny() throws Exception {
        nacitajSkusku();
        // Two new columns on top of hours 1 to 3 give six, the last one named after hour 5.
        aOvladac.pridajStlpecRozvrhu();
        aOvladac.pridajStlpecRozvrhu();
        assertEquals(6, aTabulka.getColumnCount());
        assertEquals("5", aTabulka.getColumnName(5));

        aOvladac.odoberStlpecRozvrhu();
        assertEquals(5, aTabulka.getColumnCount());
        // A subject in the hour 4 column makes it non-empty, so the next removal leaves the count
        // at 5.
        aTabulka.setValueAt("Telocvik", 0, 4);
        aOvladac.odoberStlpecRozvrhu();
        assertEquals(5, aTabulka.getColumnCount());
        aTabulka.setValueAt(null, 0, 4);
        // Once it is cleared, hour 4 goes, and the second call stops at hour 3, which holds a
        // lesson.
        aOvladac.odoberStlpecRozvrhu();
        aOvladac.odoberStlpecRozvrhu();
        assertEquals(4, aTabulka.getColumnCount());
    }

    @Test
    public void upravaNazvuAPopisuOveriNazovAUlozi() throws Exception {
        nacitajSkusku();
        UpravNazovPopisJDialog dialog = new UpravNazovPopisJDialog(aOkno, aOvladac);
        JTextField nazov = (JTextField) pole(dialog, "tfNazov");
        JLabel chyba = (JLabel) pole(dialog, "lblChyba");
        assertEquals("Skuska", nazov.getText());
        assertEquals("Zimny semester", ((JTextField) pole(dialog, "tfPopis")).getText());
        ((JTextField) pole(dialog, "tfPopis")).setText("Letny semester");

        // Both the empty name and one with a slash are rejected: the error shows, and the stored
        // name and description stay unchanged.
        for (String zly : new String[] {"", "Zly/nazov"}) {
            nazov.setText(zly);
            ((JButton) pole(dialog, "btnSave")).doClick();
            assertTrue(chyba.isVisible());
            assertEquals(Arrays.asList("Skuska|Zimny semester"), dotaz("SELECT nazov, popis FROM Rozvrh"));
        }
        // Checked once after the loop, so this is the text left by the second, slash-containing
        // name.
        assertEquals("Pole môže obsahovať iba písmena, čísla, _ a - .", chyba.getText());

        nazov.setText("Novy nazov_1-2");
        ((JButton) pole(dialog, "btnSave")).doClick();
        assertFalse(chyba.isVisible());
        assertFalse(dialog.isDisplayable());
        assertEquals("Rozvrh v1.1.0 - Novy nazov_1-2", aOkno.getTitle());
        assertEquals(Arrays.asList("Novy nazov_1-2|Letny semester"), dotaz("SELECT nazov, popis FROM Rozvrh"));
    }

    @Test
    public void vymazanieAktualnehoRozvrhu() throws Exception {
        nacitajSkusku();

        aOvladac.vymazAktualnyRozvrh();

        // Deleting removes the timetable with all its lessons and hides the table.
        assertEquals(0, dotaz("SELECT * FROM Rozvrh").size());
        assertEquals(0, dotaz("SELECT * FROM Hodina").size());
        assertFalse(aTabulka.isVisible());
        assertEquals("Rozvrh v1.1.0", aOkno.getTitle());
        assertFalse(aOvladac.jeNacitanyRozvrh());
    }

    @Test
    public void exportDoExceluZapiseHodiny() throws Exception {
        nacitajSkusku();
        File subor = aPriecinok.newFile("rozvrh.xls");

        assertTrue(aOvladac.exportujDoExcelu(subor));
        assertFalse(aOvladac.exportujDoExcelu(new File(aPriecinok.getRoot(), "nikde/rozvrh.xls")));

        try (FileInputStream vstup = new FileInputStream(subor)) {
            Sheet harok = new HSSFWorkbook(vstup).getSheetAt(0);
            assertEquals("Skuska - Zimny semester", harok.getRow(0).getCell(0).getStringCellValue());
            // These cells fix the sheet layout. Row 0 holds "name - description", row 2 has hour
            // number 3 in column 5 and row 3 its time range. Day 2 starts at row 6 with the
            // subject in that column, the room below it and the teacher one column to the right.
            assertEquals(3, harok.getRow(2).getCell(5).getNumericCellValue(), 0);
            assertEquals("09:00-09:50", harok.getRow(3).getCell(5).getStringCellValue());
            assertEquals("UT", harok.getRow(6).getCell(0).getStringCellValue());
            assertEquals("Fyzika", harok.getRow(6).getCell(5).getStringCellValue());
            assertEquals("B2", harok.getRow(7).getCell(5).getStringCellValue());
            assertEquals("O'Neil", harok.getRow(7).getCell(6).getStringCellValue());
        }

        // rozvrh bez hodín má len nadpis zlúčený do jednej bunky
        aOvladac.nacitajXML(zapisRbc(aPriecinok.newFile("prazdny.rbc"), "Prazdny", "bez hodin"));
        // A timetable with no lessons still gets the title in row 0, cell 0; the same file is
        // overwritten.
        aOvladac.exportujDoExcelu(subor);
        try (FileInputStream vstup = new FileInputStream(subor)) {
            assertEquals("Prazdny - bez hodin", new HSSFWorkbook(vstup).getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void oProgrameUkazeNazovALicenciu() {
        String texty = texty(new OProgrameDialog());
        assertTrue(texty.contains(Ovladac.NAZOV_APP));
        assertTrue(texty.contains(Ovladac.LICENCIA));
        assertTrue(texty.contains(Ovladac.VYUZITE_KNIZNICE));
    }
}
