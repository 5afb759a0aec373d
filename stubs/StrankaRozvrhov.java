/*
 * STAND-IN of the university's timetable web site, which cannot be reached here; it is not part
 * of the program. It serves the two addresses that ParserUNIZA reads, from the lessons in
 * stubs/hodiny.txt (one per line: day 1-5;lesson number;subject;teacher;room;group):
 *   .../rozvrh_search.php?qs=<1 teacher, 2 group, 3 room>&q=<text>
 *       JSON array of {"label", "value"} for each distinct name of that kind containing the text
 *   .../rozvrh.php?q=<name>&sq=<kind>
 *       HTML page of that name's lessons: div.rozvrh_tyzden per day, span.rozvrh_bloky per number
 * Run from the project's root with the JDK alone: java stubs/StrankaRozvrhov.java [port]
 * (default 8080, listening on 127.0.0.1 only), then start the program with
 * -Drozvrh.adresa=http://127.0.0.1:8080/vzdelavanie/
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StrankaRozvrhov {

    /**
     * Riadky údajov: den, cislo, predmet, ucitel, miestnost, kruzok.
     */
    private static List<String[]> aHodiny = new ArrayList<String[]>();
    private static int aMaxCislo = 0;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        for (String riadok : Files.readAllLines(Paths.get("stubs", "hodiny.txt"), StandardCharsets.UTF_8)) {
            if (!riadok.isBlank()) {
                String[] hodina = riadok.split(";");
                aHodiny.add(hodina);
                aMaxCislo = Math.max(aMaxCislo, Integer.parseInt(hodina[1]));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StrankaRozvrhov::obsluz);
        server.start();
        System.out.println("Stand-in of the timetable site on http://127.0.0.1:" + port + "/vzdelavanie/");
    }

    private static void obsluz(HttpExchange paVymena) throws IOException {
        String cesta = paVymena.getRequestURI().getPath();
        Map<String, String> parametre = dajParametre(paVymena.getRequestURI().getRawQuery());
        // qs pri hľadaní a sq pri stránke: 1 učiteľ, 2 krúžok, 3 miestnosť
        String typ = parametre.containsKey("qs") ? parametre.get("qs") : parametre.get("sq");
        int stlpec;
        switch (typ == null ? "" : typ) {
            case "1": stlpec = 3; break;
            case "2": stlpec = 5; break;
            case "3": stlpec = 4; break;
            default: odpovedz(paVymena, 400, "text/plain", "bad qs or sq"); return;
        }
        String q = parametre.getOrDefault("q", "");
        if (cesta.endsWith("/rozvrh_search.php")) {
            odpovedz(paVymena, 200, "application/json", hladaj(stlpec, q));
        } else if (cesta.endsWith("/rozvrh.php")) {
            odpovedz(paVymena, 200, "text/html", stranka(stlpec, q));
        } else {
            odpovedz(paVymena, 404, "text/plain", "not found");
        }
    }

    private static String hladaj(int paStlpec, String paHladanyRet) {
        TreeSet<String> mena = new TreeSet<String>();
        for (String[] hodina : aHodiny) {
            if (hodina[paStlpec].toLowerCase().contains(paHladanyRet.toLowerCase())) {
                mena.add(hodina[paStlpec]);
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (String meno : mena) {
            if (json.length() > 1) {
                json.append(",");
            }
            String odkaz = "rozvrh.php?q=" + URLEncoder.encode(meno, StandardCharsets.UTF_8);
            json.append("{\"label\": ").append(jsonRetazec(meno))
                    .append(", \"value\": ").append(jsonRetazec(odkaz)).append("}");
        }
        return json.append("]").toString();
    }

    private static String stranka(int paStlpec, String paMeno) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(html(paMeno)).append("</title></head><body>\n");
        for (int den = 1; den <= 5; den++) {
            html.append("<div class=\"rozvrh_tyzden\">");
            for (int cislo = 1; cislo <= aMaxCislo; cislo++) {
                html.append("<span class=\"rozvrh_bloky\">");
                for (String[] hodina : aHodiny) {
                    if (hodina[paStlpec].equals(paMeno) && Integer.parseInt(hodina[0]) == den
                            && Integer.parseInt(hodina[1]) == cislo) {
                        html.append("<span class=\"SRH_bold\">").append(cislo).append(".</span>")
                                .append("<span class=\"SRH_bold\">").append(html(hodina[2])).append("</span>")
                                .append("<br />").append(html(hodina[3]))
                                .append("<br />").append(html(hodina[4])).append("<br />");
                        break;
                    }
                }
                html.append("</span>");
            }
            html.append("</div>\n");
        }
        return html.append("</body></html>\n").toString();
    }

    private static Map<String, String> dajParametre(String paDotaz) {
        Map<String, String> parametre = new HashMap<String, String>();
        if (paDotaz != null) {
            for (String par : paDotaz.split("&")) {
                int rovnaSa = par.indexOf('=');
                if (rovnaSa > 0) {
                    parametre.put(URLDecoder.decode(par.substring(0, rovnaSa), StandardCharsets.UTF_8),
                            URLDecoder.decode(par.substring(rovnaSa + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parametre;
    }

    private static String html(String paText) {
        return paText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String jsonRetazec(String paText) {
        StringBuilder vystup = new StringBuilder("\"");
        for (char znak : paText.toCharArray()) {
            if (znak == '"' || znak == '\\') {
                vystup.append('\\').append(znak);
            } else if (znak < 0x20) {
                vystup.append(String.format("\\u%04x", (int) znak));
            } else {
                vystup.append(znak);
            }
        }
        return vystup.append("\"").toString();
    }

    private static void odpovedz(HttpExchange paVymena, int paKod, String paTyp, String paTelo) throws IOException {
        byte[] data = paTelo.getBytes(StandardCharsets.UTF_8);
        paVymena.getResponseHeaders().set("Content-Type", paTyp + "; charset=UTF-8");
        paVymena.sendResponseHeaders(paKod, data.length);
        try (OutputStream vystup = paVymena.getResponseBody()) {
            vystup.write(data);
        }
    }
}
