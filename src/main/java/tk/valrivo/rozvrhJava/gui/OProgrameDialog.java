/*
 * Panel for the About box: the program's name and version, the libraries it uses and its licence
 * text, all taken from the constants of Ovladac. Okno shows it inside a plain message dialog.
 */
package tk.valrivo.rozvrhJava.gui;

import java.awt.Font;

import tk.valrivo.rozvrhJava.jadro.Ovladac;

public class OProgrameDialog extends javax.swing.JPanel {

    private javax.swing.JLabel lblNazov;
    private javax.swing.JTextArea taInfo;

    public OProgrameDialog() {
        initComponents();

        lblNazov.setText(Ovladac.NAZOV_APP);
        lblNazov.setFont(lblNazov.getFont().deriveFont(Font.BOLD, 16f));
        taInfo.setText("Verzia: " + Ovladac.VERZIA + "\n\n"
                + "Využité knižnice:\n" + Ovladac.VYUZITE_KNIZNICE
                + "Licencia:\n" + Ovladac.LICENCIA);
    }

    private void initComponents() {

        lblNazov = new javax.swing.JLabel();
        taInfo = new javax.swing.JTextArea();

        taInfo.setEditable(false);
        taInfo.setOpaque(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lblNazov)
                .addComponent(taInfo)
                );
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                .addComponent(lblNazov)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(taInfo)
                );
    }
}
