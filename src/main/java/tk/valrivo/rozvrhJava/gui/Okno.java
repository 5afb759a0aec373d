/*
 * Main window of the timetable program: a menu bar over a scrollable table, with every menu action
 * passed to one Ovladac instance. The constructor must build the components first, because the
 * Ovladac is given the already created table and this window. Most handlers first ask
 * Ovladac.jeNacitanyRozvrh() and do nothing when it returns false. Loading, saving and export pick
 * a file with JFileChooser, force the expected extension, and hand the File to Ovladac. main sets
 * a look and feel and then opens the window on the Swing event thread.
 */
package tk.valrivo.rozvrhJava.gui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import tk.valrivo.rozvrhJava.jadro.Ovladac;

public class Okno extends JFrame {

    /**
     * Receives all table and file actions; it is null until the constructor has run
     * initComponents, so no handler can reach it earlier.
     */
    private Ovladac aOvladac;

    // variables declaration
    private JMenuBar jMenuBar1;
    private JScrollPane jScrollPane2;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JMenuItem miAbout;
    private JMenuItem miAddColumn;
    private JMenuItem miChangeName;
    private JMenuItem miDeleteCurrent;
    private JMenuItem miDeleteSelected;
    private JMenuItem miExit;
    private JMenuItem miExport;
    private JMenuItem miNew;
    private JMenuItem miPrint;
    private JMenuItem miRead;
    private JMenuItem miRemoveColumn;
    private JMenuItem miSave;
    private JMenuItem miVyberRozvrh;
    private JMenu mnFile;
    private JMenu mnHelp;
    private JMenu mnRozvrh;
    private JTable tRozvrh;
    
