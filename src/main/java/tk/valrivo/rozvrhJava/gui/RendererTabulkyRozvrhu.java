/*
 * Cell renderer for a timetable whose rows come in groups of three. It shades blocks in a
 * checkerboard, adds a tooltip that names the row's role, and draws column 0 as a bold grey header
 * with thick black borders.
 */
package tk.valrivo.rozvrhJava.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class RendererTabulkyRozvrhu extends DefaultTableCellRenderer {
    private final int tenka = 1;
    private final int tucna = 2;
    /**
     * Number of table rows; the last one, 14, gets the bottom border.
     */
    private final int pocetRiadkov = 15;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
        JComponent jc = (JComponent) c;
        
        setHorizontalAlignment(CENTER);
        boolean podfarbenie = false;    // počiatočná farba je biela
        String popis = "";
        // Checkerboard made of three-row blocks, for example row 4 (block 1) in column 2 is
        // shaded, and row 4 in column 3 is not.
        if(column%2 == 1 && (row/3)%2 == 0) podfarbenie = true;
        if(column%2 == 0 && (row/3)%2 == 1) podfarbenie = true;
        // row%3 picks the tooltip prefix: 0 "Predmet", 1 "Miestnosť", 2 "Učiteľ".
        switch(row%3) {
            case 0: popis = "Predmet: "; break;
            case 1: popis = "Miestnosť: "; break;
            case 2: popis = "Učiteľ: "; break;
        }
        String hodnota = (String)value;
        // Empty and null cells show the placeholder text only in the tooltip; the cell text stays
        // as super set it.
        if (value == null || hodnota.equals("")) hodnota = " --prazdne--";

        if(column == 0) {
            c.setBackground(Color.GRAY);
            c.setForeground(Color.WHITE);
            c.setFont(c.getFont().deriveFont(Font.BOLD)); // tučné písmo
            jc.setToolTipText(null);
            // A thick top edge on the first row of each group separates the groups; sides are
            // always thick.
            switch(row%3) {
                case 0: jc.setBorder(new MatteBorder(tucna,tucna,0,tucna, Color.BLACK)); break;
                case 1: jc.setBorder(new MatteBorder(0,tucna,0,tucna, Color.BLACK)); break;
                case 2: jc.setBorder(new MatteBorder(0,tucna,0,tucna, Color.BLACK)); break;
            }
            // Replaces the group border on the last row, so a table of 15 rows is closed at the
            // bottom.
            if(row == pocetRiadkov-1) jc.setBorder(new MatteBorder(0,tucna,tucna,tucna, Color.BLACK));
        } else {
            // A selected cell keeps the selection background set by super and gets white text.
            if (isSelected)	{
                c.setForeground(Color.WHITE);
                jc.setToolTipText(popis+hodnota);
            } else if(podfarbenie) {
                final int far = 235;  // nižšia hodnota = tmavšia sivá
                c.setBackground(new Color(far,far,far));
                c.setForeground(Color.BLACK);
                jc.setToolTipText(popis+hodnota);
            } else if(!podfarbenie) {
                final int far = 254; // ako vyššie si určujeme farbu v tomto prípade
                c.setBackground(new Color(far,far,far));
                c.setForeground(Color.BLACK);
                jc.setToolTipText(popis+hodnota);
            } else {
                c.setBackground(Color.WHITE);
                c.setForeground(Color.BLACK);
            }
        }
        return c;
    }
}
