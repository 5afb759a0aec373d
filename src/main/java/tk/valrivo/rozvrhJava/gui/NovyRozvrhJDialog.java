/*
 * Modal dialog for creating a timetable from the timetable web site. The user picks the kind of
 * timetable, searches for it through Ovladac, picks one result and gives a name and description.
 * Create checks the name with OverovacVstupu and a chosen result, then lets Ovladac parse and
 * store the timetable and closes; Cancel and the window close button discard everything.
 */
package tk.valrivo.rozvrhJava.gui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;

import tk.valrivo.rozvrhJava.jadro.Ovladac;
import tk.valrivo.rozvrhJava.jadro.TypRozvrhu;
import tk.valrivo.rozvrhJava.parser.VyhladanyRozvrh;

/**
 * Work is split between initComponents, which builds and lays out the widgets, and the
 * constructor, which wires the controller, the verifier and the error label. Between the two
 * buttons the state lives in aTyp, aHladanyRet and the model of cbVysledky.
 */
public class NovyRozvrhJDialog extends javax.swing.JDialog {

    /**
     * Set once in the constructor. The dialog calls only vyhladajRozvrh and vytvorRozvrh on it,
     * and their return values decide which message lblChyba shows.
     */
    private Ovladac aOvladac;
    /**
     * The same verifier object is installed on tfNazov and also called directly from
     * btnVytvorActionPerformed. It is built with lblChyba, the label this dialog uses for its own
     * messages.
     */
    private InputVerifier aOverovacVstupu;
    /**
     * Typ a hľadaný text posledného úspešného hľadania, s ktorými sa rozvrh vytvorí.
     */
    private TypRozvrhu aTyp;
    /**
     * Stays null until the first search with results. A failed or empty search leaves this field
     * and aTyp unchanged. No stale pair is then used, because that search also empties cbVysledky,
     * so Vytvoriť stops at the missing selection.
     */
    private String aHladanyRet;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnHladaj;
    private javax.swing.JButton btnVytvor;
    /**
     * Filled from TypRozvrhu.values(), so the first constant is selected until the user changes
     * it.
     */
    private javax.swing.JComboBox<TypRozvrhu> cbTyp;
    /**
     * Starts empty and gets a fresh model on every search. getSelectedItem() returns null while it
     * is empty, which is the condition Vytvoriť checks first.
     */
    private javax.swing.JComboBox<VyhladanyRozvrh> cbVysledky;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    /**
     * One label serves search failures, a missing selection, a failed creation and the name
     * verifier. It starts hidden, and a search with results hides it again.
     */
    private javax.swing.JLabel lblChyba;
    private javax.swing.JTextField tfHladanyRet;
    private javax.swing.JTextField tfNazov;
    private javax.swing.JTextField tfPopis;

    /**
     * initComponents() must run first, because the following lines use lblChyba and tfNazov, which
     * are still null before it.
     */
    public NovyRozvrhJDialog(java.awt.Frame parent, Ovladac paOvladac) {
        // Because the dialog is modal, showing it blocks the caller until dispose() runs.
        super(parent, true); //modal
        initComponents();

        this.setTitle("Nový rozvrh");
        this.setResizable(false);
        this.setLocationRelativeTo(this); //vycentruj okno

        aOvladac = paOvladac;
        aOverovacVstupu = new OverovacVstupu(lblChyba);
        // Swing runs the verifier whenever focus tries to leave tfNazov, and keeps focus there
        // while it returns false.
        tfNazov.setInputVerifier(aOverovacVstupu);

        //schovaj jLabel obsahujuci chybu
        lblChyba.setVisible(false);
        lblChyba.setForeground(Color.red);
        lblChyba.setIcon(new ImageIcon(getClass().getResource("/obrazky/cancel.png")));
    }

    /**
     * Labels go in one column and inputs in a second, the two buttons sit right-aligned below
     * them, and lblChyba has its own bottom row.
     */
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        cbTyp = new javax.swing.JComboBox<TypRozvrhu>(TypRozvrhu.values());
        tfHladanyRet = new javax.swing.JTextField();
        btnHladaj = new javax.swing.JButton();
        cbVysledky = new javax.swing.JComboBox<VyhladanyRozvrh>();
        tfNazov = new javax.swing.JTextField();
        tfPopis = new javax.swing.JTextField();
        btnVytvor = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblChyba = new javax.swing.JLabel();

