/*
 * Modal dialog for editing the name and description of the timetable currently open in Ovladac.
 * The constructor builds the components, attaches a verifier to the name field and fills both
 * fields from Ovladac. Save runs that verifier again and, only if it passes, writes both values
 * back through Ovladac and closes; Cancel and the window close button discard the edits. A
 * timetable must already be loaded, because the initial values are read straight from its stored
 * info.
 */
package tk.valrivo.rozvrhJava.gui;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;

import tk.valrivo.rozvrhJava.jadro.Ovladac;

public class UpravNazovPopisJDialog extends javax.swing.JDialog {

    /**
     * Source of the initial values and target of the saved ones; it is assigned before
     * nacitajUdaje runs.
     */
    private Ovladac aOvladac;
    /**
     * Shared by the name field, where Swing runs it when focus leaves that field, and by the Save
     * handler, which calls it directly.
     */
    private InputVerifier aOverovacVstupu;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lblChyba;
    private javax.swing.JTextField tfNazov;
    private javax.swing.JTextField tfPopis;

    public UpravNazovPopisJDialog(java.awt.Frame parent, Ovladac paOvladac) {
        // Because the dialog is modal, making it visible blocks the caller until Save or Cancel
        // disposes it.
        super(parent, true); //modal
        // Must come first, because every component used below, including lblChyba and tfNazov, is
        // created here.
        initComponents();

        this.setTitle("Upraviť názov/popis");
        this.setResizable(false);
        this.setLocationRelativeTo(this); //vycentruj okno

        aOvladac = paOvladac;
        // Built after initComponents because it is handed lblChyba, which does not exist before
        // that call.
        aOverovacVstupu = new OverovacVstupu(lblChyba);
        tfNazov.setInputVerifier(aOverovacVstupu);

        //schovaj jLabel obsahujuci chybu
        lblChyba.setVisible(false);
        lblChyba.setForeground(Color.red);
        // The icon is loaded from the classpath, so this image must be packaged with the
        // application.
        lblChyba.setIcon(new ImageIcon(getClass().getResource("/obrazky/cancel.png")));

        // Runs last, after aOvladac is set, so the fields open with the current name and
        // description.
        nacitajUdaje();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        tfNazov = new javax.swing.JTextField();
        tfPopis = new javax.swing.JTextField();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblChyba = new javax.swing.JLabel();

        // Closing the window only disposes it, so it acts like Cancel and nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Názov:");

        jLabel2.setText("Popis:");

        btnSave.setText("Uložiť");
        btnSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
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
        // The error label sits on its own left-aligned row under the buttons, and the stretchable
        // vertical gap above it keeps it at the bottom.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tfNazov)
                .addComponent(tfPopis, javax.swing.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                .addComponent(tfNazov, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(tfPopis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnSave)
                .addComponent(btnCancel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblChyba)
                .addContainerGap())
                );
        // The size is fixed here so that the constructor's centering works on the final size.
        pack();
    }

    /**
     * Ovladac reads both values from the current timetable info, which must not be null at this
     * point.
     */
    private void nacitajUdaje() {
        tfNazov.setText(aOvladac.getNazovRozvrhu());
        tfPopis.setText(aOvladac.getPopisRozvrhu());
    }

    /**
     * Each Ovladac setter saves to the database on its own, and the name setter also retitles the
     * main window.
     */
    private void ulozUdaje() {
        String nazov = tfNazov.getText();
        String popis = tfPopis.getText();
        aOvladac.setNazovRozvrhu(nazov);
        aOvladac.setPopisRozvrhu(popis);
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        // Checked explicitly because the verifier runs on its own only when focus leaves tfNazov,
        // which may not happen, for example when only the description was edited. On failure the
        // dialog stays open with the edits intact.
        if (aOverovacVstupu.verify(tfNazov)) {
            ulozUdaje();
            dispose();
        }
    }
}