    public Okno() {
        initComponents();
        setLocationRelativeTo(this);
        // Must follow initComponents(), which is where tRozvrh is created; swapping the two lines
        // would give the Ovladac a null table.
        aOvladac = new Ovladac(this, tRozvrh);
        
        // Together with cell selection, the user can select one contiguous rectangle of cells and
        // not scattered cells or whole rows only.
        tRozvrh.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tRozvrh.setCellSelectionEnabled(true);
        // With dragging of columns disabled, view column indices always equal model column
        // indices.
        tRozvrh.getTableHeader().setReorderingAllowed(false);
        // The cast assumes the header's default renderer is a DefaultTableCellRenderer; centring
        // it centres every column title.
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)tRozvrh.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
    }

    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        tRozvrh = new JTable();
        jMenuBar1 = new JMenuBar();
        mnFile = new JMenu();
        miVyberRozvrh = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        miNew = new JMenuItem();
        miDeleteCurrent = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        miRead = new JMenuItem();
        miSave = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        miExit = new JMenuItem();
        mnRozvrh = new JMenu();
        miChangeName = new JMenuItem();
        miDeleteSelected = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        miAddColumn = new JMenuItem();
        miRemoveColumn = new JMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        miExport = new JMenuItem();
        miPrint = new JMenuItem();
        mnHelp = new JMenu();
        miAbout = new JMenuItem();

        // Closing the window ends the whole JVM, the same as the exit menu item.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        // Starting model of 15 empty rows and four columns, shown until the Ovladac fills the
        // table.
        tRozvrh.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane2.setViewportView(tRozvrh);

        mnFile.setText("Súbor");

        // Shortcuts used by the menus: Ctrl+O select, Ctrl+N new, Ctrl+D delete schedule, Alt+X
        // exit, Ctrl+R clear cells, Ctrl+T add column, Ctrl+W remove column.
        miVyberRozvrh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        miVyberRozvrh.setText("Výber rozvrhu");
        miVyberRozvrh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miVyberRozvrhActionPerformed(evt);
            }
        });
        mnFile.add(miVyberRozvrh);
        mnFile.add(jSeparator1);

        miNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        miNew.setText("Nový");
        miNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miNewActionPerformed(evt);
            }
        });
        mnFile.add(miNew);

        miDeleteCurrent.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        miDeleteCurrent.setText("Vymazať aktuálny");
        miDeleteCurrent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miDeleteCurrentActionPerformed(evt);
            }
        });
        mnFile.add(miDeleteCurrent);
        mnFile.add(jSeparator5);

        miRead.setText("Načítať zo súboru");
        miRead.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miReadActionPerformed(evt);
            }
        });
        mnFile.add(miRead);

        miSave.setText("Uložiť do súboru");
        miSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miSaveActionPerformed(evt);
            }
        });
        mnFile.add(miSave);
        mnFile.add(jSeparator2);

        miExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));
        miExit.setText("Ukončiť");
        miExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miExitActionPerformed(evt);
            }
        });
        mnFile.add(miExit);

        jMenuBar1.add(mnFile);

        mnRozvrh.setText("Rozvrh");

        miChangeName.setText("Upraviť názov/popis");
        miChangeName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miChangeNameActionPerformed(evt);
            }
        });
        mnRozvrh.add(miChangeName);

        miDeleteSelected.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        miDeleteSelected.setText("Vymazať vybraté bunky");
        miDeleteSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miDeleteSelectedActionPerformed(evt);
            }
        });
        mnRozvrh.add(miDeleteSelected);
        mnRozvrh.add(jSeparator3);

        miAddColumn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        miAddColumn.setText("Pridať stĺpec");
        miAddColumn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miAddColumnActionPerformed(evt);
            }
        });
        mnRozvrh.add(miAddColumn);

        miRemoveColumn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        miRemoveColumn.setText("Vymazať posledný stĺpec");
        miRemoveColumn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miRemoveColumnActionPerformed(evt);
            }
        });
        mnRozvrh.add(miRemoveColumn);
        mnRozvrh.add(jSeparator4);

        miExport.setText("Exportovať");
        miExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miExportActionPerformed(evt);
            }
        });
        mnRozvrh.add(miExport);

        miPrint.setText("Vytlačiť");
        miPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miPrintActionPerformed(evt);
            }
        });
        mnRozvrh.add(miPrint);

        jMenuBar1.add(mnRozvrh);

        mnHelp.setText("Nápoveda");

        miAbout.setText("O programe");
        miAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                miAboutActionPerformed(evt);
            }
        });
        mnHelp.add(miAbout);

        jMenuBar1.add(mnHelp);

        setJMenuBar(jMenuBar1);

        // The scroll pane fills the whole content pane in both directions, with a preferred size
        // of 742 by 269 and no upper limit, so the table grows with the window.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 742, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes set up above.
        pack();
    }
    
    
    /**
     * Embeds the list panel in an option dialog with custom buttons. showOptionDialog returns the
     * index of the pressed button, so "Vybrať" gives 0, which equals OK_OPTION, while "Zrušiť"
     * gives 1 and closing the dialog gives -1; only the first case loads a schedule.
     */
    private void miVyberRozvrhActionPerformed(ActionEvent evt) {
        ZoznamRozvrhovDialog dialog = new ZoznamRozvrhovDialog(aOvladac);
        int result = JOptionPane.showOptionDialog(null, dialog, "Výber rozvrhu",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
                new String[]{"Vybrať", "Zrušiť"}, null);
        if (result == JOptionPane.OK_OPTION) {
            int id = dialog.dajIDVybrateho();
            // -1 from dajIDVybrateho() is treated as no choice, so nothing is loaded.
            if (id != -1) {
                aOvladac.nacitajRozvrh(id);
            }
        }
    }
    
    /**
     * Not guarded by jeNacitanyRozvrh(), because a new schedule can be created when none is
     * loaded.
     */
    private void miNewActionPerformed(ActionEvent evt) {
        NovyRozvrhJDialog dialog = new NovyRozvrhJDialog(this, aOvladac);
        dialog.setVisible(true);
    }

    private void miChangeNameActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            UpravNazovPopisJDialog dialog = new UpravNazovPopisJDialog(this, aOvladac);
            dialog.setVisible(true);
        }
    }

    /**
     * JTable.print() with no arguments opens the printer dialog and prints the table scaled to the
     * page width.
     */
    private void miPrintActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            try {
                tRozvrh.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(this, "Rozvrh sa nepodarilo vytlačiť.", "Vytlačiť rozvrh", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void miDeleteCurrentActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            Object[] volby = {"Vymazať", "Zrušiť"};
            // The question shows the current schedule's name, and the first button is the default.
            // As above, only "Vymazať" (index 0 = OK_OPTION) deletes.
            int vysledok = JOptionPane.showOptionDialog(null,
                    "Chcete naozaj vymazať aktuálny rozvrh ?\n" + aOvladac.getNazovRozvrhu(),
                    "Vymazať rozvrh", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, volby, volby[0]);
            if (vysledok == JOptionPane.OK_OPTION) {
                aOvladac.vymazAktualnyRozvrh();
            }
        }
    }

    private void miRemoveColumnActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            aOvladac.odoberStlpecRozvrhu();
        }
    }

    private void miAddColumnActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            aOvladac.pridajStlpecRozvrhu();
        }
    }

    /**
     * Export writes the loaded schedule to the file chosen here; without a loaded schedule the
     * menu item does nothing.
     */
    private void miExportActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle("Export rozvrhu");
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    // Directories must also be accepted, or the user could not move through
                    // folders in the chooser.
                    if (f.getName().toLowerCase().endsWith(".xls") || f.isDirectory()) return true;
                    return false;
                }

                @Override
                public String getDescription() {
                    return "Súbory programu Microsoft Excel (.xls)";
                }
            });
            int hodnota = fc.showDialog(this, "Exportovať");
            if (hodnota == JFileChooser.APPROVE_OPTION) {
                File subor = fc.getSelectedFile();
                // The test ignores case, so "rozvrh.XLS" is kept as it is, while "rozvrh" becomes
                // "rozvrh.xls".
                if(!subor.getName().toLowerCase().endsWith(".xls")) {
                    subor = new File(subor + ".xls");
                }
                if (!aOvladac.exportujDoExcelu(subor)) {
                    JOptionPane.showMessageDialog(this, "Rozvrh sa nepodarilo exportovať.", "Export rozvrhu", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Ends the JVM at once, without asking about unsaved changes.
     */
    private void miExitActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * The about panel is shown inside a plain message dialog centred on the screen, because the
     * parent is null.
     */
    private void miAboutActionPerformed(ActionEvent evt) {
        JPanel myPanel = new OProgrameDialog();
        JOptionPane.showMessageDialog(null, myPanel, "O programe", JOptionPane.PLAIN_MESSAGE);
    }

    private void miDeleteSelectedActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            aOvladac.vymazanieVybratychBuniek();
        }
    }

    /**
     * Same chooser pattern as export, but with the ".rbc" extension; the file content itself is
     * written by Ovladac.vytvorXML.
     */
    private void miSaveActionPerformed(ActionEvent evt) {
        if (aOvladac.jeNacitanyRozvrh()) {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle("Uložiť rozvrh");
            fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fc.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    if (f.getName().toLowerCase().endsWith(".rbc") || f.isDirectory()) return true;
                    return false;
                }

                @Override
                public String getDescription() {
                    return "Záloha programu Rozvrh (.rbc)";
                }
            });
            int hodnota = fc.showDialog(this, "Uložiť");
            if (hodnota == JFileChooser.APPROVE_OPTION) {
                File subor = fc.getSelectedFile();
                if (!subor.getName().toLowerCase().endsWith(".rbc")) {
                    subor = new File(subor + ".rbc");
                }
                if (!aOvladac.vytvorXML(subor)) {
                    JOptionPane.showMessageDialog(this, "Rozvrh sa nepodarilo uložiť.", "Uložiť rozvrh", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Not guarded by jeNacitanyRozvrh(), since reading a file is how a schedule gets loaded.
     */
    private void miReadActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Načítať rozvrh");
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                if (f.getName().toLowerCase().endsWith(".rbc") || f.isDirectory()) {
                    return true;
                }
                return false;
            }

            @Override
            public String getDescription() {
                return "Záloha programu Rozvrh (.rbc)";
            }
        });
        int hodnota = fc.showDialog(this, "Načítať");
        if(hodnota == JFileChooser.APPROVE_OPTION) {
            File subor = fc.getSelectedFile();
            // ".rbc" is added even when reading, so a typed name "zaloha" opens "zaloha.rbc".
            if(!subor.getName().toLowerCase().endsWith(".rbc")) {
                subor = new File(subor + ".rbc");
            }
            aOvladac.nacitajXML(subor);
        }
    }

    /**
     * Switches to the look and feel named "Windows" when it is installed; otherwise the default
     * stays. Any failure is only logged and startup goes on.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Okno.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Okno.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Okno.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Okno.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The window is built and shown on the event dispatch thread, where Swing components must
        // be created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Okno().setVisible(true);
            }
        });
    }

}