        // Closing the window disposes the dialog just as Cancel does, so nothing is created.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Typ:");

        jLabel2.setText("Hľadať:");

        jLabel3.setText("Výsledok:");

        jLabel4.setText("Názov:");

        jLabel5.setText("Popis:");

        btnHladaj.setText("Hľadať");
        btnHladaj.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHladajActionPerformed(evt);
            }
        });

        btnVytvor.setText("Vytvoriť");
        btnVytvor.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVytvorActionPerformed(evt);
            }
        });

        btnCancel.setText("Zrušiť");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        lblChyba.setText("Chyba");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // tfHladanyRet may grow from its preferred width of 234 up to Short.MAX_VALUE while
        // btnHladaj keeps its size. In the button row a 0 to Short.MAX_VALUE gap pushes both
        // buttons to the right edge, with 18 pixels between them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel4)
                .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(cbTyp)
                .addGroup(layout.createSequentialGroup()
                .addComponent(tfHladanyRet, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHladaj))
                .addComponent(cbVysledky)
                .addComponent(tfNazov)
                .addComponent(tfPopis)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btnVytvor)
                .addGap(18, 18, 18)
                .addComponent(btnCancel))))
                .addGroup(layout.createSequentialGroup()
                .addComponent(lblChyba)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(cbTyp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(tfHladanyRet, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnHladaj))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(cbVysledky, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(tfNazov, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(tfPopis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnVytvor)
                .addComponent(btnCancel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblChyba)
                .addContainerGap())
                );
        // Sizes the dialog to the layout's preferred sizes; since the constructor turns resizing
        // off, this stays its size.
        pack();
    }

    private void zobrazChybu(String paTextChyby) {
        lblChyba.setText(paTextChyby);
        lblChyba.setVisible(true);
    }

    /**
     * Vyhľadá rozvrhy zvoleného typu a naplní nimi zoznam výsledkov.
     */
    private void btnHladajActionPerformed(java.awt.event.ActionEvent evt) {
        TypRozvrhu typ = (TypRozvrhu) cbTyp.getSelectedItem();
        String hladanyRet = tfHladanyRet.getText();
        // A null result means the search failed, for example when the site answers with an HTTP
        // error, and an empty list means nothing matched; each case gets its own message.
        ArrayList<VyhladanyRozvrh> vysledky = aOvladac.vyhladajRozvrh(typ, hladanyRet);
        // The old results are dropped before the outcome is checked, so after a failed or empty
        // search no earlier result can be picked and created.
        cbVysledky.setModel(new DefaultComboBoxModel<VyhladanyRozvrh>());
        if (vysledky == null) {
            zobrazChybu("Chyba pri vyhľadávaní rozvrhu.");
        } else if (vysledky.isEmpty()) {
            zobrazChybu("Nenašiel sa žiadny rozvrh.");
        } else {
            // Remembered only here, so the pair always describes the list now shown in cbVysledky,
            // even if cbTyp or tfHladanyRet are edited later.
            aTyp = typ;
            aHladanyRet = hladanyRet;
            // A DefaultComboBoxModel built from a non-empty array selects its first element, so a
            // single hit can be created without touching the list.
            cbVysledky.setModel(new DefaultComboBoxModel<VyhladanyRozvrh>(vysledky.toArray(new VyhladanyRozvrh[0])));
            lblChyba.setVisible(false);
        }
    }

    /**
     * Checks run in a fixed order: first a chosen result, then the name through the verifier. Only
     * after both does Ovladac fetch and store the timetable.
     */
    private void btnVytvorActionPerformed(java.awt.event.ActionEvent evt) {
        VyhladanyRozvrh vybraty = (VyhladanyRozvrh) cbVysledky.getSelectedItem();
        if (vybraty == null) {
            zobrazChybu("Vyberte rozvrh zo zoznamu výsledkov.");
        } else if (aOverovacVstupu.verify(tfNazov)) {
            // On false the dialog stays open with an error, so the user can search again, retry or
            // cancel.
            if (aOvladac.vytvorRozvrh(aTyp, aHladanyRet, vybraty, tfNazov.getText(), tfPopis.getText())) {
                dispose();
            } else {
                zobrazChybu("Chyba pri načítaní rozvrhu.");
            }
        }
    }

    /**
     * Storing happens only inside vytvorRozvrh, so disposing is all Cancel needs.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }
}
