package tk.valrivo.rozvrhJava.databaza;

import java.sql.ResultSet;

/**
 * Rozhranie pre jednoduchu databazu zlozenu z tabuliek.
 * Datbaza urcuje rozvrhu ID, ktore je pouzite ako primarny kluc
 * v databazovych tabulkach.
 */
public interface IDatabaza{

    /**
     * Metoda vykona zadany retazec a vrati jeho
     * vysledok.
     * @param paSQLVyraz
     * @return Vratena tabulka z databaze ako vysledok SELECT dotazu
     */
    ResultSet vykonaj(String paSQLVyraz);

    /**
     * Metoda vrati hodnotu autoincrement(jedinecneho cisla nastaveneho primarnemu klucu) v poslednom INSERT vyraze
     * @return id aktualne vlozeneho riadka
     */
    int dajAutoincrementID();

    /**
     * Metoda odpoji aktualne spojenie s databazou
     */
    void odpoj();

    /**
     * Metoda ktora zisti, ci tabulka zadaneho mena existuje v otvorenom databazovom subore
     * @param paNazov nazov tabulky, ktora bude hladana
     * @return True, ak tabulka existuje, inak False
     */
    boolean existujeTabulka(String paNazov);


}
