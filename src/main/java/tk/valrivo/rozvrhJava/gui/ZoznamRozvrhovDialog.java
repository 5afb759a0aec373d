/*
 * Panel listing the saved timetables in a table whose model is built once, from Ovladac's list,
 * when the panel is constructed. Callers read back the ID of the chosen row through
 * dajIDVybrateho.
 */
package tk.valrivo.rozvrhJava.gui;

import javax.swing.ListSelectionModel;

import tk.valrivo.rozvrhJava.jadro.Ovladac;

public class ZoznamRozvrhovDialog extends javax.swing.JPanel {

    private Ovladac aOvladac;
    private ModelZoznamuRozvrhov aModel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tZoznamRozvrhov;

    public ZoznamRozvrhovDialog(Ovladac paOvladac) {
        initComponents();

        aOvladac = paOvladac;
        aModel = new ModelZoznamuRozvrhov(aOvladac.dajZoznamRozvrhov());
        tZoznamRozvrhov.setModel(aModel);
        // Fixed column order and single-row selection mean that a selection always maps to exactly
        // one timetable.
        tZoznamRozvrhov.getTableHeader().setReorderingAllowed(false);
        tZoznamRozvrhov.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tZoznamRozvrhov = new javax.swing.JTable();

        jScrollPane1.setViewportView(tZoznamRozvrhov);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                );
    }

    /**
     * Returns -1 when no row is selected, otherwise the model's ID for that row. No row sorter is
     * installed, so the table's row index is also the model's row index.
     */
    public int dajIDVybrateho() {
        int vybrate = tZoznamRozvrhov.getSelectedRow();
        if (vybrate != -1) {
            vybrate = aModel.dajIDRozvrhu(vybrate);
        }
        return vybrate;
    }
}
