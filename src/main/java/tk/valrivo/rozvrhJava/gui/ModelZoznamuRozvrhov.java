package tk.valrivo.rozvrhJava.gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import tk.valrivo.rozvrhJava.jadro.Rozvrh;

/**
 * Table model, ktory udrziava a pracuje zozaimom rozvrhov.
 */
public class ModelZoznamuRozvrhov extends AbstractTableModel{

    private ArrayList<Rozvrh> aZoznamRozvrhov;

    /**
     * The list is kept as given, not copied. A null list makes getRowCount throw.
     */
    public ModelZoznamuRozvrhov(ArrayList<Rozvrh> paZoznamRozvrhov){
        aZoznamRozvrhov = paZoznamRozvrhov;
    }


    @Override
    public int getRowCount() {
        return aZoznamRozvrhov.size();
    }

    @Override
    public int getColumnCount() {
        // Column 0 shows the name and column 1 the description. Any other index also falls to the
        // description.
        return 2;
    }

    @Override
    public String getColumnName(int columnIndex){
        if (columnIndex==0){
            return "Názov";
        }else{
            return "Popis";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex==0){
            return aZoznamRozvrhov.get(rowIndex).getNazov();
        }else{
            return aZoznamRozvrhov.get(rowIndex).getPopis();
        }
    }

    /**
     * Metoda vrati identifikacne cislo rozvrhu na zadanom indexe v tabulke
     * @param paIndex index riadku v tabulke
     * @return identifikacne cislo rozvrhu z databazy
     */
    public int dajIDRozvrhu(int paIndex){
        // The index must be a model row. If the JTable is sorted or filtered, a view row has to be
        // converted first.
        return aZoznamRozvrhov.get(paIndex).getIDRozvrhu();
    }
    
}
