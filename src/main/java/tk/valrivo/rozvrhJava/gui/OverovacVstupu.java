/*
 * Input check for text fields: empty text or text that does not match the allowed-character
 * pattern turns the field pink, puts a message in the shared label and keeps the focus there.
 */
package tk.valrivo.rozvrhJava.gui;

import java.awt.Color;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class OverovacVstupu extends InputVerifier {

    /**
     * Label shared by all checked fields and hidden when a check passes.
     */
    private JLabel aChyba;
    /**
     * The anchors make the pattern test the whole text.
     */
    private final String POVOLENE_ZNAKY = "^[A-Za-z0-9-_ ]*$";

    public OverovacVstupu(JLabel paChyba) {
        this.aChyba = paChyba;
    }

    @Override
    public boolean verify(JComponent input) {
        // Assumes the component is a JTextField.
        JTextField vstup = (JTextField)input;
        String hodnota = vstup.getText();

        // Emptiness is tested first, so empty text always gets this message.
        if (hodnota.equals("")) {
            vstup.setBackground(Color.PINK);
            zobrazChybu("Pole nemôže byť prázdne.");
            return false;
        }

        if(!hodnota.matches(POVOLENE_ZNAKY)) {
            vstup.setBackground(Color.PINK);
            zobrazChybu("Pole môže obsahovať iba písmena, čísla, _ a - .");
            return false;
        }

        // Resets the colour left by an earlier failure.
        vstup.setBackground(Color.WHITE);
        aChyba.setVisible(false);
        return true;
    }

    private void zobrazChybu(String paTextChyby) {
        aChyba.setText(paTextChyby);
        aChyba.setVisible(true);
    }

}
